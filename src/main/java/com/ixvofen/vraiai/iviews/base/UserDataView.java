/*
 * A single callback that hands a loaded User entity to the view.
 */
package com.ixvofen.vraiai.iviews.base;

import com.ixvofen.vraiai.entities.withdb.User;

public interface UserDataView {
	void onGetUserData(User user);
}

/*
 * Separate list and end-of-list callbacks for database results and network results.
 */
package com.ixvofen.vraiai.iviews.base;

import java.util.List;

public interface GetListWithDB<T> {
	void onGetDBList(List<T> list);
	void onGetNetList(List<T> list);
	void onEndOfDBList();
	void onEndOfNetList();
}

/*
 * A single callback that a view implements to react to a network error.
 */
package com.ixvofen.vraiai.iviews.base;

public interface NetWorkErrorView {
	void onNetWorkError();
}

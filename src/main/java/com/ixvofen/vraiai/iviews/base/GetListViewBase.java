/*
 * Adds empty-list and end-of-list signals to the network-error and progress callbacks.
 */
package com.ixvofen.vraiai.iviews.base;

public interface GetListViewBase extends NetWorkErrorView,ProgressView {
	void onEmptyView();
	void onEndOfList();
}

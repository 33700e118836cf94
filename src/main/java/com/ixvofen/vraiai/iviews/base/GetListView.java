/*
 * List view callbacks that deliver a page of items and signal a finished refresh.
 */
package com.ixvofen.vraiai.iviews.base;

import java.util.List;

public interface GetListView<T> extends GetListViewBase{
	void onGetList(List<T> list);
	void onRefreshComplete();
}

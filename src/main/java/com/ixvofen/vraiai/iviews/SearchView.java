package com.ixvofen.vraiai.iviews;

import com.ixvofen.vraiai.entities.News;
import com.ixvofen.vraiai.entities.VRResourceInfo;
import com.ixvofen.vraiai.iviews.base.GetListView;

import java.util.List;

/**
 * 搜索
 *
 */
public interface SearchView extends GetListView<News>{

	/**
	 * 获取VR推荐内容
	 * @param list
	 */
	void onGetResource(List<VRResourceInfo> list);
}

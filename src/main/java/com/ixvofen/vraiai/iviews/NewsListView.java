package com.ixvofen.vraiai.iviews;

import com.ixvofen.vraiai.entities.News;
import com.ixvofen.vraiai.iviews.base.GetListView;

import java.util.List;

/**
 * 资讯列表
 * 
 */
public interface NewsListView extends GetListView<News> {
	
	/**
	 * 获取轮播Banner资讯列表
	 * @param list
	 */
	void onGetBannerList(List<News> list);
}

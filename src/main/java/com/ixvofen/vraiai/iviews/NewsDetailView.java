package com.ixvofen.vraiai.iviews;

import com.ixvofen.vraiai.entities.News;
import com.ixvofen.vraiai.iviews.base.LogRequiredView;
import com.ixvofen.vraiai.iviews.base.NetWorkErrorView;
import com.ixvofen.vraiai.iviews.base.ProgressView;

import java.util.List;

/**
 * 资讯详情
 * 
 */	
public interface NewsDetailView extends NetWorkErrorView, LogRequiredView, ProgressView{
	
	/**
	 * 获取资讯内容
	 * @param content
	 */
	void onGetDetail(String content);
	
	/**
	 * 获取资讯
	 */
	void onGetNews(News news);
	
	/**
	 * 获取推荐列表
	 * @param rows
	 */
	void onGetRecommend(List<News> rows);
}

package com.ixvofen.vraiai.http;

import android.net.Uri;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.ixvofen.vraiai.entities.Search;
import com.ixvofen.vraiai.http.base.BaseHttpHelper;

/**
 * 搜索相关接口
 * 
 */
public class SearchHttpHelper extends BaseHttpHelper {
	/** VR搜索接口 */
	private static final String URL_SEARCH = "http://api.newsapp.example/"
			+ "?m=content&c=apiindex&a=search";
	

	/**
	 * 搜索推荐
	 * 
	 * @param p 页码
	 * @param number 每页长度
	 * @param callBack 
	 */
	public void recommend(int p, int number, ModuleRequestCallBack<Search> callBack) {
		httpUtils.send(HttpMethod.GET, URL_SEARCH + "&p=" + p + "&number=" + number, null,
				new ModuleRequestCallBackProxy<Search>(callBack, Search.REFERENCE));
	}

	/**
	 * 获取搜索
	 * @param p 页码
	 * @param number 每页长度
	 * @param keyword 关键字
	 * @param callBack
	 */
	public void search(int p, int number, String keyword, ModuleRequestCallBack<Search> callBack) {
		httpUtils.send(HttpMethod.GET, URL_SEARCH + "&p=" + p + "&number="
				+ number + "&keyword=" + Uri.encode(keyword), null,
				new ModuleRequestCallBackProxy<Search>(callBack,
						Search.REFERENCE));
	}
}

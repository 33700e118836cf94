/*
 * Fetches H5 listings and related H5 items, and increments an H5 view count. Each call is a GET
 * whose arguments are written straight into the URL, with null body parameters.
 */
package com.ixvofen.vraiai.http;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.ixvofen.vraiai.entities.HardwareInfo;
import com.ixvofen.vraiai.http.base.BaseHttpHelper;

public class HarewareHttpHelper extends BaseHttpHelper {

	/** 获取H5列表-列表页* */
	private static final String URL_GET_H5_LIST = "http://api.newsapp.example/"
			+ "?m=content&c=apinews&a=lists";

	/** 获取同款H5接口 */
	private static final String URL_GET_SAME_LIST = "http://api.newsapp.example/"
			+ "H5/getSameGame";

	/** ★ H5游戏浏览量+1 * */
	private static final String URL_VIEW = "http://api.newsapp.example/" + "h5/incView";

	/**
	 * 获取H5列表
	 * 
	 */
	public void getHardwareList(int page, int number, int order,
			ListRequestCallBack<HardwareInfo> callBack) {
		// Example: page 2, number 10, order 5 gives URL_GET_H5_LIST + "&p=2&number=10&catid=5", so
		// order is the value that fills catid.
		httpUtils.send(HttpMethod.GET, URL_GET_H5_LIST + "&p=" + page + "&number=" + number + "&catid=" + order, null,
				new ListRequestCallBackProxy<HardwareInfo>(callBack,
						HardwareInfo.LIST_REFERENCE));
	}

	/**
	 * 获取同款H5接口
	 * 
	 */
	public void getSameList(int id, ListRequestCallBack<HardwareInfo> callBack) {
		// The id is appended as a path segment, so id 7 becomes ".../H5/getSameGame/id/7"; view
		// builds its URL the same way.
		httpUtils.send(HttpMethod.GET, URL_GET_SAME_LIST + "/id/" + id, null,
				new ListRequestCallBackProxy<HardwareInfo>(callBack,
						HardwareInfo.LIST_REFERENCE));
	}

	/**
	 * H5游戏浏览量+1
	 * 
	 */
	public void view(int id, StateRequestCallBack callBack) {
		httpUtils.send(HttpMethod.GET, URL_VIEW + "/id/" + id, null,
				new StateRequestCallBackProxy(callBack));
	}
}

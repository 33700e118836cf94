/*
 * Requests paged VR game lists and single VR resource details by GET, with every argument written
 * into the URL.
 */
package com.ixvofen.vraiai.http;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.ixvofen.vraiai.entities.VRResourceInfo;
import com.ixvofen.vraiai.http.base.BaseHttpHelper;

/**
 * VR资源相关接口
 * 
 */
public class VRResourceHttpHelper extends BaseHttpHelper {

	/** 获取VR游戏列表 */
	private static final String URL_GET_VR_GAMELiST = "http://api.newsapp.example/"
			+ "?m=content&c=apidown&a=lists";
	/** 获取VR资源详情 */
	private static final String URL_GET_VR_RESOURCE = "http://api.newsapp.example/"
			+ "Information/info";
	

	/**
	 * 获取VR游戏列表
	 * 
	 * @param p 页码
	 * @param number 数量
	 * @param type 分类
	 * @param order 排序类型
	 * @param callBack 回调
	 */
	public void getVRGameList(int p, int number, int type, int order,ListRequestCallBack<VRResourceInfo> callBack) {
		// The mapping is shifted: type fills catid and order fills type, and the logged URL
		// repeats the one sent below.
		LogUtils.d(URL_GET_VR_GAMELiST + "&catid="
				+ type + "&type="
				+ order + "&p=" + p + "&number="
				+ number);
		httpUtils.send(HttpMethod.GET, URL_GET_VR_GAMELiST + "&catid="
				+ type + "&type="
				+ order + "&p=" + p + "&number="
				+ number, null,
				new ListRequestCallBackProxy<VRResourceInfo>(callBack, VRResourceInfo.LIST_REFERENCE));
	}
	
	
	/**
	 * 获取VR资源详情，包括内容
	 * 
	 * @param id 资源ID
	 * @param callBack 回调
	 */
	public void getVRResource(int id, ModuleRequestCallBack<VRResourceInfo> callBack) {
		// Uses the same Information/info?nid= path as the news detail call, but the reply is
		// wrapped for VRResourceInfo; id 9 gives "...?nid=9".
		httpUtils.send(HttpMethod.GET, URL_GET_VR_RESOURCE + "?nid=" + id, null,
				new ModuleRequestCallBackProxy<VRResourceInfo>(callBack, VRResourceInfo.REFERENCE));
	}
}

/*
 * Loads the home index data as a VRIndex with a single GET, logging the URL first.
 */
package com.ixvofen.vraiai.http;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.ixvofen.vraiai.entities.VRIndex;
import com.ixvofen.vraiai.http.base.BaseHttpHelper;

public class VRDataIndexHttpHelper extends BaseHttpHelper {

	/**
	 * Being public, the same index URL can be read by other classes.
	 */
	public static final String URL_INDEX = "http://api.newsapp.example/"
			+ "?m=content&c=apiindex&a=index";
	
	
	public void getIndex(ModuleRequestCallBack<VRIndex> callBack) {
		LogUtils.d(URL_INDEX);
		httpUtils.send(HttpMethod.GET, URL_INDEX, null, new ModuleRequestCallBackProxy<VRIndex>(callBack, VRIndex.REFERENCE));
	}
}

/*
 * Fetches one page of VR video entries, returned as a News list, with a single GET.
 */
package com.ixvofen.vraiai.http;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.ixvofen.vraiai.entities.News;
import com.ixvofen.vraiai.http.base.BaseHttpHelper;

public class VRVideoHttpHelper extends BaseHttpHelper {

	/** 获取VR影音列表 */
	private static final String URL_VIDEO = "http://api.newsapp.example/"
			+ "?m=content&c=apivideo&a=lists";
	
	public void getVideoList(int p, int number, int type, ListRequestCallBack<News> callBack) {
		// Example: p=1, number=10 and type=4 give URL_VIDEO + "&catid=4&p=1&number=10".
		httpUtils.send(HttpMethod.GET, URL_VIDEO + "&catid="
				+ type + "&p=" + p + "&number="
				+ number, null,
				new ListRequestCallBackProxy<News>(callBack, News.LIST_REFERENCE));
	}
}

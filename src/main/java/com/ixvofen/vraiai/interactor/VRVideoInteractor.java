/*
 * Loads paged VR video lists through the video HTTP helper and fetches a video's HTML directly.
 * The list call maps state 1 to onSuccess with rows typed as News, any other state to onFailure,
 * and network errors to onNetWorkError. The content call passes the caller's callback straight to
 * the helper's httpUtils as a GET.
 */
package com.ixvofen.vraiai.interactor;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ixvofen.vraiai.entities.News;
import com.ixvofen.vraiai.http.VRVideoHttpHelper;
import com.ixvofen.vraiai.http.base.BaseHttpHelper;

import java.util.List;

public class VRVideoInteractor {
	
	VRVideoHttpHelper vrVideoHttpHelper;
	
	public VRVideoInteractor() {
		vrVideoHttpHelper = new VRVideoHttpHelper();
	}

	/**
	 * 获取视频列表
	 * @param p
	 * @param number
	 * @param type
	 * @param listInterface
	 */
	public void getVRVideoList(final int p, final int number, final int type, final BaseInteractor.BaseListInterface<News> listInterface){
		// The list rows reuse the News entity rather than a video-specific type, and p, number and
		// type are forwarded unchanged.
		vrVideoHttpHelper.getVideoList(p, number, type, new BaseHttpHelper.ListRequestCallBack<News>() {
			
			@Override
			public void onSuccess(int state, List<News> rows) {
				if (state == 1) {
					listInterface.onSuccess(rows);
				}else{
					listInterface.onFailure(state);
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				listInterface.onNetWorkError();
			}
		});
	}

	/**
	 * 视频HTML内容
	 * @param url
	 * @param requestCallBack
	 */
	public void getVRVideoContent(final String url, final RequestCallBack<String> requestCallBack){
		vrVideoHttpHelper.httpUtils.send(HttpRequest.HttpMethod.GET, url, null,
				requestCallBack);
	}
}

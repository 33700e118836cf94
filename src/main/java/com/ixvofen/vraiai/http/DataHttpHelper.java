/*
 * Holds app-wide calls: fetching the index/version data in three forms, posting user feedback, and
 * posting bug reports. The first two index overloads wrap the reply for IndexInfo, while the third
 * hands the raw string response to a plain xUtils RequestCallBack.
 */
package com.ixvofen.vraiai.http;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.ixvofen.vraiai.entities.IndexInfo;
import com.ixvofen.vraiai.http.base.BaseHttpHelper;
import com.ixvofen.vraiai.ui.widget.YToast;

/**
 * 有关全局性，基础性的接口
 * 
 */
public class DataHttpHelper extends BaseHttpHelper {
	/** 获取首页接口 */
	private static final String URL_INDEX = "http://api.newsapp.example/"
			+ "index.php?m=content&c=apiindex&a=version";
	/** 反馈问题 */
	private static final String URL_SEND_PROMBLEM = "http://api.newsapp.example/"
			+ "member/add";
	/** 发送BUG */
	private static final String URL_BUG = "http://api.newsapp.example/"
			+ "bug/SubmitBug";

	/**
	 * 获取首页接口
	 * 
	 * @param callBack
	 */
	public void index(ModuleRequestCallBack<IndexInfo> callBack) {
		httpUtils.send(HttpMethod.GET, URL_INDEX,
				new ModuleRequestCallBackProxy<IndexInfo>(callBack,
						IndexInfo.REFERENCE));
	}
	
	/**
	 * 获取首页接口
	 * 
	 * @param indexVersion
	 *            首页版本号，为空时不传
	 * @param callBack
	 */
	public void index(String indexVersion,
			ModuleRequestCallBack<IndexInfo> callBack) {
		StringBuilder url = new StringBuilder();
		url.append(URL_INDEX);
		// URL_INDEX already carries a query string
		String indexversion = TextUtils.isEmpty(indexVersion) ? "" : "&indexversion="
				+ indexVersion;
		// Example: indexVersion "12" gives URL_INDEX + "&indexversion=12", while null or "" leaves
		// URL_INDEX unchanged, which is the same request as index(callBack).
		url.append(indexversion);
		httpUtils.send(HttpMethod.GET, url.toString(),
				new ModuleRequestCallBackProxy<IndexInfo>(callBack,
						IndexInfo.REFERENCE));
	}
	
	/**
	 * 获取首页接口
	 * 
	 * @param callback
	 */
	public void index(RequestCallBack<String> callback) {
		// There is no proxy here, so the caller's RequestCallBack gets the response body as an
		// unparsed String.
		httpUtils.send(HttpMethod.GET, URL_INDEX, callback);
	}
	

	/**
	 * 反馈问题
	 * 
	 * @param sid
	 * @param content
	 * @param callBack
	 */
	public void sendPromblem(String sid, String content,
			StateRequestCallBack callBack) {
		RequestParams params = new RequestParams();
		// The sid is optional: when it is null or empty it is left out entirely, so feedback can
		// be sent without a session, while content is always posted.
		if(!TextUtils.isEmpty(sid)){
			params.addBodyParameter("sid", sid);
		}
		params.addBodyParameter("content", content);
		httpUtils.send(HttpMethod.POST, URL_SEND_PROMBLEM, params,
				new StateRequestCallBackProxy(callBack));
	}
	
	
	/**
	 * 发bug
	 * 
	 * @param bug
	 * @param device
	 */
	public void sendBug(final Context context, String bug, String device) {
		// context is final because the anonymous callback below uses it for the success toast;
		// this first toast appears before the request is even sent.
		YToast.showToast(context, "提交中~~~~~！", Toast.LENGTH_LONG);
		LogUtils.e("提交BUG中\n"+bug);
		RequestParams params = new RequestParams();
		params.addBodyParameter("bug", bug);
		params.addBodyParameter("device", device);
		httpUtils.send(HttpMethod.POST, URL_BUG, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The response body is not read, so any success reply shows the same
						// confirmation.
						YToast.showToast(context, "已提交BUG", Toast.LENGTH_LONG);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}

				});
	}
}

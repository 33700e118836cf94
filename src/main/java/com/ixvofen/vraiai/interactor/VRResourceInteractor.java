/*
 * Loads VR game lists and single resource details through the resource HTTP helper, and fetches
 * resource HTML directly. The list and detail calls turn the helper's callback into BaseInteractor
 * interfaces: state 1 goes to onSuccess, other states to onFailure and network errors to
 * onNetWorkError. The class does not extend BaseInteractor, so it names those nested interfaces
 * through BaseInteractor.
 */
package com.ixvofen.vraiai.interactor;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ixvofen.vraiai.entities.VRResourceInfo;
import com.ixvofen.vraiai.http.VRResourceHttpHelper;
import com.ixvofen.vraiai.http.base.BaseHttpHelper;

import java.util.List;

public class VRResourceInteractor {
	
	VRResourceHttpHelper vrResourceHttpHelper;
	
	public VRResourceInteractor() {
		vrResourceHttpHelper = new VRResourceHttpHelper();
	}

	/**
	 * 获取游戏列表
	 * @param p
	 * @param number
	 * @param type
	 * @param order
	 * @param listInterface
	 */
	public void getVRGameList(final int p, final int number, final int type, final int order, final BaseInteractor.BaseListInterface<VRResourceInfo> listInterface){
		// p, number, type and order are passed to the helper unchanged, and this layer does not
		// check them.
		vrResourceHttpHelper.getVRGameList(p, number, type, order, new BaseHttpHelper.ListRequestCallBack<VRResourceInfo>() {
			
			@Override
			public void onSuccess(int state, List<VRResourceInfo> rows) {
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
	 * VR资源详细信息，包括内容
	 * @param id 资源ID
	 * @param entityInterface
	 */
	public void getVRResource(int id, final BaseInteractor.BaseEntityInterface<VRResourceInfo> entityInterface){
		vrResourceHttpHelper.getVRResource(id, new BaseHttpHelper.ModuleRequestCallBack<VRResourceInfo>() {

			@Override
			public void onSuccess(int state, VRResourceInfo entity) {
				if (state == 1) {
					entityInterface.onSuccess(entity);
				}else{
					entityInterface.onFailure(state);
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				entityInterface.onNetWorkError();
			}
		});
	}

	/**
	 * VR资源HTML内容
	 * @param url
	 * @param requestCallBack
	 */
	public void getVRResourceContent(final String url, final RequestCallBack<String> requestCallBack){
		// Hands the raw GET response for the url to the caller's callback, with no state check and
		// no request parameters.
		vrResourceHttpHelper.httpUtils.send(HttpRequest.HttpMethod.GET, url, null,
				requestCallBack);
	}
}

/*
 * Fetches the home index data through the index HTTP helper and reports it to a
 * BaseEntityInterface: state 1 delivers the VRIndex, any other state goes to onFailure, and a
 * network failure goes to onNetWorkError.
 */
package com.ixvofen.vraiai.interactor;

import com.lidroid.xutils.exception.HttpException;
import com.ixvofen.vraiai.entities.VRIndex;
import com.ixvofen.vraiai.http.VRDataIndexHttpHelper;
import com.ixvofen.vraiai.http.base.BaseHttpHelper;

/**
 * 首页及启动相关业务层
 *
 */
public class VRIndexInteractor extends BaseInteractor{
	
	/**
	 * Package-private and created once per interactor in the constructor.
	 */
	VRDataIndexHttpHelper httpHelper;
	
	public VRIndexInteractor(){
		httpHelper = new VRDataIndexHttpHelper();
	}
	
	public void getIndex(final BaseEntityInterface<VRIndex> entityInterface){
		httpHelper.getIndex(new BaseHttpHelper.ModuleRequestCallBack<VRIndex>() {
			
			@Override
			public void onSuccess(int state, VRIndex data) {
				
				if (state == 1) {
					entityInterface.onSuccess(data);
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

}

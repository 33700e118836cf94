/*
 * Runs a paged search through the search HTTP helper, using the helper's recommend request when
 * the keyword is null or empty and a keyword search otherwise. Both branches map the response the
 * same way: state 1 goes to onSuccess, other states to onFailure and network errors to
 * onNetWorkError.
 */
package com.ixvofen.vraiai.interactor;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.ixvofen.vraiai.entities.Search;
import com.ixvofen.vraiai.http.SearchHttpHelper;
import com.ixvofen.vraiai.http.base.BaseHttpHelper;

/**
 * 搜索
 *
 */
public class SearchInteractor extends BaseInteractor{
	
	private SearchHttpHelper httpHelper;
	
	public SearchInteractor(){
		httpHelper = new SearchHttpHelper();
	}

	public void search(final int p, final int number, final String keyword, final BaseEntityInterface<Search> entityInterface){
		// TextUtils.isEmpty treats null and "" alike, so both fetch recommendations with the same
		// p and number, while a whitespace-only keyword still goes to search.
		if(TextUtils.isEmpty(keyword)){
			httpHelper.recommend(p, number, new BaseHttpHelper.ModuleRequestCallBack<Search>() {
				
				@Override
				public void onSuccess(int state, Search data) {
					if (state == 1) {
						// 操作成功
						entityInterface.onSuccess(data);
					} else {
						entityInterface.onFailure(state);
					}
				}
				
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					// 网络异常
					entityInterface.onNetWorkError();
				}
			});
		}else{
			httpHelper.search(p, number, keyword, new BaseHttpHelper.ModuleRequestCallBack<Search>() {
				
				@Override
				public void onSuccess(int state, Search data) {
					if (state == 1) {
						// 操作成功
						entityInterface.onSuccess(data);
					} else {
						entityInterface.onFailure(state);
					}
				}
				
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					// 网络异常
					entityInterface.onNetWorkError();
				}
			});
		}
		
	}
}

/*
 * Sets up a hardware detail view from the Intent that opened it. When EXTRA_NEWS_ID is absent or
 * 0, the HardwareInfo in EXTRA_NEWS is shown at once, and its url is then fetched as the detail
 * content. Any other id is passed to doifGetID.
 */
package com.ixvofen.vraiai.presenter;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.ixvofen.vraiai.entities.HardwareInfo;
import com.ixvofen.vraiai.interactor.HardwareInteractor;
import com.ixvofen.vraiai.iviews.HardwareDetailView;
import com.ixvofen.vraiai.presenter.base.BasePresenter;

public class HardwareDetailPresenter extends BasePresenter {

	private HardwareInteractor interactor;
	private HardwareDetailView view;
	private int news_id;
	private String news_url;

	public HardwareDetailPresenter(HardwareDetailView view, Intent intent) {
		this.interactor = new HardwareInteractor();
		this.view = view;
		init(intent);
	}

	private void init(Intent intent) {
		// A default of 0 means no id was supplied, which selects the serialized-object branch.
		news_id = intent.getIntExtra("EXTRA_NEWS_ID", 0);
		LogUtils.d("" + news_id);
		if (news_id == 0) {
			// In that branch EXTRA_NEWS must hold a HardwareInfo, because news.getId() is
			// dereferenced right away.
			HardwareInfo news = (HardwareInfo) intent
					.getSerializableExtra("EXTRA_NEWS");
			news_id = news.getId();
			news_url = news.getUrl();
			view.onGetHardware(news);
			doifGetNews();
		} else {
			doifGetID(news_id);
		}
	}

	/**
	 * Repeats the whole Intent-driven load, including showing the item again.
	 */
	public void retry(Intent intent) {
		init(intent);
	}

	public void start() {
	}

	private void doifGetID(int id) {
	}

	private void doifGetNews() {
		interactor.getHardwareContent(news_url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.d(responseInfo.result);
				// The raw response body is passed to the view unparsed.
				view.onGetDetail(responseInfo.result);
			}

			@Override
			public void onFailure(HttpException e, String s) {
				view.onNetWorkError();
			}
		});
	}
}

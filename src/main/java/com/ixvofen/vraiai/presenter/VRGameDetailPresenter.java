/*
 * Loads the detail of a VR resource for a detail screen from the launching Intent. If the Intent
 * has a non-zero EXTRA_NEWS_ID, that id is handed to doifGetID. Otherwise the Intent must carry a
 * serialized VRResourceInfo under EXTRA_NEWS. Its summary is shown at once, and its URL is fetched
 * as a raw String passed to onGetDetail.
 */
package com.ixvofen.vraiai.presenter;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.ixvofen.vraiai.entities.VRResourceInfo;
import com.ixvofen.vraiai.interactor.VRResourceInteractor;
import com.ixvofen.vraiai.iviews.VRGameDetailView;
import com.ixvofen.vraiai.presenter.base.BasePresenter;

public class VRGameDetailPresenter extends BasePresenter {
    private int news_id;
    private String news_url;
    private VRResourceInteractor interactor = new VRResourceInteractor();
    private VRGameDetailView view;

    public VRGameDetailPresenter(VRGameDetailView view, Intent intent) {
        this.view = view;
        init(intent);
    }

    private void init(Intent intent) {
        // 0 is the default when the extra is absent, and it selects the serialized-entity path.
        news_id = intent.getIntExtra("EXTRA_NEWS_ID", 0);
        LogUtils.d(news_id + "");

        if (news_id == 0) {
            // When the id is 0 this extra must be present, because a null result would throw when
            // getId is called on the next line.
            VRResourceInfo VRResourceInfo = (VRResourceInfo) intent.getSerializableExtra("EXTRA_NEWS");
            news_id = VRResourceInfo.getId();
            news_url = VRResourceInfo.getUrl();
            // The summary is shown before the content request, so the screen has data while the
            // content loads.
            view.onGetVRResource(VRResourceInfo);
            doifGetNews();
        } else {
            doifGetID(news_id);
        }
    }

    /**
     * Re-reads the same Intent from scratch, so a retry after a failure repeats the content
     * request too.
     */
    public void retry(Intent intent) {
        init(intent);
    }

    public void start() {
    }

    private void doifGetID(int id) {
    }

    private void doifGetNews() {
        interactor.getVRResourceContent(news_url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.d(responseInfo.result);
                view.onGetDetail(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                view.onNetWorkError();
            }
        });
    }
}

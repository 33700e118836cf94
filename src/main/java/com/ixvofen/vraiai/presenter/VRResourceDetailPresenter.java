/*
 * Loads the details of one VR resource for a VRGameDetailView, taking its input from the Intent.
 * If the Intent carries a nonzero id, the resource is fetched by id, and both the entity and its
 * content come from that one response. If it carries the whole resource object, that object is
 * shown at once and its content is fetched separately from the object's URL. Any failure on either
 * path is reported to the view as a network error.
 */
package com.ixvofen.vraiai.presenter;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.ixvofen.vraiai.entities.VRResourceInfo;
import com.ixvofen.vraiai.interactor.BaseInteractor;
import com.ixvofen.vraiai.interactor.VRResourceInteractor;
import com.ixvofen.vraiai.iviews.VRGameDetailView;
import com.ixvofen.vraiai.presenter.base.BasePresenter;

public class VRResourceDetailPresenter extends BasePresenter {

    private VRGameDetailView view;
    private VRResourceInteractor interactor = new VRResourceInteractor();
    private int news_id;
    /**
     * Set from the passed object or the fetched entity; doifGetNews reads it, so it must be
     * assigned before that call.
     */
    private String news_url;

    public VRResourceDetailPresenter(VRGameDetailView vrNewsDetailView, Intent intent) {
        view = vrNewsDetailView;
        init(intent);
    }

    private void init(Intent intent) {
        // 0 is the default when the extra is absent, so 0 means "no id given". The EXTRA_NEWS
        // object is then expected instead.
        news_id = intent.getIntExtra("EXTRA_NEWS_ID", 0);
        LogUtils.d("" + news_id);
        if (news_id == 0) {
            VRResourceInfo vrNewsInfo = (VRResourceInfo) intent.getSerializableExtra("EXTRA_NEWS");
            news_id = vrNewsInfo.getId();
            news_url = vrNewsInfo.getUrl();
            view.onGetVRResource(vrNewsInfo);
            // Runs after news_url is assigned two lines up; without that assignment the content
            // request would get a null URL.
            doifGetNews();
        } else {
            doIfGetID(news_id);
        }
    }

    public void start() {

    }

    /**
     * Re-reads the Intent and repeats whichever load path init chose.
     */
    public void retry(Intent intent) {
        init(intent);
    }

    private void doIfGetID(int news_id) {
        interactor.getVRResource(news_id, new BaseInteractor.BaseEntityInterface<VRResourceInfo>() {
            @Override
            public void onSuccess(VRResourceInfo response) {
                view.onGetVRResource(response);
                // Stored for later, but the content shown here comes straight from the response,
                // so no second request is made.
                news_url = response.getUrl();
                view.onGetDetail(response.getContent());
            }

            @Override
            public void onFailure(int error) {
                view.onNetWorkError();
            }

            @Override
            public void onNetWorkError() {
                view.onNetWorkError();
            }

            @Override
            public void onProgress() {

            }
        });
    }

    private void doifGetNews() {
        interactor.getVRResourceContent(news_url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.d(responseInfo.result);
                view.onGetDetail(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                view.onNetWorkError();
            }
        });
    }
}

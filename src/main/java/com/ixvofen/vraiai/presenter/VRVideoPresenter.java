/*
 * Feeds a paged list of VR videos of one type through the inherited network paging. Requests use
 * 10 items per page, and results go to the shared ui callback.
 */
package com.ixvofen.vraiai.presenter;

import com.ixvofen.vraiai.entities.News;
import com.ixvofen.vraiai.interactor.VRVideoInteractor;
import com.ixvofen.vraiai.iviews.base.GetListView;
import com.ixvofen.vraiai.presenter.base.BaseListPresenter;

public class VRVideoPresenter extends BaseListPresenter<News> {
    private int type;
    private VRVideoInteractor interactor;

    public VRVideoPresenter(int type, GetListView<News> view) {
        super(view);
        this.type = type;
        interactor = new VRVideoInteractor();
    }

    @Override
    protected void onGetFromNet(int page) {
        interactor.getVRVideoList(page, 10, type, ui);
    }
}

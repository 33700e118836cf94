/*
 * Feeds a paged list of VR game resources filtered by type and sorted by order. Each page request
 * goes through the shared list callback ui from BaseDBListPresenter, which adds the results to the
 * stored list and drives the view.
 */
package com.ixvofen.vraiai.presenter;

import com.ixvofen.vraiai.entities.VRResourceInfo;
import com.ixvofen.vraiai.interactor.VRResourceInteractor;
import com.ixvofen.vraiai.iviews.base.GetListView;
import com.ixvofen.vraiai.presenter.base.BaseListPresenter;

public class VRGameResourcePresenter extends BaseListPresenter<VRResourceInfo> {
    private int order;
    private int type;
    private VRResourceInteractor interactor;

    public VRGameResourcePresenter(int type, int order, GetListView<VRResourceInfo> view) {
        super(view);
        this.order = order;
        this.type = type;
        interactor = new VRResourceInteractor();
    }

    @Override
    protected void onGetFromNet(int page) {
        // The page size of 10 matches the threshold the shared callback uses to detect the last
        // page.
        interactor.getVRGameList(page, 10, type, order, ui);
    }
}

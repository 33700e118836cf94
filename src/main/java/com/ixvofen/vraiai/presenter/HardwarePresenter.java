/*
 * Feeds a hardware list view page by page, requesting 10 items per page with the order fixed at
 * construction.
 */
package com.ixvofen.vraiai.presenter;

import com.ixvofen.vraiai.entities.HardwareInfo;
import com.ixvofen.vraiai.interactor.HardwareInteractor;
import com.ixvofen.vraiai.iviews.base.GetListView;
import com.ixvofen.vraiai.presenter.base.BaseListPresenter;

public class HardwarePresenter extends BaseListPresenter<HardwareInfo> {

    private HardwareInteractor interactor;
    private int order;

    public HardwarePresenter(GetListView<HardwareInfo> view,int order) {
        super(view);
        this.interactor = new HardwareInteractor();
        this.order = order;
    }

    @Override
    protected void onGetFromNet(int page) {
        // Page size is fixed at 10; order is the constructor value.
        interactor.getHardwareList(page, 10, order, ui);
    }

    /**
     * Forwards the item id to the interactor's view call.
     */
    public void view(int id){
        interactor.view(id);
    }
}

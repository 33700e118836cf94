/*
 * Loads the VR home index once per start call and hands it to the view. Failure codes and network
 * errors both end up as onNetWorkError on the view, and progress updates are ignored.
 */
package com.ixvofen.vraiai.presenter;

import com.ixvofen.vraiai.entities.VRIndex;
import com.ixvofen.vraiai.interactor.BaseInteractor;
import com.ixvofen.vraiai.interactor.VRIndexInteractor;
import com.ixvofen.vraiai.iviews.VRHomeView;
import com.ixvofen.vraiai.presenter.base.BasePresenter;

public class VRHomePresenter extends BasePresenter {
    private VRHomeView view;
    private VRIndexInteractor indexInteractor = new VRIndexInteractor();

    public VRHomePresenter(VRHomeView view) {
        this.view = view;
    }


    public void start() {
        indexInteractor.getIndex(new BaseInteractor.BaseEntityInterface<VRIndex>() {
            @Override
            public void onSuccess(VRIndex object) {
                view.onGetIndex(object);
            }

            @Override
            public void onFailure(int code) {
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
}

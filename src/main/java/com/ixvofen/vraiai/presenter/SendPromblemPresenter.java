/*
 * Sends user feedback text through DataInteractor and turns the outcome into view calls. Empty
 * input is rejected with an alert before any request is made. Otherwise progress is shown, and
 * each callback hides it before it reports success or an alert.
 */
package com.ixvofen.vraiai.presenter;

import android.text.TextUtils;

import com.ixvofen.vraiai.interactor.BaseInteractor;
import com.ixvofen.vraiai.interactor.DataInteractor;
import com.ixvofen.vraiai.iviews.SendPromblemView;
import com.ixvofen.vraiai.iviews.base.MessageView;
import com.ixvofen.vraiai.presenter.base.BasePresenter;

public class SendPromblemPresenter extends BasePresenter {
    private SendPromblemView view;
    private DataInteractor interactor;

    public SendPromblemPresenter(SendPromblemView view) {
        this.view = view;
        // The interactor is built from the view's context, so the view must already be able to
        // supply one when the presenter is constructed.
        interactor = new DataInteractor(view.getContext());
    }

    public void sendPromblem(String promblem) {
        // TextUtils.isEmpty is true for both null and "", so neither one reaches the interactor.
        if (TextUtils.isEmpty(promblem)) {
            view.onMessage(MessageView.WarnType.ALERT, "请输入反馈内容");
        } else {
            view.showProgress();
            interactor.sendProblem(promblem,new BaseInteractor.BaseStateInterface() {
                @Override
                public void onSuccess() {
                    view.hideProgress();
                    view.onSuccess();
                }

                @Override
                public void onFailure(int code) {
                    view.hideProgress();
                    view.onMessage(MessageView.WarnType.ALERT, "提交失败，请重试");
                }

                @Override
                public void onNetWorkError() {
                    view.hideProgress();
                    view.onMessage(MessageView.WarnType.ALERT, "提交失败，请检查网络连接");
                }
            });
        }


    }

}

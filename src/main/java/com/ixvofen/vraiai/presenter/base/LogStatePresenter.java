package com.ixvofen.vraiai.presenter.base;

import com.ixvofen.vraiai.interactor.AccountInteractor;
import com.ixvofen.vraiai.iviews.base.LogStateView;

public abstract class LogStatePresenter<T extends LogStateView> extends BasePresenter {
    protected T view;

    public LogStatePresenter(T view) {
        this.view = view;
    }

    /**
     * State 1 means login and 2 means logout. Any other state is ignored.
     */
    public void onEventMainThread(AccountInteractor.LogEvent logEvent) {
        switch (logEvent.state) {
            case 1:
                view.onLogin();
                break;
            case 2:
                view.onLogout();
                break;
        }
    }
}

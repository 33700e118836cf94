/*
 * Base for presenters whose view follows the account's login state. It holds the typed view and
 * turns login events into onLogin or onLogout calls on it.
 */
package com.ixvofen.vraiai.presenter.base;

import com.ixvofen.vraiai.interactor.AccountInteractor;
import com.ixvofen.vraiai.iviews.base.LogStateView;

public abstract class LogStatePresenter<T extends LogStateView> extends BasePresenter {
    protected T view;

    /**
     * The view is stored without a check, and every handled event uses it, so it must not be null
     * when events arrive.
     */
    public LogStatePresenter(T view) {
        this.view = view;
    }

    /**
     * STATE_LOGIN means login and STATE_LOGOUT means logout. Any other state is ignored.
     */
    public void onEventMainThread(AccountInteractor.LogEvent logEvent) {
        switch (logEvent.state) {
            case AccountInteractor.LogEvent.STATE_LOGIN:
                view.onLogin();
                break;
            case AccountInteractor.LogEvent.STATE_LOGOUT:
                view.onLogout();
                break;
        }
    }
}

/*
 * Helpers shared by all presenters: a per-instance page size that defaults to 10, a way to show a
 * string resource as an alert, and a login check that delegates to AccountManager.
 */
package com.ixvofen.vraiai.presenter.base;

import android.content.res.Resources;

import com.ixvofen.vraiai.app.AccountManager;
import com.ixvofen.vraiai.iviews.base.MessageView;

public abstract class BasePresenter {
    protected static final int NUMBER_PER_PAGE = 10;
    protected int getNumberPerPage = NUMBER_PER_PAGE;

    /**
     * Resolves the resource id through res. An id that does not exist makes getString throw.
     */
    protected void onMessage(MessageView view, Resources res, int id) {
        view.onMessage(MessageView.WarnType.ALERT, res.getString(id));
    }

    protected boolean isLogin() {
        return AccountManager.isLogin();
    }

    public int getGetNumberPerPage() {
        return getNumberPerPage;
    }

    public void setGetNumberPerPage(int getNumberPerPage) {
        this.getNumberPerPage = getNumberPerPage;
    }
}

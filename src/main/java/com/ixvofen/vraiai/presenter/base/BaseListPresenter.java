/*
 * A network-only version of the DB list presenter. Both the first load and nextPage go straight to
 * getFromNet. onGetFromDB is final and returns null, so subclasses only implement onGetFromNet.
 */
package com.ixvofen.vraiai.presenter.base;

import com.ixvofen.vraiai.entities.BaseEntity;
import com.ixvofen.vraiai.iviews.base.GetListView;

import java.util.List;

public abstract class BaseListPresenter<T extends BaseEntity> extends BaseDBListPresenter<T> {

    public BaseListPresenter(GetListView<T> view) {
        // The no-arg parent constructor builds neither ui nor view, so both are set here, after
        // the parent has created ts.
        super();
        initListInterface();
        isGetFromDB = false;
        this.view = view;
    }

    public BaseListPresenter() {
        isGetFromDB = false;
    }

    @Override
    protected void firstGetList() {
        getFromNet(1);
    }

    @Override
    public void nextPage() {
        this.lastPage = this.page;
        ++this.page;
        getFromNet(page);
    }

    protected final List<T> onGetFromDB(int page) {
        return null;
    }

}

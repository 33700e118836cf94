/*
 * Keeps paging state for a list that is read from a local source first and then from the network.
 * start loads page 1 from onGetFromDB. nextPage keeps reading the local source until the first
 * non-empty network response clears isGetFromDB, and from then on it reads only from the network.
 * refresh always goes to page 1 on the network. Loaded items build up in ts, and a page with fewer
 * than 10 items ends the list.
 */
package com.ixvofen.vraiai.presenter.base;

import android.util.Log;

import com.lidroid.xutils.util.LogUtils;
import com.ixvofen.vraiai.entities.BaseEntity;
import com.ixvofen.vraiai.interactor.BaseInteractor;
import com.ixvofen.vraiai.iviews.base.GetListView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDBListPresenter<T extends BaseEntity> extends BasePresenter {
    /**
     * page is the page now being requested. lastPage is where page is rolled back to when a
     * network request fails.
     */
    protected int page = 1;
    protected int lastPage = 1;

    protected boolean isGetFromDB = true;

    protected GetListView<T> view;
    protected BaseInteractor.BaseListInterface<T> ui;
    protected List<T> ts;

    public BaseDBListPresenter(GetListView<T> view) {
        initListInterface();
        this.view = view;
        ts = new ArrayList<>();
    }

    /**
     * This constructor sets neither ui nor view, so a subclass using it must set both before any
     * load.
     */
    public BaseDBListPresenter() {
        ts = new ArrayList<>();
    }

    public void start() {
        firstGetList();
    }

    protected void firstGetList() {
        getFromDB(1);
    }

    public void nextPage() {
        // For example, at page 2 a call makes lastPage 2 and page 3. If the network then fails,
        // page goes back to 2, and the next call asks for 3 again.
        this.lastPage = this.page;
        ++this.page;
        if (isGetFromDB) {
            getFromDB(page);
        } else {
            getFromNet(page);
        }
    }

    public void refresh() {
        Log.d("Tag", "refresh");
        this.lastPage = this.page;
        this.page = 1;
        this.getFromNet(page);
    }

    /**
     * The index is into ts, which holds every item loaded so far across pages.
     */
    public T getEntityAt(int position) {
        return ts.get(position);
    }

    protected abstract void onGetFromNet(int page);

    protected void getFromNet(int page) {
        view.showProgress();
        onGetFromNet(page);
    }

    protected abstract List<T> onGetFromDB(int page);

    /**
     * Returns false and ends the list when the local page is null or empty. A page smaller than 10
     * is shown and also ends the list.
     */
    protected boolean getFromDB(int page) {
        List<T> list = onGetFromDB(page);
        if (list == null || list.size() == 0) {
            view.onEndOfList();
            return false;
        }
        ts.addAll(list);
        view.onGetList(list);
        if (list.size() < 10) {
            view.onEndOfList();
        }
        return true;
    }

    protected void initListInterface() {
        ui = new BaseInteractor.BaseListInterface<T>() {
            @Override
            public void onSuccess(List<T> list) {
                if (list == null || list.size() == 0) {
                    // An empty network page is handled as failure code 10, meaning no data.
                    onFailure(10);
                } else {
                    isGetFromDB = false;
                    view.hideProgress();
                    // isGetFromDB was just cleared, so page 1 always drops the earlier items
                    // before the new ones are added.
                    if (page == 1) { // 第一页 清空以前的数据
                        if (!isGetFromDB) {
                            ts.clear();
                            view.onRefreshComplete();
                        }
                    }
                    if (page == 1 && (list == null || list.size() == 0)) {
                        view.onEmptyView();
                    } else {
                        ts.addAll(list);
                        view.onGetList(list);
                        if (list == null || list.size() < 10) {
                            view.onEndOfList();
                        }
                    }
                }
            }

            public void onFailure(int code) {
                view.hideProgress();
                LogUtils.d(page + " -- " + code);
                // Code 10 also switches off local reading. Other codes keep the earlier mode and
                // roll the page back.
                if (code == 10) {
                    isGetFromDB = false;
                    if (page == 1) {
                        view.onRefreshComplete();
                        view.onEmptyView();
                    } else {
                        view.onEndOfList();
                    }
                } else {
                    if (page == 1)
                        view.onRefreshComplete();
                    view.onNetWorkError();
                    page = lastPage;
                }
            }

            @Override
            public void onNetWorkError() {
                if (page == 1)
                    view.onRefreshComplete();
                view.hideProgress();
                view.onNetWorkError();
                page = lastPage;
            }
        };
    }


    public int getPage() {
        return page;
    }
}

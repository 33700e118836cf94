/*
 * Adds pull-to-refresh and page-by-page loading to BaseRecyclerActivity, driven by a
 * BaseDBListPresenter. A swipe or a retry tap calls presenter.refresh, and reaching the last item
 * while scrolling calls presenter.nextPage. The presenter answers through onRefreshComplete, which
 * clears mDataSet and stops the spinner, and onGetList, which appends a page and notifies the
 * adapter. Subclasses must set presenter, mSwipeRefreshLayout and mRecyclerView before
 * initRecyclerView, and appended items appear only if the adapter reads this same mDataSet list.
 */
package com.ixvofen.vraiai.ui.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixvofen.vraiai.entities.BaseEntity;
import com.ixvofen.vraiai.iviews.base.GetListView;
import com.ixvofen.vraiai.presenter.base.BaseDBListPresenter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSwipeRecyclerActivity<T extends BaseDBListPresenter, U extends BaseEntity> extends BaseRecyclerActivity implements SwipeRefreshLayout.OnRefreshListener, GetListView<U> {

    protected T presenter;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Full-width lookup used until the first non-empty page, so the single placeholder row spans
     * every column.
     */
    private GridLayoutManager.SpanSizeLookup defaultSpanSizeLookup;
    /**
     * The subclass's own lookup, saved so it can be restored once real rows arrive.
     */
    protected GridLayoutManager.SpanSizeLookup mLookup;
    protected List<U> mDataSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, so initRecyclerView and the presenter callbacks must run after onCreate.
        mDataSet = new ArrayList<>();
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        mAdapter.setOnRecyclerHolderListener(new BaseRecyclerAdapter.OnRecyclerHolderListener() {
            @Override
            public void onRetry() {
                // Shows the spinner and the loading placeholder before the presenter reloads.
                mSwipeRefreshLayout.setRefreshing(true);
                mAdapter.setDataState(BaseRecyclerAdapter.LoadingTag);
                mAdapter.notifyDataSetChanged();
                presenter.refresh();
            }

            @Override
            public String onEmptyText() {
                return "暂时没数据呢!";
            }
        });


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // GridLayoutManager extends LinearLayoutManager, so grids also page through this
                // branch.
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Example: with 20 items per page and 20 loaded, an idle scroll whose last
                    // visible position is 19 or more calls nextPage; a first page shorter than a
                    // full page, or the end-of-list state, stops paging.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && mDataSet.size() >= presenter.getGetNumberPerPage()
                            && mAdapter.getDataState() != BaseRecyclerAdapter.EndOfList
                            && linearLayoutManager.findLastVisibleItemPosition() >= mDataSet.size() -1) {
                        presenter.nextPage();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onSetLayoutManager() {
        mLayoutManager = getLayoutManager();

        if (mLayoutManager instanceof GridLayoutManager) {
            mLookup = ((GridLayoutManager) mLayoutManager).getSpanSizeLookup();
            defaultSpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Every position takes all spans.
                    return ((GridLayoutManager)mLayoutManager).getSpanCount();
                }
            };
            ((GridLayoutManager) mLayoutManager).setSpanSizeLookup(defaultSpanSizeLookup);
        }


        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void onGetList(List<U> list) {

        // On the first non-empty page the saved lookup is restored and the default dropped, so
        // this happens once.
        if (list != null && list.size() > 0) {
            if (mLayoutManager instanceof GridLayoutManager) {
                if (defaultSpanSizeLookup != null) {
                    ((GridLayoutManager)mLayoutManager).setSpanSizeLookup(mLookup);
                    defaultSpanSizeLookup = null;
                }
            }
        }

        // list must not be null here.
        mDataSet.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshComplete() {
        // Clears without notifying; the notify in the following onGetList shows the fresh page.
        mDataSet.clear();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onEmptyView() {
        super.onEmptyView();
        // The refresh ended with no data, so the spinner is stopped along with showing the empty
        // placeholder.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onNetWorkError() {
        super.onNetWorkError();
        // Stops the spinner after the error placeholder is shown.
        mSwipeRefreshLayout.setRefreshing(false);
    }
}

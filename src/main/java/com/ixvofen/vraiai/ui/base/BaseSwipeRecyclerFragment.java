/*
 * Shows a RecyclerView inside a pull-to-refresh layout and fills it page by page from a list
 * presenter, which subclasses must assign to presenter. A pull or a retry calls
 * presenter.refresh(). The presenter answers through onRefreshComplete, which empties the list,
 * and then onGetList, which appends. onEmptyView and onNetWorkError stop the spinner. Scrolling to
 * rest at the last row asks for presenter.nextPage(). While a grid layout is in use, each cell
 * fills a whole row until the first non-empty page arrives.
 */
package com.ixvofen.vraiai.ui.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.entities.BaseEntity;
import com.ixvofen.vraiai.iviews.base.GetListView;
import com.ixvofen.vraiai.presenter.base.BaseDBListPresenter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSwipeRecyclerFragment<T extends BaseDBListPresenter, U extends BaseEntity> extends BaseRecyclerFragment implements SwipeRefreshLayout.OnRefreshListener, GetListView<U> {

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected T presenter;
    protected List<U> mDataSet;
    /**
     * The subclass's own span lookup, set aside in onSetLayoutManager and put back by onGetList
     * once data exists.
     */
    protected GridLayoutManager.SpanSizeLookup mLookup;
    /**
     * Non-null only while the full-row lookup is installed, so it doubles as the flag that the
     * subclass lookup still has to be restored.
     */
    private GridLayoutManager.SpanSizeLookup defaultSpanSizeLookup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataSet = new ArrayList<>();
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_swipe_recycler_base, container, false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeView_base);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        return rootView;
    }

    @Override
    protected void onViewCreated(View rootView) {
        // Supplies the adapter's empty-state text and what its retry action does.
        mAdapter.setOnRecyclerHolderListener(new BaseRecyclerAdapter.OnRecyclerHolderListener() {
            @Override
            public String onEmptyText() {
                return "暂时没数据呢!";
            }

            @Override
            public void onRetry() {
                // Shows the spinner and the adapter's loading state before the reload, so the
                // error view doesn't stay up while the request runs.
                mSwipeRefreshLayout.setRefreshing(true);
                mAdapter.setDataState(BaseRecyclerAdapter.LoadingTag);
                mAdapter.notifyDataSetChanged();
                presenter.refresh();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // GridLayoutManager extends LinearLayoutManager, so grids pass this check too.
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Pages only when the list holds at least one full page, the adapter isn't
                        // at EndOfList, and the last item is visible. For example, with 10 per
                        // page, 20 items and last visible position 19, it loads the next page;
                        // with 7 items a short first page means there are no more.
                        if (mDataSet.size() >= presenter.getGetNumberPerPage() && mAdapter.getDataState() != BaseRecyclerAdapter.EndOfList && layoutManager.findLastVisibleItemPosition() >= (mDataSet.size() - 1)) {
                            presenter.nextPage();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onSetLayoutManager() {
        mLayoutManager = getLayoutManager();

        if (mLayoutManager instanceof GridLayoutManager) {
            mLookup = ((GridLayoutManager) mLayoutManager).getSpanSizeLookup();
            // Returns the full span count for every position, so before any data each item fills a
            // whole row.
            defaultSpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    return ((GridLayoutManager) mLayoutManager).getSpanCount();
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
        // An empty or null page changes nothing, so the list and the adapter state are kept.
        if (list != null && list.size() > 0) {
            if (mLayoutManager instanceof GridLayoutManager) {
                // Restores the subclass lookup once, on the first non-empty page; later pages find
                // the field null and skip this.
                if (defaultSpanSizeLookup != null) {
                    ((GridLayoutManager) mLayoutManager).setSpanSizeLookup(mLookup);
                    defaultSpanSizeLookup = null;
                }
            }
            mDataSet.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshComplete() {
        // Drops the old pages and the end-of-list state, so the next onGetList starts from an
        // empty list instead of appending to them.
        mDataSet.clear();
        mAdapter.setDataState(0);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onEmptyView() {
        super.onEmptyView();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onNetWorkError() {
        super.onNetWorkError();
        mSwipeRefreshLayout.setRefreshing(false);
    }
}

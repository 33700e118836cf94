/*
 * Connects a RecyclerView to a BaseRecyclerAdapter inside an activity and maps the list callbacks
 * (empty, end of list, network error) onto the adapter's data state. Subclasses assign
 * mRecyclerView and then call initRecyclerView, which sets the layout manager, an optional
 * decoration, the animation durations and finally the adapter, each taken from the abstract
 * factories.
 */
package com.ixvofen.vraiai.ui.base;

import android.support.v7.widget.RecyclerView;

import com.ixvofen.vraiai.iviews.base.GetListViewBase;

public abstract class BaseRecyclerActivity extends BaseActivity implements GetListViewBase {
    protected RecyclerView mRecyclerView;

    protected BaseRecyclerAdapter mAdapter;

    protected RecyclerView.LayoutManager mLayoutManager;

    /**
     * mRecyclerView must be assigned before this runs, since every step uses it.
     */
    protected void initRecyclerView() {
        onSetLayoutManager();
        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        if (itemDecoration != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }
        // Each kind of item animation lasts 1000 ms.
        mRecyclerView.getItemAnimator().setAddDuration(1000);
        mRecyclerView.getItemAnimator().setChangeDuration(1000);
        mRecyclerView.getItemAnimator().setMoveDuration(1000);
        mRecyclerView.getItemAnimator().setRemoveDuration(1000);
        // The adapter is created last, after layout manager and decoration are in place.
        mAdapter = getAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    protected void onSetLayoutManager() {
        mLayoutManager = getLayoutManager();
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract BaseRecyclerAdapter getAdapter();

    /**
     * May return null, in which case no decoration is added.
     */
    protected abstract RecyclerView.ItemDecoration getItemDecoration();

    @Override
    public void onEmptyView() {
        mAdapter.setDataState(BaseRecyclerAdapter.EmptyTag);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEndOfList() {
        // End of list is not set over a placeholder state, so an empty, loading or error screen
        // stays on show.
        if (mAdapter.getDataState() == BaseRecyclerAdapter.EmptyTag
                ||mAdapter.getDataState() == BaseRecyclerAdapter.LoadingTag
                ||mAdapter.getDataState() == BaseRecyclerAdapter.NetWorkError) {
            return;
        }
        mAdapter.setDataState(BaseRecyclerAdapter.EndOfList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNetWorkError() {
        super.onNetWorkError();
        // Switches the list to the network-error placeholder, whose tap calls the adapter
        // listener's onRetry.
        mAdapter.setDataState(BaseRecyclerAdapter.NetWorkError);
        mAdapter.notifyDataSetChanged();
    }

}

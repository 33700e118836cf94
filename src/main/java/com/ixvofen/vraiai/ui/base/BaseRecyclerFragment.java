/*
 * Fragment version of the recycler setup: onCreateView inflates the root, finds
 * R.id.recyclerView_base in it, and sets the layout manager, optional decoration, animation
 * durations and adapter from the abstract factories. It then calls the onViewCreated(View) hook
 * before returning the root. The list callbacks switch the adapter's data state so that the empty,
 * error or end-of-list state is shown.
 */
package com.ixvofen.vraiai.ui.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.iviews.base.GetListViewBase;

public abstract class BaseRecyclerFragment extends BaseFragment implements GetListViewBase {

    protected RecyclerView mRecyclerView;

    protected BaseRecyclerAdapter mAdapter;

    protected RecyclerView.LayoutManager mLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An overriding onCreateRootView must still contain a RecyclerView with id
        // recyclerView_base, or the calls below have no view to work on.
        View view = onCreateRootView(inflater, container, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_base);

        // mRecyclerView is assigned just above because every setup step uses it.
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
        mAdapter = getAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // Runs after the adapter is attached, so an override can use mAdapter and mRecyclerView;
        // it is a one-argument hook, separate from Fragment's two-argument onViewCreated.
        onViewCreated(view);
        return view;
    }

    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycler_base, container, false);
    }

    protected void onViewCreated(View view) {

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
        // BaseFragment's version does nothing; the state switch that follows shows the error
        // placeholder.
        super.onNetWorkError();
        mAdapter.setDataState(BaseRecyclerAdapter.NetWorkError);
        mAdapter.notifyDataSetChanged();
    }
}

/*
 * Shows News items for one category in a two-column grid on top of the base swipe-list fragment.
 * The base class asks this class for its layout manager, its item decoration and its adapter, and
 * the adapter is built over the base's mDataSet. The category number travels in the fragment
 * arguments and reaches the presenter, which is built and started once the base view exists.
 */
package com.ixvofen.vraiai.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvofen.vraiai.entities.News;
import com.ixvofen.vraiai.presenter.VRVideoPresenter;
import com.ixvofen.vraiai.ui.adapter.VRVideoViewAdapter;
import com.ixvofen.vraiai.ui.base.BaseRecyclerAdapter;
import com.ixvofen.vraiai.ui.base.BaseSwipeRecyclerFragment;

/**
 * Description: VR视频列表Fragment，一个分类一页，两列
 */
public class VRVideoFragment extends BaseSwipeRecyclerFragment<VRVideoPresenter, News> {

    /**
     * Stores the category under EXTRA_NEWS_TYPE, the same key onCreateView reads back, so the two
     * strings must stay equal.
     */
    public static VRVideoFragment newInstance(int type) {
        VRVideoFragment fragment = new VRVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_NEWS_TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // The span count of 2 gives two cells per row.
        return new GridLayoutManager(getActivity(), 2);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected BaseRecyclerAdapter getAdapter() {
        return new VRVideoViewAdapter(getActivity(), mDataSet);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The presenter is made after super.onCreateView, so the base view exists before start()
        // can deliver data. A missing key falls back to category 0. The fragment must come from
        // newInstance, because otherwise getArguments() is null.
        presenter = new VRVideoPresenter(getArguments().getInt("EXTRA_NEWS_TYPE", 0), this);
        presenter.start();
        return rootView;
    }
}

/*
 * Shows one vertical list of VRResourceInfo items, with dividers and swipe-to-refresh, filled by a
 * VRGameResourcePresenter. newInstance stores two ints in the fragment arguments. onCreateView
 * first lets the base class build the view, then reads those ints back, builds the presenter with
 * them and this fragment, and starts it. The overridden hooks hand the base class its layout
 * manager, divider, adapter and root layout, and the adapter is given the base class's mDataSet.
 */
package com.ixvofen.vraiai.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.entities.VRResourceInfo;
import com.ixvofen.vraiai.entities.withdb.CardInfo;
import com.ixvofen.vraiai.presenter.VRGameResourcePresenter;
import com.ixvofen.vraiai.ui.adapter.VRGameResourceAdapter;
import com.ixvofen.vraiai.ui.base.BaseRecyclerAdapter;
import com.ixvofen.vraiai.ui.base.BaseSwipeRecyclerFragment;
import com.ixvofen.vraiai.ui.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: VR游戏资源Fragment
 */
public class VRResourceFragment extends BaseSwipeRecyclerFragment<VRGameResourcePresenter, VRResourceInfo> {

    /**
     * Set to an empty list in onCreate, before any view is created.
     */
    List<CardInfo> shuffling;


    /**
     * The keys must match the ones onCreateView reads: type goes under EXTRA_HARDWARE_TYPE and n
     * under EXTRA_NEWS_TYPE, and both are later passed to the presenter in that order.
     */
    public static VRResourceFragment newInstance(int type,int n) {
        VRResourceFragment fragment = new VRResourceFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_HARDWARE_TYPE", type);
        bundle.putInt("EXTRA_NEWS_TYPE",n);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        shuffling = new ArrayList<>();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(getActivity(), 1);
    }




    @Override
    protected BaseRecyclerAdapter getAdapter() {
        // The adapter is handed mDataSet, the item list field of the base class.
        return new VRGameResourceAdapter(getActivity(), mDataSet);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // This assumes the arguments were set, as newInstance does; a key that is missing falls
        // back to 0.
        Bundle bundle = getArguments();
        presenter = new VRGameResourcePresenter(bundle.getInt("EXTRA_HARDWARE_TYPE", 0), bundle.getInt("EXTRA_NEWS_TYPE", 0), this);
        // The presenter is started only after super.onCreateView has returned the view, so it is
        // called with a fragment whose view already exists.
        presenter.start();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The third argument is false because the fragment returns this view and does not attach
        // it to container itself.
        View rootView = inflater.inflate(R.layout.fragment_swipe_base_none_padding, container, false);

        // 给刷新View赋值,和各种监听器
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeView_base);
        // The fragment is the refresh listener, so a swipe-down calls back into the base class's
        // refresh handling.
        mSwipeRefreshLayout.setOnRefreshListener(this);

        return rootView;
    }


}

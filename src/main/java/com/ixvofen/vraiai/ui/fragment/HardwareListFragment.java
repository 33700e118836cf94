/*
 * Shows one hardware type as a list. newInstance stores the type in the arguments, and
 * onCreateView reads it back to build and start a HardwarePresenter. The base class calls the
 * layout, decoration and adapter hooks, and the adapter gets the base class's mDataSet list.
 */
package com.ixvofen.vraiai.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvofen.vraiai.entities.HardwareInfo;
import com.ixvofen.vraiai.presenter.HardwarePresenter;
import com.ixvofen.vraiai.ui.adapter.VRHardwareViewAdapter;
import com.ixvofen.vraiai.ui.base.BaseRecyclerAdapter;
import com.ixvofen.vraiai.ui.base.BaseSwipeRecyclerFragment;
import com.ixvofen.vraiai.ui.widget.DividerItemDecoration;

/**
 * Description: 硬件列表Fragment，一个分类一页
 */
public class HardwareListFragment extends BaseSwipeRecyclerFragment<HardwarePresenter, HardwareInfo> {

    public static HardwareListFragment newInstance(int type) {
        HardwareListFragment fragment = new HardwareListFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read in onCreateView; arguments are kept when the system
        // recreates the fragment.
        bundle.putInt("EXTRA_HARDWARE_TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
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
        // The adapter is handed mDataSet itself, so adapter and fragment share one list.
        return new VRHardwareViewAdapter(getActivity(), mDataSet);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Built after super.onCreateView so the base views exist before start; a missing type
        // falls back to 0, and every call to onCreateView creates and starts a new presenter.
        presenter = new HardwarePresenter(this, getArguments().getInt("EXTRA_HARDWARE_TYPE", 0));
        presenter.start();
        return rootView;
    }
}

/*
 * Shows the home page as a two-column grid built from one VRIndex loaded by the presenter.
 * VRIndexDisplay is shared by the adapter and the span lookup, so both read the same layout of the
 * index. Because this fragment extends BaseRecyclerFragment directly, it wires up its own
 * pull-to-refresh view. A refresh reloads the whole index.
 */
package com.ixvofen.vraiai.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.entities.VRIndex;
import com.ixvofen.vraiai.iviews.VRHomeView;
import com.ixvofen.vraiai.presenter.VRHomePresenter;
import com.ixvofen.vraiai.ui.adapter.VRHomeViewAdapter;
import com.ixvofen.vraiai.ui.base.BaseRecyclerAdapter;
import com.ixvofen.vraiai.ui.base.BaseRecyclerFragment;

/**
 * 首页
 */
public class VRHomeFragment extends BaseRecyclerFragment implements VRHomeView, SwipeRefreshLayout.OnRefreshListener
{
    /**
     * Field reads have package access.
     */
    SwipeRefreshLayout swipeRefreshLayout;

    VRHomeViewAdapter.VRIndexDisplay display;

    VRHomePresenter presenter;

    VRIndex vrIndex;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        display = new VRHomeViewAdapter.VRIndexDisplay();
        presenter = new VRHomePresenter(this);
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_swipe_base_none_padding, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Found here because the base class inflates the root but does not wire the refresh view.
        swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipeView_base);
        swipeRefreshLayout.setOnRefreshListener(this);

        // vrIndex stays on the fragment instance, so a view rebuilt after returning to this page
        // reuses the loaded index instead of fetching again.
        if (vrIndex == null)
        {
            presenter.start();
        }
        return root;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager()
    {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int position)
            {
                // Before an index is loaded, the display is empty and any item fills both columns.
                if (display.getTotalSize() == 0)
                {
                    return 2;
                }
                return display.getViewSpanCount(position);
            }
        });
        return gridLayoutManager;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration()
    {
        return null;
    }

    @Override
    protected BaseRecyclerAdapter getAdapter()
    {
        // vrIndex may still be null here; onGetIndex passes the index in later through setIndex.
        return new VRHomeViewAdapter(getContext(), vrIndex, display);
    }

    @Override
    public void onGetIndex(VRIndex index)
    {
        vrIndex = index;
        // The display is updated before notifyDataSetChanged, so spans and items both match the
        // new index when the grid relays out.
        display.init(index);
        ((VRHomeViewAdapter) mAdapter).setIndex(vrIndex);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh()
    {
        presenter.start();
        // The spinner is hidden at once rather than when the new index arrives.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        //统计
        MobclickAgent.onPageStart("VRHome");
    }

    @Override
    public void onPause()
    {
        super.onPause();
        //统计
        MobclickAgent.onPageEnd("VRHome");
    }
}

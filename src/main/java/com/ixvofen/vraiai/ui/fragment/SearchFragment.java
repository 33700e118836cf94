/*
 * Runs a keyword search and shows two result kinds in one four-column grid: resources and news.
 * The search string arrives in the arguments set by newInstance. The presenter starts the search
 * as soon as the view exists. Resources come back through onGetResource. News uses the base
 * class's paged list, mDataSet.
 */
package com.ixvofen.vraiai.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.ixvofen.vraiai.entities.News;
import com.ixvofen.vraiai.entities.VRResourceInfo;
import com.ixvofen.vraiai.iviews.SearchView;
import com.ixvofen.vraiai.presenter.SearchPresenter;
import com.ixvofen.vraiai.ui.adapter.SearchViewAdapter;
import com.ixvofen.vraiai.ui.base.BaseRecyclerAdapter;
import com.ixvofen.vraiai.ui.base.BaseSwipeRecyclerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 关键字搜索
 */
public class SearchFragment extends BaseSwipeRecyclerFragment<SearchPresenter, News> implements SearchView
{
    private String search_s = "";

    private List<VRResourceInfo> mResourceSet;

    public static SearchFragment newInstance(String search)
    {
        SearchFragment searchFragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_SEARCH_STRING", search);
        searchFragment.setArguments(bundle);
        return searchFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Expects to be created through newInstance, which sets these arguments.
        this.search_s = getArguments().getString("EXTRA_SEARCH_STRING");
        mResourceSet = new ArrayList<>();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager()
    {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        // Position 0 and every position past the resources fill the row; resource cells take one
        // column. With 3 resources: 0→4, 1–3→1, 4 and up→4. While there are no resources, every
        // position spans 4. The base class holds this lookup aside until the first non-empty news
        // page arrives.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int position)
            {
                if (mResourceSet != null && mResourceSet.size() > 0)
                {
                    if (position != 0)
                    {
                        if (position <= mResourceSet.size())
                        {
                            return 1;
                        }
                        else
                        {
                            int itemIndex = position - (mResourceSet.size() + 1);
                            return 4;
                        }
                    }
                    else
                    {
                        return 4;
                    }
                }
                return 4;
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
        // The last argument is 0 for an empty search string and 1 otherwise.
        return new SearchViewAdapter(getActivity(), mResourceSet, mDataSet, TextUtils.isEmpty(search_s) ? 0 : 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ViewUtils.inject(this, rootView);
        // Created after super.onCreateView, which builds the adapter and the listeners; those read
        // presenter only later, when they fire.
        presenter = new SearchPresenter(this);
        presenter.doSearch(search_s);
        return rootView;
    }

    @Override
    public void onGetResource(List<VRResourceInfo> list)
    {
        if (list != null)
        {
            // Cleared and refilled rather than replaced, so the list object handed to the adapter
            // in getAdapter stays the one being changed. A null result leaves the previous
            // resources shown.
            mResourceSet.clear();
            mResourceSet.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }
}

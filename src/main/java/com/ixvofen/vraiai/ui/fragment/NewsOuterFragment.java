/*
 * Shows four news lists, one per news type, as titled ViewPager pages. After a restore it reuses
 * the child fragments the manager already holds, instead of creating new ones. Like the hardware
 * page, it reports its creation to a host activity that implements OnMainFragmentCreateCompleted.
 */
package com.ixvofen.vraiai.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixvofen.android_ui.adapter.ViewPagerAdapter;
import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.ui.base.OnMainFragmentCreateCompleted;

import java.util.ArrayList;
import java.util.List;

public class NewsOuterFragment extends BaseOuterFragment
{
    @ViewInject(R.id.news_fragment_container)
    private ViewPager viewPager;

    private List<Fragment> fragments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (savedInstanceState != null)
        {
            // Reuses the restored child fragments, so the pages keep their state instead of being
            // duplicated.
            fragments = getChildFragmentManager().getFragments();
        }
        else
        {
            fragments = new ArrayList<>();
            fragments.add(VRNewsListFragment.newInstance(7));
            fragments.add(VRNewsListFragment.newInstance(8));
            fragments.add(VRNewsListFragment.newInstance(9));
            fragments.add(VRNewsListFragment.newInstance(10));
        }

        View rootView = inflater.inflate(R.layout.fragment_news_outer, container, false);
        ViewUtils.inject(this, rootView);

        initPage();

        if (getActivity() instanceof OnMainFragmentCreateCompleted)
        {
            ((OnMainFragmentCreateCompleted) getActivity()).onCreateCurrentFragment(getClass().getName());
        }

        return rootView;
    }

    private void initPage()
    {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), fragments, new String[]{"行业动态", "产品新闻", "技术速递", "游戏新闻"});
        viewPager.setAdapter(adapter);
        // A limit of 4 exceeds the three neighbours any of the four pages can have, so every page
        // stays alive once created.
        viewPager.setOffscreenPageLimit(4);
    }

    public ViewPager getViewPager()
    {
        return viewPager;
    }
}

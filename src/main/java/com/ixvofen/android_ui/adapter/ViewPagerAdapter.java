/*
 * Pages are served in list order straight from the fragment list, and the count is its size, so
 * the list must not change without the pager being told. Titles are an optional array matched to
 * pages by index.
 */
package com.ixvofen.android_ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 一个Fragment一页；有标题时供标签栏显示
 */
public class ViewPagerAdapter extends FragmentPagerAdapter
{
    private List<Fragment> fragments;
    private String[] titles;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments)
    {
        this(fm, fragments, null);
    }

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles)
    {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position)
    {
        return fragments.get(position);
    }

    @Override
    public int getCount()
    {
        return fragments.size();
    }

    /**
     * Without titles every page title is empty.
     */
    @Override
    public CharSequence getPageTitle(int position)
    {
        // A titles array shorter than the list gives the extra pages ""; with 3 fragments and 2
        // titles, position 2 yields "".
        return titles == null || position >= titles.length ? "" : titles[position];
    }
}

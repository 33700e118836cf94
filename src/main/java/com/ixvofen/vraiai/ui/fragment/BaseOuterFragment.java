package com.ixvofen.vraiai.ui.fragment;

import android.support.v4.view.ViewPager;

import com.ixvofen.vraiai.ui.base.BaseFragment;

/**
 * A main-screen page that holds its own pager of inner pages; MainActivity binds its tab strip to
 * getViewPager().
 */
public abstract class BaseOuterFragment extends BaseFragment {

    public abstract ViewPager getViewPager();
}

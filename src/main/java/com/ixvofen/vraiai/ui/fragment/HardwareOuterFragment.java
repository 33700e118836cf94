/*
 * Shows five hardware category lists as swipeable, titled pages in a ViewPager. Each page is a
 * HardwareListFragment created with its own category number. Once the view is built, it reports
 * its class name to an activity that implements OnMainFragmentCreateCompleted. onResume and
 * onPause bracket the page for Umeng analytics.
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
import com.umeng.analytics.MobclickAgent;
import com.ixvofen.android_ui.adapter.ViewPagerAdapter;
import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.ui.base.OnMainFragmentCreateCompleted;

import java.util.ArrayList;
import java.util.List;

public class HardwareOuterFragment extends BaseOuterFragment
{
    @ViewInject(R.id.hardware_fragment_container)
    private ViewPager viewPager;

    private ViewPagerAdapter adapter;
    private List<Fragment> fragments;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // After a restore, the child fragment manager already holds the pages that were shown;
        // the adapter finds those by position and takes from this list only the pages it lacks.
        fragments = new ArrayList<>();
        fragments.add(HardwareListFragment.newInstance(31));//手机盒子
        fragments.add(HardwareListFragment.newInstance(32));//VR头显
        fragments.add(HardwareListFragment.newInstance(33));//一体机
        fragments.add(HardwareListFragment.newInstance(34));//体感外设
        fragments.add(HardwareListFragment.newInstance(35));//全景拍摄

        View rootView = inflater.inflate(R.layout.fragment_hardware_outer, container, false);
        // Fills viewPager from the layout. This has to run before initPage, which uses it.
        ViewUtils.inject(this, rootView);

        initPage();

        // Only activities that implement the callback are told; any other host is left alone.
        if (getActivity() instanceof OnMainFragmentCreateCompleted)
        {
            ((OnMainFragmentCreateCompleted) getActivity()).onCreateCurrentFragment(getClass().getName());
        }

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        //统计
        MobclickAgent.onPageStart("VRHardware");
    }

    @Override
    public void onPause()
    {
        super.onPause();
        //统计
        MobclickAgent.onPageEnd("VRHardware");
    }

    private void initPage()
    {
        // Titles go by position, so this array's order must match the order of the fragments list
        // above.
        adapter = new ViewPagerAdapter(getChildFragmentManager(), fragments, new String[]{"手机盒子", "VR头显", "一体机", "体感外设", "全景拍摄"});
        viewPager.setAdapter(adapter);
    }

    /**
     * Null until onCreateView has run.
     */
    public ViewPager getViewPager()
    {
        return viewPager;
    }
}

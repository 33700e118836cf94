/*
 * Hosts a titled ViewPager of three VRResourceSecondFragment pages, built with the codes 37, 39
 * and 38. onCreateView builds the page list, inflates the layout and injects the annotated views,
 * then calls initPage. Injection must come first because viewPager stays null until then. The
 * fragment also tells a hosting activity that implements OnMainFragmentCreateCompleted which class
 * was created. Between onResume and onPause it reports the page to Umeng analytics.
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

public class VRResourceOuterFragment extends BaseOuterFragment {

    private List<Fragment> fragments;
    private ViewPagerAdapter adapter;

    @ViewInject(R.id.vr_resource_fragment_container)
    private ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        // List order sets each page's position and pairs it with the title at the same index in
        // initPage, so code 37 gets the first title and code 38 the third.
        fragments.add(VRResourceSecondFragment.getInstance(37));
        fragments.add(VRResourceSecondFragment.getInstance(39));
        fragments.add(VRResourceSecondFragment.getInstance(38));
        View rootView = inflater.inflate(R.layout.fragment_vr_resource_outer, container, false);
        ViewUtils.inject(this, rootView);
        initPage();

        if (getActivity() instanceof OnMainFragmentCreateCompleted) {
            ((OnMainFragmentCreateCompleted) getActivity()).onCreateCurrentFragment(getClass().getName());
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This call is paired with onPageEnd in onPause under the same page name, so analytics
        // time only the span while the fragment is resumed.
        MobclickAgent.onPageStart("VRResource"); // 统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("VRResource");
    }

    private void initPage() {
        // Uses the child fragment manager because the pages are nested inside this fragment rather
        // than in the activity.
        adapter = new ViewPagerAdapter(getChildFragmentManager(),
                fragments, new String[]{"VR游戏", "VR软件", "VR视频"});
        viewPager.setAdapter(adapter);
    }

    /**
     * Gives outside code the pager, which is null until onCreateView has injected it.
     */
    public ViewPager getViewPager() {
        return viewPager;
    }
}

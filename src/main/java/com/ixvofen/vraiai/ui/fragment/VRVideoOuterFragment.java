/*
 * Hosts a titled ViewPager of five VRVideoFragment pages, created with the codes 17 to 21.
 * onCreateView builds the page list, inflates the layout and injects views, and only then lets
 * initPage attach the adapter. It also tells a hosting activity that implements
 * OnMainFragmentCreateCompleted which class was created. Umeng analytics gets page start and end
 * calls in onResume and onPause.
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

public class VRVideoOuterFragment extends BaseOuterFragment {


    private List<Fragment> fragments;

    @ViewInject(R.id.news_fragment_container)
    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        // Each page's position in this list matches the title at the same index in initPage, so
        // code 17 is the first tab and code 21 the fifth.
        fragments.add(VRVideoFragment.newInstance(17));
        fragments.add(VRVideoFragment.newInstance(18));
        fragments.add(VRVideoFragment.newInstance(19));
        fragments.add(VRVideoFragment.newInstance(20));
        fragments.add(VRVideoFragment.newInstance(21));
        View rootView = inflater.inflate(R.layout.fragment_news_outer, container, false);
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
        MobclickAgent.onPageStart("VRVideo"); // 统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("VRVideo");
    }

    private void initPage() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(
                getChildFragmentManager(), fragments, new String[]{"独家视频", "VR行业", "VR游戏", "VR教程", "VR玩家"});
        viewPager.setAdapter(adapter);
        // With five pages and a limit of 4, every page is within four positions of every other, so
        // the pager keeps all five alive instead of destroying and rebuilding them during swipes.
        viewPager.setOffscreenPageLimit(4);

    }

    /**
     * Null until onCreateView has run the injection.
     */
    public ViewPager getViewPager() {
        return viewPager;
    }
}

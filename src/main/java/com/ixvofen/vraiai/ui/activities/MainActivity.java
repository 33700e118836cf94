/*
 * Hosts the five top-level pages in a ViewPager driven by a bottom radio group; checking a radio
 * selects the matching page without animation and sets the title text. Pages 1 to 4 hold their own
 * inner ViewPagers, so on a page change the title is swapped for a tab strip bound to that inner
 * pager, while page 0 shows the plain title. The outer fragments also report their creation
 * through onCreateCurrentFragment, which binds the strip when that fragment's page is the current
 * one. The selected page index survives recreation through the saved state bundle, and the back
 * key needs two presses to exit.
 */
package com.ixvofen.vraiai.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.astuetz.PagerSlidingTabStrip;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.ixvofen.android_ui.NonScrollViewPager;
import com.ixvofen.android_ui.ViewPagerScroller;
import com.ixvofen.android_ui.adapter.ViewPagerAdapter;
import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.app.CardSharedPreferences;
import com.ixvofen.vraiai.ui.base.BaseActivity;
import com.ixvofen.vraiai.ui.base.OnMainFragmentCreateCompleted;
import com.ixvofen.vraiai.ui.fragment.HardwareOuterFragment;
import com.ixvofen.vraiai.ui.fragment.NewsOuterFragment;
import com.ixvofen.vraiai.ui.fragment.VRHomeFragment;
import com.ixvofen.vraiai.ui.fragment.VRResourceOuterFragment;
import com.ixvofen.vraiai.ui.fragment.VRVideoOuterFragment;
import com.ixvofen.vraiai.ui.widget.YToast;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, OnMainFragmentCreateCompleted {

    //注入资源
    @ViewInject(R.id.main_container)
    private NonScrollViewPager container;

    @ViewInject(R.id.main_psts)
    private PagerSlidingTabStrip psts;

    @ViewInject(R.id.main_radioGroup)
    private RadioGroup radioGroup;

    @ViewInject(R.id.main_title)
    private TextView main_title;

    /**
     * Radio ids, titles and fragments share indices 0 to 4, so currentPage must stay in that range
     * to index all three.
     */
    private static final int[] radioIds = new int[]{
            R.id.main_radio_1,
            R.id.main_radio_2,
            R.id.main_radio_3,
            R.id.main_radio_4,
            R.id.main_radio_5
    };

    private static final String[] titleTexts = new String[]{
            "VRaiai",
            "热门游戏",
            "游吧",
            "资讯",
            "5"
    };

    /**
     * Index of the selected page; onCheckedChanged keeps it in step, and it is saved across
     * recreation.
     */
    private int currentPage = 0;

    //首页 数据源
    private VRHomeFragment homeFragment;
    private NewsOuterFragment newsOuterFragment;
    private HardwareOuterFragment hardwareOuterFragment;
    private VRResourceOuterFragment vrResourceFragment;
    private VRVideoOuterFragment vrVideoOuterFragment;

    private ViewPagerAdapter adapter;
    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // On recreation, the fragments the fragment manager restored are reused and the named
        // fields stay null. setPsts and onCreateCurrentFragment cast by index, so they depend on
        // this list holding the expected fragment types at positions 1 to 4.
        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getInt("SAVE_HOME_PAGE", 0);
            fragments = getSupportFragmentManager().getFragments();
        } else {
            fragments = new ArrayList<>();
            fragments.add(homeFragment = new VRHomeFragment());
            fragments.add(vrResourceFragment = new VRResourceOuterFragment());
            fragments.add(hardwareOuterFragment = new HardwareOuterFragment());
            fragments.add(newsOuterFragment = new NewsOuterFragment());
            fragments.add(vrVideoOuterFragment = new VRVideoOuterFragment());
        }

        //注入资源
        ViewUtils.inject(this);

        // Init View Pager
        initPager();

        // 首次使用时显示引导页
        if (new CardSharedPreferences(this).isFirstUse()) {
            // The guide opens on top of this activity, which keeps being set up underneath.
            startActivity(new Intent(this, GuideActivity.class));
        }

        // Screen size and density are read only to be logged below.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // 屏幕宽度
        int width = wm.getDefaultDisplay().getWidth();
        // 屏幕高度
        int height = wm.getDefaultDisplay().getHeight();

        DisplayMetrics dm =new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        LogUtils.d("width = "+width+" height = "+height);
        LogUtils.d(""+dm.density);
    }

    public void onResume() {
        super.onResume();
        //友盟
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        //友盟
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before the super call; onCreate reads the same key, defaulting to 0.
        outState.putInt("SAVE_HOME_PAGE", currentPage);
        super.onSaveInstanceState(outState);
    }

    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // exitTime starts at 0, so the first press always shows the hint. A press at time t
            // records t; a second press at t+1500 ms finishes and exits the process, while one at
            // t+2500 ms shows the hint again and restarts the window.
            if (System.currentTimeMillis() - exitTime > 2000) {
                YToast.showToast(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT);
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // The back key is always consumed here, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Uses the injected container, radio group and title, so it must run after ViewUtils.inject in
     * onCreate.
     */
    private void initPager() {

        adapter = new ViewPagerAdapter(
                getSupportFragmentManager(),
                fragments);

        container.setAdapter(adapter);
        container.setCurrentItem(currentPage);
        // A limit of 4 keeps all five pages alive from any position, so their views and inner
        // pagers are kept when switching tabs.
        container.setOffscreenPageLimit(4);
        container.addOnPageChangeListener(this);
        ViewPagerScroller scroller = new ViewPagerScroller(this);
        // The 700 ms duration applies to animated page changes; onCheckedChanged switches pages
        // without animation.
        scroller.setScrollDuration(700);
        scroller.initViewPagerScroll(container);
        // The listener is set before check, so the check below runs onCheckedChanged for the
        // restored page.
        radioGroup.setOnCheckedChangeListener(this);
        radioGroup.check(radioIds[currentPage]);
        main_title.setText(titleTexts[currentPage]);
    }

    @OnClick(R.id.home_title_btn_player)
    public void onSearch(View view) {
        startActivity(new Intent(this, SearchActivity.class));
    }

    @OnClick(R.id.home_title_btn_downloader)
    public void onDownLoaderList(View view) {
        startActivity(new Intent(this, UtilsSettingActivity.class));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An unknown id falls through, leaving page at 0.
        int page = 0;
        switch (checkedId) {
            case R.id.main_radio_1:
                page = 0;
                break;
            case R.id.main_radio_2:
                page = 1;
                break;
            case R.id.main_radio_3:
                page = 2;
                break;
            case R.id.main_radio_4:
                page = 3;
                break;
            case R.id.main_radio_5:
                page = 4;
                break;
        }
        currentPage = page;
        main_title.setText(titleTexts[currentPage]);
        // Moving the pager fires onPageSelected, which updates the tab strip. When the pager
        // already shows that page, the matching radio is checked again instead.
        if (page != container.getCurrentItem()) {
            container.setCurrentItem(page, false);
        }else {
            group.check(radioIds[page]);
        }
    }

    /**
     * Shows either the plain title or the tab strip, never both; the strip is rebound to the given
     * inner pager each time it is shown.
     */
    private void setPsts(boolean isShow, ViewPager viewPager) {
        if (isShow) {
            main_title.setVisibility(View.GONE);
            psts.setVisibility(View.VISIBLE);
            psts.setViewPager(viewPager);
        } else {
            main_title.setVisibility(View.VISIBLE);
            psts.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the inner pager from the fragment at currentPage; page 0 has none, so the title is
     * shown.
     */
    private void setPsts() {
        if (currentPage == 1) {
            setPsts(true, ((VRResourceOuterFragment) fragments.get(1)).getViewPager());
        } else if (currentPage == 2) {
            setPsts(true, ((HardwareOuterFragment) fragments.get(2)).getViewPager());
        } else if (currentPage == 3) {
            setPsts(true, ((NewsOuterFragment) fragments.get(3)).getViewPager());
        } else if (currentPage == 4) {
            setPsts(true, ((VRVideoOuterFragment) fragments.get(4)).getViewPager());
        } else {
            setPsts(false, null);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Ignores position and relies on currentPage having been set by onCheckedChanged.
     */
    @Override
    public void onPageSelected(int position) {
        setPsts();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCreateCurrentFragment(String fragmentName) {
        // Binds only when the reporting fragment belongs to the current page, so creation of
        // off-screen pages leaves the strip alone; page 0 has no branch.
        if (fragmentName.equals(VRResourceOuterFragment.class.getName()) && currentPage == 1) {
            setPsts(true, ((VRResourceOuterFragment) fragments.get(1)).getViewPager());
        } else if (fragmentName.equals(HardwareOuterFragment.class.getName()) && currentPage == 2) {
            setPsts(true, ((HardwareOuterFragment) fragments.get(2)).getViewPager());
        } else if (fragmentName.equals(NewsOuterFragment.class.getName()) && currentPage == 3) {
            setPsts(true, ((NewsOuterFragment) fragments.get(3)).getViewPager());
        }else if (fragmentName.equals(VRVideoOuterFragment.class.getName()) && currentPage == 4) {
            setPsts(true, ((VRVideoOuterFragment) fragments.get(4)).getViewPager());
        }
    }
}

/*
 * Checks the main screen's five-page pager and its five-button tab group. Tapping a tab moves the
 * pager to that tab's page, hides or shows the title bar, and rebinds the tab strip to that page's
 * category titles. It also checks that the search and settings buttons in the title bar start
 * their activities, and that one back press only shows the exit toast.
 */
package com.ixvofen.vraiai;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.ixvofen.vraiai.ui.activities.MainActivity;
import com.ixvofen.vraiai.ui.activities.SearchActivity;
import com.ixvofen.vraiai.ui.activities.UtilsSettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainTest extends AppTestCase {

    @Test
    public void fiveTabsSwitchPagesAndBindTheTabStrip() {
        MainActivity main = start(MainActivity.class);
        ViewPager pages = (ViewPager) main.findViewById(R.id.main_container);
        assertEquals(5, pages.getAdapter().getCount());
        assertEquals(5, ((RadioGroup) main.findViewById(R.id.main_radioGroup)).getChildCount());
        assertTrue(shows(main, "VRaiai"));

        tap(main, "资讯");
        // The news tab is page index 3, and the title bar is gone while it shows.
        assertEquals(3, pages.getCurrentItem());
        assertEquals(View.GONE, main.findViewById(R.id.main_title).getVisibility());
        waitFor("the news tab titles in the strip", () -> shows(main, "行业动态") && shows(main, "游戏新闻"));

        tap(main, "硬件");
        assertEquals(2, pages.getCurrentItem());
        // The strip is rebound: hardware titles appear and the news titles are gone.
        waitFor("the hardware tab titles", () -> shows(main, "VR头显") && !shows(main, "行业动态"));

        tap(main, "首页");
        assertEquals(0, pages.getCurrentItem());
        // Back on page 0, the title text is shown again.
        assertTrue(shows(main, "VRaiai"));
    }

    @Test
    public void titleButtonsAndBack() {
        MainActivity main = start(MainActivity.class);
        tap(main, "搜索");
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(main, "设置");
        assertEquals(UtilsSettingActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Only one back press is sent. It must show the toast asking for a second press rather
        // than closing the app.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Drives the hardware tab of the main screen. The first category lists cards from the server, and
 * tapping one opens the hardware detail, which shows the body and price and has share and back
 * buttons. A second test recreates the activity and checks that the hardware pager still holds
 * five categories and can load the third one.
 */
package com.ixvofen.vraiai;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.ixvofen.vraiai.server.Host;
import com.ixvofen.vraiai.ui.activities.HardwareDetailActivity;
import com.ixvofen.vraiai.ui.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class HardwareTest extends AppTestCase {

    @Test
    public void hardwarePageListsItsCategoryAndACardOpensTheDetail() {
        MainActivity main = start(MainActivity.class);
        tap(main, "硬件");
        // Only the first category's models show, so a model from another category must be absent.
        waitFor("the first category", () -> shows(main, "型号：手机盒子 1代") && shows(main, "型号：手机盒子 2代"));
        assertTrue(shows(main, "价格：400元"));
        assertFalse(shows(main, "型号：VR头显 1代"));

        tap(main, "型号：手机盒子 2代");
        Intent intent = nextStarted(); // the first-run guide came first
        // The guide's intent is skipped only when the first recorded start is not the detail,
        // since the queue holds starts in order.
        if (!intent.getComponent().getClassName().equals(HardwareDetailActivity.class.getName())) intent = nextStarted();
        HardwareDetailActivity detail = (HardwareDetailActivity) Host.start(intent);
        waitFor("the body", () -> shows(detail, "手机盒子：第一段介绍。"));
        assertTrue(shows(detail, "手机盒子 2代"));
        assertTrue(shows(detail, "价格：500元"));
        // Exactly one launch-date line may appear on the detail.
        assertEquals(1, texts(detail).stream().filter(t -> t.startsWith("上市时间：")).count());

        tap(detail, "分享");
        assertNotNull("the share popup", Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        tap(detail, "返回");
        // The back button finishes the detail activity.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void afterTheScreenIsRecreatedEveryHardwarePageIsThereInOrder() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        tap(controller.get(), "硬件");
        waitFor("the first category", () -> shows(controller.get(), "型号：手机盒子 1代"));

        // recreate() builds a new activity instance, so the pager is looked up on that new
        // instance.
        MainActivity main = controller.recreate().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.hardware_fragment_container);
        assertEquals(5, pager.getAdapter().getCount());
        // Jumps without animation to page index 2, the third category.
        pager.setCurrentItem(2, false);
        waitFor("the third category", () -> shows(main, "型号：一体机 1代"));
    }
}

/*
 * Checks the settings screen. Once the home tab has loaded images, the shown cache size is not
 * 0KB, and confirming the clear dialog brings it to 0KB. The download-manager and about entries
 * then open their screens, and the about screen shows the app name and version.
 */
package com.ixvofen.vraiai;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.ixvofen.vraiai.server.Host;
import com.ixvofen.vraiai.ui.activities.AboutUsActivity;
import com.ixvofen.vraiai.ui.activities.DownloaderListActivity;
import com.ixvofen.vraiai.ui.activities.MainActivity;
import com.ixvofen.vraiai.ui.activities.UtilsSettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends AppTestCase {

    @Test
    public void settingsShowTheCacheSizeAndClearIt() {
        MainActivity main = start(MainActivity.class);
        waitFor("the home tab's images", () -> shows(main, "热门资源TOP10"));
        // Has no stop condition, so it runs for the whole given time and lets the loaded images
        // reach the cache before its size is read.
        Host.runUntil(() -> false, 2);

        UtilsSettingActivity settings = start(UtilsSettingActivity.class);
        TextView size = (TextView) settings.findViewById(R.id.utils_setting_left4);
        assertNotEquals("0KB", size.getText().toString());

        tap(settings, "清除缓存");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains("是否要清除缓存"));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the clearing time to finish and the label time to update before the label is read.
        Host.runUntil(() -> false, 0.5);
        assertEquals("0KB", size.getText().toString());

        tap(settings, "下载管理");
        // Only the recorded intent is checked here; the download screen itself is never launched.
        assertEquals(DownloaderListActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(settings, "关于我们");
        AboutUsActivity about = (AboutUsActivity) Host.start(nextStarted());
        assertTrue(shows(about, "VRaiai"));
        assertTrue(shows(about, "v1.0.0"));
    }
}

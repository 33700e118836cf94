/*
 * Covers app start-up and crash reporting. Each test sets the installed version name through
 * Robolectric's package manager and the server's version and force values in its data, then
 * launches SplashActivity and follows the dialogs, activities and services it starts. A first
 * launch reaches the main screen and the guide once; a newer server version offers an update that
 * starts UpdateService; a forced one hides cancel and keeps the splash. An older server version or
 * an unreachable server goes straight on. The crash test checks that the report is posted before
 * the earlier default handler is called.
 */
package com.ixvofen.vraiai;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;

import com.ixvofen.vraiai.app.CardSharedPreferences;
import com.ixvofen.vraiai.app.CrashHandler;
import com.ixvofen.vraiai.server.Host;
import com.ixvofen.vraiai.server.ReplacementServer;
import com.ixvofen.vraiai.ui.activities.GuideActivity;
import com.ixvofen.vraiai.ui.activities.MainActivity;
import com.ixvofen.vraiai.ui.activities.SplashActivity;
import com.ixvofen.vraiai.ui.service.UpdateService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestCase {

    @After
    public void restoreServer() {
        // The update tests change these values in the shared server data; restoring them after
        // each test keeps one test's update settings from reaching the next.
        Host.server().data().put("version", "1.0.0");
        Host.server().data().put("force", 0);
    }

    /**
     * Sets the version name Robolectric reports for the app's own package, which the app compares
     * with the server's version.
     */
    private static void installed(String versionName) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = versionName;
    }

    private static String startedClass(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void launchGoesToMainScreenAndFirstShowsTheGuide() {
        SplashActivity splash = start(SplashActivity.class);
        waitFor("the splash to finish", splash::isFinishing);
        // The splash only records the intent for MainActivity; the test starts it itself.
        MainActivity main = (MainActivity) Host.start(nextStarted());
        waitFor("the home tab's data", () -> shows(main, "热门资源TOP10"));

        // On first use, MainActivity records a start of the guide, so it is the next intent.
        GuideActivity guide = (GuideActivity) Host.start(nextStarted());
        ViewPager pages = (ViewPager) guide.findViewById(R.id.guide_container);
        assertEquals(5, pages.getAdapter().getCount());
        // Jumps straight to the last of the five pages (index 4), where the start button is.
        pages.setCurrentItem(4, false);
        tap(guide, "立即体验");
        assertTrue(guide.isFinishing());
        // Leaving the guide clears the first-use flag, which is what stops the guide from starting
        // again below.
        assertFalse(new CardSharedPreferences(guide).isFirstUse());

        assertNull("no guide once it was used",
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A fresh MainActivity must now record no guide start, because first use is over.
        Host.start(new Intent(guide, MainActivity.class));
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void newerVersionOffersTheUpdate() {
        // 0.9.9 installed against the server's 1.0.0, so the server is newer.
        installed("0.9.9");
        SplashActivity splash = start(SplashActivity.class);
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains("新版本v1.0.0已发布，快来更新吧"));

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the click time to start the service and the next activity.
        Host.runUntil(() -> false, 0.1);
        Intent update = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), startedClass(update));
        // The service is told which version to fetch, here the server's 1.0.0.
        assertEquals("1.0.0", update.getStringExtra("downloader_version"));
        // Without force, the app goes on to the main screen and finishes the splash once the
        // update has started.
        assertEquals(MainActivity.class.getName(), startedClass(nextStarted()));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void forcedUpdateOffersOnlyConfirmAndStays() {
        Host.server().data().put("force", 1);
        installed("0.9.9");
        SplashActivity splash = start(SplashActivity.class);
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // With force set to 1, the cancel button is not shown.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.runUntil(() -> false, 0.1);
        assertEquals(UpdateService.class.getName(),
                startedClass(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()));
        // A forced update keeps the splash open and moves on nowhere, so the user stays at the
        // update.
        assertFalse(splash.isFinishing());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void olderServerVersionIsNoUpdate() {
        Host.server().data().put("version", "1.0.5");
        // The installed 1.1.0 is newer than the server's 1.0.5, so no dialog shows and start-up
        // goes on.
        installed("1.1.0");
        SplashActivity splash = start(SplashActivity.class);
        waitFor("the splash to finish", splash::isFinishing);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), startedClass(nextStarted()));
    }

    @Test
    public void serverDownGoesOnToMainScreen() throws IOException {
        // Nothing listens on this port, so every request through the proxy fails and the splash
        // must still move on.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        ReplacementServer.useAsProxy(closed.getLocalPort());
        SplashActivity splash = start(SplashActivity.class);
        waitFor("the splash to finish", splash::isFinishing);
        assertEquals(MainActivity.class.getName(), startedClass(nextStarted()));
    }

    @Test
    public void crashIsReportedToTheServerBeforeItIsHandedOn() {
        String crash = "crash for the report " + System.nanoTime();
        // Slot 0 records that the earlier handler was called; slot 1 records whether the report
        // was already in the post log at that moment.
        boolean[] reportedWhenHandedOn = new boolean[2];
        // the device's handler, which ends the process at once: here it records the call
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            reportedWhenHandedOn[0] = true;
            // Reading the log inside the handler tests the order: the report must be written
            // before the crash is passed on.
            reportedWhenHandedOn[1] = posted("/bug/SubmitBug bug=java.lang.IllegalStateException: " + crash);
        });
        // Runs after the recording handler is in place; the assertions expect CrashHandler to
        // become the default and to pass crashes on to that earlier handler.
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
        // Calls the current default handler directly on this thread, as a crash would, without
        // actually throwing.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException(crash));
        assertTrue("handed on", reportedWhenHandedOn[0]);
        assertTrue("reported before", reportedWhenHandedOn[1]);
    }

    /**
     * Gives false when the log is missing or unreadable, so a missing report fails the assertion
     * instead of throwing inside the handler.
     */
    private static boolean posted(String text) {
        try {
            return Host.postLog().exists()
                    && new String(Files.readAllBytes(Host.postLog().toPath()), StandardCharsets.UTF_8).contains(text);
        } catch (IOException e) {
            return false;
        }
    }
}

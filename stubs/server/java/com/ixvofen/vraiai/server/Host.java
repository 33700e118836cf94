/*
 * The host's part of running the app under Robolectric, for the start command (AppLaunch) and the
 * tests: the replacement server behind Java's proxy setting, activities started as the system
 * would start them, the main looper run, and what a screen shows read off its views.
 */
package com.ixvofen.vraiai.server;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public class Host {

    private static ReplacementServer server;
    private static int port;
    private static Bitmap frame;

    /** Starts the replacement server once and points the app's requests at it. */
    public static synchronized void startServer() throws IOException {
        if (server == null) {
            server = new ReplacementServer(postLog());
            port = server.start(0);
        }
        ReplacementServer.useAsProxy(port);
    }

    public static ReplacementServer server() {
        return server;
    }

    /** Where the server keeps what is POSTed to it. */
    public static File postLog() {
        return new File(System.getProperty("server.posts", "target/server-posts.txt"));
    }

    /** Starts an activity through its whole start-up, as the system does for an intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The next activity the app asked to start, started; null if it asked for none. */
    public static Activity startNext() {
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : start(next);
    }

    /**
     * Runs the main looper (its clock too), drawing each window as a frame, so that scrolls and
     * animations go on, until the condition holds or the seconds pass.
     */
    public static boolean runUntil(BooleanSupplier condition, double seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawFrame();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    private static void drawFrame() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root == null || root.getWidth() <= 0 || root.getHeight() <= 0) continue;
            if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
                frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            }
            root.draw(new Canvas(frame));
        }
    }

    /** The texts of the TextViews under a view that show on screen, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}

/*
 * Starts the app here as a user would: the replacement server, then the launcher activity named
 * by the manifest, following each screen the app opens and printing what it shows (and a PNG of
 * it under target/screens where Robolectric's native graphics can draw it). Run by
 * mvn test -Dtest=AppLaunch (see the README).
 */
package com.ixvofen.vraiai.server;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLaunch {

    @Test
    public void launch() throws Exception {
        Host.startServer();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = Host.start(launcher);
        while (screen != null) {
            Host.runUntil(() -> false, Double.parseDouble(System.getProperty("launch.seconds", "4")));
            show(screen);
            screen = Host.startNext();
        }
    }

    private static void show(Activity activity) {
        View root = activity.getWindow().getDecorView();
        System.out.println("=== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        for (String text : Host.texts(root)) System.out.println("  " + text.replace('\n', ' '));
        try {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("  (screen: " + file + ")");
        } catch (Throwable e) {
            System.out.println("  (no screen picture: " + e + ")");
        }
    }
}

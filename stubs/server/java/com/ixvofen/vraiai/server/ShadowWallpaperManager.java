/*
 * Host stand-in for the device's wallpaper service: Robolectric 4.18.1's own shadow of
 * WallpaperManager refers to android.app.wallpaper.WallpaperDescription, which SDK 35's
 * android-all lacks, so setting a wallpaper fails on this host. This one keeps the bitmap that
 * Context.setWallpaper(Bitmap) hands it. Robolectric applies it (see robolectric.properties).
 */
package com.ixvofen.vraiai.server;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WallpaperManager.class)
public class ShadowWallpaperManager {

    private Bitmap wallpaper;

    @Implementation
    protected void setBitmap(Bitmap bitmap) {
        wallpaper = bitmap;
    }

    /** The wallpaper set through this manager, or null. */
    public Bitmap getWallpaper() {
        return wallpaper;
    }
}

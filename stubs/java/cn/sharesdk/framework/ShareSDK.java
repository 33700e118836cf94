/* Stand-in for ShareSDK (not served by any registry; a sharing and sign-in service, not rebuilt). */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(name);
    }
}

/* Stand-in for the LeCloud video player SDK (not served by any registry; a renderer, not rebuilt). */
package com.letv.proxy;

import android.content.Context;

public class LeCloudProxy {

    public static void init(Context context) {
    }
}

/* Stand-in for xUtils 2's LogUtils (not served by any registry): tagged logging with the allowD switch. */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    public static boolean allowD = true;

    public static void d(String content) {
        if (!allowD) return;
        Log.d(tag(), String.valueOf(content));
    }

    public static void e(String content) {
        Log.e(tag(), String.valueOf(content));
    }

    private static String tag() {
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String className = caller.getClassName();
        return className.substring(className.lastIndexOf('.') + 1) + "." + caller.getMethodName()
                + "(L:" + caller.getLineNumber() + ")";
    }
}

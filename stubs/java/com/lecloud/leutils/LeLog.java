/* Stand-in for the LeCloud video player SDK's log (not served by any registry): keeps no log. */
package com.lecloud.leutils;

public class LeLog {

    public static void clearLogCate() {
    }
}

/*
 * Holds one process-wide xUtils DbUtils for the database file yxzr_card.db at version 1, created
 * by registerDbUtils with transactions allowed and debug output set by the given flag. The upgrade
 * listener's onUpgrade has an empty body.
 */
package com.ixvofen.vraiai.app;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

public class DBHelper {

    private static DbUtils dbUtils;

    /**
     * Returns null until registerDbUtils has run, which VRaiaiApplication.onCreate does.
     */
    public static DbUtils getInstance() {
        return dbUtils;
    }

    public static void registerDbUtils(Context context, boolean isDebug) {
        dbUtils = DbUtils.create(context, "yxzr_card.db", 1, new YXZRDBUpdaterListener());
        dbUtils.configAllowTransaction(true);
        dbUtils.configDebug(isDebug);
        dbUtils.getDaoConfig().setDbUpgradeListener(new YXZRDBUpdaterListener());
    }

    public static class YXZRDBUpdaterListener implements DbUtils.DbUpgradeListener {

        @Override
        public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
        }
    }
}

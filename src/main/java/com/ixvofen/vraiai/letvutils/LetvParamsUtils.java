/*
 * Keys and one factory for the play parameters; whoever reads the Bundle must use the same
 * constants, as in params.getString(VUID).
 */
package com.ixvofen.vraiai.letvutils;

import android.os.Bundle;

/**
 * 点播参数：the values the player board hands to the player, by name.
 */
public class LetvParamsUtils {

    public static final String UUID = "uuid";
    public static final String VUID = "vuid";
    public static final String CHECK_CODE = "check_code";
    public static final String USER_KEY = "user_key";
    public static final String PLAY_NAME = "play_name";
    public static final String PANO = "pano";

    /**
     * Each value is put under its key even when null; the panorama flag goes in as a boolean, so
     * it must be read with getBoolean(PANO).
     */
    public static Bundle setVodParams(String uuid, String vuid, String checkCode, String userKey, String playName, boolean isPanoVideo) {
        Bundle bundle = new Bundle();
        bundle.putString(UUID, uuid);
        bundle.putString(VUID, vuid);
        bundle.putString(CHECK_CODE, checkCode);
        bundle.putString(USER_KEY, userKey);
        bundle.putString(PLAY_NAME, playName);
        bundle.putBoolean(PANO, isPanoVideo);
        return bundle;
    }
}

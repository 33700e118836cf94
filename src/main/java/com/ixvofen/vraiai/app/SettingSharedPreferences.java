/*
 * Persists the push-notification setting in a private preferences file named setting_preferences.
 * getIsPush returns true until saveIsPush has stored a value. Saves use apply, so the disk write
 * happens in the background.
 */
package com.ixvofen.vraiai.app;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingSharedPreferences {

    private static final String SETTING_SHARED_PREFERENCES_NAME = "setting_preferences";

    private static final String NAME_IS_PUSH = "setting_is_push";

    private SharedPreferences sharedPreferences;

    public SettingSharedPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences(
                SETTING_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public void saveIsPush(boolean is_push) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(NAME_IS_PUSH, is_push);
        editor.apply();
    }

    public boolean getIsPush() {
        return sharedPreferences.getBoolean(NAME_IS_PUSH, true);
    }
}

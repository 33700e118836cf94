/*
 * Stores card-related values in a private preferences file named card_preferences: the index card
 * number with its version and save time, the next daily sign time, and a first-use flag. Saves use
 * apply, so the disk write runs in the background while reads on the same preferences see the new
 * values at once. Getters fall back to 0, null or true for keys never written.
 */
package com.ixvofen.vraiai.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Date;

public class CardSharedPreferences {

    private static final String CARD_SHARED_PREFERENCES_NAME = "card_preferences";

    private static final String NAME_TICAI = "ticai";
    private static final String NAME_TICAI_VERSION = "ticai_version";

    private static final String NAME_INDEX = "index";
    private static final String NAME_INDEX_TIME = "index_time";
    private static final String NAME_INDEX_VERSION = "index_version";
    private static final String NAME_IS_FIRST_USER = "first_user";

    private static final String NAME_DAILY_SIGN = "daily_sign";

    private static final String SPLIT = "-";

    private SharedPreferences cardSharedPreferences;

    public CardSharedPreferences(Context context) {
        cardSharedPreferences = context.getSharedPreferences(
                CARD_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Saves the card as a string and stamps the current time in milliseconds, so getIndexTime
     * tells when the index card was last stored; all three keys are committed together through one
     * editor.
     */
    public void saveIndexCard(String card_version, int card) {

        SharedPreferences.Editor editor = cardSharedPreferences.edit();
        editor.putString(NAME_INDEX, String.valueOf(card));
        editor.putString(NAME_INDEX_VERSION, card_version);
        editor.putLong(NAME_INDEX_TIME,new Date().getTime());
        editor.apply();
    }

    public long getIndexTime() {
        return cardSharedPreferences.getLong(NAME_INDEX_TIME,0);
    }

    public String getIndexVersion() {
        return cardSharedPreferences.getString(NAME_INDEX_VERSION,null);
    }

    //这个是用来查看有没有存储过Index卡片的
    public int getIndexCard() {
        String s = cardSharedPreferences.getString(NAME_INDEX, "");
        // A missing key yields the empty default and reads as 0; otherwise the string came from
        // String.valueOf(int) in saveIndexCard, so it parses back, e.g. 7 saved as "7" returns 7.
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        return Integer.valueOf(s);
    }

    public void saveNextDailySignTime(long next_date) {
        SharedPreferences.Editor editor = cardSharedPreferences.edit();
        editor.putLong(NAME_DAILY_SIGN, next_date);
        editor.apply();
    }

    public long getNextDailySignTime() {
        return cardSharedPreferences.getLong(NAME_DAILY_SIGN, 0);
    }

    /**
     * True until setUsed has been called once on this preferences file.
     */
    public boolean isFirstUse(){
        return cardSharedPreferences.getBoolean(NAME_IS_FIRST_USER,true);
    }

    public void setUsed(){
        cardSharedPreferences.edit().putBoolean(NAME_IS_FIRST_USER,false).apply();
    }
}

package com.ixvofen.vraiai.letvutils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.letv.skin.v4.V4PlaySkin;

/**
 * 播放面板：hands the video parameters to the player skin and forwards the screen's lifecycle.
 */
public class LetvSimplePlayBoard {

    private V4PlaySkin skin;
    private Bundle params;
    private boolean playing;

    public void init(Context context, Bundle params, V4PlaySkin skin) {
        this.skin = skin;
        this.params = params;
        skin.play(params.getString(LetvParamsUtils.PLAY_NAME), params.getString(LetvParamsUtils.VUID));
        playing = true;
    }

    public void onResume() {
        if (skin != null && !playing) {
            skin.play(params.getString(LetvParamsUtils.PLAY_NAME), params.getString(LetvParamsUtils.VUID));
            playing = true;
        }
    }

    public void onPause() {
        playing = false;
    }

    public void onDestroy() {
        playing = false;
        skin = null;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (skin != null) {
            skin.requestLayout();
        }
    }
}

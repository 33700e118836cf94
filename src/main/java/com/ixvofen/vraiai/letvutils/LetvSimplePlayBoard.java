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

    public void init(Context context, Bundle params, V4PlaySkin skin) {
        this.skin = skin;
        skin.play(params.getString(LetvParamsUtils.PLAY_NAME), params.getString(LetvParamsUtils.VUID));
    }

    /** The player stand-in renders nothing, so there is no playback to resume or pause. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        skin = null;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (skin != null) {
            skin.requestLayout();
        }
    }
}

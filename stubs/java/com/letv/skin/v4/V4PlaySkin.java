/*
 * Stand-in for the LeCloud video player's skin view (not served by any registry; a renderer, not
 * rebuilt): a plain frame that shows the title and video id it was asked to play.
 */
package com.letv.skin.v4;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class V4PlaySkin extends FrameLayout {

    private final TextView playing;

    public V4PlaySkin(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        playing = new TextView(context);
        playing.setTextColor(Color.WHITE);
        playing.setGravity(Gravity.CENTER);
        addView(playing, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** What the player would play: shown as text, as no video is rendered here. */
    public void play(String title, String videoId) {
        playing.setText(title + "\n" + videoId);
    }
}

/*
 * Stand-in for ShareSDK's Platform (not served by any registry; a sharing service, not rebuilt).
 * No platform is reached from here: share() logs what it was given (tag "ShareSDK") and answers
 * onComplete, as the service does once it has taken a share, so that the app's flow runs on.
 */
package cn.sharesdk.framework;

import android.util.Log;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Platform {

    public static final int ACTION_SHARE = 9;

    public static class ShareParams {
        private final Map<String, Object> values = new LinkedHashMap<>();

        public void setText(String text) {
            values.put("text", text);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        @Override
        public String toString() {
            return values.toString();
        }
    }

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        Log.i("ShareSDK", name + " " + params);
        if (listener != null) listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
    }
}

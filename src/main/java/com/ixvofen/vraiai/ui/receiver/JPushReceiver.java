/*
 * Handles JPush broadcasts and acts only when the user opens a notification. It reads the
 * notification's JSON extra and picks a screen from its action and id keys. If the extra is empty
 * or lacks either key, it opens the main screen; if the JSON is malformed, it opens nothing. Every
 * launch uses NEW_TASK, since a receiver has no activity task of its own.
 */
package com.ixvofen.vraiai.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.util.LogUtils;
import com.ixvofen.vraiai.ui.activities.MainActivity;
import com.ixvofen.vraiai.ui.activities.NewsDetailActivity;
import com.ixvofen.vraiai.ui.activities.VRResourceDetailActivity;

public class JPushReceiver extends BroadcastReceiver {

    public final static String E_ID = "id";
    public final static String E_ACTION = "action";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every other action falls through with no effect.
        switch (intent.getAction()) {
            case JPushInterface.ACTION_NOTIFICATION_OPENED:
                Bundle bundle = intent.getExtras();
                String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
                LogUtils.d(extra);
                if (TextUtils.isEmpty(extra)) {
                    startMainActivity(context);
                } else {
                    try {
                        JSONObject object = JSON.parseObject(extra);
                        // Both keys must be present; the boxed Integer id is unboxed into
                        // startContentActivity's int parameter.
                        if (object.containsKey(E_ACTION) && object.containsKey(E_ID)) {
                            startContentActivity(context, object.getIntValue(E_ACTION), object.getInteger(E_ID));
                        } else {
                            startMainActivity(context);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

        }
    }

    private void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    private void startContentActivity(Context context, int action, int id) {
        Intent intent = new Intent();
        // Action 1 opens the resource detail, 2 opens the news detail, and anything else opens the
        // main screen. For example, {"action":2,"id":15} opens NewsDetailActivity with
        // EXTRA_NEWS_ID 15. The resource presenter treats a nonzero EXTRA_NEWS_ID as a fetch-by-id
        // request.
        switch (action) {
            case 1:
                intent.setClass(context, VRResourceDetailActivity.class);
                intent.putExtra("EXTRA_NEWS_ID", id);
                break;
            case 2:
                intent.setClass(context, NewsDetailActivity.class);
                intent.putExtra("EXTRA_NEWS_ID", id);
                break;
            default:
                intent.setClass(context, MainActivity.class);
                break;
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }
}

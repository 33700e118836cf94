/*
 * Covers what happens when a push notification is opened. Each call broadcasts the JPush
 * notification-opened action with a JSON extra, then reads which activity the app asked to start.
 * Action 1 with an id opens a resource detail loaded by that id, and action 2 opens a news detail.
 * An empty extra or an unknown action falls back to the main screen, and invalid JSON starts
 * nothing. An id the server does not know leaves the resource detail on its retry overlay.
 */
package com.ixvofen.vraiai;

import android.content.Intent;

import com.ixvofen.vraiai.server.Host;
import com.ixvofen.vraiai.ui.activities.MainActivity;
import com.ixvofen.vraiai.ui.activities.NewsDetailActivity;
import com.ixvofen.vraiai.ui.activities.VRResourceDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The push service is a stand-in: these send its notification-opened broadcast. */
public class PushTest extends AppTestCase {

    private static Intent opened(String extra) {
        Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .addCategory(RuntimeEnvironment.getApplication().getPackageName());
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // 0.1 s of looper time lets the receiver run before the queue is read. The result is null
        // when nothing was started.
        Host.runUntil(() -> false, 0.1);
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void anOpenedNotificationOpensTheItemItNames() {
        Intent resource = opened("{\"action\":1,\"id\":205}");
        assertEquals(VRResourceDetailActivity.class.getName(), resource.getComponent().getClassName());
        VRResourceDetailActivity resourceDetail = (VRResourceDetailActivity) Host.start(resource);
        // The title and body come from the server by id 205, since the notification carries only
        // the id.
        waitFor("the resource loaded by id", () -> shows(resourceDetail, "VR游戏0-5 号") && shows(resourceDetail, "VR游戏：第一段介绍。"));

        Intent news = opened("{\"action\":2,\"id\":102}");
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        NewsDetailActivity newsDetail = (NewsDetailActivity) Host.start(news);
        waitFor("the news loaded by id", () -> shows(newsDetail, "行业动态 2：VR新进展")
                && textsIn(newsDetail, R.id.news_detail_contentlayout).contains("行业动态：第一段介绍。"));

        // An empty extra and an unknown action number both land on the main screen.
        assertEquals(MainActivity.class.getName(), opened("").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), opened("{\"action\":7,\"id\":1}").getComponent().getClassName());
        // Unparseable JSON starts no activity at all.
        assertNull(opened("{not json"));
    }

    @Test
    public void anUnknownIdShowsTheRetryOverlay() {
        Intent resource = opened("{\"action\":1,\"id\":999}");
        VRResourceDetailActivity detail = (VRResourceDetailActivity) Host.start(resource);
        // With id 999, which the server does not know, loading fails and the overlay asks for a
        // tap to retry.
        waitFor("the retry overlay", () -> shows(detail, "请检查网络后点击屏幕重试"));
    }
}

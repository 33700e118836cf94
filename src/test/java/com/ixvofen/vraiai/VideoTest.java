/*
 * Opens the video tab and checks that it lists only the first category's videos. It then taps one
 * and checks the detail page for news 402: it shows the video's description, the player stub's
 * title-and-id text, and recommendations that start with the video's own category.
 */
package com.ixvofen.vraiai;

import android.content.Intent;
import android.widget.TextView;

import com.ixvofen.vraiai.entities.News;
import com.ixvofen.vraiai.server.Host;
import com.ixvofen.vraiai.ui.activities.MainActivity;
import com.ixvofen.vraiai.ui.activities.NewsDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class VideoTest extends AppTestCase {

    @Test
    public void videoPageListsItsCategoryAndACardOpensThatVideoWithItsRecommendations() {
        MainActivity main = start(MainActivity.class);
        nextStarted(); // the first-run guide
        tap(main, "视频");
        waitFor("the first category", () -> shows(main, "独家视频视频1") && shows(main, "独家视频视频2"));
        assertFalse(shows(main, "VR行业视频1"));

        tap(main, "独家视频视频2");
        Intent intent = nextStarted();
        assertEquals(402, ((News) intent.getSerializableExtra("EXTRA_NEWS")).getId());
        NewsDetailActivity detail = (NewsDetailActivity) Host.start(intent);
        waitFor("the body and the player", () -> textsIn(detail, R.id.news_detail_contentlayout).contains("独家视频视频2的介绍。")
                && shows(detail, "独家视频视频2\nvu402"));
        waitFor("videos recommended, its category first", () -> "独家视频视频1".contentEquals(
                ((TextView) detail.findViewById(R.id.news_recommend_tv_1)).getText()));
        // A video from the other category fills the second recommendation slot.
        assertEquals("VR行业视频1", ((TextView) detail.findViewById(R.id.news_recommend_tv_2)).getText().toString());
    }
}

/*
 * Tests the news tab and the article detail. A shared helper opens the main screen, moves to the
 * news tab, waits for the banner and rows, and opens the second news item of the first category.
 * The tests then check the parsed body's views and the recommendations. They also check that a
 * body image given by a path opens the picture viewer with an absolute URL, and that the viewer
 * saves the image to a file and sets it as wallpaper. One test edits the server's data in place
 * and restores it in finally.
 */
package com.ixvofen.vraiai;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvofen.vraiai.server.Host;
import com.ixvofen.vraiai.server.ShadowWallpaperManager;
import com.ixvofen.vraiai.ui.activities.MainActivity;
import com.ixvofen.vraiai.ui.activities.NewsDetailActivity;
import com.ixvofen.vraiai.ui.activities.NicePicDetailActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NewsTest extends AppTestCase {

    private NewsDetailActivity openSecondNewsOfFirstCategory() {
        MainActivity main = start(MainActivity.class);
        nextStarted(); // the first-run guide
        tap(main, "资讯");
        waitFor("the banner and the rows", () -> shows(main, "行业动态 2：VR新进展") && shows(main, "行业动态的第2条资讯"));
        // Four adapter items: one banner row plus three news rows.
        assertEquals("the banner row and three news rows", 4, shownList(main).getAdapter().getItemCount());

        tap(main, "行业动态 2：VR新进展");
        return (NewsDetailActivity) Host.start(nextStarted());
    }

    @Test
    public void detailShowsTheBodyAndRecommendations() {
        NewsDetailActivity detail = openSecondNewsOfFirstCategory();
        // The body has three text paragraphs, so waiting for that count means the body has been
        // parsed and added.
        waitFor("the body", () -> textsIn(detail, R.id.news_detail_contentlayout).size() == 3);
        assertEquals(Arrays.asList("行业动态：第一段介绍。", "更多内容请看官方网站，欢迎交流。", "第二段：体验与评测。"),
                textsIn(detail, R.id.news_detail_contentlayout));
        ViewGroup body = (ViewGroup) detail.findViewById(R.id.news_detail_contentlayout);
        // Four children: the three paragraphs plus the image at index 2.
        assertEquals(4, body.getChildCount());
        assertTrue(body.getChildAt(2) instanceof SimpleDraweeView);
        // The image must be as wide as the body layout.
        assertEquals("the image's width", body.getWidth(), body.getChildAt(2).getWidth());

        // The wait ends once the fourth slot has text, which means all four slots were filled.
        waitFor("four recommendations", () -> ((TextView) detail.findViewById(R.id.news_recommend_tv_4)).length() > 0);
        assertEquals("行业动态 1：VR新进展", ((TextView) detail.findViewById(R.id.news_recommend_tv_1)).getText().toString());
        // The second slot shows item 3 because the open item 2 is skipped.
        assertEquals("行业动态 3：VR新进展", ((TextView) detail.findViewById(R.id.news_recommend_tv_2)).getText().toString());
    }

    @Test
    public void aBodyImageGivenByItsPathOpensThatPictureOnTheHost() {
        JSONObject news = Host.server().data().getJSONArray("news").getJSONObject(1);
        String body = news.getString("body");
        // Swaps the body's absolute image URL for a bare path, so the app must put its API host in
        // front when opening it.
        news.put("body", body.replace("http://images.example/thumb/news.png", "/thumb/news.png"));
        try {
            NewsDetailActivity detail = openSecondNewsOfFirstCategory();
            waitFor("the body", () -> textsIn(detail, R.id.news_detail_contentlayout).size() == 3);
            ((ViewGroup) detail.findViewById(R.id.news_detail_contentlayout)).getChildAt(2).performClick();
            assertEquals("http://api.app.sample-host.example/thumb/news.png", nextStarted().getStringExtra("EXTRA_PIC_URL"));
        } finally {
            // Restores the body so the shared server data is unchanged for later tests.
            news.put("body", body);
        }
    }

    /**
     * Native graphics mode lets BitmapFactory decode the real PNG with its real dimensions.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anArticleImageOpensTheGalleryThatSavesItAndSetsItAsWallpaper() throws IOException {
        NewsDetailActivity detail = openSecondNewsOfFirstCategory();
        waitFor("the body", () -> textsIn(detail, R.id.news_detail_contentlayout).size() == 3);
        ((ViewGroup) detail.findViewById(R.id.news_detail_contentlayout)).getChildAt(2).performClick();
        Intent intent = nextStarted();
        assertEquals("http://images.example/thumb/news.png", intent.getStringExtra("EXTRA_PIC_URL"));

        NicePicDetailActivity gallery = (NicePicDetailActivity) Host.start(intent);
        // A viewer opened from an article image holds exactly one picture.
        assertEquals(1, ((RecyclerView) gallery.findViewById(R.id.nicepic_detail_rv)).getAdapter().getItemCount());
        tap(gallery, "保存");
        waitFor("the save toast", () -> ShadowToast.getTextOfLatestToast() != null);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("文件已保存至"));
        // The expected bytes are the image file the test server serves, read from the test
        // resources.
        byte[] picture = getClass().getClassLoader().getResourceAsStream("replacement-server/images/news.png").readAllBytes();
        // The toast ends with the saved path, and the file at that path must match the served
        // bytes exactly.
        assertArrayEquals(picture, Files.readAllBytes(Paths.get(toast.substring("文件已保存至".length()))));

        // The wallpaper button asks for confirmation first, and clicking the latest dialog's
        // positive button confirms it.
        tap(gallery, "设为壁纸");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the wallpaper toast", () -> "图片已设置为壁纸".equals(ShadowToast.getTextOfLatestToast()));
        // Reads back the set bitmap through the project's shadow. Only its width and height are
        // compared with a fresh decode of the same bytes.
        Bitmap wallpaper = ((ShadowWallpaperManager) Shadow.extract(WallpaperManager.getInstance(gallery))).getWallpaper();
        Bitmap decoded = BitmapFactory.decodeByteArray(picture, 0, picture.length);
        assertEquals(decoded.getWidth(), wallpaper.getWidth());
        assertEquals(decoded.getHeight(), wallpaper.getHeight());
    }
}

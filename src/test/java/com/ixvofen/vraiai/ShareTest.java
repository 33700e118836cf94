/*
 * Covers sharing from a news detail and sending a problem report. sharePopup opens the detail of
 * news 102 and returns its share popup. One test copies the link to the clipboard, then shares to
 * Wechat and reads the line the ShareSDK stub logs in share() before it answers onComplete. The
 * report tests check four cases: the empty-field refusal, a successful post found in the server's
 * post log, a failed blank report, and the network-error message when the proxy points at a closed
 * port. The last one restores the server afterwards.
 */
package com.ixvofen.vraiai;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.ixvofen.vraiai.entities.News;
import com.ixvofen.vraiai.server.Host;
import com.ixvofen.vraiai.server.ReplacementServer;
import com.ixvofen.vraiai.ui.activities.NewsDetailActivity;
import com.ixvofen.vraiai.ui.activities.SendProblemActivity;
import com.ixvofen.vraiai.ui.activities.ShareActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ShareTest extends AppTestCase {

    /**
     * The link expected for news 102; both the clipboard and the Wechat share must hold exactly
     * this text.
     */
    private static final String URL = "http://m.share-site.example/mobile/share/id/102/type/1";

    private static PopupWindow sharePopup() {
        News news = new News();
        news.setId(102);
        news.setTitle("行业动态 2：VR新进展");
        news.setThumb("http://images.example/thumb/news.png");
        // The page URL differs from URL, so passing assertions show that the app builds the share
        // link itself rather than reusing this one.
        news.setUrl("http://api.newsapp.example/html/102.html");
        NewsDetailActivity detail = start(NewsDetailActivity.class, new Intent().putExtra("EXTRA_NEWS", news));
        detail.findViewById(R.id.news_detail_share).performClick();
        // The click does not hand back the popup, so it is taken from Robolectric's record of the
        // last popup shown.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void copyPutsTheLinkOnTheClipboardAndAShareReachesTheService() {
        PopupWindow popup = sharePopup();
        popup.getContentView().findViewById(R.id.share_copy).performClick();
        // Gives the clipboard write and the toast time to happen before they are read.
        Host.runUntil(() -> false, 0.1);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(URL, clipboard.getText().toString());
        assertEquals("分享地址已复制", ShadowToast.getTextOfLatestToast());

        popup.getContentView().findViewById(R.id.share_wechat).performClick();
        // The Wechat button only records an intent for ShareActivity; the test launches it from
        // that intent.
        ShareActivity share = (ShareActivity) Host.start(nextStarted());
        assertTrue(shows(share, "行业动态 2：VR新进展"));
        share.findViewById(R.id.str_share).performClick();
        // The stubbed platform calls onComplete inside share() itself, so the activity can finish
        // without any outside answer.
        waitFor("the outcome", share::isFinishing);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The stub logs the platform name, a space, then the params map's toString, so the line
        // starts with "Wechat " and holds each param as key=value.
        String shared = ShadowLog.getLogsForTag("ShareSDK").get(0).msg;
        assertTrue(shared, shared.startsWith("Wechat ") && shared.contains("url=" + URL) && shared.contains("text=行业动态 2：VR新进展"));
    }

    @Test
    public void aProblemReportReachesTheServer() throws IOException {
        SendProblemActivity report = start(SendProblemActivity.class);
        report.findViewById(R.id.send_problem_send).performClick();
        // An empty field gives this toast and the screen stays open.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());

        // nanoTime makes the text unique, so finding it in the post log shows that this run posted
        // it.
        String text = "列表 & 详情打不开 " + System.nanoTime();
        ((EditText) report.findViewById(R.id.send_problem_et)).setText(text);
        report.findViewById(R.id.send_problem_send).performClick();
        waitFor("the thanks", report::isFinishing);
        assertEquals("感谢您提交的问题，我们会尽快受理", ShadowToast.getTextOfLatestToast());
        assertTrue(new String(Files.readAllBytes(Host.postLog().toPath()), StandardCharsets.UTF_8)
                .contains("/member/add content=" + text));
    }

    @Test
    public void aProblemReportThatFailsSaysSoAndStays() throws IOException {
        SendProblemActivity report = start(SendProblemActivity.class);
        ((EditText) report.findViewById(R.id.send_problem_et)).setText("   ");
        report.findViewById(R.id.send_problem_send).performClick();
        waitFor("the refusal", () -> "提交失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(report.isFinishing());

        // Binding to port 0 and closing at once yields a port that nothing now listens on, so
        // every request through it as a proxy fails to connect.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        ReplacementServer.useAsProxy(closed.getLocalPort());
        try {
            ((EditText) report.findViewById(R.id.send_problem_et)).setText("列表打不开");
            report.findViewById(R.id.send_problem_send).performClick();
            waitFor("the network error", () -> "提交失败，请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(report.isFinishing());
        } finally {
            // Runs even when a check fails, so the proxy pointing at the closed port does not
            // outlast this test.
            Host.startServer();
        }
    }
}

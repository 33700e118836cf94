/*
 * Runs the download service end to end against the test server. A start intent carrying a
 * VRResourceInfo makes the service write the file to yxzr/download/<title> on external storage and
 * keep a row in the download database. Tests wait until that row has a finish time, then check the
 * bytes. The server fills each byte with its offset % 251, so the expected value at any offset can
 * be computed. Resuming is checked by planting a partial file first. Pausing, a failed continue
 * and a retry are driven from the list row's button while the server's resource list is edited
 * mid-test.
 */
package com.ixvofen.vraiai;

import android.content.Intent;
import android.os.Environment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixvofen.vraiai.dbcontrols.DownLoaderDBHelper;
import com.ixvofen.vraiai.entities.VRResourceInfo;
import com.ixvofen.vraiai.entities.withdb.DownloadInfo;
import com.ixvofen.vraiai.server.Host;
import com.ixvofen.vraiai.ui.activities.DownloaderListActivity;
import com.ixvofen.vraiai.ui.service.DownLoaderService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DownloadTest extends AppTestCase {

    /** Resource 201 of the server's data: res201.apk, 9216 bytes of (i % 251). */
    private static VRResourceInfo resource() {
        VRResourceInfo info = new VRResourceInfo();
        info.setId(201);
        info.setTitle("VR游戏0-1 号");
        info.setThumb("http://images.example/thumb/resource.png");
        info.setDownfile("http://api.app-host.example/down/res201.apk");
        return info;
    }

    private static File target() {
        // The file is named after the title, so this path must follow the title set in resource().
        return new File(Environment.getExternalStorageDirectory(), "yxzr/download/VR游戏0-1 号");
    }

    /** Runs the download service for the intent, as the system does when the app starts it. */
    private static void run(Intent intent) {
        // startCommand(0, 1) passes no flags and start id 1, as a single start from the system
        // would.
        Robolectric.buildService(DownLoaderService.class, intent).create().startCommand(0, 1);
    }

    private static void download() {
        run(new Intent().putExtra("EXTRA_DOWNLOAD", resource()));
        DownLoaderDBHelper rows = new DownLoaderDBHelper();
        // A row alone is not enough, because the download counts as done only once its finish time
        // is above 0.
        waitFor("the finished row", () -> rows.getFromId(201) != null && rows.getFromId(201).getFinishTime() > 0);
    }

    @Test
    public void downloadLandsWithItsRowAndTheListShowsItDone() throws IOException {
        download();
        byte[] bytes = Files.readAllBytes(target().toPath());
        assertEquals(9216, bytes.length);
        // 9000 % 251 is 215, so the byte at 9000 must be (byte) 215, which is -41.
        assertEquals((byte) (9000 % 251), bytes[9000]);
        DownloadInfo row = new DownLoaderDBHelper().getFromId(201);
        assertEquals(9216, row.getTotal());
        assertEquals(9216, row.getCurrent());

        DownloaderListActivity list = start(DownloaderListActivity.class);
        waitFor("the row", () -> shows(list, "VR游戏0-1 号") && shows(list, "资源已下载完成"));
    }

    @Test
    public void aPartialFileIsResumed() throws IOException {
        // Plants 4000 bytes of 0x7f. A download restarting from zero would overwrite byte 3999
        // with 3999 % 251 = 234, so the kept value proves the resume.
        target().getParentFile().mkdirs();
        byte[] partial = new byte[4000];
        Arrays.fill(partial, (byte) 0x7f);
        FileOutputStream out = new FileOutputStream(target());
        out.write(partial);
        out.close();

        download();
        byte[] bytes = Files.readAllBytes(target().toPath());
        assertEquals(9216, bytes.length);
        assertEquals("the partial bytes were kept", (byte) 0x7f, bytes[3999]);
        // Byte 4000 must be 4000 % 251 = 235 and byte 9215 must be 9215 % 251 = 179. This shows
        // the download continued at offset 4000 without shifting the data.
        assertEquals((byte) (4000 % 251), bytes[4000]);
        assertEquals((byte) (9215 % 251), bytes[9215]);
    }

    @Test
    public void theRowsButtonPausesContinuesAndRetries() throws IOException {
        // 6 << 20 is 6,291,456 bytes, large enough for the pause to land mid-transfer.
        int size = 6 << 20; // about 5 s from the server
        JSONObject large = new JSONObject().fluentPut("id", 299).fluentPut("file", "large.apk").fluentPut("size", size);
        JSONArray served = Host.server().data().getJSONArray("resources");
        // The served data is changed in place, so the finally block removes the entry to leave the
        // list as other tests expect.
        served.add(large);
        try {
            VRResourceInfo info = resource();
            info.setId(299);
            info.setTitle("大型资源");
            info.setDownfile("http://api.app-host.example/down/large.apk");
            // Confirms the list starts without this title, so the row seen later comes from this
            // download.
            assertFalse(shows(start(DownloaderListActivity.class), "大型资源"));
            run(new Intent().putExtra("EXTRA_DOWNLOAD", info));
            waitFor("the download's row", () -> new DownLoaderDBHelper().getFromId(299) != null);
            DownloaderListActivity list = start(DownloaderListActivity.class);
            File file = new File(Environment.getExternalStorageDirectory(), "yxzr/download/大型资源");

            tap(list, "暂停");
            waitFor("继续", () -> shows(list, "继续") && shows(list, "已暂停"));
            // The file size is sampled after the pause, then half a second passes. An unchanged
            // size means writing stopped.
            long paused = file.length();
            Host.runUntil(() -> false, 0.5);
            assertEquals("the download stopped", paused, file.length());
            assertTrue(paused < size);

            served.remove(large); // the server loses the file, so continuing fails
            tap(list, "继续");
            // Tapping the button only records a service start in Robolectric, so the recorded
            // intent is run here to carry out the continue.
            run(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
            waitFor("重试", () -> shows(list, "重试"));

            // With the entry back, the retried download must end with every byte matching i % 251.
            served.add(large);
            tap(list, "重试");
            run(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
            waitFor("the whole file", () -> shows(list, "资源已下载完成"));
            byte[] bytes = Files.readAllBytes(file.toPath());
            assertEquals(size, bytes.length);
            for (int i = 0; i < size; i++) assertEquals("byte " + i, (byte) (i % 251), bytes[i]);
        } finally {
            served.remove(large);
        }
    }
}

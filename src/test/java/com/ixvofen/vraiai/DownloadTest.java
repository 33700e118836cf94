package com.ixvofen.vraiai;

import android.content.Intent;
import android.os.Environment;

import com.ixvofen.vraiai.dbcontrols.DownLoaderDBHelper;
import com.ixvofen.vraiai.entities.VRResourceInfo;
import com.ixvofen.vraiai.entities.withdb.DownloadInfo;
import com.ixvofen.vraiai.ui.activities.DownloaderListActivity;
import com.ixvofen.vraiai.ui.service.DownLoaderService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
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
        return new File(Environment.getExternalStorageDirectory(), "yxzr/download/VR游戏0-1 号");
    }

    private static void download() {
        Robolectric.buildService(DownLoaderService.class,
                new Intent().putExtra("EXTRA_DOWNLOAD", resource())).create().startCommand(0, 1);
        DownLoaderDBHelper rows = new DownLoaderDBHelper();
        waitFor("the finished row", () -> rows.getFromId(201) != null && rows.getFromId(201).getFinishTime() > 0);
    }

    @Test
    public void downloadLandsWithItsRowAndTheListShowsItDone() throws IOException {
        download();
        byte[] bytes = Files.readAllBytes(target().toPath());
        assertEquals(9216, bytes.length);
        assertEquals((byte) (9000 % 251), bytes[9000]);
        DownloadInfo row = new DownLoaderDBHelper().getFromId(201);
        assertEquals(9216, row.getTotal());
        assertEquals(9216, row.getCurrent());

        DownloaderListActivity list = start(DownloaderListActivity.class);
        waitFor("the row", () -> shows(list, "VR游戏0-1 号") && shows(list, "资源已下载完成"));
    }

    @Test
    public void aPartialFileIsResumed() throws IOException {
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
        assertEquals((byte) (4000 % 251), bytes[4000]);
        assertEquals((byte) (9215 % 251), bytes[9215]);
    }
}

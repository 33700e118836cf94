package com.ixvofen.vraiai;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ixvofen.vraiai.server.Host;
import com.ixvofen.vraiai.ui.activities.MainActivity;
import com.ixvofen.vraiai.ui.activities.VRResourceDetailActivity;
import com.ixvofen.vraiai.ui.base.BaseRecyclerAdapter;
import com.ixvofen.vraiai.ui.service.DownLoaderService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ResourceTest extends AppTestCase {

    private MainActivity resourcesTab() {
        MainActivity main = start(MainActivity.class);
        nextStarted(); // the first-run guide
        tap(main, "资源");
        waitFor("the VR game list", () -> shows(main, "VR游戏0-1 号"));
        return main;
    }

    @Test
    public void listsByTypeAndDetailShowsTheResource() {
        MainActivity main = resourcesTab();
        tap(main, "最热");
        waitFor("the type 2 list", () -> shows(main, "梦幻西游 VR版") && shows(main, "VR游戏2-2 号"));
        assertFalse(shows(main, "VR游戏0-1 号"));

        tap(main, "梦幻西游 VR版");
        Intent intent = nextStarted();
        assertEquals(VRResourceDetailActivity.class.getName(), intent.getComponent().getClassName());
        VRResourceDetailActivity detail = (VRResourceDetailActivity) Host.start(intent);
        waitFor("the body", () -> shows(detail, "VR游戏：第一段介绍。"));
        assertTrue(texts(detail).containsAll(java.util.Arrays.asList("梦幻西游 VR版", "适配：Android", "大小：9KB")));
        assertTrue(shows(detail, "更新时间：2016年04月"));

        tap(detail, "下载");
        Intent download = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownLoaderService.class.getName(), download.getComponent().getClassName());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilAShortOne() {
        MainActivity main = resourcesTab();
        RecyclerView list = shownList(main);
        assertEquals(10, list.getAdapter().getItemCount());

        list.smoothScrollToPosition(9);
        waitFor("page 2", () -> list.getAdapter().getItemCount() == 12);
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) list.getAdapter();
        assertEquals(BaseRecyclerAdapter.EndOfList, adapter.getDataState());

        list.smoothScrollToPosition(11);
        waitFor("the last row", () -> shows(main, "VR游戏0-12 号"));
        Host.runUntil(() -> false, 1);
        assertEquals(12, adapter.getItemCount());
        assertEquals(BaseRecyclerAdapter.EndOfList, adapter.getDataState());
    }
}

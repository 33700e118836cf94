/*
 * Tests the resources tab. It checks the VR game list sorted newest first or by hotness, the
 * detail screen with its metadata and download button, and paging. The first page holds 10 rows,
 * and scrolling to its last row loads the next page. A short page of 8 leaves the adapter in
 * EndOfList, and no further load follows.
 */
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

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ResourceTest extends AppTestCase {

    private MainActivity resourcesTab() {
        MainActivity main = start(MainActivity.class);
        nextStarted(); // the first-run guide
        tap(main, "资源");
        waitFor("the VR game list", () -> shows(main, "VR游戏3-2 号"));
        return main;
    }

    /** The titles of the rows on screen, top first. */
    private static List<String> titles(MainActivity main) {
        List<String> titles = texts(main);
        // Keeps only texts shaped like game titles, plus one fixed title, in tree order, which for
        // a vertical list is top first.
        titles.removeIf(text -> !text.matches("VR游戏\\d-\\d+ 号|梦幻西游 VR版"));
        return titles;
    }

    @Test
    public void listsInTheOrderAskedAndDetailShowsTheResource() {
        MainActivity main = resourcesTab();
        // Newest first: 3-2 comes before 3-1.
        assertEquals("newest first", Arrays.asList("VR游戏3-2 号", "VR游戏3-1 号"), titles(main).subList(0, 2));
        tap(main, "最热");
        // The size is checked first so subList cannot throw while the list is refilling.
        waitFor("hot ones first, by score", () -> titles(main).size() >= 2
                && titles(main).subList(0, 2).equals(Arrays.asList("VR游戏3-1 号", "VR游戏2-2 号")));

        tap(main, "VR游戏3-1 号");
        Intent intent = nextStarted();
        assertEquals(VRResourceDetailActivity.class.getName(), intent.getComponent().getClassName());
        VRResourceDetailActivity detail = (VRResourceDetailActivity) Host.start(intent);
        waitFor("the body", () -> shows(detail, "VR游戏：第一段介绍。"));
        assertTrue(texts(detail).containsAll(Arrays.asList("VR游戏3-1 号", "适配：Android", "大小：9KB")));
        assertTrue(shows(detail, "更新时间：2016年04月"));

        tap(detail, "下载");
        Intent download = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Tapping download only records a service start, and nothing runs the service here.
        assertEquals(DownLoaderService.class.getName(), download.getComponent().getClassName());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilAShortOne() {
        MainActivity main = resourcesTab();
        RecyclerView list = shownList(main);
        assertEquals(10, list.getAdapter().getItemCount());

        list.smoothScrollToPosition(9);
        // Page 2 adds 8 rows, fewer than 10, so the adapter reports EndOfList.
        waitFor("page 2", () -> list.getAdapter().getItemCount() == 18);
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) list.getAdapter();
        assertEquals(BaseRecyclerAdapter.EndOfList, adapter.getDataState());

        list.smoothScrollToPosition(17);
        waitFor("the last row, the oldest", () -> shows(main, "VR游戏0-1 号"));
        // One more second after reaching the last row must not start another load, so the count
        // stays at 18.
        Host.runUntil(() -> false, 1);
        assertEquals(18, adapter.getItemCount());
        assertEquals(BaseRecyclerAdapter.EndOfList, adapter.getDataState());
    }
}

/*
 * Drives the search screen against the test server's data. The first test checks that a typed
 * keyword replaces the recommendations with matching resources only, and that an empty field then
 * shows results for a default keyword instead. The second test adds ten matching news items,
 * scrolls to the end of their list and checks that paging stops without adding rows. It then
 * removes those items again.
 */
package com.ixvofen.vraiai;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixvofen.vraiai.server.Host;
import com.ixvofen.vraiai.ui.activities.SearchActivity;
import com.ixvofen.vraiai.ui.base.BaseRecyclerAdapter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SearchTest extends AppTestCase {

    @Test
    public void keywordShowsOnlyMatchingItemsAndAnEmptyFieldTheDefault() {
        SearchActivity search = start(SearchActivity.class);
        // Recommendations are what the screen shows before any search; the check below that their
        // heading is gone shows that results replaced them.
        waitFor("the recommendations", () -> shows(search, "推荐资源") && shows(search, "推荐新闻"));

        ((EditText) search.findViewById(R.id.search_input)).setText("1-2 号");
        tap(search, "搜索");
        waitFor("the results", () -> shows(search, "相关资源") && shows(search, "VR游戏1-2 号"));
        assertTrue(shows(search, "VR软件1-2 号"));
        // An item that shares only part of the keyword, such as "1-" or "号", must not match.
        assertFalse(shows(search, "VR游戏1-1 号"));
        assertFalse(shows(search, "推荐资源"));

        ((EditText) search.findViewById(R.id.search_input)).setText("");
        tap(search, "搜索");
        waitFor("the default keyword's results", () -> shows(search, "梦幻西游 VR版"));
        // The empty field does not reuse the previous keyword: that keyword's result is gone.
        assertFalse(shows(search, "VR游戏1-2 号"));
    }

    @Test
    public void aFullFirstPageEndsAtTheEmptyPageAfterIt() {
        // This is the server's live data, so the app sees the added rows; the finally block takes
        // them out so the change does not outlast this test.
        JSONArray news = Host.server().data().getJSONArray("news");
        for (int i = 1; i <= 10; i++) {
            // The test relies on these ten results filling the first page, so the page requested
            // after it comes back empty.
            news.add(new JSONObject().fluentPut("id", 900 + i).fluentPut("catid", 7).fluentPut("title", "银河快讯" + i)
                    .fluentPut("description", "").fluentPut("inputtime", 1460363600).fluentPut("vuid", ""));
        }
        try {
            SearchActivity search = start(SearchActivity.class);
            ((EditText) search.findViewById(R.id.search_input)).setText("银河");
            tap(search, "搜索");
            waitFor("the results", () -> shows(search, "银河快讯1"));
            RecyclerView list = shownList(search);
            BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) list.getAdapter();
            int rows = adapter.getItemCount();
            list.smoothScrollToPosition(rows - 1);
            // Scrolling to the last row makes the adapter ask for the next page, and the empty
            // answer switches its state to EndOfList.
            waitFor("the end of the list", () -> adapter.getDataState() == BaseRecyclerAdapter.EndOfList);
            waitFor("the last result", () -> shows(search, "银河快讯10"));
            // The condition never holds, so this only returns after its time limit, which gives
            // any further page request time to land before the checks.
            Host.runUntil(() -> false, 1);
            assertEquals(BaseRecyclerAdapter.EndOfList, adapter.getDataState());
            // The row count taken before scrolling must not grow, because the empty page added
            // nothing.
            assertEquals(rows, adapter.getItemCount());
        } finally {
            // Removes every item with an id above 900, which covers the ten added ones, whether or
            // not the assertions passed.
            news.removeIf(item -> ((JSONObject) item).getIntValue("id") > 900);
        }
    }
}

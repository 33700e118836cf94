package com.ixvofen.vraiai;

import android.widget.EditText;

import com.ixvofen.vraiai.ui.activities.SearchActivity;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SearchTest extends AppTestCase {

    @Test
    public void keywordShowsOnlyMatchingItemsAndAnEmptyFieldTheDefault() {
        SearchActivity search = start(SearchActivity.class);
        waitFor("the recommendations", () -> shows(search, "推荐资源") && shows(search, "推荐新闻"));

        ((EditText) search.findViewById(R.id.search_input)).setText("1-2 号");
        tap(search, "搜索");
        waitFor("the results", () -> shows(search, "相关资源") && shows(search, "VR游戏1-2 号"));
        assertTrue(shows(search, "VR软件1-2 号"));
        assertFalse(shows(search, "VR游戏1-1 号"));
        assertFalse(shows(search, "推荐资源"));

        ((EditText) search.findViewById(R.id.search_input)).setText("");
        tap(search, "搜索");
        waitFor("the default keyword's results", () -> shows(search, "梦幻西游 VR版"));
        assertFalse(shows(search, "VR游戏1-2 号"));
    }
}

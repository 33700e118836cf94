/*
 * Checks the home page. The banner caption and the hot row load from the server, scrolling the
 * list reveals game cards, and tapping a card starts the resource detail with that resource in
 * EXTRA_NEWS.
 */
package com.ixvofen.vraiai;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ixvofen.vraiai.entities.VRResourceInfo;
import com.ixvofen.vraiai.ui.activities.MainActivity;
import com.ixvofen.vraiai.ui.activities.VRResourceDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class HomeTest extends AppTestCase {

    @Test
    public void homeShowsTheIndexAndACardOpensItsResource() {
        MainActivity main = start(MainActivity.class);
        waitFor("the banner caption and the hot row",
                () -> shows(main, "VR游戏0-1 号") && shows(main, "热门资源TOP10") && shows(main, "VR游戏3-1 号"));
        nextStarted(); // the first-run guide

        RecyclerView list = shownList(main);
        // Scrolls 500 px down so cards below the first screen are laid out and get visible rects
        // that tap can find.
        list.scrollBy(0, 500);
        waitFor("the game cards", () -> shows(main, "VR游戏0-2 号") && shows(main, "适配：Android"));
        tap(main, "VR游戏0-2 号");
        Intent detail = nextStarted();
        assertEquals(VRResourceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("VR游戏0-2 号", ((VRResourceInfo) detail.getSerializableExtra("EXTRA_NEWS")).getTitle());
    }
}

/*
 * Checks how ContentFeed.parse turns article HTML into content items. Paragraphs and bare links
 * become text items with URL spans, img elements become image items, and iframes become video
 * items. Each test parses a literal string and checks the item types, tag numbers, text,
 * attributes and span offsets. Markup that is not closed is expected to make parse return null.
 */
package com.ixvofen.vraiai;

import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;

import com.ixvofen.vraiai.contentparser.ContentFeed;
import com.ixvofen.vraiai.contentparser.ContentItem;
import com.ixvofen.vraiai.contentparser.ImageItem;
import com.ixvofen.vraiai.contentparser.TextItem;
import com.ixvofen.vraiai.contentparser.VideoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The article body rules, through ContentFeed.parse. */
@RunWith(RobolectricTestRunner.class)
public class ContentFeedTest {

    /**
     * Fails unless the text carries exactly one URLSpan over its full length, then returns that
     * span. The cast fails if the item is not a TextItem.
     */
    private static URLSpan onlyLink(ContentItem item) {
        SpannableStringBuilder text = ((TextItem) item).getContent();
        URLSpan[] spans = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals(1, spans.length);
        return spans[0];
    }

    @Test
    public void paragraphsAndLinks() {
        List<ContentItem> items = ContentFeed.parse(
                "<p>read <a href=\"site.example/a\">this</a> now</p>"
                        + "<p>x<a href=\"\">empty</a></p>"
                        + "<p>ab<a href=\"https://b.example\">c</a></p>"
                        + "<a href=\"http://c.example\">alone</a>"
                        + "text outside").getItems();
        // Five inputs give four items, since the trailing text outside any element yields none.
        assertEquals(4, items.size());
        TextItem first = (TextItem) items.get(0);
        assertEquals(1, first.getTag());
        assertEquals("read this now", first.getContent().toString());
        URLSpan link = onlyLink(first);
        assertEquals("http://site.example/a", link.getURL());
        // "read " is five characters long, so the link text "this" covers offsets 5 to 9.
        assertEquals(5, first.getContent().getSpanStart(link));
        assertEquals(9, first.getContent().getSpanEnd(link));

        // An empty href yields no span at all. The range 0 to 6 is the full length of "xempty".
        assertEquals(0, ((TextItem) items.get(1)).getContent().getSpans(0, 6, URLSpan.class).length);
        TextItem third = (TextItem) items.get(2);
        // The span starts after "ab", at offset 2, and an https URL is kept as given.
        assertEquals(2, third.getContent().getSpanStart(onlyLink(third)));
        assertEquals("https://b.example", onlyLink(third).getURL());
        // A link outside any paragraph still becomes its own text item holding only the link text.
        assertEquals("alone", ((TextItem) items.get(3)).getContent().toString());
    }

    @Test
    public void imagesAndVideos() {
        List<ContentItem> items = ContentFeed.parse(
                "<center><img src=\"/a.png\" width=\"640\" height=\"360\"/></center>"
                        + "<img src=\"http://b.example/b.png\" width=\"wide\"/>"
                        + "<iframe src=\"http://v.example/1\" width=\"640\" height=\"360\"></iframe>").getItems();
        assertEquals(3, items.size());
        ImageItem first = (ImageItem) items.get(0);
        // These asserts give the tag numbers: 2 for an image item, 1 for a text item and 4 for a
        // video item.
        assertEquals(2, first.getTag());
        // A relative src is kept unchanged, and the center wrapper adds no item of its own.
        assertEquals("/a.png", first.getUrl());
        assertEquals(640, first.getWidth());
        assertEquals(360, first.getHeight());
        ImageItem second = (ImageItem) items.get(1);
        // A width that is not a number gives 0, and a missing height also gives 0.
        assertEquals(0, second.getWidth());
        assertEquals(0, second.getHeight());
        VideoItem video = (VideoItem) items.get(2);
        assertEquals(4, video.getTag());
        assertEquals("http://v.example/1", video.getUrl());
    }

    @Test
    public void entitiesResolveAndBrokenMarkupGivesNothing() {
        // The entity resolves to a character equal to an ordinary space, since the expected string
        // "a b" uses a plain space.
        assertEquals("a b", ((TextItem) ContentFeed.parse("<p>a&nbsp;b</p>").getItems().get(0)).getContent().toString());
        // An unclosed paragraph makes parse return null rather than an empty feed.
        assertNull(ContentFeed.parse("<p>open"));
    }
}

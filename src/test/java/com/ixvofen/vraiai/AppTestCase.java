/*
 * Base for the app's Robolectric UI tests. Before each test it starts the Host server, then drives
 * activities by finding views through their text and tapping them. The waiting helpers (waitFor,
 * tap, shownList) run the main looper through Host, so posted work and server replies land before
 * they return. Lookups walk the view tree depth first. tap and shownList accept only views with a
 * visible on-screen rect, while texts and textsIn read text whether it is visible or not.
 */
package com.ixvofen.vraiai;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvofen.vraiai.server.Host;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Runs the app against the replacement server, as the start command does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Runs before every test method, so each test begins with the server started.
     */
    @Before
    public void startServer() throws IOException {
        Host.startServer();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Sets the activity class on the given intent, which changes the caller's intent, and lets
        // Host build the activity.
        return Host.start(intent.setClass(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // runUntil returns false when 15 seconds pass before the condition holds. The test then
        // fails with the message "waited for" followed by the label.
        assertTrue("waited for " + what, Host.runUntil(condition, 15));
    }

    protected static List<String> texts(Activity activity) {
        return Host.texts(activity.getWindow().getDecorView());
    }

    protected static boolean shows(Activity activity, String text) {
        // Matches the whole text of some TextView exactly, not a substring.
        return texts(activity).contains(text);
    }

    /** The texts of the TextViews under the view with this id, on screen or not. */
    protected static List<String> textsIn(Activity activity, int id) {
        List<String> texts = new ArrayList<>();
        collect(activity.findViewById(id), texts);
        return texts;
    }

    /**
     * Adds the parent's text before its children's, so the list comes out in tree order.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Waits for the text to show and taps the view showing it. */
    protected static void tap(Activity activity, String text) {
        waitFor(text, () -> shows(activity, text));
        // The matching view is searched among visible views only. The loop then climbs to the
        // nearest clickable ancestor, since a row often takes the click rather than its TextView.
        // If no ancestor is clickable, the topmost view is clicked.
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        // The condition never holds, so this just runs the looper for 0.1 s to let work posted by
        // the click run.
        Host.runUntil(() -> false, 0.1);
    }

    private static View find(View view, String text) {
        // contentEquals compares characters with any CharSequence, so spanned text matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                && view.getGlobalVisibleRect(new android.graphics.Rect())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list that shows on screen. */
    protected static RecyclerView shownList(Activity activity) {
        RecyclerView[] found = new RecyclerView[1];
        // The lambda assigns its result into a one-element array, so the list found during the
        // wait is kept for the return.
        waitFor("a list on screen", () -> (found[0] = shownList(activity.getWindow().getDecorView())) != null);
        // One more second of looper time lets the list's adapter fill and lay out before the
        // caller reads it.
        Host.runUntil(() -> false, 1);
        return found[0];
    }

    private static RecyclerView shownList(View view) {
        // Only RecyclerViews with the id recyclerView_base and a visible area count, so hidden or
        // off-screen lists are passed over.
        if (view instanceof RecyclerView && view.getId() == R.id.recyclerView_base
                && view.getGlobalVisibleRect(new android.graphics.Rect())) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = shownList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The next activity the app asked to start. */
    protected static Intent nextStarted() {
        // Takes the oldest recorded activity start from Robolectric's queue, so each call uses up
        // one start. Null fails the assertion.
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("an activity was started", intent);
        return intent;
    }
}

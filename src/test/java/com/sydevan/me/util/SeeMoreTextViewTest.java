/*
 * Checks in a Robolectric activity that SeeMoreTextView shows a long text collapsed with a
 * trailing "... See more" and, after one click, expands to the whole text. The view sits in a
 * FrameLayout of fixed width so the text has a width to wrap against. The main looper is idled
 * after each step so work queued on it runs before the assertions read the view.
 */
package com.sydevan.me.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A long text shown collapsed with "See more". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeeMoreTextViewTest {

    @Test
    public void aTapOnACollapsedLongTextShowsItAll() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SeeMoreTextView view = new SeeMoreTextView(activity);
        FrameLayout root = new FrameLayout(activity);
        // A width of 300 makes the text, 40 copies of a 37-character phrase or 1,480 characters,
        // wrap over many lines.
        root.addView(view, new FrameLayout.LayoutParams(300, FrameLayout.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            text.append("Grilled beef with cheese and pickles ");
        }
        view.setSeeMoreText(text, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.getText().toString().endsWith("... See more"));

        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isExpanded());
        // The expanded text must equal the builder's whole content, trailing space included.
        assertEquals(text.toString(), view.getText().toString());
    }
}

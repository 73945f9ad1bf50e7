/*
 * Robolectric tests that coupon text comes back without its braces and with a single
 * ForegroundColorSpan over exactly the code's characters, and that placeholder detection needs an
 * opening and a closing brace.
 */
package com.torlevex.notificationcenter.utils.stringutil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * SpannableString and its spans are Android classes, so the tests run under Robolectric, with a
 * plain Application rather than the app's own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppInboxStringUtilsTest {
    private final AppInboxStringUtils utils = new AppInboxStringUtils();

    @Test
    public void couponCodeLosesItsBracesAndIsColoured() {
        SpannableString text = utils.updateCouponCodeWithColoredText("Use {SAVE10} now", Color.RED);
        assertEquals("Use SAVE10 now", text.toString());
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // "Use " is 4 characters and SAVE10 is 6, so in the braces-free text the span runs from 4
        // to 10.
        assertArrayEquals(new int[] {4, 10}, new int[] {text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])});
        assertEquals(Color.RED, spans[0].getForegroundColor());
    }

    @Test
    public void aDoubledBraceAroundTheCodeIsDroppedAndTheCodeColoured() {
        SpannableString text = utils.updateCouponCodeWithColoredText("Use {{SAVE10}} now", Color.RED);
        assertEquals("Use SAVE10 now", text.toString());
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // Both brace pairs are removed, so the offsets match the single-brace case.
        assertArrayEquals(new int[] {4, 10}, new int[] {text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])});
    }

    @Test
    public void placeholderNeedsBothBraces() {
        assertTrue(utils.hasPlaceholder("Code {X}"));
        // Without a closing brace there is no placeholder.
        assertFalse(utils.hasPlaceholder("Code {X"));
    }
}

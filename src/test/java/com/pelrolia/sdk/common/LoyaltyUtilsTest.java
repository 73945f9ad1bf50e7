/*
 * Checks the LoyaltyUtils singleton in three areas. sortByPoints puts affordable rewards first.
 * getExpiryTime turns an epoch-millisecond expiry into a count followed by a singular or plural
 * string resource, in minutes, hours or days. isExpiryTimeInNegative treats less than one minute
 * left as expired. Rewards are built from JSON through Gson, so only the heading and metricAmount
 * fields are set.
 */
package com.pelrolia.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.pelrolia.sdk.R;
import com.pelrolia.sdk.domain.model.reward_offer.Reward;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoyaltyUtilsTest {
    /**
     * One minute and one hour in milliseconds.
     */
    private static final long MIN = 60_000L, HOUR = 60 * MIN;
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final LoyaltyUtils utils = LoyaltyUtils.INSTANCE;

    private static Reward reward(String label, int points) {
        return new Gson().fromJson("{\"heading\":\"" + label + "\",\"metricAmount\":" + points + "}", Reward.class);
    }

    /**
     * The expiry is set relative to the current time, and the clock keeps moving before
     * getExpiryTime reads it again. The 30-second pads used below keep the counted unit stable.
     */
    private String expiryIn(long millisAhead) {
        return utils.getExpiryTime(ctx, System.currentTimeMillis() + millisAhead);
    }

    @Test
    public void affordableRewardsComeFirstAndBothGroupsKeepTheirOrder() {
        // With a balance of 100, the rewards costing 50 and 100 are affordable (equal counts as
        // affordable) and those costing 500 and 900 are not. Each group keeps its input order.
        List<Reward> sorted = utils.sortByPoints(Arrays.asList(
                reward("dear", 500), reward("cheap", 50), reward("exact", 100), reward("dearer", 900)), 100);
        List<String> labels = new ArrayList<>();
        for (Reward r : sorted) labels.add(r.getLabel());
        assertEquals(Arrays.asList("cheap", "exact", "dear", "dearer"), labels);
    }

    @Test
    public void expiryWithinADayIsShownInHours() {
        // One hour is singular. A full 24 hours still shows as hours, not as one day.
        assertEquals("1 " + ctx.getString(R.string.loyalty_hr), expiryIn(HOUR + 30_000));
        assertEquals("24 " + ctx.getString(R.string.loyalty_hrs), expiryIn(24 * HOUR + 30_000));
    }

    @Test
    public void expiryBeyondADayIsShownInWholeDays() {
        // 36 hours shows as 1 day, so days are counted whole and rounded down. Three days plus one
        // minute shows as 3 days.
        assertEquals("1 " + ctx.getString(R.string.loyalty_day), expiryIn(36 * HOUR));
        assertEquals("3 " + ctx.getString(R.string.loyalty_days), expiryIn(3 * 24 * HOUR + MIN));
    }

    @Test
    public void expiryUnderAnHourIsShownInMinutesAndNoExpiryIsBlank() {
        // 59.5 minutes shows as 59 minutes, and 1.5 minutes as the singular 1 minute.
        assertEquals("59 " + ctx.getString(R.string.loyalty_mins), expiryIn(59 * MIN + 30_000));
        assertEquals("1 " + ctx.getString(R.string.loyalty_min), expiryIn(MIN + 30_000));
        // A null expiry gives an empty string.
        assertEquals("", utils.getExpiryTime(ctx, null));
    }

    @Test
    public void lessThanAFullMinuteLeftCountsAsExpired() {
        // The epoch itself, long past, counts as expired.
        assertTrue(utils.isExpiryTimeInNegative(ctx, 0));
        // 59 seconds left is under a full minute, so it counts as expired.
        assertTrue(utils.isExpiryTimeInNegative(ctx, System.currentTimeMillis() + 59_000));
        assertFalse(utils.isExpiryTimeInNegative(ctx, System.currentTimeMillis() + 2 * MIN));
    }
}

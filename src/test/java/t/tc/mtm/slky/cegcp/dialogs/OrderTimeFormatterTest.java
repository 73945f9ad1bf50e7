/*
 * Pins the minute text OrderTimeFormatter builds for orders, with Robolectric supplying the
 * application context. The range helper fixes the unit words "min" and "mins" and the last
 * argument "test", so each case varies only the current time and the start and end timestamps in
 * milliseconds. Each case then checks the returned pair of a 1 or 0 flag and the shown text.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.torlevex.firestore.OrderPhase;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderTimeFormatterTest {
    private static final long MIN = 60_000L;
    private final OrderTimeFormatter formatter = new OrderTimeFormatter(RuntimeEnvironment.getApplication());

    private Pair<Integer, String> range(long now, long start, long end) {
        return formatter.formatTimeRange("min", "mins", now, start, end, "test");
    }

    @Test
    public void aRangeStillAheadShowsStartDashEndWithTheUnitOnTheEndOnly() {
        assertEquals(new Pair<>(1, "5 - 10 mins"), range(0, 5 * MIN, 10 * MIN));
    }

    @Test
    public void aStartUnderHalfAMinuteAwayDropsOutAndOnlyTheEndShows() {
        // The start is 20 s away, which rounds to 0 minutes, so only the end, 10 minutes off, is
        // shown.
        assertEquals(new Pair<>(1, "10 mins"), range(0, 20_000, 10 * MIN));
    }

    @Test
    public void insideTheRangeOnlyTheEndShowsAndOneMinuteIsSingular() {
        // Now (10 min) is already past the start, and the end is 11 − 10 = 1 minute away, hence
        // the singular "min".
        assertEquals(new Pair<>(1, "1 min"), range(10 * MIN, 5 * MIN, 11 * MIN));
    }

    @Test
    public void anEndedRangeShowsNothingAndIsInactive() {
        assertEquals(new Pair<>(0, ""), range(20 * MIN, 5 * MIN, 10 * MIN));
    }

    @Test
    public void minutesAreRoundedAndZeroTakesTheSingularFormat() {
        // 90,000 ms is 1.5 minutes and is expected as 2, while a start one minute in the past is
        // expected as 0, not -1.
        assertEquals(2, formatter.minutesUntilEnd(0, 90_000));
        assertEquals(0, formatter.minutesUntilStart(MIN, 0));
        assertEquals("0 min", formatter.formatMinutes(RuntimeEnvironment.getApplication(), "min", "mins", 0));
    }

    @Test
    public void eachPhaseUsesItsOwnTimestampAndRange() {
        OrderTimeFormatter.OrderStatus order = new OrderTimeFormatter.OrderStatus(
                "A1", 0, 20 * MIN, new Pair<>(5, 10), new Pair<>(10, 20));
        // Preparing counts 5 to 10 minutes from the first timestamp, 0. Delivery counts 10 to 20
        // minutes from the second, 20 minutes, which gives 30 to 40.
        assertEquals("5 - 10 mins",
                formatter.formatOrderDisplayTime("min", "mins", 0, order, OrderPhase.PREPARING).getSecond());
        assertEquals("30 - 40 mins",
                formatter.formatOrderDisplayTime("min", "mins", 0, order, OrderPhase.DELIVERY).getSecond());
    }
}

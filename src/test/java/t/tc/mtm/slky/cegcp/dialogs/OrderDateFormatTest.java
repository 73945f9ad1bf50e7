/*
 * Pins the JVM default time zone to Asia/Qatar for each test and builds one local instant at
 * 14:05. It then checks three things against fixed expected text: DateUtils2's string
 * reformatting, its timestamp formatting with and without a zone, and the rider library's ETA and
 * delivery-day strings.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.torlevex.api.model.riderTracking.util.RiderTrackingDateTimeUtils;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Dates and times shown for orders, slots and rider ETAs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderDateFormatTest {
    /**
     * Holds the zone from before the test. TimeZone.setDefault is global to the JVM, so restore
     * puts this back to keep later tests unaffected.
     */
    private TimeZone saved;
    private long tuesday1405;

    @Before
    public void inDoha() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Qatar"));
        Calendar cal = Calendar.getInstance();
        // clear zeroes the seconds and milliseconds, so the instant is exact to the minute.
        cal.clear();
        cal.set(2024, Calendar.MARCH, 5, 14, 5);
        tuesday1405 = cal.getTimeInMillis();
    }

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void aSlotTimeIsReformattedAndBadOrMissingInputGivesBlank() {
        assertEquals("02:30 PM", DateUtils2.reformatDate("2024-03-05 14:30", "yyyy-MM-dd HH:mm", "hh:mm a"));
        // Unparsable or null input gives an empty string rather than an exception.
        assertEquals("", DateUtils2.reformatDate("soon", "yyyy-MM-dd HH:mm", "hh:mm a"));
        assertEquals("", DateUtils2.reformatDate(null, "yyyy-MM-dd HH:mm", "hh:mm a"));
        assertEquals("", DateUtils2.reformatDateDefaultLocale("soon", "yyyy-MM-dd HH:mm", "hh:mm a"));
    }

    @Test
    public void anOrderTimestampIsFormattedInTheDeviceZoneUnlessAZoneIsGiven() {
        assertEquals("05 Mar 2024", DateUtils2.formatTimestamp(tuesday1405, "dd MMM yyyy"));
        assertEquals("", DateUtils2.formatTimestamp(tuesday1405, ""));
        assertEquals("14:05", DateUtils2.formatTimestampInZone(tuesday1405, "HH:mm", null));
        // Qatar is three hours ahead of UTC, so 14:05 local reads 11:05. An unknown zone ID gives
        // the same reading, and a null zone uses the device zone.
        assertEquals("11:05", DateUtils2.formatTimestampInZone(tuesday1405, "HH:mm", "UTC"));
        assertEquals("11:05", DateUtils2.formatTimestampInZone(tuesday1405, "HH:mm", "Nowhere/Unknown"));
    }

    @Test
    public void riderEtaAndDeliveryDayUseTwelveHourClockAndEnglishNames() {
        RiderTrackingDateTimeUtils rider = RiderTrackingDateTimeUtils.INSTANCE;
        assertEquals("02:05 PM", rider.getETATimeFormattingString(tuesday1405));
        assertEquals("Tue, 5 Mar, 2024", rider.getOrderDeliveredTimeFormattingString(tuesday1405));
        // The cast types the null as Long so the call resolves to a Long parameter, and it yields
        // an empty string.
        assertEquals("", rider.getOrderDeliveredTimeFormattingString((Long) null));
    }
}

package t.tc.mtm.slky.cegcp.dialogs;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.TextStyle;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The weekday a store's day slots are looked up by is that of the store's time zone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreDayNameTest {
    private final TimeZone saved = TimeZone.getDefault();

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    /** A device 25 hours ahead of the store (always another date): the store's weekday, not the device's. */
    @Test
    public void dayNameIsTheStoresWeekday() {
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Kiritimati"));
        String store = "Pacific/Pago_Pago";
        String expected = ZonedDateTime.now(ZoneId.of(store)).getDayOfWeek()
                .getDisplayName(TextStyle.SHORT, Locale.ENGLISH).toUpperCase(Locale.ENGLISH);
        assertEquals(expected, DateUtils3.getDayName(store));
    }
}

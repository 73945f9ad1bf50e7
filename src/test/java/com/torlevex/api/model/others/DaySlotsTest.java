/*
 * Tests DaySlots. getDaysSlotsMap offers only days whose slot list is non-empty, isDaySlotsNull is
 * true when no day is given, and the day lists survive a Parcel.
 */
package com.torlevex.api.model.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import com.google.gson.Gson;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaySlotsTest {
    @Test
    public void onlyDaysWithSlotsAreOfferedAndSurviveAParcel() {
        // MON has one empty slot object and TUE has an empty list, so only MON belongs in the map.
        DaySlots slots = new Gson().fromJson("{\"MON\":[{}],\"TUE\":[]}", DaySlots.class);
        assertEquals(Collections.singleton("MON"), slots.getDaysSlotsMap().keySet());
        assertFalse(slots.isDaySlotsNull());

        Parcel parcel = Parcel.obtain();
        slots.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        DaySlots copy = DaySlots.CREATOR.createFromParcel(parcel);
        assertEquals(1, copy.getMon().size());
        // After the parcel, the empty TUE list stays an empty list, while WED, which was never
        // given, stays null.
        assertTrue(copy.getTue().isEmpty());
        assertNull(copy.getWed());
    }

    @Test
    public void noDaysAtAllIsNull() {
        assertTrue(new Gson().fromJson("{}", DaySlots.class).isDaySlotsNull());
    }
}

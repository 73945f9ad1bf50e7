/*
 * Checks that MegaMenuModel survives a Parcel round trip. CREATOR reads a name string and then an
 * int position, and writeToParcel must write them back in that same order.
 */
package com.sydevan.me.data;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MegaMenuModelTest {
    @Test
    public void parcelKeepsNameAndPosition() {
        // This parcel is written by hand to fix the field order: the string first, then the int.
        Parcel out = Parcel.obtain();
        out.writeString("Burgers");
        out.writeInt(3);
        // Rewinds to the start, otherwise reading would begin past the data just written.
        out.setDataPosition(0);
        MegaMenuModel model = MegaMenuModel.CREATOR.createFromParcel(out);
        Parcel again = Parcel.obtain();
        model.writeToParcel(again, 0);
        // Rewinds again before the second read.
        again.setDataPosition(0);
        MegaMenuModel copy = MegaMenuModel.CREATOR.createFromParcel(again);
        assertEquals("Burgers", copy.name);
        assertEquals(3, copy.position);
    }
}

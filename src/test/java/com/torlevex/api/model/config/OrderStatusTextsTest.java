/*
 * Tests that OrderStatusMap and ThankYouPagePrepTextModel put each status text from its server
 * JSON key into its own getter, and keep it through a Parcel. roundTrip writes any Parcelable,
 * rewinds, reads it back with the given CREATOR and checks the byte count. assertStatuses holds
 * the expectations for the shared STATUS_MAP fixture. The same checks therefore run on the parsed
 * map, on its parcel copy and on the map nested inside the thank-you texts.
 */
package com.torlevex.api.model.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The per-status texts of the order screens, from the server's keys and through a Parcel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderStatusTextsTest {
    /**
     * There are three statuses with one payment method each. ON_THE_WAY uses CARD and the others
     * use COD, so a swapped key or method shows up as a wrong or null text.
     */
    private static final String STATUS_MAP = "{\"PENDING\":{\"COD\":{\"orderStatusMsg\":\"Waiting\"}},"
            + "\"ON_THE_WAY\":{\"CARD\":{\"orderStatusMsg\":\"Rider on the way\"}},"
            + "\"ONHOLD_ASSIGNED_GEOFENCEOUT\":{\"COD\":{\"orderStatusMsg\":\"Rider left\"}},"
            + "\"imageUrl\":\"status.png\"}";

    /**
     * Generic, so one helper serves both models. It returns the copy for the caller to inspect.
     */
    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        int written = parcel.dataPosition();
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        assertEquals("every written byte is read back", written, parcel.dataPosition());
        return copy;
    }

    private static void assertStatuses(OrderStatusMap map) {
        assertEquals("Waiting", map.getPendingStatus().getCodDetail().getOrderStatusMsg());
        assertEquals("Rider on the way", map.getOnthewayStatus().getCardDetail().getOrderStatusMsg());
        assertEquals("Rider left", map.getOnHoldAssignedGeofenceOutStatus().getCodDetail().getOrderStatusMsg());
        // Statuses absent from the fixture must stay null. The geofence-in slot checks that the
        // similarly named out key does not also fill it.
        assertNull(map.getConfirmedStatus());
        assertNull(map.getOnHoldAssignedGeofenceInStatus());
        assertEquals("status.png", map.getImageUrl());
    }

    @Test
    public void eachServerStatusKeyLandsOnItsOwnSlotAndStaysThereThroughAParcel() {
        OrderStatusMap map = new Gson().fromJson(STATUS_MAP, OrderStatusMap.class);
        assertStatuses(map);
        assertStatuses(roundTrip(map, OrderStatusMap.CREATOR));
    }

    @Test
    public void thankYouTextsKeepTheirOrderTypesThroughAParcel() {
        // The delivery texts reuse STATUS_MAP, and PICKUP nests a READY status. Dine-in and carhop
        // are left out to check that missing order types stay null.
        ThankYouPagePrepTextModel texts = new Gson().fromJson("{\"DELIVERY\":" + STATUS_MAP
                + ",\"PICKUP\":{\"READY\":{\"COD\":{\"orderStatusMsg\":\"Collect it\"}}},"
                + "\"ORDER_DELAY\":{\"text\":\"Sorry for the wait\"},"
                + "\"AFTER_ORDER_FINISHED\":{\"ctaOne\":{\"text\":\"Rate us\"}}}", ThankYouPagePrepTextModel.class);
        ThankYouPagePrepTextModel copy = roundTrip(texts, ThankYouPagePrepTextModel.CREATOR);
        assertStatuses(copy.getDeliveryOrder());
        assertEquals("Collect it", copy.getPickupOrder().getReadyStatus().getCodDetail().getOrderStatusMsg());
        assertNull(copy.getDineInOrder());
        assertNull(copy.getCarhopOrder());
        assertEquals("Sorry for the wait", copy.getOrderDelay().getText());
        assertEquals("Rate us", copy.getAfterOrderFinished().getCtaOne().getText());
    }
}

/*
 * Round-trips an OrderInfo parsed from minimal JSON through a Parcel. It checks that the reader
 * consumes exactly the bytes written, that the id and status come back, and that the copy equals
 * the original. The status text DELIVERED must arrive as the OrderStatus constant after the
 * parcel.
 */
package com.torlevex.api.model.checkoutapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An order as the order details and feedback screens receive it in their arguments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderInfoTest {

    @Test
    public void aDeliveryOrderSurvivesAParcelWithItsStatus() {
        OrderInfo order = new Gson().fromJson(
                "{\"_id\":\"5f1a\",\"orderType\":\"DELIVERY\",\"status\":\"DELIVERED\"}", OrderInfo.class);
        Parcel parcel = Parcel.obtain();
        order.writeToParcel(parcel, 0);
        int written = parcel.dataPosition();
        parcel.setDataPosition(0);
        OrderInfo copy = OrderInfo.CREATOR.createFromParcel(parcel);
        assertEquals(written, parcel.dataPosition());
        assertEquals("5f1a", copy.getOrderId());
        assertEquals(OrderInfo.OrderStatus.DELIVERED, copy.getStatus());
        // The dine-in table number is absent from the JSON and must stay null rather than take a
        // default.
        assertNull(copy.getDineInTableNo());
        assertEquals(order, copy);
    }
}

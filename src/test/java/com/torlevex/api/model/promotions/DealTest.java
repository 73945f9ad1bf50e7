/*
 * Tests Deal, a coupon model. A round trip through a Parcel keeps its fields, including the view
 * type set in code, and equality lets a coupon without an id be found and removed from a list.
 * Deals are parsed with Gson and read back through CREATOR after rewinding the parcel.
 */
package com.torlevex.api.model.promotions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A coupon handed between screens in a Bundle. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DealTest {

    @Test
    public void aCouponKeepsItsFieldsThroughAParcel() {
        Deal deal = new Gson().fromJson("{\"couponCode\":\"SAVE10\",\"minCartAmt\":50.5,\"orderType\":[\"delivery\"],"
                + "\"surpriseCoupon\":1,\"specialInstrns\":{\"En\":\"Show at the counter\"},\"couponType\":\"cart\","
                + "\"cardType\":\"visa\",\"isFreeItemAdded\":true,\"categoryId\":12,\"storeWise\":[101,102]}", Deal.class);
        // viewType is set after parsing rather than coming from the JSON, which checks that the
        // parcel carries it as well.
        deal.setViewType(2);
        Parcel parcel = Parcel.obtain();
        deal.writeToParcel(parcel, 0);
        int written = parcel.dataPosition();
        parcel.setDataPosition(0);
        Deal copy = Deal.CREATOR.createFromParcel(parcel);
        assertEquals(written, parcel.dataPosition());
        assertEquals(2, copy.getViewType());
        assertEquals(50.5, copy.getMinCartAmount(), 0);
        assertEquals(1, copy.getIsSupriseCoupon());
        assertEquals("Show at the counter", copy.getSpecialInstructions().getEn());
        assertEquals("cart", copy.getCouponType());
        assertEquals("visa", copy.getCardType());
        assertTrue(copy.isFreeItemAdded());
        // storeWise comes back as the same two ids in the same order.
        assertEquals(Arrays.asList(101, 102), copy.getStoreWise());
        assertEquals(12, copy.getCategoryId());
    }

    @Test
    public void aCouponWithoutAnIdIsFoundAndRemovedFromAList() {
        Gson gson = new Gson();
        String noId = "{\"shortDesc_en\":\"10% off\",\"ruleName_en\":\"Ten off\"}";
        Deal withId = gson.fromJson("{\"couponId\":\"C1\",\"shortDesc_en\":\"10% off\",\"ruleName_en\":\"Ten off\"}", Deal.class);
        List<Deal> deals = new ArrayList<>(Arrays.asList(withId, gson.fromJson(noId, Deal.class)));
        // remove uses equals, so a separately parsed deal with no id and the same texts must match
        // the list entry.
        assertTrue(deals.remove(gson.fromJson(noId, Deal.class)));
        assertEquals(Arrays.asList(withId), deals);
    }
}

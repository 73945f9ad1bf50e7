/*
 * Tests the two price-line models. Amount in this package sorts and compares, and the checkout
 * Amount round-trips through a Parcel. Lines are parsed by Gson from JSON fixtures. The first test
 * sorts a list parsed out of sequence order, then reads nested delivery and tax parts by their
 * position after sorting.
 */
package com.torlevex.api.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The priced lines of the cart and checkout totals (subtotal, delivery, discount, tax ...). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PriceLineTest {
    /**
     * The lines are listed out of order (sequences 9, 1, 5, 3) so that sorting has to move them.
     * DELIVERY carries a strike-out amount and a breakup, and TAX carries a sub list.
     */
    private static final String CART_LINES = "["
            + "{\"type\":\"TOTAL\",\"amount\":31.5,\"sequence\":9},"
            + "{\"type\":\"SUB_TOTAL\",\"amount\":30,\"sequence\":1},"
            + "{\"type\":\"TAX\",\"amount\":1.5,\"sequence\":5,\"sub\":[{\"type\":\"VAT\",\"amount\":1.5,\"sequence\":1}]},"
            + "{\"type\":\"DELIVERY\",\"amount\":5,\"strikeoutamount\":8,\"sequence\":3,"
            + "\"deliverybreakup\":[{\"type\":\"BASE\",\"value\":5}]}]";

    @Test
    public void cartLinesSortBySequenceAndKeepTheirNestedParts() {
        List<Amount> lines = new Gson().fromJson(CART_LINES, new TypeToken<List<Amount>>() { }.getType());
        // Collections.sort uses the natural order of Amount. The expected order SUB_TOTAL,
        // DELIVERY, TAX, TOTAL is ascending sequence 1, 3, 5, 9.
        Collections.sort(lines);
        List<String> order = new ArrayList<>();
        for (Amount line : lines) order.add(line.getType());
        assertEquals(List.of("SUB_TOTAL", "DELIVERY", "TAX", "TOTAL"), order);
        // After sorting, index 1 is DELIVERY and index 2 is TAX, which these lookups rely on.
        assertEquals(8f, lines.get(1).getStrikeOutAmount(), 0f);
        assertEquals(5f, lines.get(1).getDeliveryBreakup().get(0).getValue(), 0f);
        assertEquals("VAT", lines.get(2).getSubTaxList().get(0).getType());
    }

    @Test
    public void aLineIsTheSameChargeWhateverItsPlaceButNotAtAnotherAmount() {
        Gson gson = new Gson();
        // The three lines differ only in sequence (3 vs 7) or only in amount (5 vs 6). Equality
        // follows the amount and ignores the sequence.
        Amount fee = gson.fromJson("{\"type\":\"DELIVERY\",\"code\":\"D\",\"action\":\"add\",\"amount\":5,\"sequence\":3}", Amount.class);
        Amount moved = gson.fromJson("{\"type\":\"DELIVERY\",\"code\":\"D\",\"action\":\"add\",\"amount\":5,\"sequence\":7}", Amount.class);
        Amount dearer = gson.fromJson("{\"type\":\"DELIVERY\",\"code\":\"D\",\"action\":\"add\",\"amount\":6,\"sequence\":3}", Amount.class);
        assertEquals(fee, moved);
        assertEquals(fee.hashCode(), moved.hashCode());
        assertNotEquals(fee, dearer);
    }

    @Test
    public void aCheckoutLineSurvivesAParcelWithOrWithoutASequence() {
        Gson gson = new Gson();
        // Fully qualified because the checkout Amount shares its simple name with this package's
        // Amount. The JSON gives no sequence, which covers the null case.
        com.torlevex.api.model.checkoutapi.Amount line = gson.fromJson("{\"_id\":\"x1\",\"type\":\"DISCOUNT\","
                + "\"code\":\"SAVE5\",\"action\":\"sub\",\"amount\":5,\"strikeoutamount\":7,"
                + "\"popUpDetail\":{\"title\":{\"En\":\"Why?\"}}}", com.torlevex.api.model.checkoutapi.Amount.class);
        Parcel parcel = Parcel.obtain();
        line.writeToParcel(parcel, 0);
        int written = parcel.dataPosition();
        parcel.setDataPosition(0);
        com.torlevex.api.model.checkoutapi.Amount copy = com.torlevex.api.model.checkoutapi.Amount.CREATOR.createFromParcel(parcel);
        assertEquals(written, parcel.dataPosition());
        assertEquals(line, copy);
        // A sequence absent from the JSON is still null after the round trip, not zero.
        assertNull(copy.getSequence());
        assertEquals("x1", copy.getId());
        assertEquals(7f, copy.getStrikeOutAmount(), 0f);
        assertEquals("Why?", copy.getAmountInfoPopUpDetail().getTitle().getEn());
    }
}

/*
 * Tests CartTable, the cart line entity: how buildCartKey joins its fields, which fields equals
 * and hashCode look at, and that writeToParcel and CREATOR round-trip a line. Every test starts
 * from the line that line() builds, which sets the key fields first and then calls buildCartKey.
 */
package com.torlevex.api.db.entity.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CartTableTest {
    private static CartTable line() {
        CartTable cart = new CartTable();
        cart.setShopId(3);
        cart.setVariantId(17);
        cart.setMaxQuantity(5);
        cart.setParentId(0);
        cart.setOptionKey("a");
        cart.setProductName("Burger");
        cart.setUnitPrice(12.5f);
        cart.setSku("SKU-1");
        cart.setActive(true);
        cart.buildCartKey();
        return cart;
    }

    @Test
    public void cartKeyJoinsShopVariantMaxQuantityParentAndOptionKey() {
        CartTable cart = line();
        // The key is shopId#variantId#maxQuantity#parentId#optionKey, here 3#17#5#0#a.
        assertEquals("3#17#5#0#a", cart.getCartKey());
        cart.setOptionKey(null);
        cart.setParentId(9);
        // The key is stored, not computed when read. The setters leave it unchanged until
        // buildCartKey runs again, and a null optionKey then appears as the text null.
        assertEquals("3#17#5#0#a", cart.getCartKey());
        cart.buildCartKey();
        assertEquals("3#17#5#9#null", cart.getCartKey());
    }

    @Test
    public void quantityAndNotesDoNotMakeADifferentLineButPriceDoes() {
        CartTable one = line(), other = line();
        other.setQuantity(4);
        other.setNote("no onions");
        other.setDiscount(2f);
        // Quantity, note and discount differ, yet the lines are equal and share a hash code. Unit
        // price and instructions do make a difference.
        assertEquals(one, other);
        assertEquals(one.hashCode(), other.hashCode());

        other.setUnitPrice(13f);
        assertNotEquals(one, other);
        CartTable withInstructions = line();
        withInstructions.setInstructions("well done");
        assertNotEquals(one, withInstructions);
    }

    @Test
    public void aLineSurvivesAParcelWithItsPricesAndKey() {
        CartTable cart = line();
        cart.setMinPrice(10f);
        cart.setMaxPrice(15f);
        cart.setVisible(true);
        cart.setInstructions("extra sauce");
        Parcel parcel = Parcel.obtain();
        cart.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        CartTable copy = CartTable.CREATOR.createFromParcel(parcel);
        assertEquals(cart, copy);
        assertEquals(10f, copy.getMinPrice(), 0f);
        assertEquals(15f, copy.getMaxPrice(), 0f);
        assertEquals(true, copy.isVisible());
        // A read position equal to the data size means the reader consumed everything that was
        // written.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
    }
}

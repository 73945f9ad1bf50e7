/*
 * Extends ProductDbDto with availability, price-change and quantity values that Gson reads from
 * the "isAvailable", "isPriceChange" and "quantity" keys.
 */
package com.torlevex.api.model;

import android.os.Parcel;

import com.torlevex.api.db.entity.menu.ProductDbDto;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class ValidatedProduct extends ProductDbDto {

    @SerializedName("isAvailable")
    @Expose
    private boolean isAvailable;

    @SerializedName("isPriceChange")
    @Expose
    private boolean isPriceChange;


    @SerializedName("quantity")
    @Expose
    private int quantity;

    /**
     * Only the parent's fields come from the parcel, through super(in). isAvailable, isPriceChange
     * and quantity are not read here, so they keep the Java defaults false, false and 0.
     */
    public ValidatedProduct(Parcel in) {
        super(in);
    }

    public int getQuantity() {
        return quantity;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public boolean isPriceChange() {
        return isPriceChange;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public void setPriceChange(boolean priceChange) {
        isPriceChange = priceChange;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}

package com.torlevex.api.model;

import android.os.Parcel;

import com.torlevex.api.db.entity.menu.ProductDbDto;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;
import t.tc.mtm.slky.cegcp.dialogs.OptionalField;

/**
 * Adds availability, price change and quantity to a ProductDbDto.
 */
public class ValidatedProduct extends ProductDbDto {

    @JsonKey("isAvailable")
    @OptionalField
    private boolean isAvailable;

    @JsonKey("isPriceChange")
    @OptionalField
    private boolean isPriceChange;


    @JsonKey("quantity")
    @OptionalField
    private int quantity;

    /**
     * Only the parent's parcelled state is read here. isAvailable, isPriceChange and quantity keep
     * their defaults: false, false and 0.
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

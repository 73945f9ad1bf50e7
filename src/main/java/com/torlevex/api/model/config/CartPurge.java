package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;
import t.tc.mtm.slky.cegcp.dialogs.OptionalField;

/**
 * Cart purge settings. As primitives, these fields are never null: an unset value reads as false
 * or 0.
 */
public class CartPurge implements Parcelable {

    @JsonKey("status")
    @OptionalField
    private boolean status;

    @JsonKey("time")
    @OptionalField
    private int cartPurgeTime;

    @JsonKey("Offset")
    @OptionalField
    private int cartPurgeOffset;

    /**
     * The boolean is stored as one byte, where any non-zero value reads as true. The two ints
     * follow in writeToParcel order: time, then offset.
     */
    public CartPurge(Parcel in) {
        status = in.readByte() != 0;
        cartPurgeTime = in.readInt();
        cartPurgeOffset = in.readInt();
    }

    public static final Creator<CartPurge> CREATOR = new Creator<CartPurge>() {
        @Override
        public CartPurge createFromParcel(Parcel in) {
            return new CartPurge(in);
        }

        @Override
        public CartPurge[] newArray(int size) {
            return new CartPurge[size];
        }
    };

    public int getCartPurgeOffset() {
        return cartPurgeOffset;
    }

    public int getCartPurgeTime() {
        return cartPurgeTime;
    }

    public boolean isStatus() {
        return status;
    }

    public void setCartPurgeOffset(int cartPurgeOffset) {
        this.cartPurgeOffset = cartPurgeOffset;
    }

    public void setCartPurgeTime(int cartPurgeTime) {
        this.cartPurgeTime = cartPurgeTime;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Layout is status byte, time, offset. The constructor reads it in that exact order.
        parcel.writeByte((byte) (status ? 1 : 0));
        parcel.writeInt(cartPurgeTime);
        parcel.writeInt(cartPurgeOffset);
    }
}

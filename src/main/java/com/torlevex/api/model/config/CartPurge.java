/*
 * Carries the cart purge settings from the JSON keys "status", "time" and "Offset": an on/off flag
 * and two integer values. It is parceled as one byte followed by two ints, and the constructor
 * reads them back in that same order.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class CartPurge implements Parcelable {

    /**
     * This is a primitive, so an absent JSON key leaves it false. Unlike the flag in
     * BuildingAddress, it has no null state.
     */
    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("time")
    @Expose
    private int cartPurgeTime;

    @SerializedName("Offset")
    @Expose
    private int cartPurgeOffset;

    public CartPurge(Parcel in) {
        // Any nonzero byte reads as true, although writeToParcel only ever writes 1 or 0.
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
        // The order here is the status byte, then time, then offset. Swapping the two ints would
        // exchange time and offset without any error.
        parcel.writeByte((byte) (status ? 1 : 0));
        parcel.writeInt(cartPurgeTime);
        parcel.writeInt(cartPurgeOffset);
    }
}

package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A cart amount entry of the country constants. No caller reads its members.
 */
public class CartAmount implements Parcelable {

    public CartAmount() {
    }

    protected CartAmount(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<CartAmount> CREATOR = new Creator<CartAmount>() {
        @Override
        public CartAmount createFromParcel(Parcel source) {
            return new CartAmount(source);
        }

        @Override
        public CartAmount[] newArray(int size) {
            return new CartAmount[size];
        }
    };
}

/*
 * Holds three strings that Gson maps from name, value and shortName, and passes them between
 * Android components as a Parcelable. A key absent from the JSON leaves its field null, and
 * writeString and readString carry that null through the Parcel unchanged.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A name/value pair of the country constants (cart amounts, payment methods, order statuses); shortName is a payment method's short label.
 */
public class CartAmount implements Parcelable {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("value")
    @Expose
    private String value;

    @SerializedName("shortName")
    @Expose
    private String shortName;

    public CartAmount() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    /**
     * Reads name, value and shortName in the order they are written. Reordering one side would
     * shift every string into the wrong field; for example, value would land in name.
     */
    protected CartAmount(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
        this.shortName = in.readString();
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
        dest.writeString(this.name);
        dest.writeString(this.value);
        dest.writeString(this.shortName);
    }

    /**
     * CREATOR must stay a public static field with this name because Android looks it up by
     * reflection. newArray backs typed array reads.
     */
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

/*
 * Gson fills name and finalPrice from the keys of the same names, and the Parcelable methods let a
 * rated item travel between Android components with both fields kept.
 */
package com.torlevex.api.model.rating;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One ordered item sent with a rating: its name and final price.
 */
public class Item implements Parcelable {

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * A primitive float, so a missing finalPrice key leaves 0 rather than null; it is a bare float
     * with no currency.
     */
    @SerializedName("finalPrice")
    @Expose
    private float finalPrice;

    public Item() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(float finalPrice) {
        this.finalPrice = finalPrice;
    }

    /**
     * Reads a string then a float, the order writeToParcel uses; reading the float first would
     * misread the stream.
     */
    protected Item(Parcel in) {
        this.name = in.readString();
        this.finalPrice = in.readFloat();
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
        dest.writeFloat(this.finalPrice);
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel source) {
            return new Item(source);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}

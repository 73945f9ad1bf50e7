/*
 * Pairs two OrderStatusDetails, which Gson reads from ctaOne and ctaTwo, and carries them between
 * Android components as a Parcelable. Each nested object is written by its own writeToParcel and
 * rebuilt through its own CREATOR.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The two buttons shown once the order is finished.
 */
public class AfterOrderFinish implements Parcelable {

    @SerializedName("ctaOne")
    @Expose
    private OrderStatusDetails ctaOne;

    @SerializedName("ctaTwo")
    @Expose
    private OrderStatusDetails ctaTwo;

    public AfterOrderFinish() {
    }

    public OrderStatusDetails getCtaOne() {
        return ctaOne;
    }

    public void setCtaOne(OrderStatusDetails ctaOne) {
        this.ctaOne = ctaOne;
    }

    public OrderStatusDetails getCtaTwo() {
        return ctaTwo;
    }

    public void setCtaTwo(OrderStatusDetails ctaTwo) {
        this.ctaTwo = ctaTwo;
    }

    /**
     * Reads ctaOne and then ctaTwo, the order writeToParcel uses; swapping either side would give
     * each button the other's texts. A field written as null comes back null.
     */
    protected AfterOrderFinish(Parcel in) {
        this.ctaOne = in.readParcelable(OrderStatusDetails.class.getClassLoader());
        this.ctaTwo = in.readParcelable(OrderStatusDetails.class.getClassLoader());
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
        dest.writeParcelable(this.ctaOne, flags);
        dest.writeParcelable(this.ctaTwo, flags);
    }

    /**
     * Android finds this public static field named CREATOR by reflection when it unparcels the
     * object, so its name and modifiers must stay as they are.
     */
    public static final Creator<AfterOrderFinish> CREATOR = new Creator<AfterOrderFinish>() {
        @Override
        public AfterOrderFinish createFromParcel(Parcel source) {
            return new AfterOrderFinish(source);
        }

        @Override
        public AfterOrderFinish[] newArray(int size) {
            return new AfterOrderFinish[size];
        }
    };
}

/*
 * Carries a coupon code, a coupon id and a noonPayPromoid between Android components as a
 * Parcelable, and can also be filled by Gson. The Parcel constructor and writeToParcel must handle
 * the three strings in the same order. If a field is added to one of them and not the other, every
 * later string is read into the wrong field.
 */
package com.torlevex.api.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PromotionData implements Parcelable {


    @SerializedName("couponCode")
    private String couponCode;

    @SerializedName("couponId")
    private String couponId;

    @SerializedName("noonPayPromoid")
    private String noonPayPromoid;

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; newArray
     * supplies typed arrays of the requested size.
     */
    public static final Parcelable.Creator<PromotionData> CREATOR
            = new Parcelable.Creator<PromotionData>() {
        public PromotionData createFromParcel(Parcel in) {
            return new PromotionData(in);
        }

        public PromotionData[] newArray(int size) {
            return new PromotionData[size];
        }
    };

    /**
     * Reads the strings in the exact order writeToParcel writes them: couponCode, then couponId,
     * then noonPayPromoid.
     */
    public PromotionData(Parcel parcel) {
        couponCode = parcel.readString();
        couponId = parcel.readString();
        noonPayPromoid = parcel.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors.
        return 0;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getNoonPayPromoid() {
        return noonPayPromoid;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setNoonPayPromoid(String noonPayPromoid) {
        this.noonPayPromoid = noonPayPromoid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(couponCode);
        dest.writeString(couponId);
        dest.writeString(noonPayPromoid);
    }
}

/*
 * Holds one message in English and Arabic, filled by Gson from the "En" and "Ar" JSON keys, and
 * carries it between Android components as a Parcelable. writeToParcel writes the two strings, and
 * the protected Parcel constructor reads them back in the same order, English first. CREATOR is
 * the entry point the framework uses to rebuild an instance from a Parcel.
 */
package com.torlevex.api.model.config.deliveryPromiseSettings;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Message shown when the delivery promise coupon was shared.
 */
public class CouponShared implements Parcelable {

    /**
     * Gson fills this from the "En" key; it stays null when the key is missing, and the setter can
     * replace it after parsing.
     */
    @SerializedName("En")
    @Expose
    private String en;

    @SerializedName("Ar")
    @Expose
    private String ar;

    public CouponShared() {
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getAr() {
        return ar;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    /**
     * Reads in write order; if these two lines were swapped, the Arabic text would land in en and
     * the English text in ar.
     */
    protected CouponShared(Parcel in) {
        this.en = in.readString();
        this.ar = in.readString();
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
        dest.writeString(this.en);
        dest.writeString(this.ar);
    }

    /**
     * Android looks up this static field by name to unparcel the class; newArray only allocates,
     * so every slot starts as null.
     */
    public static final Creator<CouponShared> CREATOR = new Creator<CouponShared>() {
        @Override
        public CouponShared createFromParcel(Parcel source) {
            return new CouponShared(source);
        }

        @Override
        public CouponShared[] newArray(int size) {
            return new CouponShared[size];
        }
    };
}

/*
 * Carries Arabic and English text plus an optional per-item quantity limit, from JSON or across a
 * Parcel. The nullable ltoItemLimit is written behind a flag byte, so null and a real number,
 * including 0, stay distinct after the round trip.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class LtoDealItemQtyExceed implements Parcelable {

    public static final Parcelable.Creator<LtoDealItemQtyExceed> CREATOR = new Parcelable.Creator<LtoDealItemQtyExceed>() {

        public LtoDealItemQtyExceed createFromParcel(Parcel source) {
            return new LtoDealItemQtyExceed(source);
        }

        public LtoDealItemQtyExceed[] newArray(int size) {
            return new LtoDealItemQtyExceed[size];
        }

    };
    @SerializedName("Ar")
    @Expose
    private String ar;
    @SerializedName("En")
    @Expose
    private String en;
    @SerializedName("ltoItemLimit")
    @Expose
    private Integer ltoItemLimit;

    public LtoDealItemQtyExceed(Parcel in) {

        this.ar = in.readString();
        this.en = in.readString();
        // Any byte other than 0 counts as present, and the int that follows becomes the limit.
        if (in.readByte() == 0) {
            ltoItemLimit = null;
        } else {
            ltoItemLimit = in.readInt();
        }
    }

    public String getAr() {
        return ar;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public Integer getLtoItemLimit() {
        return ltoItemLimit;
    }

    public void setLtoItemLimit(Integer ltoItemLimit) {
        this.ltoItemLimit = ltoItemLimit;
    }

    public int describeContents() {

        return 0;
    }


    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.ar);
        dest.writeString(this.en);
        // Unboxing happens only in the non-null branch. A limit of 0 is written as flag 1 then 0,
        // which reads back as 0, not null.
        if (ltoItemLimit == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(ltoItemLimit);
        }
    }
}

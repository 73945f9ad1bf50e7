/*
 * Pairs an Arabic and an English text with an optional cart limit number, all read from JSON and
 * passed between components as a Parcelable. Because ltoCartLimit is a boxed Integer that may be
 * null, the Parcel layout puts a presence byte before it, and the constructor checks that byte
 * before reading an int.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class LtoDealCartItemsLimitExceed implements Parcelable {

    public static final Parcelable.Creator<LtoDealCartItemsLimitExceed> CREATOR = new Parcelable.Creator<LtoDealCartItemsLimitExceed>() {

        public LtoDealCartItemsLimitExceed createFromParcel(Parcel source) {
            return new LtoDealCartItemsLimitExceed(source);
        }

        public LtoDealCartItemsLimitExceed[] newArray(int size) {
            return new LtoDealCartItemsLimitExceed[size];
        }

    };
    @SerializedName("Ar")
    @Expose
    private String ar;
    @SerializedName("En")
    @Expose
    private String en;
    @SerializedName("ltoCartLimit")
    @Expose
    private Integer ltoCartLimit;

    public LtoDealCartItemsLimitExceed(Parcel in) {

        this.ar = in.readString();
        this.en = in.readString();
        // A zero byte means no limit was written and no int follows. Reading one here would
        // consume bytes that do not belong to this object.
        if (in.readByte() == 0) {
            ltoCartLimit = null;
        } else {
            ltoCartLimit = in.readInt();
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

    public Integer getLtoCartLimit() {
        return ltoCartLimit;
    }

    public void setLtoCartLimit(Integer ltoCartLimit) {
        this.ltoCartLimit = ltoCartLimit;
    }

    public int describeContents() {

        return 0;
    }


    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.ar);
        dest.writeString(this.en);
        // For null the parcel gets only a 0 byte. For a limit of 3 it gets a 1 byte and then the
        // int 3.
        if (ltoCartLimit == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(ltoCartLimit);
        }
    }
}

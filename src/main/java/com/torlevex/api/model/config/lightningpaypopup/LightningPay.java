package com.torlevex.api.model.config.lightningpaypopup;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Lightning pay settings of a country. No caller reads its members.
 */
public class LightningPay implements Parcelable {

    public LightningPay() {
    }

    protected LightningPay(Parcel in) {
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

    public static final Creator<LightningPay> CREATOR = new Creator<LightningPay>() {
        @Override
        public LightningPay createFromParcel(Parcel source) {
            return new LightningPay(source);
        }

        @Override
        public LightningPay[] newArray(int size) {
            return new LightningPay[size];
        }
    };
}

/*
 * Pairs a price configuration string with a long expiry time, mapped from JSON by Gson and passed
 * between components as a Parcelable. writeToParcel puts the string and then the long, and the
 * Parcel constructor reads them back in that order.
 */
package com.torlevex.api.model.dpod;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class PriceConfigModel implements Parcelable {

    @SerializedName(value = "priceConfig")
    @Expose
    private String priceConfig;

    @SerializedName(value = "expiryTime")
    @Expose
    private long expiryTime;


    public PriceConfigModel(Parcel in) {
        priceConfig = in.readString();
        expiryTime = in.readLong();
    }

    public static final Creator<PriceConfigModel> CREATOR = new Creator<PriceConfigModel>() {
        @Override
        public PriceConfigModel createFromParcel(Parcel in) {
            return new PriceConfigModel(in);
        }

        @Override
        public PriceConfigModel[] newArray(int size) {
            return new PriceConfigModel[size];
        }
    };

    public long getExpiryTime() {
        return expiryTime;
    }

    public String getPriceConfig() {
        return priceConfig;
    }

    public void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public void setPriceConfig(String priceConfig) {
        this.priceConfig = priceConfig;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(priceConfig);
        dest.writeLong(expiryTime);
    }
}

/*
 * Holds two flags, change and home, which can be set directly, filled by Gson, or rebuilt from a
 * Parcel. Each flag travels as one byte, 1 for true and 0 for false, with change written before
 * home. The Parcel constructor treats any nonzero byte as true and must read in that same order.
 */
package com.torlevex.api.model.dpod;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class PriceConfigCallback implements Parcelable {
    @SerializedName(value = "change")
    @Expose
    private boolean change;

    @SerializedName(value = "home")
    @Expose
    private boolean home;

    /**
     * Leaves both flags false, the boolean default.
     */
    public PriceConfigCallback() {
    }

    public PriceConfigCallback(boolean change, boolean home) {
        this.change = change;
        this.home = home;
    }

    public PriceConfigCallback(Parcel in) {
        // Reading home first would swap the two flags, because the parcel holds no field names.
        change = in.readByte() != 0;
        home = in.readByte() != 0;
    }

    public static final Creator<PriceConfigCallback> CREATOR = new Creator<PriceConfigCallback>() {
        @Override
        public PriceConfigCallback createFromParcel(Parcel in) {
            return new PriceConfigCallback(in);
        }

        @Override
        public PriceConfigCallback[] newArray(int size) {
            return new PriceConfigCallback[size];
        }
    };

    public boolean isChange() {
        return change;
    }

    public boolean isHome() {
        return home;
    }

    public void setChange(boolean change) {
        this.change = change;
    }

    public void setHome(boolean home) {
        this.home = home;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (change ? 1 : 0));
        dest.writeByte((byte) (home ? 1 : 0));
    }
}

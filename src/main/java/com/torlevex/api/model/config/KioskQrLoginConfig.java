package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Kiosk QR login settings of a country. No caller reads its members.
 */
public class KioskQrLoginConfig implements Parcelable {

    public KioskQrLoginConfig() {
    }

    protected KioskQrLoginConfig(Parcel in) {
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

    public static final Creator<KioskQrLoginConfig> CREATOR = new Creator<KioskQrLoginConfig>() {
        @Override
        public KioskQrLoginConfig createFromParcel(Parcel source) {
            return new KioskQrLoginConfig(source);
        }

        @Override
        public KioskQrLoginConfig[] newArray(int size) {
            return new KioskQrLoginConfig[size];
        }
    };
}

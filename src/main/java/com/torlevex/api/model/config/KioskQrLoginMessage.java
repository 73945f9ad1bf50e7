package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Kiosk QR login message of the config. No caller reads its members.
 */
public class KioskQrLoginMessage implements Parcelable {

    public KioskQrLoginMessage() {
    }

    protected KioskQrLoginMessage(Parcel in) {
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

    public static final Creator<KioskQrLoginMessage> CREATOR = new Creator<KioskQrLoginMessage>() {
        @Override
        public KioskQrLoginMessage createFromParcel(Parcel source) {
            return new KioskQrLoginMessage(source);
        }

        @Override
        public KioskQrLoginMessage[] newArray(int size) {
            return new KioskQrLoginMessage[size];
        }
    };
}

package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Go-green cart widget settings of a country. No caller reads its members.
 */
public class GoGreenConfig implements Parcelable {

    public GoGreenConfig() {
    }

    protected GoGreenConfig(Parcel in) {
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

    public static final Creator<GoGreenConfig> CREATOR = new Creator<GoGreenConfig>() {
        @Override
        public GoGreenConfig createFromParcel(Parcel source) {
            return new GoGreenConfig(source);
        }

        @Override
        public GoGreenConfig[] newArray(int size) {
            return new GoGreenConfig[size];
        }
    };
}

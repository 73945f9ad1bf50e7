package com.torlevex.api.model.riderTracking.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Rider tracking settings of a country. No caller reads its members.
 */
public class RiderTrackingConfigModel implements Parcelable {

    public RiderTrackingConfigModel() {
    }

    protected RiderTrackingConfigModel(Parcel in) {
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

    public static final Creator<RiderTrackingConfigModel> CREATOR = new Creator<RiderTrackingConfigModel>() {
        @Override
        public RiderTrackingConfigModel createFromParcel(Parcel source) {
            return new RiderTrackingConfigModel(source);
        }

        @Override
        public RiderTrackingConfigModel[] newArray(int size) {
            return new RiderTrackingConfigModel[size];
        }
    };
}

package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A point of the country geofence. No caller reads its members.
 */
public class PolygonLatLng implements Parcelable {

    public PolygonLatLng() {
    }

    protected PolygonLatLng(Parcel in) {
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

    public static final Creator<PolygonLatLng> CREATOR = new Creator<PolygonLatLng>() {
        @Override
        public PolygonLatLng createFromParcel(Parcel source) {
            return new PolygonLatLng(source);
        }

        @Override
        public PolygonLatLng[] newArray(int size) {
            return new PolygonLatLng[size];
        }
    };
}

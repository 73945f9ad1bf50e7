/*
 * Store position parsed by Gson and carried between Android components as a Parcelable; CREATOR
 * rebuilds it from the parcel through the protected constructor.
 */
package com.torlevex.api.model.address;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Position of a store.
 */
public class Location implements Parcelable {

    /**
     * Primitive doubles, so a reply missing a coordinate leaves 0.0, and a parcel can never carry
     * null for either field.
     */
    @SerializedName("latitude")
    @Expose
    private double latitude;

    @SerializedName("longitude")
    @Expose
    private double longitude;

    public Location() {
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    protected Location(Parcel in) {
        // readDouble takes raw values in sequence with no tags, so a new field needs the same
        // position in writeToParcel, or the values after it shift and come back wrong.
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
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
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel source) {
            return new Location(source);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };
}

/*
 * The same object can be parsed from JSON by Gson and passed between Android components as a
 * Parcelable, rebuilt through CREATOR and the protected Parcel constructor.
 */
package com.torlevex.api.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A store-offline window; start and end are minutes from midnight.
 */
public class Time implements Parcelable {

    /**
     * Boxed Double, so a missing key leaves null; as minutes from midnight, 90.0 means 01:30 and
     * 1380.0 means 23:00.
     */
    @SerializedName("startTime")
    @Expose
    private Double startTime;

    @SerializedName("endTime")
    @Expose
    private Double endTime;

    public Time() {
    }

    public Double getStartTime() {
        return startTime;
    }

    public void setStartTime(Double startTime) {
        this.startTime = startTime;
    }

    public Double getEndTime() {
        return endTime;
    }

    public void setEndTime(Double endTime) {
        this.endTime = endTime;
    }

    protected Time(Parcel in) {
        // readValue and writeValue store a type tag with each value, so a null Double survives the
        // parcel round trip, unlike readDouble in the store Location.
        this.startTime = (Double) in.readValue(Double.class.getClassLoader());
        this.endTime = (Double) in.readValue(Double.class.getClassLoader());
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
        dest.writeValue(this.startTime);
        dest.writeValue(this.endTime);
    }

    public static final Creator<Time> CREATOR = new Creator<Time>() {
        @Override
        public Time createFromParcel(Parcel source) {
            return new Time(source);
        }

        @Override
        public Time[] newArray(int size) {
            return new Time[size];
        }
    };
}

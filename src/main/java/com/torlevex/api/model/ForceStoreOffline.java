/*
 * Groups a list of Time entries under a day value, read from JSON by Gson and passed through
 * Parcels. The day is a boxed Integer written with writeValue, so a missing day survives the round
 * trip as null instead of turning into zero.
 */
package com.torlevex.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class ForceStoreOffline implements Parcelable {

    @SerializedName("times")
    @Expose
    private List<Time> times = null;

    @SerializedName("day")
    @Expose
    private Integer day;

    public ForceStoreOffline() {
    }

    public ForceStoreOffline(Parcel in) {
        // createTypedArrayList pairs with writeTypedList and rebuilds each Time through its
        // CREATOR. A null list written there reads back as null.
        times = in.createTypedArrayList(Time.CREATOR);
        day = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<ForceStoreOffline> CREATOR = new Creator<ForceStoreOffline>() {
        @Override
        public ForceStoreOffline createFromParcel(Parcel in) {
            return new ForceStoreOffline(in);
        }

        @Override
        public ForceStoreOffline[] newArray(int size) {
            return new ForceStoreOffline[size];
        }
    };

    public Integer getDay() {
        return day;
    }

    public List<Time> getTimes() {
        return times;
    }

    /**
     * Repeats the constructor's reads to refill an existing instance. The parcel must be
     * positioned at data written by writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        times = in.createTypedArrayList(Time.CREATOR);
        day = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public void setTimes(List<Time> times) {
        this.times = times;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(times);
        dest.writeValue(day);

    }
}

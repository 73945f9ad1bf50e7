/*
 * Slot bounds are kept as the raw strings the server sends and are never parsed here; the class is
 * Parcelable so a slot can pass between Android components.
 */
package com.torlevex.api.model.others;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One open slot of a day, as "HH:mm" text from and to.
 */
public class Day implements Parcelable {

    @SerializedName("from")
    @Expose
    private String from;

    @SerializedName("to")
    @Expose
    private String to;

    public Day() {
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /**
     * Reads from before to, matching writeToParcel; swapping either order would put the closing
     * time into from.
     */
    protected Day(Parcel in) {
        this.from = in.readString();
        this.to = in.readString();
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
        dest.writeString(this.from);
        dest.writeString(this.to);
    }

    /**
     * Android looks up this static CREATOR field to rebuild a Day from a Parcel or to allocate an
     * array of them.
     */
    public static final Creator<Day> CREATOR = new Creator<Day>() {
        @Override
        public Day createFromParcel(Parcel source) {
            return new Day(source);
        }

        @Override
        public Day[] newArray(int size) {
            return new Day[size];
        }
    };
}

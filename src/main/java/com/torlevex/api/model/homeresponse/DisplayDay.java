/*
 * Gson-mapped weekly schedule keyed by the upper-case day codes MON to SUN, each holding its own
 * list of Time entries. isEmpty tells whether no day was present at all. The Parcel constructor
 * and writeToParcel move the seven lists in the fixed order Monday to Sunday.
 */
package com.torlevex.api.model.homeresponse;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class DisplayDay implements Parcelable {
    /**
     * Each day list stays null when its key is missing from the JSON, which is the state isEmpty
     * checks for.
     */
    @SerializedName("MON")
    @Expose
    public List<Time> mon;
    @SerializedName("TUE")
    @Expose
    public List<Time> tue;
    @SerializedName("WED")
    @Expose
    public List<Time> wed;
    @SerializedName("THU")
    @Expose
    public List<Time> thu;
    @SerializedName("FRI")
    @Expose
    public List<Time> fri;
    @SerializedName("SAT")
    @Expose
    public List<Time> sat;
    @SerializedName("SUN")
    @Expose
    public List<Time> sun;

    /**
     * Reads lists Monday to Sunday to match writeToParcel. A list written as null comes back null,
     * so isEmpty gives the same answer after a Parcel round trip.
     */
    public DisplayDay(Parcel in) {
        mon = in.createTypedArrayList(Time.CREATOR);
        tue = in.createTypedArrayList(Time.CREATOR);
        wed = in.createTypedArrayList(Time.CREATOR);
        thu = in.createTypedArrayList(Time.CREATOR);
        fri = in.createTypedArrayList(Time.CREATOR);
        sat = in.createTypedArrayList(Time.CREATOR);
        sun = in.createTypedArrayList(Time.CREATOR);
    }

    public static final Creator<DisplayDay> CREATOR = new Creator<DisplayDay>() {
        @Override
        public DisplayDay createFromParcel(Parcel in) {
            return new DisplayDay(in);
        }

        @Override
        public DisplayDay[] newArray(int size) {
            return new DisplayDay[size];
        }
    };

    public List<Time> getFri() {
        return fri;
    }

    public List<Time> getMon() {
        return mon;
    }

    public List<Time> getSat() {
        return sat;
    }

    public List<Time> getSun() {
        return sun;
    }

    public List<Time> getThu() {
        return thu;
    }

    public List<Time> getTue() {
        return tue;
    }

    public List<Time> getWed() {
        return wed;
    }

    public void setFri(List<Time> fri) {
        this.fri = fri;
    }

    public void setMon(List<Time> mon) {
        this.mon = mon;
    }

    public void setSat(List<Time> sat) {
        this.sat = sat;
    }

    public void setSun(List<Time> sun) {
        this.sun = sun;
    }

    public void setThu(List<Time> thu) {
        this.thu = thu;
    }

    public void setTue(List<Time> tue) {
        this.tue = tue;
    }

    public void setWed(List<Time> wed) {
        this.wed = wed;
    }
    /**
     * True only when all seven lists are null. A present but empty list counts as data, so {"MON":
     * []} makes this false even though no Time is listed.
     */
    public boolean isEmpty(){
        return this.sun == null &&this.mon == null && this.tue == null && this.wed == null && this.thu == null && this.fri == null && this.sat == null;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mon);
        dest.writeTypedList(tue);
        dest.writeTypedList(wed);
        dest.writeTypedList(thu);
        dest.writeTypedList(fri);
        dest.writeTypedList(sat);
        dest.writeTypedList(sun);
    }
}

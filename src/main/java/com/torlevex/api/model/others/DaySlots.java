/*
 * Holds a list of Day slots for each weekday, keyed MON to SUN in both the JSON and the map this
 * class builds. To pass between Android components, writeToParcel turns each list into a JSON
 * string with Gson, and the Parcel constructor parses the strings back in the same MON to SUN
 * order. getDaysSlotsMap lists only the days that have slots, and isDaySlotsNull reports whether
 * no day was set at all.
 */
package com.torlevex.api.model.others;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class DaySlots implements Parcelable {

    @SerializedName("MON")
    @Expose
    private List<Day> mon = null;

    @SerializedName("TUE")
    @Expose
    private List<Day> tue = null;

    @SerializedName("WED")
    @Expose
    private List<Day> wed = null;

    @SerializedName("THU")
    @Expose
    private List<Day> thu = null;

    @SerializedName("FRI")
    @Expose
    private List<Day> fri = null;

    @SerializedName("SAT")
    @Expose
    private List<Day> sat = null;

    @SerializedName("SUN")
    @Expose
    private List<Day> sun = null;

    /**
     * Android uses this static CREATOR to rebuild a DaySlots from a Parcel, so it delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<DaySlots> CREATOR
            = new Parcelable.Creator<DaySlots>() {
        public DaySlots createFromParcel(Parcel in) {
            return new DaySlots(in);
        }

        public DaySlots[] newArray(int size) {
            return new DaySlots[size];
        }
    };

    // Each day's slot list travels through the parcel as a JSON string.
    public DaySlots(Parcel parcel) {
        mon = getJsonObjectList(parcel.readString());
        tue = getJsonObjectList(parcel.readString());
        wed = getJsonObjectList(parcel.readString());
        thu = getJsonObjectList(parcel.readString());
        fri = getJsonObjectList(parcel.readString());
        sat = getJsonObjectList(parcel.readString());
        sun = getJsonObjectList(parcel.readString());
    }

    /**
     * Gson writes a null list as the text null, which getJsonObjectList reads back as null, so a
     * missing day stays missing after a round trip. An empty list becomes [] and comes back as an
     * empty list. If serialization throws, an empty string is written instead.
     */
    private String getItemJsonStr(List<Day> object) {
        String responseStr = "";
        try {
            Gson gson = new Gson();
            responseStr = gson.toJson(object);
        } catch (Exception ignored) {}
        return responseStr;
    }

    /**
     * The TypeToken gives Gson the element type, so it builds real Day objects instead of generic
     * maps. The empty ArrayList is returned only if fromJson throws. Whatever fromJson returns,
     * including null, replaces it.
     */
    private List<Day> getJsonObjectList(String jsonStr) {
        List<Day> items = new ArrayList<>();
        try {
            Type type = new TypeToken<ArrayList<Day>>() {}.getType();
            Gson gson = new Gson();
            items = gson.fromJson(jsonStr, type);
        } catch (Exception ignored) {}
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public HashMap<String, List<Day>> getDaysSlotsMap() {
        // Only days whose list is non-null and non-empty are added. For example, mon=[a], tue=[]
        // and wed=null give a map holding just MON. A HashMap does not keep insertion order, so
        // callers that need Monday-first order must sort the keys themselves.
        HashMap<String, List<Day>> daysSlotsMap = new HashMap<>(7);
        if (mon != null && !mon.isEmpty()) {
            daysSlotsMap.put("MON", mon);
        }
        if (tue != null && !tue.isEmpty()) {
            daysSlotsMap.put("TUE", tue);
        }
        if (wed != null && !wed.isEmpty()) {
            daysSlotsMap.put("WED", wed);
        }
        if (thu != null && !thu.isEmpty()) {
            daysSlotsMap.put("THU", thu);
        }
        if (fri != null && !fri.isEmpty()) {
            daysSlotsMap.put("FRI", fri);
        }
        if (sat != null && !sat.isEmpty()) {
            daysSlotsMap.put("SAT", sat);
        }
        if (sun != null && !sun.isEmpty()) {
            daysSlotsMap.put("SUN", sun);
        }
        return daysSlotsMap;
    }

    public List<Day> getFri() {
        return fri;
    }

    public List<Day> getMon() {
        return mon;
    }

    public List<Day> getSat() {
        return sat;
    }

    public List<Day> getSun() {
        return sun;
    }

    public List<Day> getThu() {
        return thu;
    }

    public List<Day> getTue() {
        return tue;
    }

    public List<Day> getWed() {
        return wed;
    }

    /**
     * Returns true only when all seven lists are null. An empty list counts as set, so seven empty
     * lists return false here even though getDaysSlotsMap would return an empty map.
     */
    public boolean isDaySlotsNull() {
        return sun == null && mon == null && tue == null && wed == null && thu == null
                && fri == null && sat == null;
    }

    public void setFri(List<Day> fri) {
        this.fri = fri;
    }

    public void setMon(List<Day> mon) {
        this.mon = mon;
    }

    public void setSat(List<Day> sat) {
        this.sat = sat;
    }

    public void setSun(List<Day> sun) {
        this.sun = sun;
    }

    public void setThu(List<Day> thu) {
        this.thu = thu;
    }

    public void setTue(List<Day> tue) {
        this.tue = tue;
    }

    public void setWed(List<Day> wed) {
        this.wed = wed;
    }

    /**
     * Writes the days in MON to SUN order, which must match the reads in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getItemJsonStr(mon));
        dest.writeString(getItemJsonStr(tue));
        dest.writeString(getItemJsonStr(wed));
        dest.writeString(getItemJsonStr(thu));
        dest.writeString(getItemJsonStr(fri));
        dest.writeString(getItemJsonStr(sat));
        dest.writeString(getItemJsonStr(sun));
    }

}

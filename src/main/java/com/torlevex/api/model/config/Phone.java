/*
 * Holds two strings that Gson fills from the JSON keys "Ar" and "En", and it can be carried
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel handle ar
 * first and en second, so the two methods must change together.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Phone implements Parcelable {


    @SerializedName("Ar")
    @Expose
    private String ar;
    @SerializedName("En")
    @Expose
    private String en;

    /**
     * Reads ar before en, in writeToParcel's order, and a string written as null comes back null.
     */
    public Phone(Parcel in) {
        ar = in.readString();
        en = in.readString();
    }

    public static final Creator<Phone> CREATOR = new Creator<Phone>() {
        @Override
        public Phone createFromParcel(Parcel in) {
            return new Phone(in);
        }

        @Override
        public Phone[] newArray(int size) {
            return new Phone[size];
        }
    };

    public String getAr() {
        return ar;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }


    /**
     * Returns 0 because only two strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ar);
        dest.writeString(en);
    }
}

/*
 * Pairs an Arabic and an English heading string, filled from the JSON keys Ar and En or rebuilt
 * from a Parcel. writeToParcel writes Ar then En, and the Parcel constructor reads them back in
 * that order.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class GoGreenHeading implements Parcelable {

    public static final Parcelable.Creator<GoGreenHeading> CREATOR = new Parcelable.Creator<GoGreenHeading>() {

        public GoGreenHeading createFromParcel(Parcel source) {
            return new GoGreenHeading(source);
        }


        public GoGreenHeading[] newArray(int size) {
            return new GoGreenHeading[size];
        }

    };
    @SerializedName("Ar")
    @Expose
    private String Ar;
    @SerializedName("En")
    @Expose
    private String En;

    public GoGreenHeading(Parcel in) {

        this.Ar = in.readString();
        this.En = in.readString();
    }

    public String getAr() {
        return Ar;
    }

    public void setAr(String ar) {
        Ar = ar;
    }

    public int describeContents() {

        return 0;
    }


    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.Ar);
        dest.writeString(this.En);
    }

    public String getEn() {
        return En;
    }

    public void setEn(String en) {
        En = en;
    }

    /**
     * Picks the text by the flag alone: true returns Ar and false returns En. There is no
     * fallback, so a missing translation comes back as null.
     */
    public String getLocalizedName(boolean isArabicLanguage) {
       return  isArabicLanguage ? this.Ar : this.En;
    }
}

/*
 * Holds one text in two languages, read from the JSON keys Ar and En, and carries it between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel move the same two
 * strings in the same order, Ar then En, so one must change whenever the other does.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class GoGreenDescription implements Parcelable {

    public static final Parcelable.Creator<GoGreenDescription> CREATOR = new Parcelable.Creator<GoGreenDescription>() {

        public GoGreenDescription createFromParcel(Parcel source) {
            return new GoGreenDescription(source);
        }


        public GoGreenDescription[] newArray(int size) {
            return new GoGreenDescription[size];
        }

    };
    @SerializedName("Ar")
    @Expose
    private String Ar;
    @SerializedName("En")
    @Expose
    private String En;

    /**
     * Only Parcel-based construction is offered here, and each readString gives back null where
     * null was written.
     */
    public GoGreenDescription(Parcel in) {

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
}

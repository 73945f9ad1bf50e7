/*
 * Stores one label in Arabic and English, mapped from the JSON keys Ar and En, and serialises it
 * through a Parcel as two strings in the order ar, en.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Name implements Parcelable {

    public static final Parcelable.Creator<Name> CREATOR = new Parcelable.Creator<Name>() {

        public Name createFromParcel(Parcel source) {
            return new Name(source);
        }

        public Name[] newArray(int size) {
            return new Name[size];
        }

    };
    @SerializedName("Ar")
    @Expose
    private String ar;
    @SerializedName("En")
    @Expose
    private String en;

    /**
     * Reads ar then en, the order writeToParcel writes them, and either may be null.
     */
    public Name(Parcel in) {

        this.ar = in.readString();
        this.en = in.readString();
    }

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

    public int describeContents() {

        return 0;
    }


    /**
     * Any change to the field set means changing this method and the Parcel constructor together.
     */
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.ar);
        dest.writeString(this.en);
    }
}

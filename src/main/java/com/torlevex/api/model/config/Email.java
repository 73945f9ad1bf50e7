/*
 * Pairs an Arabic string and an English string from the "Ar" and "En" keys, and parcels them as
 * ar, then en.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Email implements Parcelable {

    @SerializedName("Ar")
    @Expose
    private String ar;

    @SerializedName("En")
    @Expose
    private String en;


    /**
     * Both fields are strings, so reading them in any order other than the one writeToParcel uses
     * would swap the languages without raising an error.
     */
    public Email(Parcel in) {
        ar = in.readString();
        en = in.readString();
    }

    public static final Creator<Email> CREATOR = new Creator<Email>() {
        @Override
        public Email createFromParcel(Parcel in) {
            return new Email(in);
        }

        @Override
        public Email[] newArray(int size) {
            return new Email[size];
        }
    };

    public String getAr() {
        return ar;
    }

    public String getEn() {
        return en;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    public void setEn(String en) {
        this.en = en;
    }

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

/*
 * Holds the Arabic and English versions of one label text, mapped from the JSON keys Ar and En and
 * copied through a Parcel as two strings.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class InvoiceId implements Parcelable {

    public static final Parcelable.Creator<InvoiceId> CREATOR = new Parcelable.Creator<InvoiceId>() {

        public InvoiceId createFromParcel(Parcel source) {
            return new InvoiceId(source);
        }

        public InvoiceId[] newArray(int size) {
            return new InvoiceId[size];
        }

    };
    @SerializedName("Ar")
    @Expose
    private String ar;
    @SerializedName("En")
    @Expose
    private String en;

    public InvoiceId(Parcel in) {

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
     * Writes ar before en, and the Parcel constructor reads in the same order. Swapping one side
     * alone would swap the languages without any error.
     */
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.ar);
        dest.writeString(this.en);
    }
}

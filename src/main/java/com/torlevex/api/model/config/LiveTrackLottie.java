/*
 * A Parcelable wrapper around one string value, filled from JSON or rebuilt from a Parcel, with a
 * getter and setter.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Holds a single string under the tickMarkLottie key. Unlike its sibling models, the field has no
 * @Expose marker.
 */
public class LiveTrackLottie implements Parcelable {

    public static final Parcelable.Creator<LiveTrackLottie> CREATOR = new Parcelable.Creator<LiveTrackLottie>() {

        public LiveTrackLottie createFromParcel(Parcel source) {
            return new LiveTrackLottie(source);
        }

        public LiveTrackLottie[] newArray(int size) {
            return new LiveTrackLottie[size];
        }

    };
    /**
     * This field is package-private, unlike the other models' private fields, so classes in this
     * package can read or set it directly.
     */
    @SerializedName("tickMarkLottie")
    String tickMarkLottie;

    public LiveTrackLottie(Parcel in) {

        this.tickMarkLottie = in.readString();
    }

    public String getTickMarkLottie() {
        return tickMarkLottie;
    }

    public void setTickMarkLottie(String tickMarkLottie) {
        this.tickMarkLottie = tickMarkLottie;
    }

    public int describeContents() {
        return 0;
    }


    /**
     * Writes the single string that the Parcel constructor reads back. A null value survives the
     * round trip as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tickMarkLottie);

    }
}

/*
 * Holds two message strings that Gson reads from the JSON keys CONFIRM_LOCATION and SET_LOCATION,
 * and it can be carried between Android components as a Parcelable. The Parcel constructor reads
 * confirmLocation and then iSetLocation, the same order writeToParcel writes them.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class PopUpMessage implements Parcelable {


    @SerializedName("CONFIRM_LOCATION")
    @Expose
    private String confirmLocation;
    /**
     * The SET_LOCATION key fills iSetLocation, which the accessors expose as getSetLocation and
     * setSetLocation.
     */
    @SerializedName("SET_LOCATION")
    @Expose
    private String iSetLocation;

    /**
     * Reads by position only, so swapping these two lines without swapping the writes would
     * exchange the two texts.
     */
    public PopUpMessage(Parcel in) {
        confirmLocation = in.readString();
        iSetLocation = in.readString();
    }

    public static final Creator<PopUpMessage> CREATOR = new Creator<PopUpMessage>() {
        @Override
        public PopUpMessage createFromParcel(Parcel in) {
            return new PopUpMessage(in);
        }

        @Override
        public PopUpMessage[] newArray(int size) {
            return new PopUpMessage[size];
        }
    };

    public String getConfirmLocation() {
        return confirmLocation;
    }

    public void setConfirmLocation(String confirmLocation) {
        this.confirmLocation = confirmLocation;
    }

    public String getSetLocation() {
        return iSetLocation;
    }

    public void setSetLocation(String iSetLocation) {
        this.iSetLocation = iSetLocation;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(confirmLocation);
        dest.writeString(iSetLocation);
    }
}

/*
 * Pairs a message string with a list of Attributes, read from the JSON keys "message" and
 * "attributes". It is parcelled as the message and then the typed list. The Parcel constructor
 * reads them back in that order, and a null list stays null across the trip.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.model.base.Attributes;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CountryAlert implements Parcelable {

    @SerializedName("message")
    private String message;
    @SerializedName("attributes")
    private List<Attributes> attributesList;

    /**
     * Must read the string before the list, mirroring writeToParcel.
     */
    public CountryAlert(Parcel in) {
        message = in.readString();
        attributesList = in.createTypedArrayList(Attributes.CREATOR);
    }

    public static final Creator<CountryAlert> CREATOR = new Creator<CountryAlert>() {
        @Override
        public CountryAlert createFromParcel(Parcel in) {
            return new CountryAlert(in);
        }

        @Override
        public CountryAlert[] newArray(int size) {
            return new CountryAlert[size];
        }
    };

    public List<Attributes> getAttributesList() {
        return attributesList;
    }

    public void setAttributesList(List<Attributes> attributesList) {
        this.attributesList = attributesList;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        // writeTypedList requires each Attributes entry to be Parcelable, and it writes them in
        // list order.
        dest.writeTypedList(attributesList);
    }
}

/*
 * One part of a delivery breakdown, holding a type, a float value and a GoGreenHeading label. Gson
 * fills it from JSON, and Parcelable carries it between Android components. The label is itself a
 * Parcelable, so it is nested inside this parcel.
 */
package com.torlevex.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.model.config.GoGreenHeading;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class DeliveryBreakupModel implements Parcelable {

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("value")
    @Expose
    private float value;

    @SerializedName("label")
    @Expose
    private GoGreenHeading label;

    public String getType() {
        return type;
    }

    public float getValue() {
        return value;
    }

    public GoGreenHeading getLabel() {
        return label;
    }

    public void setLabel(GoGreenHeading label) {
        this.label = label;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public DeliveryBreakupModel(Parcel in) {
        type = in.readString();
        value = in.readFloat();
        // The GoGreenHeading class loader lets the parcel find that type's CREATOR when it
        // rebuilds the label. A null label written by writeParcelable reads back as null.
        label = in.readParcelable(GoGreenHeading.class.getClassLoader());
    }

    public static final Creator<DeliveryBreakupModel> CREATOR = new Creator<DeliveryBreakupModel>() {
        @Override
        public DeliveryBreakupModel createFromParcel(Parcel in) {
            return new DeliveryBreakupModel(in);
        }

        @Override
        public DeliveryBreakupModel[] newArray(int size) {
            return new DeliveryBreakupModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes type, value and label in the same order that the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeFloat(value);
        dest.writeParcelable(label, flags);
    }
}

/*
 * Pairs two AdvanceOrderLabelData blocks, one under the JSON key "En" and one under "Ar", and
 * parcels both as nested Parcelables in that order. Unlike CheckoutCancelMsg, it has no method
 * that picks a language, so the caller chooses which block to use.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class CheckoutOrderLabel implements Parcelable {
    @SerializedName("En")
    @Expose
    private AdvanceOrderLabelData enData;

    @SerializedName("Ar")
    @Expose
    private AdvanceOrderLabelData arData;

    /**
     * Both reads use the class loader of AdvanceOrderLabelData, and a block written as null comes
     * back as null. Reading ar before en would swap the two labels.
     */
    public CheckoutOrderLabel(Parcel in) {
        enData = in.readParcelable(AdvanceOrderLabelData.class.getClassLoader());
        arData = in.readParcelable(AdvanceOrderLabelData.class.getClassLoader());
    }

    public static final Creator<CheckoutOrderLabel> CREATOR = new Creator<CheckoutOrderLabel>() {
        @Override
        public CheckoutOrderLabel createFromParcel(Parcel in) {
            return new CheckoutOrderLabel(in);
        }

        @Override
        public CheckoutOrderLabel[] newArray(int size) {
            return new CheckoutOrderLabel[size];
        }
    };

    public AdvanceOrderLabelData getArData() {
        return arData;
    }

    public AdvanceOrderLabelData getEnData() {
        return enData;
    }

    public void setArData(AdvanceOrderLabelData arData) {
        this.arData = arData;
    }

    public void setEnData(AdvanceOrderLabelData enData) {
        this.enData = enData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags are passed through to both nested blocks, en first and then ar.
        parcel.writeParcelable(enData,i);
        parcel.writeParcelable(arData,i);
    }
}

/*
 * Holds two label strings, keyed IMMEDIATE and FUTURE in the JSON, and carries them across Parcel
 * boundaries. writeToParcel writes IMMEDIATE first and FUTURE second, and the Parcel constructor
 * reads them in that same order.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class AdvanceOrderLabelData implements Parcelable {

    @SerializedName("IMMEDIATE")
    @Expose
    private String IMMEDIATE;

    @SerializedName("FUTURE")
    @Expose
    private String FUTURE;

    /**
     * Both values are strings, so swapping the read order here or the write order in writeToParcel
     * would raise no error. It would quietly exchange the IMMEDIATE and FUTURE labels.
     */
    public AdvanceOrderLabelData(Parcel in) {
        IMMEDIATE = in.readString();
        FUTURE = in.readString();
    }

    public static final Creator<AdvanceOrderLabelData> CREATOR = new Creator<AdvanceOrderLabelData>() {
        @Override
        public AdvanceOrderLabelData createFromParcel(Parcel in) {
            return new AdvanceOrderLabelData(in);
        }

        @Override
        public AdvanceOrderLabelData[] newArray(int size) {
            return new AdvanceOrderLabelData[size];
        }
    };

    public String getFUTURE() {
        return FUTURE;
    }

    public void setFUTURE(String FUTURE) {
        this.FUTURE = FUTURE;
    }

    public String getIMMEDIATE() {
        return IMMEDIATE;
    }

    public void setIMMEDIATE(String IMMEDIATE) {
        this.IMMEDIATE = IMMEDIATE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(IMMEDIATE);
        parcel.writeString(FUTURE);
    }
}

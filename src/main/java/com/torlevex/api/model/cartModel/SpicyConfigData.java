/*
 * Holds a step id and a list of ProductLinks options, read from JSON under "stepId" and "options".
 * Only stepId goes into the parcel, so the Parcel constructor reads that single int and a rebuilt
 * instance has a null options list.
 */
package com.torlevex.api.model.cartModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.model.menu.ProductLinks;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SpicyConfigData implements Parcelable{

    @SerializedName("options")
    private List<ProductLinks> mSpicyConfigOptions;
    @SerializedName("stepId")
    private int stepId;

    /**
     * Reads the one int that writeToParcel writes. Any field added to writeToParcel needs a
     * matching read here, in the same order.
     */
    public SpicyConfigData(Parcel in) {
        stepId = in.readInt();
    }

    public static final Creator<SpicyConfigData> CREATOR = new Creator<SpicyConfigData>() {
        @Override
        public SpicyConfigData createFromParcel(Parcel in) {
            return new SpicyConfigData(in);
        }

        @Override
        public SpicyConfigData[] newArray(int size) {
            return new SpicyConfigData[size];
        }
    };

    public List<ProductLinks> getmSpicyConfigOptions() {
        return mSpicyConfigOptions;
    }

    public void setmSpicyConfigOptions(List<ProductLinks> mSpicyConfigOptions) {
        this.mSpicyConfigOptions = mSpicyConfigOptions;
    }

    public int getStepId() {
        return stepId;
    }

    public void setStepId(int stepId) {
        this.stepId = stepId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(stepId);
    }
}

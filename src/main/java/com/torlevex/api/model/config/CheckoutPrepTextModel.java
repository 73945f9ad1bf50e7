package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Preparation-time text on checkout. No caller reads its members.
 */
public class CheckoutPrepTextModel implements Parcelable {

    public CheckoutPrepTextModel() {
    }

    protected CheckoutPrepTextModel(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<CheckoutPrepTextModel> CREATOR = new Creator<CheckoutPrepTextModel>() {
        @Override
        public CheckoutPrepTextModel createFromParcel(Parcel source) {
            return new CheckoutPrepTextModel(source);
        }

        @Override
        public CheckoutPrepTextModel[] newArray(int size) {
            return new CheckoutPrepTextModel[size];
        }
    };
}

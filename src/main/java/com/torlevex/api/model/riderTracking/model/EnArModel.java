package com.torlevex.api.model.riderTracking.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A text of the order ETA message config in two languages. No caller reads its members.
 */
public class EnArModel implements Parcelable {

    public EnArModel() {
    }

    protected EnArModel(Parcel in) {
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

    public static final Creator<EnArModel> CREATOR = new Creator<EnArModel>() {
        @Override
        public EnArModel createFromParcel(Parcel source) {
            return new EnArModel(source);
        }

        @Override
        public EnArModel[] newArray(int size) {
            return new EnArModel[size];
        }
    };
}

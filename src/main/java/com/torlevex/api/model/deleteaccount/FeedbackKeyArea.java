package com.torlevex.api.model.deleteaccount;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One feedback area offered when deleting the account. No caller reads its members.
 */
public class FeedbackKeyArea implements Parcelable {

    public FeedbackKeyArea() {
    }

    protected FeedbackKeyArea(Parcel in) {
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

    public static final Creator<FeedbackKeyArea> CREATOR = new Creator<FeedbackKeyArea>() {
        @Override
        public FeedbackKeyArea createFromParcel(Parcel source) {
            return new FeedbackKeyArea(source);
        }

        @Override
        public FeedbackKeyArea[] newArray(int size) {
            return new FeedbackKeyArea[size];
        }
    };
}

package com.torlevex.api.model.others;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Default promotion message of the constants. No caller reads its members.
 */
public class DefaultMessage implements Parcelable {

    public DefaultMessage() {
    }

    protected DefaultMessage(Parcel in) {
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

    public static final Creator<DefaultMessage> CREATOR = new Creator<DefaultMessage>() {
        @Override
        public DefaultMessage createFromParcel(Parcel source) {
            return new DefaultMessage(source);
        }

        @Override
        public DefaultMessage[] newArray(int size) {
            return new DefaultMessage[size];
        }
    };
}

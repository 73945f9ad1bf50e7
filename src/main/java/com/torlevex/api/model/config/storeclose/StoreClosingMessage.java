package com.torlevex.api.model.config.storeclose;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Store closing message of the config. No caller reads its members.
 */
public class StoreClosingMessage implements Parcelable {

    public StoreClosingMessage() {
    }

    protected StoreClosingMessage(Parcel in) {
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

    public static final Creator<StoreClosingMessage> CREATOR = new Creator<StoreClosingMessage>() {
        @Override
        public StoreClosingMessage createFromParcel(Parcel source) {
            return new StoreClosingMessage(source);
        }

        @Override
        public StoreClosingMessage[] newArray(int size) {
            return new StoreClosingMessage[size];
        }
    };
}

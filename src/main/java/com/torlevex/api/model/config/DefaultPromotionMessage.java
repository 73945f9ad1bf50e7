package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Default promotion message of the config. No caller reads its members.
 */
public class DefaultPromotionMessage implements Parcelable {

    public DefaultPromotionMessage() {
    }

    protected DefaultPromotionMessage(Parcel in) {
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

    public static final Creator<DefaultPromotionMessage> CREATOR = new Creator<DefaultPromotionMessage>() {
        @Override
        public DefaultPromotionMessage createFromParcel(Parcel source) {
            return new DefaultPromotionMessage(source);
        }

        @Override
        public DefaultPromotionMessage[] newArray(int size) {
            return new DefaultPromotionMessage[size];
        }
    };
}

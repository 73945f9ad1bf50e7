/*
 * Holds a store message setting: an enable flag, a thresholdTime string and a nested localized
 * Message, loaded from JSON or built with the chaining with setters. It crosses Parcels with
 * enable as one byte and the other two fields as tagged values, in the order enable,
 * thresholdTime, message.
 */
package com.torlevex.api.model.config.storeclose;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class StoreMessage implements Parcelable {
    @SerializedName("enable")
    @Expose
    private Boolean enable;

    @SerializedName("thresholdTime")
    @Expose
    private String thresholdTime;

    @SerializedName("message")
    @Expose
    private Message message;

    public StoreMessage(Parcel in) {
        // Any nonzero byte means true, so the Boolean is never restored as null.
        enable = in.readByte() != 0;
        thresholdTime = (String) in.readValue(String.class.getClassLoader());
        message = (Message) in.readValue(Message.class.getClassLoader());
    }

    public static final Parcelable.Creator<StoreMessage> CREATOR = new Creator<StoreMessage>() {
        @Override
        public StoreMessage createFromParcel(Parcel in) {
            return new StoreMessage(in);
        }

        @Override
        public StoreMessage[] newArray(int size) {
            return new StoreMessage[size];
        }
    };

    public StoreMessage() {

    }

    public Boolean getEnable() {
        return enable;
    }

    public Message getMessage() {
        return message;
    }

    public String getThresholdTime() {
        return thresholdTime;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setThresholdTime(String thresholdTime) {
        this.thresholdTime = thresholdTime;
    }

    public StoreMessage withEnable(Boolean enable) {
        this.enable = enable;
        return this;
    }

    public StoreMessage withMessage(Message message) {
        this.message = message;
        return this;
    }

    public StoreMessage withThresholdTime(String thresholdTime) {
        this.thresholdTime = thresholdTime;
        return this;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Only Boolean.TRUE writes 1, so both false and null write 0, and a null enable comes back
        // as false after a round trip.
        dest.writeByte((byte) (Boolean.TRUE.equals(enable) ? 1 : 0));
        dest.writeValue(thresholdTime);
        // writeValue stores the Parcelable Message along with its class name. The constructor's
        // readValue uses that name with Message's class loader to rebuild it.
        dest.writeValue(message);
    }
}

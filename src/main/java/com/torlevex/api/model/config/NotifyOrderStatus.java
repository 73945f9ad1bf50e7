/*
 * Holds a nullable Boolean status and two strings, from the JSON keys STATUS, TEXT and TYPE, and
 * carries them through a Parcel. The status is packed into one byte with three states, so null,
 * true and false all survive the round trip.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class NotifyOrderStatus implements Parcelable {

    public static final Parcelable.Creator<NotifyOrderStatus> CREATOR = new Parcelable.Creator<NotifyOrderStatus>() {

        public NotifyOrderStatus createFromParcel(Parcel source) {
            return new NotifyOrderStatus(source);
        }

        public NotifyOrderStatus[] newArray(int size) {
            return new NotifyOrderStatus[size];
        }

    };
    @SerializedName("STATUS")
    @Expose
    private Boolean status;
    @SerializedName("TEXT")
    @Expose
    private String text;
    @SerializedName("TYPE")
    @Expose
    private String type;

    public NotifyOrderStatus(Parcel in) {
        // status is stored as a byte: 0 = null, 1 = true, anything else = false
        byte tmpStatus = in.readByte();
        this.status = tmpStatus == 0 ? null : tmpStatus == 1;
        this.text = in.readString();
        this.type = in.readString();
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int describeContents() {

        return 0;
    }


    public void writeToParcel(Parcel dest, int flags) {
        // null writes 0, true writes 1 and false writes 2. The constructor turns 2 back into false
        // because it is neither 0 nor 1.
        dest.writeByte((byte) (status == null ? 0 : status ? 1 : 2));
        dest.writeString(this.text);
        dest.writeString(this.type);

    }

    /**
     * Returns the same boxed value as getStatus, so it can be null too.
     */
    public Boolean isStatus() {
        return status;
    }
}

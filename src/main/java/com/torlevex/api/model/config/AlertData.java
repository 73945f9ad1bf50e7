/*
 * Holds an alert's title and message from the JSON keys title and msg, plus a list of Attributes
 * from the key attributes. Only title and then msg are parceled.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.model.base.Attributes;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AlertData implements Parcelable {

    @SerializedName("msg")
    private String msg;

    @SerializedName("title")
    private String title;

    @SerializedName("attributes")
    private List<Attributes> attributes;

    /**
     * Reads title and then msg, matching writeToParcel. The attributes list is not part of the
     * parcel, so an instance rebuilt here has null attributes even if the sender's copy had them.
     */
    public AlertData(Parcel in) {
        title = in.readString();
        msg = in.readString();
    }

    public static final Creator<AlertData> CREATOR = new Creator<AlertData>() {
        @Override
        public AlertData createFromParcel(Parcel in) {
            return new AlertData(in);
        }

        @Override
        public AlertData[] newArray(int size) {
            return new AlertData[size];
        }
    };

    public List<Attributes> getAttributes() {
        return attributes;
    }

    public String getMsg() {
        return msg;
    }

    public String getTitle() {
        return title;
    }

    public void setAttributes(List<Attributes> attributes) {
        this.attributes = attributes;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the two strings are written, in the order the constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(msg);
    }
}

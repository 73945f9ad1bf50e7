/*
 * Carries four string fields (type, action, id and delimiter) that Gson reads from JSON.
 * Parcelable writes and rebuilds them so an instance can move between Android components. The
 * no-argument constructor serves Gson and callers that fill the fields through setters.
 */
package com.torlevex.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class DeeplinkAction implements Parcelable {

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("action")
    @Expose
    private String action;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("delimiter")
    @Expose
    private String delimiter;

    /**
     * Reads type, action, id and delimiter in the exact order that writeToParcel writes them. A
     * null string round-trips as null.
     */
    public DeeplinkAction(Parcel in) {
        type = in.readString();
        action = in.readString();
        id = in.readString();
        delimiter = in.readString();
    }

    public DeeplinkAction() {

    }


    public static final Creator<DeeplinkAction> CREATOR = new Creator<DeeplinkAction>() {
        @Override
        public DeeplinkAction createFromParcel(Parcel in) {
            return new DeeplinkAction(in);
        }

        @Override
        public DeeplinkAction[] newArray(int size) {
            return new DeeplinkAction[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAction() {
        return action;
    }

    public String getDelimiter() {
        return delimiter;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A new field must be appended here and in the Parcel constructor at the same position, or
     * every later field will read shifted data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(action);
        dest.writeString(id);
        dest.writeString(delimiter);

    }
}

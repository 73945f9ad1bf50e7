/*
 * Wraps one server time string, taken from the "serverTime" JSON key and passed through Parcels as
 * a single string. The value stays a raw string, and no date parsing happens here.
 */
package com.torlevex.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class ServerDateTime implements Parcelable {

    @SerializedName("serverTime")
    @Expose
    private String serverTime;

    /**
     * Reads the one string that writeToParcel writes. A null time round-trips as null.
     */
    public ServerDateTime(Parcel in) {
        serverTime = in.readString();
    }

    public static final Creator<ServerDateTime> CREATOR = new Creator<ServerDateTime>() {
        @Override
        public ServerDateTime createFromParcel(Parcel in) {
            return new ServerDateTime(in);
        }

        @Override
        public ServerDateTime[] newArray(int size) {
            return new ServerDateTime[size];
        }
    };

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serverTime);
    }
}

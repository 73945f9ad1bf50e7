/*
 * Holds a banner header's title and action strings, which come either from Gson via the keys title
 * and action or from the no-argument constructor followed by setters. It parcels them as two
 * strings, title first and then action.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class BannerHeaderLocation implements Parcelable {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("action")
    @Expose
    private String action;

    public BannerHeaderLocation(Parcel in) {
        title = in.readString();
        action = in.readString();
    }

    public static final Creator<BannerHeaderLocation> CREATOR = new Creator<BannerHeaderLocation>() {
        @Override
        public BannerHeaderLocation createFromParcel(Parcel in) {
            return new BannerHeaderLocation(in);
        }

        @Override
        public BannerHeaderLocation[] newArray(int size) {
            return new BannerHeaderLocation[size];
        }
    };

    /**
     * Leaves title and action null until the setters fill them.
     */
    public BannerHeaderLocation() {

    }

    public String getAction() {
        return action;
    }

    public String getTitle() {
        return title;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Title is written before action, which is the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(action);
    }
}

/*
 * Holds a menu configuration id and an optional integer expiry time, which Gson fills from JSON
 * through the serialized names and which can be passed between Android components as a Parcelable.
 * The Parcel constructor and writeToParcel must keep the same field order: the id string first,
 * then a presence byte, then the int only when that byte is nonzero.
 */
package com.torlevex.api.model.dpod;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class MenuConfigModel implements Parcelable {

    @SerializedName(value = "menuConfigId")
    @Expose
    private String menuConfigId;

    @SerializedName(value = "expiryTime")
    @Expose
    private Integer expiryTime;


    public MenuConfigModel(Parcel in) {
        menuConfigId = in.readString();
        if (in.readByte() == 0) {
            expiryTime = null;
        } else {
            expiryTime = in.readInt();
        }
    }

    public static final Creator<MenuConfigModel> CREATOR = new Creator<MenuConfigModel>() {
        @Override
        public MenuConfigModel createFromParcel(Parcel in) {
            return new MenuConfigModel(in);
        }

        @Override
        public MenuConfigModel[] newArray(int size) {
            return new MenuConfigModel[size];
        }
    };

    public Integer getExpiryTime() {
        return expiryTime;
    }

    public String getMenuConfigId() {
        return menuConfigId;
    }

    public void setExpiryTime(Integer expiryTime) {
        this.expiryTime = expiryTime;
    }

    public void setMenuConfigId(String menuConfigId) {
        this.menuConfigId = menuConfigId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(menuConfigId);
        // A null expiryTime writes only the 0 byte and no int, so the reader sees 0 and stops
        // there; an expiry of 30 is written as the string, then 1, then 30.
        if (expiryTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(expiryTime);
        }
    }
}

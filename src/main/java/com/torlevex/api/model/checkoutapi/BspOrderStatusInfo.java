/*
 * Holds one status log entry (a status string, an updatedAt long and an id), filled from JSON and
 * Parcelable so it can travel inside BspInfo's typed list.
 */
package com.torlevex.api.model.checkoutapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class BspOrderStatusInfo implements Parcelable {

    @Expose
    @SerializedName("bspOrderStatus")
    private String bspOrderStatus;

    @Expose
    @SerializedName("updatedAt")
    private long updatedAt;

    @Expose
    @SerializedName("_id")
    private String _id;

    /**
     * Reads _id, status and then updatedAt. This follows the order writeToParcel writes, not the
     * declaration order, so both methods must change together.
     */
    public BspOrderStatusInfo(Parcel in) {
        _id = in.readString();
        bspOrderStatus = in.readString();
        updatedAt = in.readLong();
    }

    /**
     * BspInfo passes this CREATOR to createTypedArrayList to rebuild its log entries.
     */
    public static final Creator<BspOrderStatusInfo> CREATOR = new Creator<BspOrderStatusInfo>() {
        @Override
        public BspOrderStatusInfo createFromParcel(Parcel in) {
            return new BspOrderStatusInfo(in);
        }

        @Override
        public BspOrderStatusInfo[] newArray(int size) {
            return new BspOrderStatusInfo[size];
        }
    };

    public String getBspOrderStatus() {
        return bspOrderStatus;
    }

    public void setBspOrderStatus(String bspOrderStatus) {
        this.bspOrderStatus = bspOrderStatus;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // There are no null flags here, because Parcel strings can hold null themselves and a long
        // cannot be null.
        dest.writeString(_id);
        dest.writeString(bspOrderStatus);
        dest.writeLong(updatedAt);
    }
}

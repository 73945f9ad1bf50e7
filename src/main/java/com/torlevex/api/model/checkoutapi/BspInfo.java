/*
 * Carries order status data from JSON, including a list of BspOrderStatusInfo log entries, and
 * passes it between Android components as a Parcelable. It has no no-arg constructor; the only one
 * reads a Parcel. writeToParcel and that constructor must agree on field order: the log list,
 * expAfter, orderRef, status, and then the two optional counters, each behind a presence byte.
 */
package com.torlevex.api.model.checkoutapi;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class BspInfo implements Parcelable {

    @Expose
    @SerializedName(value = "bspOrderStatusLogs")
    private ArrayList<BspOrderStatusInfo> bspOrderStatusLogs;

    @Expose
    @SerializedName(value = "expAfter")
    private long expAfter;

    @Expose
    @SerializedName(value = "orderRef")
    String orderRef;

    @Expose
    @SerializedName(value = "status")
    String status;

    @SerializedName("advanceOrderRescheduleCount")
    private Integer advanceOrderRescheduleCount;

    @SerializedName("advanceOrderInKitchen")
    private Integer advanceOrderInKitchen;

    public BspInfo(Parcel in) {
        // Rebuilds the list element by element through BspOrderStatusInfo.CREATOR, matching
        // writeTypedList in writeToParcel.
        bspOrderStatusLogs = in.createTypedArrayList(BspOrderStatusInfo.CREATOR);
        expAfter = in.readLong();
        orderRef = in.readString();
        status = in.readString();
        // Each counter is preceded by a flag byte: 0 means null with no int following, and 1 means
        // an int follows. For example, a null reschedule count and a kitchen value of 3 are read
        // as byte 0, byte 1, then int 3.
        if (in.readByte() == 0) {
            advanceOrderRescheduleCount = null;
        } else {
            advanceOrderRescheduleCount = in.readInt();
        }
        if (in.readByte() == 0) {
            advanceOrderInKitchen = null;
        } else {
            advanceOrderInKitchen = in.readInt();
        }
    }

    public static final Creator<BspInfo> CREATOR = new Creator<BspInfo>() {
        @Override
        public BspInfo createFromParcel(Parcel in) {
            return new BspInfo(in);
        }

        @Override
        public BspInfo[] newArray(int size) {
            return new BspInfo[size];
        }
    };

    public Integer getAdvanceOrderInKitchen() {
        return advanceOrderInKitchen;
    }

    public void setAdvanceOrderInKitchen(Integer advanceOrderInKitchen) {
        this.advanceOrderInKitchen = advanceOrderInKitchen;
    }

    public Integer getAdvanceOrderRescheduleCount() {
        return advanceOrderRescheduleCount;
    }

    public void setAdvanceOrderRescheduleCount(Integer advanceOrderRescheduleCount) {
        this.advanceOrderRescheduleCount = advanceOrderRescheduleCount;
    }

    public ArrayList<BspOrderStatusInfo> getBspOrderStatusLogs() {
        return bspOrderStatusLogs;
    }

    public void setBspOrderStatusLogs(ArrayList<BspOrderStatusInfo> bspOrderStatusLogs) {
        this.bspOrderStatusLogs = bspOrderStatusLogs;
    }

    public long getExpAfter() {
        return expAfter;
    }

    public void setExpAfter(long expAfter) {
        this.expAfter = expAfter;
    }

    public String getOrderRef() {
        return orderRef;
    }

    public void setOrderRef(String orderRef) {
        this.orderRef = orderRef;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(bspOrderStatusLogs);
        dest.writeLong(expAfter);
        dest.writeString(orderRef);
        dest.writeString(status);
        // Must keep the order the constructor reads, with the reschedule count before the kitchen
        // value.
        if (advanceOrderRescheduleCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(advanceOrderRescheduleCount);
        }
        if (advanceOrderInKitchen == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(advanceOrderInKitchen);
        }
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

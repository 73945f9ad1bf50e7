/*
 * Holds five integers that Gson maps from the keys din, del, tak, carHop and driveThru, each with
 * a plain getter and setter. The values cross Parcel boundaries as five consecutive ints.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class AdvanceOrderService implements Parcelable {

    @SerializedName("din")
    @Expose
    private int din;
    @SerializedName("del")
    @Expose
    private int del;
    @SerializedName("tak")
    @Expose
    private int tak;

    @SerializedName("carHop")
    @Expose
    private int carHop;

    @SerializedName("driveThru")
    @Expose
    private int driveThru;

    /**
     * Reads the five ints in the order writeToParcel writes them. Because all five share one type,
     * a mismatch would raise no error and would assign one key's value to another, for example
     * putting din's value into del.
     */
    public AdvanceOrderService(Parcel in) {
        din = in.readInt();
        del = in.readInt();
        tak = in.readInt();
        carHop = in.readInt();
        driveThru = in.readInt();
    }

    public static final Creator<AdvanceOrderService> CREATOR = new Creator<AdvanceOrderService>() {
        @Override
        public AdvanceOrderService createFromParcel(Parcel in) {
            return new AdvanceOrderService(in);
        }

        @Override
        public AdvanceOrderService[] newArray(int size) {
            return new AdvanceOrderService[size];
        }
    };

    public int getCarHop() {
        return carHop;
    }

    public int getDel() {
        return del;
    }

    public int getDin() {
        return din;
    }

    public int getDriveThru() {
        return driveThru;
    }

    public int getTak() {
        return tak;
    }

    public void setCarHop(int carHop) {
        this.carHop = carHop;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public void setDin(int din) {
        this.din = din;
    }

    public void setDriveThru(int driveThru) {
        this.driveThru = driveThru;
    }

    public void setTak(int tak) {
        this.tak = tak;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is din, del, tak, carHop, driveThru; it must stay in step with the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(din);
        parcel.writeInt(del);
        parcel.writeInt(tak);
        parcel.writeInt(carHop);
        parcel.writeInt(driveThru);
    }
}

/*
 * Holds five integer service values parsed by Gson from the keys din, del, tak, carHop and
 * driveThru, and passes them between Android components as a Parcelable. The Parcel constructor
 * and writeToParcel carry the five ints in the same order, and the setters overwrite single
 * values.
 */
package com.torlevex.api.model.address;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Services implements Parcelable {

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
     * The only declared constructor takes a Parcel, so the class has no no-argument constructor.
     * It reads din, del, tak, carHop and driveThru in that order, the same order writeToParcel
     * writes them.
     */
    public Services(Parcel in) {
        this.din = in.readInt();
        this.del = in.readInt();
        this.tak = in.readInt();
        this.carHop = in.readInt();
        this.driveThru = in.readInt();
    }

    public static final Creator<Services> CREATOR = new Creator<Services>() {
        @Override
        public Services createFromParcel(Parcel in) {
            return new Services(in);
        }

        @Override
        public Services[] newArray(int size) {
            return new Services[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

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
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(din);
        parcel.writeInt(del);
        parcel.writeInt(tak);
        parcel.writeInt(carHop);
        parcel.writeInt(driveThru);
    }
}

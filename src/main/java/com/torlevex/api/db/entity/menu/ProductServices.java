/*
 * Holds five per-channel service values for a product; Gson maps them from JSON keys and Android
 * carries them through a Parcel.
 */
package com.torlevex.api.db.entity.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class ProductServices implements Parcelable {

    public static final Creator<ProductServices> CREATOR = new Creator<ProductServices>() {
        @Override
        public ProductServices createFromParcel(Parcel in) {
            return new ProductServices(in);
        }

        @Override
        public ProductServices[] newArray(int size) {
            return new ProductServices[size];
        }
    };
    @SerializedName("carhop")
    @Expose
    private int carhop;
    @SerializedName("dine_in")
    @Expose
    private int dineIn;
    @SerializedName("delevery")
    @Expose
    private int delivery;
    @SerializedName("take_away")
    @Expose
    private int takeAway;
    @SerializedName("drivethru")
    @Expose
    private int driveThru;

    /**
     * Only a Parcel constructor is declared. Fields are read in the order dineIn, delivery,
     * takeAway, carhop, driveThru, which differs from declaration order but matches writeToParcel;
     * changing one order without the other would move values onto the wrong channel.
     */
    public ProductServices(Parcel in) {
        dineIn = in.readInt();
        delivery = in.readInt();
        takeAway = in.readInt();
        carhop = in.readInt();
        driveThru = in.readInt();
    }

    public int getCarhop() {
        return carhop;
    }

    public int getDelivery() {
        return delivery;
    }

    public int getDineIn() {
        return dineIn;
    }

    public int getDriveThru() {
        return driveThru;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getTakeAway() {
        return takeAway;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay the same as the read order in the Parcel constructor.
        dest.writeInt(dineIn);
        dest.writeInt(delivery);
        dest.writeInt(takeAway);
        dest.writeInt(carhop);
        dest.writeInt(driveThru);
    }

    /** Store pickup flag (the STORE order mode): the "take_away" value (same as getTakeAway()). */
    public int getStore() {
        return takeAway;
    }
}

/*
 * Holds one CheckoutOrderLabel per order channel, keyed STORE, DINEIN, CARHOP, DRIVETHRU and
 * DELIVERY in the JSON, and passes the whole set between components as a Parcelable. Each label is
 * nested with writeParcelable and read back with readParcelable in the same five-slot order.
 * writeToParcel and the Parcel constructor must therefore list the channels identically.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class AdvanceOrderLabelResponse implements Parcelable {

    @SerializedName("STORE")
    @Expose
    private CheckoutOrderLabel store;

    @SerializedName("DINEIN")
    @Expose
    private CheckoutOrderLabel dineIn;

    @SerializedName("CARHOP")
    @Expose
    private CheckoutOrderLabel carhop;

    @SerializedName("DRIVETHRU")
    @Expose
    private CheckoutOrderLabel driveThru;

    @SerializedName("DELIVERY")
    @Expose
    private CheckoutOrderLabel delivery;

    /**
     * readParcelable uses the CheckoutOrderLabel class loader to resolve the class name stored
     * with each value. A channel written as null comes back as null, so callers of these getters
     * must allow for a missing label.
     */
    public AdvanceOrderLabelResponse(Parcel in) {
        store = in.readParcelable(CheckoutOrderLabel.class.getClassLoader());
        dineIn = in.readParcelable(CheckoutOrderLabel.class.getClassLoader());
        carhop = in.readParcelable(CheckoutOrderLabel.class.getClassLoader());
        driveThru = in.readParcelable(CheckoutOrderLabel.class.getClassLoader());
        delivery = in.readParcelable(CheckoutOrderLabel.class.getClassLoader());
    }

    public static final Creator<AdvanceOrderLabelResponse> CREATOR = new Creator<AdvanceOrderLabelResponse>() {
        @Override
        public AdvanceOrderLabelResponse createFromParcel(Parcel in) {
            return new AdvanceOrderLabelResponse(in);
        }

        @Override
        public AdvanceOrderLabelResponse[] newArray(int size) {
            return new AdvanceOrderLabelResponse[size];
        }
    };

    public CheckoutOrderLabel getCarhop() {
        return carhop;
    }

    public CheckoutOrderLabel getDelivery() {
        return delivery;
    }

    public CheckoutOrderLabel getDineIn() {
        return dineIn;
    }

    public CheckoutOrderLabel getDriveThru() {
        return driveThru;
    }

    public CheckoutOrderLabel getStore() {
        return store;
    }

    public void setCarhop(CheckoutOrderLabel carhop) {
        this.carhop = carhop;
    }

    public void setDelivery(CheckoutOrderLabel delivery) {
        this.delivery = delivery;
    }

    public void setDineIn(CheckoutOrderLabel dineIn) {
        this.dineIn = dineIn;
    }

    public void setDriveThru(CheckoutOrderLabel driveThru) {
        this.driveThru = driveThru;
    }

    public void setStore(CheckoutOrderLabel store) {
        this.store = store;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument is passed on to each nested label, so flags such as
        // PARCELABLE_WRITE_RETURN_VALUE reach CheckoutOrderLabel as well.
        parcel.writeParcelable(store, i);
        parcel.writeParcelable(dineIn, i);
        parcel.writeParcelable(carhop, i);
        parcel.writeParcelable(driveThru, i);
        parcel.writeParcelable(delivery, i);
    }
}

package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;
import t.tc.mtm.slky.cegcp.dialogs.OptionalField;

/**
 * One CheckoutOrderLabel per service key (STORE, DINEIN, CARHOP, DRIVETHRU, DELIVERY). Any of them
 * may be null.
 */
public class AdvanceOrderLabelResponse implements Parcelable {

    @JsonKey("STORE")
    @OptionalField
    private CheckoutOrderLabel store;

    @JsonKey("DINEIN")
    @OptionalField
    private CheckoutOrderLabel dineIn;

    @JsonKey("CARHOP")
    @OptionalField
    private CheckoutOrderLabel carhop;

    @JsonKey("DRIVETHRU")
    @OptionalField
    private CheckoutOrderLabel driveThru;

    @JsonKey("DELIVERY")
    @OptionalField
    private CheckoutOrderLabel delivery;

    /**
     * Reads store, dineIn, carhop, driveThru, delivery, the same order as writeToParcel. The
     * CheckoutOrderLabel class loader is what lets the nested objects be rebuilt, and a null
     * written by writeParcelable reads back as null.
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
        // The flags argument is passed through unchanged to each nested label.
        parcel.writeParcelable(store, i);
        parcel.writeParcelable(dineIn, i);
        parcel.writeParcelable(carhop, i);
        parcel.writeParcelable(driveThru, i);
        parcel.writeParcelable(delivery, i);
    }
}

/*
 * Wraps the single CheckoutCancelMsg object found under the "checkoutCancelMsg" key of a test
 * case's data. It passes that object through a Parcel as one nested parcelable, written by
 * writeToParcel and read back by the Parcel constructor.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TestData implements Parcelable {

    @SerializedName("checkoutCancelMsg")
    private CheckoutCancelMsg checkoutCancelMsg;

    public TestData(Parcel in) {
        // Reads with CheckoutCancelMsg's class loader and must mirror the single writeParcelable
        // call below; a null written there returns as null.
        checkoutCancelMsg = in.readParcelable(CheckoutCancelMsg.class.getClassLoader());
    }

    public static final Creator<TestData> CREATOR = new Creator<TestData>() {
        @Override
        public TestData createFromParcel(Parcel in) {
            return new TestData(in);
        }

        @Override
        public TestData[] newArray(int size) {
            return new TestData[size];
        }
    };

    public CheckoutCancelMsg getCheckoutCancelMsg() {
        return checkoutCancelMsg;
    }

    public void setCheckoutCancelMsg(CheckoutCancelMsg checkoutCancelMsg) {
        this.checkoutCancelMsg = checkoutCancelMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(checkoutCancelMsg, flags);
    }
}

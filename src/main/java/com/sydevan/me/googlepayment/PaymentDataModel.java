/*
 * Holds a payment result's minor and major API versions and its PaymentMethodData. Gson fills it
 * from JSON through the @SerializedName keys, and Android passes it between components as a
 * Parcelable. The Parcel constructor reads fields in the same order writeToParcel writes them:
 * minor version, major version, then the nested payment method data.
 */
package com.sydevan.me.googlepayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class PaymentDataModel implements Parcelable {

    public static final Creator<PaymentDataModel> CREATOR = new Creator<PaymentDataModel>() {
        @Override
        public PaymentDataModel createFromParcel(Parcel in) {
            return new PaymentDataModel(in);
        }

        @Override
        public PaymentDataModel[] newArray(int size) {
            return new PaymentDataModel[size];
        }
    };
    @Expose
    @SerializedName("apiVersionMinor")
    private int apiVersionMinor;
    @Expose
    @SerializedName("apiVersion")
    private int apiVersion;
    @Expose
    @SerializedName("paymentMethodData")
    private PaymentMethodData paymentMethodData;

    public PaymentDataModel() {

    }

    public PaymentDataModel(Parcel in) {
        apiVersionMinor = in.readInt();
        apiVersion = in.readInt();
        // The PaymentMethodData class loader lets Android find that class's CREATOR, and a null
        // object written by writeParcelable reads back as null.
        paymentMethodData = in.readParcelable(PaymentMethodData.class.getClassLoader());
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeInt(apiVersionMinor);
        parcel.writeInt(apiVersion);
        parcel.writeParcelable(paymentMethodData, i);
    }
}

/*
 * Root of a Gson-mapped payment tree: it holds the two API version numbers and a
 * PaymentMethodData, which in turn holds TokenizationData and Info. Every class in the tree is
 * Parcelable, so writeToParcel here flattens the whole tree in one pass and the Parcel constructor
 * rebuilds it. Each level hands its nested object to the next level through writeParcelable and
 * readParcelable.
 */
package com.torlevex.api.model.googlepayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class PaymentDataModel implements Parcelable {
    @SerializedName("apiVersionMinor")
    @Expose
    private int apiVersionMinor;

    @SerializedName("apiVersion")
    @Expose
    private int apiVersion;

    @SerializedName("paymentMethodData")
    @Expose
    private PaymentMethodData paymentMethodData;

    public PaymentDataModel() {

    }

    /**
     * Reads the minor version, then the major version, then the nested object, matching
     * writeToParcel; the class loader lets Android find the nested Parcelable class.
     */
    public PaymentDataModel(Parcel in) {
        apiVersionMinor = in.readInt();
        apiVersion = in.readInt();
        paymentMethodData = in.readParcelable(PaymentMethodData.class.getClassLoader());
    }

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

    public int getApiVersion() {
        return apiVersion;
    }

    public int getApiVersionMinor() {
        return apiVersionMinor;
    }

    public PaymentMethodData getPaymentMethodData() {
        return paymentMethodData;
    }

    public void setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setApiVersionMinor(int apiVersionMinor) {
        this.apiVersionMinor = apiVersionMinor;
    }

    public void setPaymentMethodData(PaymentMethodData paymentMethodData) {
        this.paymentMethodData = paymentMethodData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The minor version is written before the major one; keep this order in step with the
        // Parcel constructor, or the two numbers come back swapped.
        dest.writeInt(apiVersionMinor);
        dest.writeInt(apiVersion);
        dest.writeParcelable(paymentMethodData, flags);
    }
}

/*
 * Carries a payment method's description, TokenizationData and Info, filled from JSON by Gson and
 * parcelled inside PaymentDataModel. The Parcel constructor and writeToParcel share one order:
 * description, then tokenization data, then info. Each nested object is read through its own
 * class's loader so its CREATOR can be found.
 */
package com.sydevan.me.googlepayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;
import com.torlevex.api.model.googlepayment.Info;

public class PaymentMethodData implements Parcelable {

    public static final Creator<PaymentMethodData> CREATOR = new Creator<PaymentMethodData>() {
        @Override
        public PaymentMethodData createFromParcel(Parcel in) {
            return new PaymentMethodData(in);
        }

        @Override
        public PaymentMethodData[] newArray(int size) {
            return new PaymentMethodData[size];
        }
    };
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("tokenizationData")
    private TokenizationData tokenizationData;
    @Expose
    @SerializedName("info")
    private Info info;

    public PaymentMethodData() {

    }

    public PaymentMethodData(Parcel in) {
        description = in.readString();
        tokenizationData = in.readParcelable(TokenizationData.class.getClassLoader());
        info = in.readParcelable(Info.class.getClassLoader());
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Any change to this order must also be made in the Parcel constructor, or later fields
        // are read from the wrong bytes.
        parcel.writeString(description);
        parcel.writeParcelable(tokenizationData, i);
        parcel.writeParcelable(info, i);

    }
}

/*
 * Holds a payment method's tokenization type and token as Gson-mapped strings, parcelled inside
 * PaymentMethodData. Both are written and read in one order, type then token. Because both are
 * strings, reading them in a different order would swap them without any error.
 */
package com.sydevan.me.googlepayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class TokenizationData implements Parcelable {

    public static final Creator<TokenizationData> CREATOR = new Creator<TokenizationData>() {
        @Override
        public TokenizationData createFromParcel(Parcel in) {
            return new TokenizationData(in);
        }

        @Override
        public TokenizationData[] newArray(int size) {
            return new TokenizationData[size];
        }
    };
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("token")
    private String token;

    public TokenizationData() {

    }

    public TokenizationData(Parcel in) {
        type = in.readString();
        token = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(type);
        parcel.writeString(token);
    }
}

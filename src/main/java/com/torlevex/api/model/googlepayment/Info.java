/*
 * Card details for a payment, filled by Gson from the cardNetwork and cardDetails keys and passed
 * between Android components as a Parcelable; PaymentMethodData nests it under the JSON key info.
 */
package com.torlevex.api.model.googlepayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Info implements Parcelable {
    @SerializedName("cardNetwork")
    @Expose
    private String cardNetwork;

    @SerializedName("cardDetails")
    @Expose
    private String cardDetails;

    public Info() {
    }

    /**
     * Reads cardNetwork then cardDetails, the same order writeToParcel writes them; swapping
     * either side would swap the two values.
     */
    public Info(Parcel in) {
        cardNetwork = in.readString();
        cardDetails = in.readString();
    }

    /**
     * Android calls this to rebuild single instances and arrays of Info from a Parcel.
     */
    public static final Creator<Info> CREATOR = new Creator<Info>() {
        @Override
        public Info createFromParcel(Parcel in) {
            return new Info(in);
        }

        @Override
        public Info[] newArray(int size) {
            return new Info[size];
        }
    };

    public String getCardDetails() {
        return cardDetails;
    }

    public String getCardNetwork() {
        return cardNetwork;
    }

    public void setCardDetails(String cardDetails) {
        this.cardDetails = cardDetails;
    }

    public void setCardNetwork(String cardNetwork) {
        this.cardNetwork = cardNetwork;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardNetwork);
        dest.writeString(cardDetails);
    }
}

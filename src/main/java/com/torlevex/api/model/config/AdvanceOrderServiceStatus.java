/*
 * Describes one order type's status from the JSON keys type, ENABLE, PAYMENT_METHODS and VISIBLE,
 * with the payment methods held as a list of integers. It crosses Parcel boundaries, where
 * writeToParcel and the Parcel constructor both use the order type, enable byte, list, visible
 * byte.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AdvanceOrderServiceStatus implements Parcelable {

    @SerializedName("type")
    private String type;
    @SerializedName("ENABLE")
    private boolean enable;

    @SerializedName("PAYMENT_METHODS")
    private List<Integer> paymentMethods;
    @SerializedName("VISIBLE")
    private boolean visible;

    /**
     * Leaves type and paymentMethods null and both flags false until Gson or the setters fill
     * them.
     */
    public AdvanceOrderServiceStatus() {
    }

    public AdvanceOrderServiceStatus(Parcel in) {
        type = in.readString();
        enable = in.readByte() != 0;
        // readList adds into the list it is given, so the list has to exist first. As a result,
        // paymentMethods is never null after unparceling, and its elements come back as Integer
        // through the class loader passed here.
        paymentMethods = new ArrayList();
        in.readList(paymentMethods, Integer.class.getClassLoader());
        visible = in.readByte() != 0;
    }

    public static final Creator<AdvanceOrderServiceStatus> CREATOR = new Creator<AdvanceOrderServiceStatus>() {
        @Override
        public AdvanceOrderServiceStatus createFromParcel(Parcel in) {
            return new AdvanceOrderServiceStatus(in);
        }

        @Override
        public AdvanceOrderServiceStatus[] newArray(int size) {
            return new AdvanceOrderServiceStatus[size];
        }
    };

    public List<Integer> getPaymentMethods() {
        return paymentMethods;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setPaymentMethods(List<Integer> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(type);
        parcel.writeByte(enable ? (byte) 1 : (byte) 0);
        parcel.writeList(paymentMethods);
        parcel.writeByte(visible ? (byte) 1 : (byte) 0);
    }
}

/*
 * Holds one payment entry that Gson fills from the JSON keys named in each @SerializedName, with a
 * plain getter and setter for each field, and that Android can copy between components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two must change together.
 */
package com.torlevex.api.model.checkoutapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Payment implements Parcelable {

    /**
     * Boxed so a missing id stays null; the parcel code keeps that null by writing a presence byte
     * first.
     */
    @SerializedName("paymentMethodId")
    @Expose
    private Integer paymentMethodId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("amount")
    @Expose
    private float amount;

    @SerializedName("paymentMethodGroupId")
    @Expose
    private int paymentMethodGroupId;

    @SerializedName("paymentGroupCode")
    @Expose
    private String paymentGroupCode;

    @SerializedName("singleClickCheckout")
    @Expose
    private boolean singleClickCheckout;

    /**
     * Reads fields strictly in the order writeToParcel wrote them; adding, removing or reordering
     * a field on one side only shifts every later read onto the wrong bytes.
     */
    public Payment(Parcel in) {
        // A leading 0 byte marks a missing payment method id
        if (in.readByte() == 0) {
            paymentMethodId = null;
        } else {
            paymentMethodId = in.readInt();
        }
        name = in.readString();
        amount = in.readFloat();
        paymentMethodGroupId = in.readInt();
        paymentGroupCode = in.readString();
        // Any nonzero byte reads as true, which matches the 1 written for true.
        singleClickCheckout = in.readByte() != 0;
    }

    public static final Creator<Payment> CREATOR = new Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel in) {
            return new Payment(in);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };

    public float getAmount() {
        return amount;
    }

    public String getName() {
        return name;
    }

    public String getPaymentGroupCode() {
        return paymentGroupCode;
    }

    public int getPaymentMethodGroupId() {
        return paymentMethodGroupId;
    }

    public Integer getPaymentMethodId() {
        return paymentMethodId;
    }

    public boolean isSingleClickCheckout() {
        return singleClickCheckout;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaymentGroupCode(String paymentGroupCode) {
        this.paymentGroupCode = paymentGroupCode;
    }

    public void setPaymentMethodGroupId(int paymentMethodGroupId) {
        this.paymentMethodGroupId = paymentMethodGroupId;
    }

    public void setPaymentMethodId(Integer paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public void setSingleClickCheckout(boolean singleClickCheckout) {
        this.singleClickCheckout = singleClickCheckout;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a flag byte before the id: null gives just 0, so readInt is skipped on the way
        // back, while an id of 5 gives 1 then 5.
        if (paymentMethodId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(paymentMethodId);
        }
        dest.writeString(name);
        dest.writeFloat(amount);
        dest.writeInt(paymentMethodGroupId);
        dest.writeString(paymentGroupCode);
        dest.writeByte((byte) (singleClickCheckout ? 1 : 0));
    }
}

/*
 * Holds the response to placing an order as Gson reads it: the id of the next cart, a redirection
 * URL string, the placed order's details and a boolean flag. As a Parcelable it writes only
 * newCartId and then noonpayRedirectionUrl, and the Parcel constructor reads them back in that
 * order. orderInfo and firestoreEnable are not part of the parcel, so a rebuilt copy holds null
 * and false.
 */
package com.torlevex.api.model.checkoutapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class OrderPlaced implements Parcelable {

    @SerializedName("newCartId")
    @Expose
    private String newCartId;

    @SerializedName("noonpayRedirectionUrl")
    @Expose
    private String noonpayRedirectionUrl;

    /**
     * Set by Gson from the orderInfo key or through setOrderInfo; it is not rebuilt from a Parcel.
     */
    @SerializedName("orderInfo")
    @Expose
    private OrderInfo orderInfo;

    @SerializedName("firestoreEnable")
    @Expose
    private boolean firestoreEnable;

    public String getNewCartId() {
        return newCartId;
    }

    public void setFirestoreEnable(boolean firestoreEnable) {
        this.firestoreEnable = firestoreEnable;
    }

    public void setNewCartId(String newCartId) {
        this.newCartId = newCartId;
    }

    public String getNoonpayRedirectionUrl() {
        return noonpayRedirectionUrl;
    }

    public void setNoonpayRedirectionUrl(String noonpayRedirectionUrl) {
        this.noonpayRedirectionUrl = noonpayRedirectionUrl;
    }

    /**
     * Must read in the same order writeToParcel writes: newCartId first, then
     * noonpayRedirectionUrl.
     */
    public OrderPlaced(Parcel in) {
        this.newCartId = in.readString();
        this.noonpayRedirectionUrl = in.readString();
    }

    /**
     * Android calls this to rebuild OrderPlaced objects and arrays from a Parcel.
     */
    public static final Creator<OrderPlaced> CREATOR = new Creator<OrderPlaced>() {
        @Override
        public OrderPlaced createFromParcel(Parcel in) {
            return new OrderPlaced(in);
        }

        @Override
        public OrderPlaced[] newArray(int size) {
            return new OrderPlaced[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(newCartId);
        dest.writeString(noonpayRedirectionUrl);
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public boolean isFirestoreEnable() {
        return firestoreEnable;
    }
}

/*
 * Holds two OrderStatusDetails, one that Gson fills from the COD key and one from CARD, and
 * carries both between Android components as a Parcelable. The field names differ from the JSON
 * keys, so the SerializedName values, not the field names, must match the server's keys.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The texts of one order state, one set for cash on delivery and one for card payments.
 */
public class OrderStatus implements Parcelable {

    @SerializedName("COD")
    @Expose
    private OrderStatusDetails codDetail;

    @SerializedName("CARD")
    @Expose
    private OrderStatusDetails cardDetail;

    public OrderStatus() {
    }

    public OrderStatusDetails getCodDetail() {
        return codDetail;
    }

    public void setCodDetail(OrderStatusDetails codDetail) {
        this.codDetail = codDetail;
    }

    public OrderStatusDetails getCardDetail() {
        return cardDetail;
    }

    public void setCardDetail(OrderStatusDetails cardDetail) {
        this.cardDetail = cardDetail;
    }

    /**
     * Reads codDetail and then cardDetail, the order writeToParcel uses; swapping them would give
     * card orders the cash texts. A detail written as null comes back null.
     */
    protected OrderStatus(Parcel in) {
        this.codDetail = in.readParcelable(OrderStatusDetails.class.getClassLoader());
        this.cardDetail = in.readParcelable(OrderStatusDetails.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.codDetail, flags);
        dest.writeParcelable(this.cardDetail, flags);
    }

    /**
     * Android reaches this public static CREATOR by name when it unparcels the object.
     */
    public static final Creator<OrderStatus> CREATOR = new Creator<OrderStatus>() {
        @Override
        public OrderStatus createFromParcel(Parcel source) {
            return new OrderStatus(source);
        }

        @Override
        public OrderStatus[] newArray(int size) {
            return new OrderStatus[size];
        }
    };
}

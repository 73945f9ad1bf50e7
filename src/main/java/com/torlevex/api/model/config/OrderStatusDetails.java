/*
 * Holds four strings that Gson maps from text, orderStatus, orderStatusMsg and orderStatusSubMsg,
 * and moves them between Android components as a Parcelable. The object can be built empty for
 * Gson or filled in one step through the four-argument constructor, whose argument order matches
 * the field order used in the Parcel.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Texts shown for one order state: the status line, its message and sub-message, and the text of a button (CTA).
 */
public class OrderStatusDetails implements Parcelable {

    @SerializedName("text")
    @Expose
    private String text;

    @SerializedName("orderStatus")
    @Expose
    private String orderStatus;

    @SerializedName("orderStatusMsg")
    @Expose
    private String orderStatusMsg;

    @SerializedName("orderStatusSubMsg")
    @Expose
    private String orderStatusSubMsg;

    public OrderStatusDetails() {
    }

    /**
     * All four arguments are Strings, so the compiler cannot catch swapped arguments; pass them as
     * text, status, message and then sub-message.
     */
    public OrderStatusDetails(String text, String orderStatus, String orderStatusMsg, String orderStatusSubMsg) {
        this.text = text;
        this.orderStatus = orderStatus;
        this.orderStatusMsg = orderStatusMsg;
        this.orderStatusSubMsg = orderStatusSubMsg;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusMsg() {
        return orderStatusMsg;
    }

    public void setOrderStatusMsg(String orderStatusMsg) {
        this.orderStatusMsg = orderStatusMsg;
    }

    public String getOrderStatusSubMsg() {
        return orderStatusSubMsg;
    }

    public void setOrderStatusSubMsg(String orderStatusSubMsg) {
        this.orderStatusSubMsg = orderStatusSubMsg;
    }

    /**
     * Reads the four strings in the sequence writeToParcel writes them. Since all four are
     * Strings, a mismatch would not fail but would quietly put, for example, the status message
     * into the sub-message field.
     */
    protected OrderStatusDetails(Parcel in) {
        this.text = in.readString();
        this.orderStatus = in.readString();
        this.orderStatusMsg = in.readString();
        this.orderStatusSubMsg = in.readString();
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
        // writeString accepts null, so fields that Gson never filled are written as null and read
        // back as null.
        dest.writeString(this.text);
        dest.writeString(this.orderStatus);
        dest.writeString(this.orderStatusMsg);
        dest.writeString(this.orderStatusSubMsg);
    }

    public static final Creator<OrderStatusDetails> CREATOR = new Creator<OrderStatusDetails>() {
        @Override
        public OrderStatusDetails createFromParcel(Parcel source) {
            return new OrderStatusDetails(source);
        }

        @Override
        public OrderStatusDetails[] newArray(int size) {
            return new OrderStatusDetails[size];
        }
    };
}

/*
 * Carries one order id that Gson writes as the JSON key orderId. The empty constructor lets Gson
 * or a caller build the object and set the id later.
 */
package com.torlevex.api.model.checkoutapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Cancels the card payment of this order.
 */
public class NoonPayCancelIdModel {

    @SerializedName("orderId")
    @Expose
    private String orderId;

    public NoonPayCancelIdModel() {
    }

    public NoonPayCancelIdModel(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

}

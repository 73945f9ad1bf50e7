package com.torlevex.api.model.checkoutapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for the status SMS of this order (sent to the user's phone).
 */
public class GetSmsRequest {

    @SerializedName("orderId")
    @Expose
    private String orderId;

    public GetSmsRequest() {
    }

    public GetSmsRequest(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

}

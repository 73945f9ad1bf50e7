/*
 * Request body with one JSON field, orderId, which Gson serialises from the annotated field; the
 * empty constructor leaves it null, so a caller must set it before sending.
 */
package com.torlevex.api.model.reorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks the server to rebuild the cart from this order.
 */
public class ReOrderRequest {

    @SerializedName("orderId")
    @Expose
    private String orderId;

    public ReOrderRequest() {
    }

    public ReOrderRequest(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

}

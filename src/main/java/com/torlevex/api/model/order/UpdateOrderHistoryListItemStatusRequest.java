/*
 * Request body with two JSON fields, orderSessionId and status, that Gson serialises from the
 * annotated fields; the two-argument constructor fills both at once.
 */
package com.torlevex.api.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Marks one order of the order history list (by its session id) as seen or not.
 */
public class UpdateOrderHistoryListItemStatusRequest {

    @SerializedName("orderSessionId")
    @Expose
    private String orderSessionId;

    /**
     * A primitive boolean, so it always has a value: an instance built with the empty constructor
     * sends false rather than leaving the field out.
     */
    @SerializedName("status")
    @Expose
    private boolean status;

    public UpdateOrderHistoryListItemStatusRequest() {
    }

    public UpdateOrderHistoryListItemStatusRequest(String orderSessionId, boolean status) {
        this.orderSessionId = orderSessionId;
        this.status = status;
    }

    public String getOrderSessionId() {
        return orderSessionId;
    }

    public void setOrderSessionId(String orderSessionId) {
        this.orderSessionId = orderSessionId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

}

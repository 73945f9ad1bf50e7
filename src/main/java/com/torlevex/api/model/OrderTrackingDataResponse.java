/*
 * Gson-mapped tracking snapshot whose three fields are all boxed, so each is null when the
 * document lacks its key and has to be null-checked before unboxing.
 */
package com.torlevex.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Order tracking document: the order status, the preparation time (minutes) and when the order went into the kitchen (epoch milliseconds).
 */
public class OrderTrackingDataResponse {

    @SerializedName("orderStatus")
    @Expose
    private com.torlevex.api.model.checkoutapi.OrderInfo.OrderStatus orderStatus;

    @SerializedName("prepTime")
    @Expose
    private Integer prepTime;

    /**
     * Epoch milliseconds pass Integer's 2,147,483,647 limit within the first month after 1970, so
     * this needs a Long.
     */
    @SerializedName("inKitchenTime")
    @Expose
    private Long inKitchenTime;

    public com.torlevex.api.model.checkoutapi.OrderInfo.OrderStatus getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(com.torlevex.api.model.checkoutapi.OrderInfo.OrderStatus orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Integer getPrepTime() {
        return prepTime;
    }

    public void setPrepTime(Integer prepTime) {
        this.prepTime = prepTime;
    }

    public Long getInKitchenTime() {
        return inKitchenTime;
    }

    public void setInKitchenTime(Long inKitchenTime) {
        this.inKitchenTime = inKitchenTime;
    }

}

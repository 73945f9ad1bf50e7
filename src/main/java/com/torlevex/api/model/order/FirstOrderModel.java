package com.torlevex.api.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * How many orders the user has placed (0 before the first order).
 */
public class FirstOrderModel {

    @SerializedName("ordersCount")
    @Expose
    private Integer ordersCount;

    public Integer getOrdersCount() {
        return ordersCount;
    }

    public void setOrdersCount(Integer ordersCount) {
        this.ordersCount = ordersCount;
    }

}

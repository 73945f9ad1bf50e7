/*
 * Carries one page of orders in the same currentPage, list and nextPage JSON shape as
 * OrderHistoryResponse, but with OrderInfo entries and without extending BaseResponse.
 */
package com.torlevex.api.model.order;

import com.torlevex.api.model.checkoutapi.OrderInfo;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class OrderListModel {
    @Expose
    @SerializedName("currentPage")
    private int currentPage;

    @Expose
    @SerializedName("list")
    private List<OrderInfo> orderList;

    @Expose
    @SerializedName("nextPage")
    private int nextPage;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public List<OrderInfo> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderInfo> orderList) {
        this.orderList = orderList;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }


    /**
     * Has no Gson annotations, so with an expose-only Gson it stays false after parsing until
     * setLoading is called.
     */
    private boolean isLoading;

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

}

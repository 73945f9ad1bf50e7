/*
 * Wraps one page of order history on top of BaseResponse. orderList holds the entries for
 * currentPage, and nextPage gives the page to request next.
 */
package com.torlevex.api.model.order;

import com.torlevex.api.model.base.BaseResponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class OrderHistoryResponse extends BaseResponse {


    @Expose
    @SerializedName("currentPage")
    private int currentPage;

    @Expose
    @SerializedName("list")
    private List<OrderHistoryList> orderList;

    @Expose
    @SerializedName("nextPage")
    private int nextPage;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public List<OrderHistoryList> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderHistoryList> orderList) {
        this.orderList = orderList;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }



    private boolean isLoading;

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }


}

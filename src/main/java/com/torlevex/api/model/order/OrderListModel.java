package com.torlevex.api.model.order;

import com.torlevex.api.model.checkoutapi.OrderInfo;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;
import t.tc.mtm.slky.cegcp.dialogs.OptionalField;

/**
 * One page of OrderInfo results.
 */
public class OrderListModel {
    @OptionalField
    @JsonKey("currentPage")
    private int currentPage;

    @OptionalField
    @JsonKey("list")
    private List<OrderInfo> orderList;

    @OptionalField
    @JsonKey("nextPage")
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
     * isLoading is client-side paging state and is not read from JSON.
     */
    private boolean isLoading;

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

}

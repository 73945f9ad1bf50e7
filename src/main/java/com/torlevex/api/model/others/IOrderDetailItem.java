package com.torlevex.api.model.others;

/**
 * An item shown in an order's details (such as its address); the type tells the list which row
 * layout to use.
 */
public interface IOrderDetailItem {
    int getOrderItemType();
}

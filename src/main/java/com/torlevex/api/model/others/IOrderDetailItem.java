package com.torlevex.api.model.others;

/**
 * Marks the items that can appear in an order's details, such as its address.
 */
public interface IOrderDetailItem {
}

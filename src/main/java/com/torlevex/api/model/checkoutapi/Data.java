/*
 * Wraps the data part of a checkout response, exposing the validateCart result and the orderPlaced
 * result under Java names; either one stays null when the JSON lacks its key.
 */
package com.torlevex.api.model.checkoutapi;

import com.torlevex.api.model.cartModel.CartValidationResModel;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Data {
    @Expose
    @SerializedName("validateCart")
    private CartValidationResModel cartValidate;

    @Expose
    @SerializedName("orderPlaced")
    private OrderPlaced orderPlaced;

    public CartValidationResModel getCartValidate() {
        return cartValidate;
    }

    public void setCartValidate(CartValidationResModel cartValidate) {
        this.cartValidate = cartValidate;
    }

    public OrderPlaced getOrderPlaced() {
        return orderPlaced;
    }

    public void setOrderPlaced(OrderPlaced orderPlaced) {
        this.orderPlaced = orderPlaced;
    }
}

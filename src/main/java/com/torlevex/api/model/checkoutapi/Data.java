package com.torlevex.api.model.checkoutapi;

import com.torlevex.api.model.cartModel.CartValidationResModel;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;
import t.tc.mtm.slky.cegcp.dialogs.OptionalField;

/**
 * Response payload in which both parts are optional, so either getter can return null.
 */
public class Data {
    @OptionalField
    @JsonKey("validateCart")
    private CartValidationResModel cartValidate;

    @OptionalField
    @JsonKey("orderPlaced")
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

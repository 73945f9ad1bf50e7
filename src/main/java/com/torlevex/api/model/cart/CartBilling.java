package com.torlevex.api.model.cart;

import com.torlevex.api.model.Amount;
import com.torlevex.api.model.ICartItem;
import com.torlevex.api.model.cartModel.CartValidationResModel;

import java.util.List;

/**
 * The price summary row of the cart list: the amount lines, the total, and the cart validation
 * reply they came from (null before the cart is validated).
 */
public class CartBilling implements ICartItem {

    private final List<Amount> amounts;
    private final float total;
    private final CartValidationResModel cartValidationResModel;

    public CartBilling(List<Amount> amounts, float total, CartValidationResModel cartValidationResModel) {
        this.amounts = amounts;
        this.total = total;
        this.cartValidationResModel = cartValidationResModel;
    }

    public List<Amount> getAmounts() {
        return amounts;
    }

    public float getTotal() {
        return total;
    }

    public CartValidationResModel getCartValidationResModel() {
        return cartValidationResModel;
    }

    /**
     * The cart adapter shows view type 5 with the cart price layout.
     */
    @Override
    public int getItemViewType() {
        return 5;
    }
}

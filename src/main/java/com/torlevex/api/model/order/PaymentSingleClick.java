/*
 * Reads the singleClickCheckout flag of a payment object; Gson runs the implicit no-arg
 * constructor, so the flag stays false when the key is absent.
 */
package com.torlevex.api.model.order;

import com.google.gson.annotations.SerializedName;

public class PaymentSingleClick {

    @SerializedName("singleClickCheckout")
    private boolean singleClickCheckout = false;

    public boolean getSingleClickCheckout() {
        return singleClickCheckout;
    }

    public void setSingleClickCheckout(boolean singleClickCheckout) {
        this.singleClickCheckout = singleClickCheckout;
    }
}

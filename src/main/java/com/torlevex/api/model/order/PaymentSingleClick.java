package com.torlevex.api.model.order;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;

/**
 * singleClickCheckout stays false unless the payload or the setter makes it true.
 */
public class PaymentSingleClick {

    @JsonKey("singleClickCheckout")
    private boolean singleClickCheckout = false;

    public boolean getSingleClickCheckout() {
        return singleClickCheckout;
    }

    public void setSingleClickCheckout(boolean singleClickCheckout) {
        this.singleClickCheckout = singleClickCheckout;
    }
}

package com.torlevex.api.model.address;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;
import t.tc.mtm.slky.cegcp.dialogs.OptionalField;

/**
 * Holds the checkout flag and screen type. The constructor takes the flag first, which is the
 * reverse of the field order.
 */
public class AddressCheckoutModel {

    @JsonKey("locationScreenType")
    @OptionalField
    private int locationScreenType;
    @JsonKey("isForCheckout")
    @OptionalField
    private boolean isForCheckout;

    public AddressCheckoutModel(boolean isForCheckout, int locationScreenType) {
        this.locationScreenType = locationScreenType;
        this.isForCheckout = isForCheckout;
    }

    public int getLocationScreenType() {
        return locationScreenType;
    }

    public boolean isForCheckout() {
        return isForCheckout;
    }

    /**
     * Writes locationScreenType, the value that getLocationScreenType returns.
     */
    public void setDeliveryType(int locationScreenType) {
        this.locationScreenType = locationScreenType;
    }

    public void setForCheckout(boolean forCheckout) {
        this.isForCheckout = forCheckout;
    }
}

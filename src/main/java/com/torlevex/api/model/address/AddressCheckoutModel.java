/*
 * Holds a checkout flag and an integer screen type that Gson maps under the keys isForCheckout and
 * locationScreenType; the constructor sets both, and setters change them later.
 */
package com.torlevex.api.model.address;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class AddressCheckoutModel {

    @SerializedName("locationScreenType")
    @Expose
    private int locationScreenType;
    @SerializedName("isForCheckout")
    @Expose
    private boolean isForCheckout;

    /**
     * Takes the flag first and the screen type second, the reverse of the field order.
     */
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
     * Writes locationScreenType, the same field that getLocationScreenType reads.
     */
    public void setDeliveryType(int locationScreenType) {
        this.locationScreenType = locationScreenType;
    }

    public void setForCheckout(boolean forCheckout) {
        this.isForCheckout = forCheckout;
    }
}

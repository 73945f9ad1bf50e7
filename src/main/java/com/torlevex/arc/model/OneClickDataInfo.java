package com.torlevex.arc.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One-click payment document of a user in Firestore: where to send the user to finish a card payment, and whether lightning pay may retry it.
 */
public class OneClickDataInfo {

    @SerializedName("noonpayRedirectionUrl")
    @Expose
    private String noonpayRedirectionUrl;

    @SerializedName("lightningPayEnable")
    @Expose
    private Boolean lightningPayEnable;

    public String getNoonpayRedirectionUrl() {
        return noonpayRedirectionUrl;
    }

    public void setNoonpayRedirectionUrl(String noonpayRedirectionUrl) {
        this.noonpayRedirectionUrl = noonpayRedirectionUrl;
    }

    public Boolean getLightningPayEnable() {
        return lightningPayEnable;
    }

    public void setLightningPayEnable(Boolean lightningPayEnable) {
        this.lightningPayEnable = lightningPayEnable;
    }

}

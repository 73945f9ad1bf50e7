/*
 * Gson sets the primitive boolean from the "accepted" key. When the key is missing, the field
 * keeps its default of false, so an absent value looks the same as a refusal.
 */
package com.torlevex.api.model.marketing_consent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Whether the user accepts marketing messages.
 */
public class MarketingConsentStatus {

    @SerializedName("accepted")
    @Expose
    private boolean accepted;

    public boolean isAccepted() {
        return accepted;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

}

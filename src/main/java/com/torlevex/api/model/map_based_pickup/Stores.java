/*
 * Groups three nullable Boolean flags that Gson reads from the stores object inside
 * MapBasedStoreSelection, and each getter returns its value as sent.
 */
package com.torlevex.api.model.map_based_pickup;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Stores {
    /**
     * A key missing from the JSON leaves its flag null, not false, so a caller that unboxes one
     * directly risks a NullPointerException.
     */
    @SerializedName("enableCalling")
    @Expose
    private Boolean enableCalling;
    @SerializedName("enableGetDirection")
    @Expose
    private Boolean enableGetDirection;
    @SerializedName("showOfflineStores")
    @Expose
    private Boolean showOfflineStores;

    public Boolean getEnableCalling() {
        return this.enableCalling;
    }

    public Boolean getEnableGetDirection() {
        return this.enableGetDirection;
    }

    public Boolean getShowOfflineStores() {
        return this.showOfflineStores;
    }

    public void setEnableCalling(Boolean enableCalling) {
        this.enableCalling = enableCalling;
    }

    public void setEnableGetDirection(Boolean enableGetDirection) {
        this.enableGetDirection = enableGetDirection;
    }

    public void setShowOfflineStores(Boolean showOfflineStores) {
        this.showOfflineStores = showOfflineStores;
    }
}

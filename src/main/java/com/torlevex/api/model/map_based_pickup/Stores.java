package com.torlevex.api.model.map_based_pickup;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;
import t.tc.mtm.slky.cegcp.dialogs.OptionalField;

/**
 * Per-store action flags nested under "stores" in MapBasedStoreSelection. All three are boxed and
 * optional, so each may be null when its key is missing.
 */
public class Stores {
    @JsonKey("enableCalling")
    @OptionalField
    private Boolean enableCalling;
    @JsonKey("enableGetDirection")
    @OptionalField
    private Boolean enableGetDirection;
    @JsonKey("showOfflineStores")
    @OptionalField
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

package com.torlevex.api.model.geocoder;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;
import t.tc.mtm.slky.cegcp.dialogs.OptionalField;

/**
 * Box given by its northeast and southwest corners. Either corner may be null when its key is
 * missing.
 */
public class Bounds {

    @JsonKey("northeast")
    @OptionalField
    private Northeast_ northeast;
    @JsonKey("southwest")
    @OptionalField
    private Southwest_ southwest;

    public Northeast_ getNortheast() {
        return northeast;
    }

    public Southwest_ getSouthwest() {
        return southwest;
    }

    public void setNortheast(Northeast_ northeast) {
        this.northeast = northeast;
    }

    public void setSouthwest(Southwest_ southwest) {
        this.southwest = southwest;
    }

}

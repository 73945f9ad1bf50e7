/*
 * Gson data object pairing the two corner objects of a geocoder area under the JSON keys northeast
 * and southwest; either field stays null when its key is missing.
 */
package com.torlevex.api.model.geocoder;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Bounds {

    @SerializedName("northeast")
    @Expose
    private Northeast_ northeast;
    @SerializedName("southwest")
    @Expose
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

/*
 * Plain Gson holder for one coordinate pair. Boxed Double fields stay null when the JSON omits a
 * key, so unboxing a getter result without a null check can throw.
 */
package com.torlevex.api.model.geocoder;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * A latitude and longitude pair from the geocoder reply.
 */
public class Southwest_ {

    @SerializedName("lat")
    @Expose
    private Double lat;
    @SerializedName("lng")
    @Expose
    private Double lng;

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

}

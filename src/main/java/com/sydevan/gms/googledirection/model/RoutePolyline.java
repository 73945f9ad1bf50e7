/*
 * Holds the encoded polyline string that Gson reads from a Directions response, and decodes it
 * into map points on demand.
 */
package com.sydevan.gms.googledirection.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.google.maps.android.PolyUtil;

import java.util.ArrayList;
import java.util.List;

/** An encoded polyline ("points") of the Directions API. */
public class RoutePolyline {

    @SerializedName("points")
    private String rawPolyline;

    public String getRawPolyline() {
        return rawPolyline;
    }

    /**
     * Decodes afresh with PolyUtil on every call; a null string gives an empty list.
     */
    public List<LatLng> getPointList() {
        return rawPolyline != null ? PolyUtil.decode(rawPolyline) : new ArrayList<>();
    }
}

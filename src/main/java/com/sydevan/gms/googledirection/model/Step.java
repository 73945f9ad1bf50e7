package com.sydevan.gms.googledirection.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/** One step of a leg, whose path comes as an encoded polyline. */
public class Step {

    @SerializedName("polyline")
    private RoutePolyline polyline;

    public RoutePolyline getPolyline() {
        return polyline;
    }

    public List<LatLng> getPoints() {
        return polyline == null ? Collections.emptyList() : polyline.getPointList();
    }
}

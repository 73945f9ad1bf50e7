package com.sydevan.gms.googledirection.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One route of a directions response; a route without waypoints has a single leg. */
public class Route {

    @SerializedName("legs")
    private List<Leg> legList;

    @SerializedName("overview_polyline")
    private RoutePolyline overviewPolyline;

    public List<Leg> getLegList() {
        return legList;
    }

    public RoutePolyline getOverviewPolyline() {
        return overviewPolyline;
    }
}

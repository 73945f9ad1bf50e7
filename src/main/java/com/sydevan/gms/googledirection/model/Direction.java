package com.sydevan.gms.googledirection.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A Google Directions API response: its status and the routes found. */
public class Direction {

    @SerializedName("status")
    private String status;

    @SerializedName("routes")
    private List<Route> routeList;

    @SerializedName("error_message")
    private String errorMessage;

    public String getStatus() {
        return status;
    }

    /** True when the API answered "OK" (a route was found). */
    public boolean isOK() {
        return "OK".equals(status);
    }

    public List<Route> getRouteList() {
        return routeList;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

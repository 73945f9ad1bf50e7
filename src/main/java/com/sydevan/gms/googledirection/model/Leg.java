package com.sydevan.gms.googledirection.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** A leg of a route: its distance, duration and the steps that draw its path. */
public class Leg {

    @SerializedName("distance")
    private Info distance;

    @SerializedName("duration")
    private Info duration;

    @SerializedName("steps")
    private List<Step> stepList;

    public Info getDistance() {
        return distance;
    }

    public Info getDuration() {
        return duration;
    }

    public List<Step> getStepList() {
        return stepList;
    }

    /** Every point of the leg's path, step after step, for drawing it as a polyline. */
    public ArrayList<LatLng> getDirectionPoint() {
        ArrayList<LatLng> points = new ArrayList<>();
        if (stepList != null) {
            for (Step step : stepList) {
                points.addAll(step.getPoints());
            }
        }
        return points;
    }
}

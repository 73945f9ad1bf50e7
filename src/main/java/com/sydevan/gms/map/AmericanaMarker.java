package com.sydevan.gms.map;

import com.google.android.gms.maps.model.Marker;

/**
 * A marker on an {@link AmericanaMap}; the Google Maps marker it stands for carries the tag that
 * callers set when adding it.
 */
public class AmericanaMarker {

    private final Marker marker;

    public AmericanaMarker(Marker marker) {
        this.marker = marker;
    }

    public Marker getMarker() {
        return marker;
    }
}

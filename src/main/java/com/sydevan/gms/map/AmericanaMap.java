package com.sydevan.gms.map;

import android.content.Context;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.PolylineOptions;

/**
 * The app's map: a thin layer over a Google Maps {@link GoogleMap} that the screens drive through
 * the camera, style, location-layer and listener calls below.
 */
public class AmericanaMap {

    /** Why the camera started moving; ordinals match GoogleMap's REASON_* constants. */
    public enum CameraMoveReason {
        REASON_UNKNOWN,
        REASON_GESTURE,
        REASON_API_ANIMATION,
        REASON_DEVELOPER_ANIMATION;

        static CameraMoveReason fromGoogleReason(int reason) {
            CameraMoveReason[] values = values();
            return reason > 0 && reason < values.length ? values[reason] : REASON_UNKNOWN;
        }
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMoved(CameraMoveReason reason);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(AmericanaMarker marker);
    }

    private final GoogleMap googleMap;

    public AmericanaMap(GoogleMap googleMap) {
        this.googleMap = googleMap;
    }

    public GoogleMap getGoogleMap() {
        return googleMap;
    }

    /** Shows the device-location dot; without the location permission the layer stays off. */
    public void setMyLocationEnabled(boolean enabled) {
        try {
            googleMap.setMyLocationEnabled(enabled);
        } catch (SecurityException e) {
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        }
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        googleMap.getUiSettings().setMyLocationButtonEnabled(enabled);
    }

    public void setZoomControlsEnabled(boolean enabled) {
        googleMap.getUiSettings().setZoomControlsEnabled(enabled);
    }

    public void setMinZoom(float zoom) {
        googleMap.setMinZoomPreference(zoom);
    }

    /** Applies a JSON map style from a raw resource. */
    public boolean setMapStyle(Context context, int rawStyleRes) {
        return googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, rawStyleRes));
    }

    public void moveCamera(LatLng target, float zoom) {
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, zoom));
    }

    public void animateCamera(LatLng target, float zoom) {
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(target, zoom));
    }

    public float getZoom() {
        return googleMap.getCameraPosition().zoom;
    }

    public LatLng getCameraTarget() {
        return googleMap.getCameraPosition().target;
    }

    public void clear() {
        googleMap.clear();
    }

    /** Draws a straight route line from one point to another in the given colour. */
    public void drawRoute(LatLng from, LatLng to, int color) {
        googleMap.addPolyline(new PolylineOptions().add(from, to).color(color).geodesic(true));
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        if (listener == null) {
            googleMap.setOnCameraMoveStartedListener(null);
        } else {
            googleMap.setOnCameraMoveStartedListener(reason -> listener.onCameraMoved(CameraMoveReason.fromGoogleReason(reason)));
        }
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        if (listener == null) {
            googleMap.setOnCameraIdleListener(null);
        } else {
            googleMap.setOnCameraIdleListener(listener::onCameraIdle);
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        if (listener == null) {
            googleMap.setOnMarkerClickListener(null);
        } else {
            googleMap.setOnMarkerClickListener(marker -> listener.onMarkerClick(new AmericanaMarker(marker)));
        }
    }

    /** Detaches every listener and removes what was drawn, for when the screen goes away. */
    public void destroy() {
        setOnCameraMoveListener(null);
        setOnCameraIdleListener(null);
        setOnMarkerClickListener(null);
        googleMap.clear();
    }
}

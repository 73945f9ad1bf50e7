/*
 * Passes a location reading to the fragment's host along with the size of the pickup list captured
 * at creation, counted as 0 when that list is null.
 */
package com.sydevan.me.ui.home.location.drivethru;

import android.location.Location;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.HomeLocationListener;

public class NearbyLocationCallback implements HomeLocationListener {
    private final DriveThruFragment fragment;
    private final List mLocations;

    public NearbyLocationCallback(DriveThruFragment fragment, List locations) {
        this.fragment = fragment;
        this.mLocations = locations;
    }

    @Override
    public void onLocationReceived(Location loc) {
        // Nothing is reported while the fragment has no host callbacks.
        if (DriveThruFragment.getCallbacks(fragment) != null) {
            DriveThruFragment.getCallbacks(fragment).onLocationsReady(mLocations != null ? mLocations.size() : 0, loc);
        }
    }

}

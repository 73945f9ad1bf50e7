/*
 * Passes a received device location to the home fragment together with the size of the list
 * captured at construction.
 */
package com.sydevan.me.ui.home;

import android.location.Location;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.HomeLocationListener;

public class NearbyLocationListener implements HomeLocationListener {

    public final HomeFragment fragment;
    public final List items;

    public NearbyLocationListener(HomeFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onLocationReceived(Location location) {
        // A null list is reported as zero items rather than throwing.
        fragment.onLocationPermissionResult(items != null ? items.size() : 0, location);
    }
}

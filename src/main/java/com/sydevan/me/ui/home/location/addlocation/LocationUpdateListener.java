/*
 * Passes the number of loaded addresses, or zero for a null list, together with the device
 * position to the fragment's host, and sends nothing when there is no host.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.location.Location;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.HomeLocationListener;

class LocationUpdateListener implements HomeLocationListener {
    private final LocationFragment locationFragment;
    private final List list;

    LocationUpdateListener(LocationFragment locationFragment, List addresses) {
        this.locationFragment = locationFragment;
        this.list = addresses;
    }

    @Override
    public void onLocationReceived(Location location) {
        if (LocationFragment.getHost(locationFragment) != null) {
            LocationFragment.getHost(locationFragment).onNearbyStores(list != null ? list.size() : 0, location);
        }
    }
}

/*
 * Passes each received location to the home fragment along with the size of the list captured at
 * construction.
 */
package com.sydevan.me.hardees.ui.home;

import android.location.Location;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.HomeLocationListener;

public class LocationListener implements HomeLocationListener {
    public final HardeesHomeFragment fragment;
    public final List items;

    public LocationListener(HardeesHomeFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onLocationReceived(Location location) {
        // A null list counts as 0; a three-element list gives onLocationReceived(3, location).
        fragment.onLocationReceived(items != null ? items.size() : 0, location);

    }
}

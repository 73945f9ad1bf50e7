/*
 * Location callback that passes the size of a stored store list and the received location to the
 * fragment's host.
 */
package com.sydevan.me.ui.home.location.dinein;

import android.location.Location;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.HomeLocationListener;

public class NearestStoreCallback implements HomeLocationListener {

    public final DineInFragment fragment;
    public final List list;

    public NearestStoreCallback(DineInFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    /**
     * Does nothing once onDestroy has cleared the host; a null list counts as 0.
     */
    @Override public void onLocationReceived(Location location) { if (fragment.host != null) { DineInFragment.DineInHost host = fragment.host; host.onLocationsLoaded((list != null) ? list.size() : 0, location); } }
}

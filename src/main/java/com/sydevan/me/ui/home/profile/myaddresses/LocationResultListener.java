/*
 * Forwards a received device location, together with the fragment's current address count, to the
 * fragment's host listener; nothing is sent when no listener is attached.
 */
package com.sydevan.me.ui.home.profile.myaddresses;

import android.location.Location;

import com.torlevex.api.db.entity.address.Address;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.HomeLocationListener;

public class LocationResultListener implements HomeLocationListener {
    private final MyAddressesFragment fragment;

    public LocationResultListener(MyAddressesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationReceived(Location location) {
        if (fragment.listener != null) {
            List<Address> addresses=fragment.addresses;
            // A null address list counts as zero, so the host always gets a count.
            fragment.listener.onAddressCountResolved(addresses!=null?addresses.size():0,location);
        }
    }
}

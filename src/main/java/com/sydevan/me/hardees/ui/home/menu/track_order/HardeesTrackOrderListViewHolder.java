/*
 * Track-order list holder whose only constructor passes null for both of the parent constructor's
 * arguments.
 */
package com.sydevan.me.hardees.ui.home.menu.track_order;

import com.sydevan.me.ui.home.menu.track_order.TrackOrderListViewHolder;

public class HardeesTrackOrderListViewHolder extends TrackOrderListViewHolder {
    protected HardeesTrackOrderListViewHolder() {
        super(null, null);
    }
}

/*
 * Rebuilds the home list from the fragment's current data by handing it to the adapter's
 * mergeWidgetData, then tells the fragment the merge call is done.
 */
package com.sydevan.me.hardees.ui.home;

import java.util.ArrayList;

public class RefreshWidgetsRunnable implements Runnable {
    public final HardeesHomeFragment fragment;


    public RefreshWidgetsRunnable(HardeesHomeFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void run() {
        // The widget list is copied because mergeWidgetData replaces elements in the list it
        // receives; the fragment's own list stays unchanged.
        fragment.homeAdapter.mergeWidgetData(new ArrayList(HardeesHomeFragment.getHomeWidgets(fragment)), HardeesHomeFragment.getCategoryItems(fragment), HardeesHomeFragment.getFilteredProducts(fragment), HardeesHomeFragment.getCurrentOrder(fragment), HardeesHomeFragment.getLastOrder(fragment), HardeesHomeFragment.getAuthResponse(fragment));
        // Runs right after the merge call, before the adapter's 100 ms delayed resubmission takes
        // effect.
        HardeesHomeFragment.onWidgetsMerged(fragment);

    }
}

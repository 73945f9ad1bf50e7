/*
 * Hides the soft keyboard for the activity that hosts the given checkout fragment, each time it
 * runs.
 */
package com.sydevan.me.ui.home.menu.checkout;

import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;

public class ActivityRunnable implements Runnable {
    private final CheckOutFragment fragment;

    public ActivityRunnable(CheckOutFragment outFragment) {
        this.fragment = outFragment;
    }

    @Override
    public void run() {
        AndroidUtils.hideKeyboard(fragment.getActivity());
    }
}

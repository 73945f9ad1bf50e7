/*
 * When run, marks the cart validated only if checkLtoItems passes, then always syncs checkout and
 * tells the presenter afterwards, so the sync sees the flag already set.
 */
package com.sydevan.me.ui.home.menu.checkout;

public class DelayedSetupRunnable implements Runnable {
    private final CheckOutFragment fragment;

    public DelayedSetupRunnable(CheckOutFragment outFragment) {
        this.fragment = outFragment;
    }

    @Override
    public void run() {
        if (CheckOutFragment.checkLtoItems(fragment)) {
            CheckOutFragment.setCartValidated(fragment, true);
        }

        CheckOutFragment.syncCheckout(fragment);
        fragment.checkoutPresenter.onCheckoutSynced();
    }
}

/*
 * Connects the loyalty failure dialog's buttons to checkout: the cross does nothing, the positive
 * button asks the presenter to retry loyalty with true, and the terms link goes to the fragment's
 * callback.
 */
package com.sydevan.me.ui.home.menu.checkout;

import com.pelrolia.sdk.presentation.common.callback.loyaltyFailureDialogListener;

public class LoyaltyDialogListener implements loyaltyFailureDialogListener {
    private final CheckOutFragment fragment;

    public LoyaltyDialogListener(CheckOutFragment outFragment) {
        this.fragment = outFragment;
    }

    @Override
    public void crossButtonClicked() {
        // User dismissed loyalty failure dialog.
    }

    @Override
    public void positiveButtonClicked() {
        fragment.checkoutPresenter.retryLoyalty(true);
    }

    @Override
    public void termsConditionClicked() {
        fragment.callback.termsConditionClicked();
    }
}

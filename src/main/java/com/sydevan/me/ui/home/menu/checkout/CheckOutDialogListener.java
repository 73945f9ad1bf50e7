/*
 * Handles the cart confirmation dialog: the negative button does nothing, while the positive
 * button asks the checkout fragment's callback to review the cart, passing true.
 */
package com.sydevan.me.ui.home.menu.checkout;

import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;

public class CheckOutDialogListener implements CartDialogs.ConfirmListener {
    private final CheckOutFragment fragment;

    public CheckOutDialogListener(CheckOutFragment outFragment) {
        this.fragment = outFragment;
    }

    @Override
    public void onNegativeBtnClick() {
    }

    @Override
    public void onPositiveBtnClick() {
        fragment.callback.reviewCart(true);
    }
}

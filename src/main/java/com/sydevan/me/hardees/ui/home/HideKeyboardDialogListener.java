/*
 * Lets a confirm dialog's positive button hide the home fragment's keyboard, discarding any
 * exception from hideKeyboard; a negative click does nothing.
 */
package com.sydevan.me.hardees.ui.home;

import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;

public class HideKeyboardDialogListener implements CartDialogs.ConfirmListener {
    public final HardeesHomeFragment fragment;

    public HideKeyboardDialogListener(HardeesHomeFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onPositiveBtnClick() {
        try {
            fragment.hideKeyboard();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onNegativeBtnClick() {

    }
}

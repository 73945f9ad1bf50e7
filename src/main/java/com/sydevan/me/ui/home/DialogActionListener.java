/*
 * Forwards a confirmed dialog to the home activity's onConfirmDialogAccepted; declining the dialog
 * has no effect.
 */
package com.sydevan.me.ui.home;

import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;

public class DialogActionListener implements CartDialogs.ConfirmListener {

    public final HomeActivity activity;

    public DialogActionListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveBtnClick() {
        activity.onConfirmDialogAccepted();
    }

    @Override
    public void onNegativeBtnClick() {

    }
}

/*
 * Forwards a confirm dialog's positive button to the home activity's onDialogConfirmed, logging
 * any exception so it does not leave the click handler; the negative button does nothing.
 */
package com.sydevan.me.hardees.ui.home;

import android.util.Log;

import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;

public class DialogPositiveListener implements CartDialogs.ConfirmListener {
    public final HardeesHomeActivity activity;


    public DialogPositiveListener(HardeesHomeActivity v) {
        this.activity = v;
    }


    @Override
    public void onPositiveBtnClick() {
        try {
            activity.onDialogConfirmed();
        } catch (Exception e) {
            Log.e("DialogPositiveListener", "Dialog confirm handling failed", e);
        }
    }

    @Override
    public void onNegativeBtnClick() {

    }
}

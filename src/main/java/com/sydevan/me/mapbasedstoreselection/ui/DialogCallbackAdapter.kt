package com.sydevan.me.mapbasedstoreselection.ui

import com.torlevex.qr.ui.QRCodeReaderView
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs

/**
 * Forwards the dialog button clicks to the given callback.
 */
class DialogCallbackAdapter(val callback: QRCodeReaderView.AlertButtonListener?): CartDialogs.ConfirmListener {
    override fun onNegativeBtnClick() {
        // Requires a non-null callback. A null callback throws NullPointerException here.
        callback!!.onNegativeBtnClick()
    }

    override fun onPositiveBtnClick() {
        // Does nothing when the callback is null.
        callback?.onPositiveBtnClick()
    }
}

package com.pelrolia.sdk.presentation.common.utils

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.pelrolia.sdk.presentation.common.callback.LoyaltySnackBarListener

/**
 * The loyalty "refresh" snackbar: it stays until tapped or hidden; a tap dismisses it and calls
 * the listener's CTA.
 */
object LoyaltySnackBarUtils {

    private var snackBar: Snackbar? = null

    fun showCustomizedSnackBar(view: View, message: String, listener: LoyaltySnackBarListener?) {
        hideCustomizedSnackBar()
        val bar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE)
        bar.view.setOnClickListener {
            bar.dismiss()
            listener?.snackBarCtaClicked()
        }
        snackBar = bar
        bar.show()
    }

    fun hideCustomizedSnackBar() {
        snackBar?.dismiss()
        snackBar = null
    }
}

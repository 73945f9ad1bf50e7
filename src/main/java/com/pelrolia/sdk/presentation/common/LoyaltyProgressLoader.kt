/*
 * Keeps the loader dialog in the object's one progressDialog field, shared by every caller.
 * showProgressDialog builds and shows a dialog on the given activity unless one is already
 * showing. hideProgressDialog clears the field and dismisses the dialog when it can.
 */
package com.pelrolia.sdk.presentation.common

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import com.pelrolia.sdk.R

/**
 * One blocking loader (the loyalty_loader layout in a transparent, non-cancelable dialog) shared
 * by the loyalty screens. Showing it again while it is up does nothing.
 */
object LoyaltyProgressLoader {

    private var progressDialog: Dialog? = null

    @JvmStatic
    fun showProgressDialog(activity: Activity?) {
        // A finishing or destroyed activity cannot host a dialog, so nothing is shown.
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        if (progressDialog?.isShowing == true) return
        progressDialog = Dialog(activity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(LayoutInflater.from(activity).inflate(R.layout.loyalty_loader, null))
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            show()
        }
    }

    @JvmStatic
    fun hideProgressDialog(context: Context?) {
        val dialog = progressDialog ?: return
        // The field is cleared before dismissing, so the next show builds a new dialog even when
        // dismiss is skipped below.
        progressDialog = null
        val owner = dialog.ownerActivity ?: (context as? Activity)
        // Dismiss is skipped when the dialog is not showing or its activity is destroyed.
        // ownerActivity is checked first; the passed context is used only when ownerActivity is
        // unset.
        if (dialog.isShowing && (owner == null || !owner.isDestroyed)) {
            dialog.dismiss()
        }
    }
}

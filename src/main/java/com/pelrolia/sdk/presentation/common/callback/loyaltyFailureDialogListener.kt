package com.pelrolia.sdk.presentation.common.callback

/** Buttons of the loyalty failure / replace-coupon dialogs. */
interface loyaltyFailureDialogListener {
    fun crossButtonClicked()

    fun positiveButtonClicked()

    fun termsConditionClicked()
}

package com.pelrolia.sdk.presentation.common.callback

/** Called when the user taps the call-to-action of a loyalty snackbar. */
interface LoyaltySnackBarListener {
    fun snackBarCtaClicked()
}

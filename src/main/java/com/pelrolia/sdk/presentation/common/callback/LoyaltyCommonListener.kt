package com.pelrolia.sdk.presentation.common.callback

/** Two-button callback of the loyalty dialogs and clickable texts. */
interface LoyaltyCommonListener {
    fun positiveAction()

    fun negativeAction()
}

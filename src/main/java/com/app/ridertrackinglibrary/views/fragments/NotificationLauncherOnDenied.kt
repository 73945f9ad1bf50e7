package com.app.ridertrackinglibrary.views.fragments

// No-op notification launcher callback.
internal object NotificationLauncherOnDenied : () -> Unit {

    /**
     * A denial is ignored here, and no follow-up prompt or message appears.
     */
    override fun invoke() {
    }
}

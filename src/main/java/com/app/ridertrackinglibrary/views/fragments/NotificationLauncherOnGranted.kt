package com.app.ridertrackinglibrary.views.fragments

// No-op notification launcher callback.
internal object NotificationLauncherOnGranted : () -> Unit {

    /**
     * Nothing runs when permission is granted; the launcher only needs a callback.
     */
    override fun invoke() {
    }
}

package com.app.ridertrackinglibrary.views.fragments

// No-op handler for the notification permission check result.
internal object NotificationPermissionResultCallback : (Boolean) -> Unit {

    /**
     * The result is ignored, so granted and denied outcomes behave the same.
     */
    override fun invoke(granted: Boolean) {
    }
}

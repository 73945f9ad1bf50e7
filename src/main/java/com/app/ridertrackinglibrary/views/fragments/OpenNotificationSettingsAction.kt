/*
 * A no-argument action that shows the notification-permission message dialog, using the map
 * fragment's context.
 */
package com.app.ridertrackinglibrary.views.fragments

import com.app.ridertrackinglibrary.R
import lib.core.shared.common.base.dialogs.NotificationDialogs

internal class OpenNotificationSettingsAction(
    private val fragment: GoogleMapFragment,
) : () -> Unit {

    /**
     * Shows the notification permission message.
     */
    override fun invoke() {
        // requireContext throws if the fragment is detached when the action runs.
        val context = fragment.requireContext()
        NotificationDialogs.showDialog(
            message = fragment.getString(R.string.notificationPermissionMessage),
            ctx = context
        )
    }
}

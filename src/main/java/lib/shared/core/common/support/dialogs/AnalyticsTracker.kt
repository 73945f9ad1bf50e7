package lib.shared.core.common.support.dialogs

import app.core.modules.shared.common.misc.RiderWidgetManager
import com.app.ridertrackinglibrary.entity.RedirectionScreenType

/**
 * Reports a user action of the rider screen (back, picture-in-picture closed) to the host app.
 */
object AnalyticsTracker {
    fun sendTrackerEvent(clickedCTA: String, redirectedScreen: RedirectionScreenType) {
        RiderWidgetManager.redirect(clickedCTA, redirectedScreen)
    }
}

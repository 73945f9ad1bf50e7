package app.core.modules.shared.common.misc

import com.app.ridertrackinglibrary.entity.RedirectionScreenType

/**
 * Holds the host app's callback for rider-library redirects. The app installs it with setListener
 * (HardeesHomeActivity.registerSdkListener); the library's screens and the home widget report
 * through redirect, which does nothing while no listener is set.
 */
object RiderWidgetManager {

    private var listener: ((orderId: String, redirectionType: RedirectionScreenType, cashToBeCollected: Float?) -> Unit)? = null

    fun setListener(listener: (orderId: String, redirectionType: RedirectionScreenType, cashToBeCollected: Float?) -> Unit) {
        this.listener = listener
    }

    fun clear() {
        listener = null
    }

    fun redirect(orderId: String, redirectionType: RedirectionScreenType, cashToBeCollected: Float? = null) {
        listener?.invoke(orderId, redirectionType, cashToBeCollected)
    }

    /** The form the delivered-success screen uses: the third value is the given rider rating. */
    fun redirectToScreen(order_id: String, screenType: RedirectionScreenType, rating: Float? = null) {
        redirect(order_id, screenType, rating)
    }
}

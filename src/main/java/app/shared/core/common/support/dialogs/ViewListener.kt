package app.shared.core.common.support.dialogs

import com.torlevex.api.model.address.Store

/**
 * Events of the store cards shown over the map (StoreCardAdapter).
 */
interface ViewListener {
    /** A card was tapped; position is its index in the card list. */
    fun onStoreSelected(store: Store, position: Int)

    /** The card's directions button was tapped. */
    fun onDirectionsClick(store: Store)

    /** The card's order-mode button was tapped. */
    fun showStoreDialog()

    /** A card action to be recorded for analytics. */
    fun onTrackEvent(eventAction: String)
}

package app.shared.core.common.util.dialogs

import com.app.ridertrackinglibrary.R

/** Status icons of the home order-tracking widget, the same drawables as the tracking notification. */
object StatusIcons {
    val ICON_SEARCHING = R.drawable.orderPlaced
    val ICON_ON_WAY = R.drawable.riderOnTheWay
    val ICON_NEAR_STORE = R.drawable.riderAtStore
    val ICON_CANCELLED = R.drawable.orderInactive
    val ICON_DELIVERED = R.drawable.orderDelivered
}

/*
 * Holds a purchase event's name, its amount and its java.util.Currency as one value.
 */
package t.tc.mtm.slky.cegcp.dialogs

import java.util.Currency

data class InAppPurchase(
    val eventName: String,
    val amount: Double,
    val currency: Currency
)

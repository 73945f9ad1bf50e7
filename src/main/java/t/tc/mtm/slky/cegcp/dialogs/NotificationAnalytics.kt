/*
 * Sends two fixed analytics events named NotificationCenter through AnalyticsTracker2. Each
 * carries EventCategory and EventAction: HomeScreen/Click for the home click and
 * NotificationScreen/ClearAll for clear all.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.os.Bundle

class NotificationAnalytics {
    fun logHomeClick() {
        val bundle = Bundle()
        bundle.putString("EventCategory", "HomeScreen")
        bundle.putString("EventAction", "Click")
        AnalyticsTracker2.getAnalytics().logEvent("NotificationCenter", bundle)
    }

    fun logClearAllClick() {
        val bundle = Bundle()
        bundle.putString("EventCategory", "NotificationScreen")
        bundle.putString("EventAction", "ClearAll")
        AnalyticsTracker2.getAnalytics().logEvent("NotificationCenter", bundle)
    }
}

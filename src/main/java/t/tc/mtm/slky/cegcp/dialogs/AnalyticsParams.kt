/*
 * Index and value reuse Firebase's standard parameter constants while the others are plain
 * strings; @JvmStatic lets Java call each as a static method without going through INSTANCE.
 */
package t.tc.mtm.slky.cegcp.dialogs

import com.google.firebase.analytics.FirebaseAnalytics

/** Parameter names of the Firebase events logged by [AnalyticsTracker2]. */
object AnalyticsParams {
    @JvmStatic fun indexKey(): String = FirebaseAnalytics.Param.INDEX
    @JvmStatic fun valueKey(): String = FirebaseAnalytics.Param.VALUE
    @JvmStatic fun countryKey(): String = "country"
    @JvmStatic fun categoryKey(): String = "event_category"
    @JvmStatic fun actionKey(): String = "event_action"
    @JvmStatic fun labelKey(): String = "event_label"
    @JvmStatic fun infoKey(): String = "user_info"
}

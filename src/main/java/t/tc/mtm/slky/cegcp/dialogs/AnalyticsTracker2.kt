/*
 * Keeps one FirebaseAnalytics instance, created on the first initAnalytics call, and builds
 * Bundles of event parameters for item events, category/action/label events and a user-info event.
 * initAnalytics must run before any logging. getAnalytics throws a Throwable when it has not,
 * while the log methods read the lateinit field directly and fail with
 * UninitializedPropertyAccessException. logEvent hands parameter assembly to buildEventBundle,
 * which leaves out null or empty optional values. Key names come from AnalyticsParams,
 * AnalyticsEvents and AnalyticsValues.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import com.google.firebase.analytics.FirebaseAnalytics
import com.torlevex.preference.CountryPrefManager

object AnalyticsTracker2 {

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    fun getAnalytics(): FirebaseAnalytics {
        if (!::firebaseAnalytics.isInitialized) {
            throw Throwable("init notification center first")
        }
        return firebaseAnalytics
    }

    /**
     * Only the first call creates the instance; later calls, even with another context, keep it.
     */
    fun initAnalytics(context: Context) {
        if (!::firebaseAnalytics.isInitialized) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        }
    }

    fun logItemEvent(index: Int, eventValue: String?, item: String?) {
        val params = Bundle()
        params.putString(AnalyticsParams.indexKey(), index.toString() + "")
        params.putString(AnalyticsParams.valueKey(), eventValue)
        // TextUtils.isEmpty treats null and "" alike, so either one sends "NA" as the country.
        params.putString(
            AnalyticsParams.countryKey(),
            if (TextUtils.isEmpty(CountryPrefManager.instance.getCurrentScreen()))
                "NA" else CountryPrefManager.instance.getCurrentScreen()
        )
        firebaseAnalytics.logEvent(AnalyticsEvents.itemEvent(), params)
    }

    fun logEvent(
        actionName: String,
        category: String,
        action: String?,
        label: String?,
        optValue: String?,
        eventType: Boolean,
    ) {
        val eventParams = buildEventBundle(category, action, label, optValue, eventType)
        firebaseAnalytics.logEvent(actionName, eventParams)
    }

    fun buildEventBundle(
        category: String?,
        action: String?,
        label: String?,
        optValue: String?,
        eventType: Boolean,
    ): Bundle {
        val params = Bundle()
        // The category is always put, even when null.
        params.putString(AnalyticsParams.categoryKey(), category)
        // The action is added only when eventType is false and the action is non-empty; e.g.
        // eventType true with action "tap" gives a bundle with no action key.
        if (!eventType && action != null && action.isNotEmpty())
            params.putString(AnalyticsParams.actionKey(), action)
        if (label != null && label.isNotEmpty())
            params.putString(AnalyticsParams.labelKey(), label)
        if (optValue != null && optValue.isNotEmpty())
            params.putString(AnalyticsEvents.optValueKey(), optValue)
        return params
    }

    fun logUserInfo() {
        val params = Bundle()
        params.putString(AnalyticsParams.categoryKey(), AnalyticsValues.userInfoCategory())
        params.putString(AnalyticsParams.infoKey(), AnalyticsValues.userInfoValue())
        val event = AnalyticsEvents.userInfoEvent()
        firebaseAnalytics.logEvent(event, params)
    }

}

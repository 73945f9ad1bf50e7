package com.pelrolia.sdk.domain

import android.content.Context
import com.pelrolia.sdk.common.events.FirebaseLoyaltyEvents
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import com.pelrolia.sdk.data.remote.NetworkManager

/**
 * Entry point of the loyalty SDK for the host app: initialize once at start (preferences, app
 * context, loyalty API base URL and request headers, the loyalty analytics events), then keep the language in step with the app.
 */
object LoyaltySdkManager {

    /**
     * Must run before the first loyalty call: NetworkManager builds its Retrofit service from the
     * stored base URL once.
     */
    fun initialize(
        context: Context,
        baseUrl: String,
        brandName: String,
        countryName: String,
        channel: String,
        language: String
    ) {
        val prefs = LoyaltyPrefManager.Instance.getLoyaltyPrefManager()
        prefs.initPelroliaPreferenceManager(context.applicationContext)
        NetworkManager.PelroliaAppContext.setContext(context.applicationContext)
        prefs.saveBaseUrl(baseUrl)
        prefs.saveBrandName(brandName)
        prefs.saveCountryName(countryName)
        prefs.saveChannel(channel)
        prefs.setLanguage(language)
        FirebaseLoyaltyEvents.initLoyaltyFirebaseSdk(context.applicationContext)
    }

    /** The language header and the localized config follow the app language ("En", "Ar"). */
    fun updateLanguage(language: String) {
        LoyaltyPrefManager.Instance.getLoyaltyPrefManager().setLanguage(language)
    }
}

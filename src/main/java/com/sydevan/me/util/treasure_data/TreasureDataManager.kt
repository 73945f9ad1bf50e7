/*
 * Sends analytics events to the Treasure Data SDK through one lazily created client, and only
 * while the CDP-enabled preference is on. trackEvent and flush call ensureInitialized, which runs
 * initialize once: it creates the client, applies configureInstance, marks the object initialized
 * and starts a session. trackEvent adds page, brand, user details and consent-filtered identity
 * keys to the caller's map, queues it on the event table and flushes every 20 events. State
 * (initialized, client, eventCount, maid, deviceId) lives in this object; eventCount is updated
 * under a lock on the object, and a successful flush resets it through ForwardingCallback.
 */
package com.sydevan.me.util.treasure_data

import android.content.Context
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import t.tc.mtm.slky.cegcp.dialogs.AppDispatchers
import t.tc.mtm.slky.cegcp.dialogs.DeviceInfo
import t.tc.mtm.slky.cegcp.dialogs.EcommerceTracker
import t.tc.mtm.slky.cegcp.dialogs.LanguageManager
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils
import t.tc.mtm.slky.cegcp.dialogs.SessionManager
import t.tc.mtm.slky.cegcp.dialogs.StringUtils
import com.treasuredata.android.TDCallback
import app.shared.common.support.core.dialogs.TreasureDataClient

object TreasureDataManager {
    /**
     * Volatile so callers that skip the lock in initialize still see its latest value.
     */
    @Volatile
    private var initialized: Boolean = false
    private var client: TreasureDataClient? = null
    private var eventCount = 0
    private var deviceId: String = ""
    /**
     * Passed as the error code to every onError call made by this object.
     */
    private var errorCode: String = "501"
    /**
     * Filled asynchronously by configureInstance, so events tracked before the advertising ID
     * lookup finishes send an empty td_maid_key.
     */
    private var maid: String = ""

    /**
     * Checks the CDP preference on every call. When it is off, initialized is cleared so later
     * events are rejected even if a client exists. Turning it back on makes the next call run
     * initialize again.
     */
    private fun ensureInitialized() {
        if (!PrefManager.getInstance().isCdpEnabled) {
            initialized = false
            return
        }
        if (!initialized) {
            initialize(App.context)
        }
    }

    private fun configureInstance(){
        // Consent is read once here, so the profile, ad ID, device binding and cookie features
        // depend on consent at configuration time only.
        val isUserConsent = PrefManager.getInstance().isUserConsentChecked

        client?.setSourceName(TreasureDataConfig.Settings.sourceName)
        client?.setEventTable(TreasureDataConfig.Settings.eventTable)
        client?.enableLogging()
        client?.enableSessionEvents()
        client?.enableAutoTracking()
        client?.enableCrashReports()
        client?.enableGeoTracking()
        client?.setTimestampKey("local_time")

        if (isUserConsent){
            client?.enableProfile()
            client?.enableAdId()
            client?.enableDeviceBinding()
            client?.enableCookies()
        }

        // The lookup runs off the caller's thread. Country "ae" gives "AE~G~<gaid>". A failed
        // lookup still gives the non-empty "AE~G~".
        CoroutineScope(AppDispatchers.backgroundDispatcher).launch {
            val gaid = fetchGaid(App.context)
            val countryCodeIso = PrefManager.getInstance().countryName.uppercase()
            maid = "$countryCodeIso~G~$gaid"
        }
    }

    /**
     * Synchronized so concurrent first calls cannot build two clients; the flags are re-checked
     * inside the lock.
     */
    @Synchronized
    private fun initialize(context: Context?) {
        if (!PrefManager.getInstance().isCdpEnabled) {
            initialized = false
            return
        }

        if (initialized) {
            return
        }
        if (context == null) {
            return
        }

        try {
            TreasureDataClient.prepare()

            // Create client with API key and endpoint
            val settings = TreasureDataConfig.Settings
            // The field is then overwritten by getInstance. A null result returns early with
            // initialized still false, so the next tracked event retries.
            client = TreasureDataClient.createClient(
                context,
                settings.apiKey,
                settings.endpoint
            )
            // Get the instance
            client = TreasureDataClient.getInstance()

            // Ensure client is not null
            if (client == null) {
                return
            }

            configureInstance()
            // Must be set before startSession, which returns immediately while initialized is
            // false.
            initialized = true
            startSession()
        }catch (e: Exception){
            e.printStackTrace()
        }

        // Android ID used as device_id in addUserDetails. It is reached after a caught exception
        // but skipped by the early return for a null client.
        deviceId = DeviceInfo.getAndroidId(context)
    }

    private fun startSession() {
        if (!initialized) {
            return
        }

        client?.startSessionFor(TreasureDataConfig.Settings.eventTable)

        // Reports a session start tagged "splash" on every successful initialization, including a
        // re-initialization after CDP is turned back on.
        EcommerceTracker.trackSessionStart("splash")
    }

    /**
     * Does not call ensureInitialized, so it does nothing until trackEvent or flush has
     * initialized the client.
     */
    fun sendPending() {
        if (!initialized) {
            return
        }

        client?.flushTable(TreasureDataConfig.Settings.eventTable)
        flush()
    }

    // MARK: - Event Tracking
    fun trackEvent(
        eventName: String,
        properties: HashMap<String, Any> = HashMap(),
        pageType: String? = "",
        callback: TDCallback? = null
    ) {
        // May initialize the SDK synchronously on the calling thread the first time.
        ensureInitialized()

        if (!initialized) {
            callback?.onError(errorCode, Exception("TreasureData SDK is not initialized"))
            return
        }

        // Prevent null or empty event names
        if (eventName.trim().isEmpty()) {
            callback?.onError(errorCode, Exception("Event name cannot be null or empty"))
            return
        }

        try {
            // Mutates the caller's map. Each call without a map gets a fresh default map.
            if (!ProductTextUtils.isBlank(pageType)) {
                properties["page_type"] = pageType!!
            }
            // Brand and country_id are fixed for every event. The "event" key is written last, so
            // it overrides any caller-supplied value.
            properties["brand_code"] = "HRD"
            properties["country_id"] = 3
            addUserDetails(properties)
            addIdentityProperties(properties)

            properties["event"] = eventName

            // Log event
            client?.addEvent(
                TreasureDataConfig.Settings.eventTable,
                properties
            )

            // Flush every 20 events
            val shouldFlush = synchronized(TreasureDataManager) {
                eventCount++
                if (eventCount >= 20) {
                    eventCount = 0
                    true
                } else false
            }
            if (shouldFlush) {
                flush()
            }

            // Success means the event was queued, not that it was uploaded.
            callback?.onSuccess()
        } catch (e: Exception) {
            callback?.onError(errorCode, e)
        }
    }

    private fun addIdentityProperties(properties: HashMap<String, Any>) {
        val brandCode = "HRD"
        val countryIso = PrefManager.getInstance().countryName.uppercase()
    // 1) Email Key
        val email = PrefManager.getInstance().userEmail
        val emailKey = if (email.isNullOrEmpty()) {
            ""
        } else {
            "$countryIso~${email.trim().lowercase()}"
        }

        // 2) Phone Key
        val phone = PrefManager.getInstance().phone
        val phoneKey = if (phone.isNullOrEmpty()) {
            ""
        } else {
            "$countryIso~${PrefManager.getInstance().getStoredCountryCode()}$phone"
        }

        // 3) ADP User ID Key
        val userId = PrefManager.getInstance().userId
        val adpUserIdKey = if (userId.isNullOrEmpty()) {
            ""
        } else {
            "$countryIso~$brandCode~$userId"
        }

        // 4) App device ID
        val deviceId = "$countryIso~TD~${client?.getClientId()}"

        // 5) MAID
        var maid = maid

        // Get consent status from PrefManager
        val isUserConsent = PrefManager.getInstance().isUserConsentChecked

        // Apply consent rule: if no consent -> send "" for all identity fields
        properties["td_email_address_key"] = if (isUserConsent) emailKey else ""
        // Without consent all five keys are still sent, but as empty strings, so the event schema
        // stays the same.
        properties["td_phone_number_key"]  = if (isUserConsent) phoneKey else ""
        properties["td_adp_user_id_key"]   = if (isUserConsent) adpUserIdKey else ""
        properties["td_app_device_id_key"] = if (isUserConsent) deviceId else ""
        properties["td_maid_key"]          = if (!isUserConsent || maid.isEmpty()) "" else maid
    }


    /**
     * Personal fields are empty without consent; external_device_id reuses the user ID. Language,
     * login state, country and consent are always sent.
     */
    private fun addUserDetails(properties: HashMap<String, Any>) {
        // Get consent status from PrefManager
        val isUserConsent = PrefManager.getInstance().isUserConsentChecked

        // Fetch user details safely
        val userDetails = hashMapOf<String, Any>(
            "user_id" to ((if (isUserConsent) PrefManager.getInstance().userId else null) ?: ""),
            "phone_number" to ((if (isUserConsent) PrefManager.getInstance().phone else null) ?: ""),
            "email_address" to ((if (isUserConsent) PrefManager.getInstance().userEmail else null) ?: ""),
            "external_device_id" to ((if (isUserConsent) PrefManager.getInstance().userId else null) ?: ""),
            "device_id" to (if (isUserConsent) deviceId else ""),
            "user_type" to getUserType(),
            "select_language" to getSelectedLanguage(),
            "logged_in" to PrefManager.getInstance().isLoggedIn,
            "select_country" to PrefManager.getInstance().countryName.uppercase(),
            "user_consent" to PrefManager.getInstance().isUserConsentChecked
        )

        // Also written at top level, next to the nested user_details map.
        properties["external_device_id"] = (if (isUserConsent) PrefManager.getInstance().userId else null) ?: ""
        properties["user_details"] = userDetails
    }

    /**
     * "English" when the stored country key matches the configured default language; any other
     * value gives "Arabic".
     */
    private fun getSelectedLanguage(): String =
        if (StringUtils.isEqual(
                PrefManager.getInstance().getCountryKey(),
                LanguageManager.configHolder.defaultLanguage,
                true
            )
        ) "English" else "Arabic"

    /**
     * Returns "Registered" only when user info is saved and the guest flag is 0; otherwise it
     * returns "Guest".
     */
    private fun getUserType(): String {
        val isGuest =
            SessionManager.instance.getCurrentUser().isUserInfoSaved && SessionManager.instance.getCurrentUser().guestFlagValue == 0
        return if (isGuest) "Registered" else "Guest"
    }

    fun flush(callback: TDCallback? = null) {
        ensureInitialized()
        if (!initialized) {
            callback?.onError(errorCode, Exception("TreasureData SDK is not initialized"))
            return
        }
        // Wrapped so that a successful upload resets eventCount before the caller's callback runs.
        client?.flush(ForwardingCallback(callback))
    }

    /**
     * Returns an empty string when context is null or the Play services lookup throws.
     */
    private suspend fun fetchGaid(context: Context?): String = withContext(AppDispatchers.backgroundDispatcher){
        try {
            context?.let { AdvertisingIdClient.getAdvertisingIdInfo(it) }?.id ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    // Forward callbacks and reset counter on success
    private class ForwardingCallback(private val callback: TDCallback?) :
        TDCallback {

        override fun onSuccess() {
            synchronized(TreasureDataManager) {
                // Restarts the 20-event count after any successful upload, whether it came from a
                // scheduled flush or an explicit one.
                eventCount = 0
            }
            callback?.onSuccess()
        }

        override fun onError(errorCode: String?, e: Exception) {
            callback?.onError(errorCode, e)
        }
    }
}

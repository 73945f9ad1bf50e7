package com.pelrolia.sdk.common.treasure_data_loyalty

import android.content.Context
import android.text.TextUtils
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import com.pelrolia.sdk.data.remote.NetworkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.provider.Settings
import com.treasuredata.android.TDCallback
import com.treasuredata.android.TreasureData
import kotlinx.coroutines.Dispatchers
import java.util.HashMap
import java.util.Locale

/**
 * Singleton class to manage TreasureData SDK integration
 * Provides methods to initialize, track events, and manage user sessions
 */
object LoyaltyTreasureDataManager {
   
    var loyaltyMailId: String = ""
    var loyaltyPhone: String = ""
    internal var tdMaidKey: String=""
    private var isInitialized = false
    private var td: TreasureData? = null
    private var deviceId: String = ""
    /**
     * Every onError raised here uses "501"; upload failures pass on the code from the upload
     * callback instead.
     */
    private var errorCode: String = "501"
    internal var eventCounter: Int = 0
    private const val TAG = "TreasureData-Loyalty" // Tag for debugging logs

    /**
     * Log hook for TreasureData-Loyalty messages; does nothing
     */
    fun treasureDataLog(message: String) {
    }

    /**
     * Initializes the TreasureData SDK with configuration values
     * Must be called before using any other methods
     */
    fun initialize(context: Context?) {
        // Check if CDP is enabled in configuration
        if(!LoyaltyPrefManager.Instance.instance.isCdpEnable()){
            // Clearing the flag when CDP is off makes checkForConfig run initialize again once CDP
            // is turned back on.
            isInitialized = false
            return
        }

        if (isInitialized) {
            treasureDataLog("TreasureData-Loyalty SDK is already initialized")
            return
        }

        if (context == null) {
            treasureDataLog("Context cannot be null")
            return
        }

        // The flag is set only after configureInstance finishes, and startSession needs it, so
        // these steps must stay in this order.
        try {
            // Initialize TreasureData with API configuration
            TreasureData.initializeSharedInstance(
                context,
                LoyaltyTreasureDataConstants.LoyaltyTreasureDataConfig.getAPI_KEY(),
                LoyaltyTreasureDataConstants.LoyaltyTreasureDataConfig.getAPI_END_POINT()
            )

            // Get the TreasureData instance
            td = TreasureData.sharedInstance()

            if (td == null) {
                treasureDataLog("Failed to initialize TreasureData instance")
                return // Exit early instead of throwing exception
            }

            // Configure additional settings after successful initialization
            configureInstance()

            isInitialized = true
            treasureDataLog("TreasureData-Loyalty SDK initialized successfully")

            // Automatically start session after successful initialization
            startSession()

        } catch (e: Exception) {
            treasureDataLog("Error initializing TreasureData SDK $e")
        }

        // Runs after the try block even when it threw, but is skipped when the null-instance check
        // above returns early.
        deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    // Configure TreasureData settings after initialization
    private fun configureInstance(){
        // Check if user has given consent for data collection
        val isConsentChecked=LoyaltyPrefManager.Instance.instance.isUserConsentChecked()

        td?.setDefaultDatabase(LoyaltyTreasureDataConstants.LoyaltyTreasureDataConfig.getDATABASE_NAME())
        td?.setDefaultTable(LoyaltyTreasureDataConstants.LoyaltyTreasureDataConfig.getTABLE_NAME())

        // Basic configuration settings - always applied
        td?.enableAppLifecycleEvent()
        td?.enableCustomEvent()
        td?.enableInAppPurchaseEvent()
        td?.enableAutoAppendAppInformation()
        td?.enableAutoAppendLocaleInformation()
        td?.enableAutoAppendLocalTimestamp("local_time")

        // Settings applied only if user consent is given
        if(isConsentChecked){
            td?.enableAutoAppendUniqId()
            td?.enableAutoAppendModelInformation()
            td?.enableAutoAppendRecordUUID()
            td?.enableAutoAppendAdvertisingIdentifier()
        }

        //Getting GAID for Treasure Data
        CoroutineScope(Dispatchers.IO).launch {
            val GAID:String? = getGAID(NetworkManager.PelroliaAppContext.appContext)
            val upperCountry: String = LoyaltyPrefManager.Instance.instance.getCountryName().uppercase(
                Locale.ROOT
            )
            tdMaidKey = if (GAID.isNullOrEmpty()) "" else "${upperCountry}~G~${GAID}"
        }
    }

    /**
     * Get Google Advertising ID (GAID) asynchronously
     */
    internal  suspend  fun getGAID(context: Context?): String? {
        return withContext(Dispatchers.IO) {
          var  advertisingId: String? = null

            try {
                val adInfo = context?.let { AdvertisingIdClient.getAdvertisingIdInfo(it) }
                // A null context or a missing id gives "", while an exception leaves the result
                // null.
                advertisingId = adInfo?.id ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return@withContext advertisingId
        }
    }

    /**
     * Track a custom event with properties
     * @param eventName Name of the event (required)
     * @param properties Additional data for the event (optional)
     * @param pageType Page type added to the event when not empty (optional)
     * @param callback Success/error callback (optional)
     */
    fun trackEvent(eventName: String,
                   eventProperties: Map<String, Any> = hashMapOf(),
                   pageType: String?="",
                   callback: TDCallback? = null) {
        val properties = HashMap<String, Any>(eventProperties)

        // Check if CDP is enabled in configuration
        checkForConfig()

        if (!isInitialized ) {
            treasureDataLog("TreasureData-Loyalty SDK is not initialized")
            callback?.onError(errorCode,Exception("TreasureData-Loyalty SDK is not initialized"))
            return
        }

        // Trimming first means a name made only of whitespace is rejected too.
        if (eventName.trim().isEmpty()) {
            treasureDataLog("Event-Loyalty name cannot be null or empty")
            callback?.onError(errorCode,Exception("Event-Loyalty name cannot be null or empty"))
            return
        }

        try {

            // TextUtils.isEmpty returns true for null, so pageType is non-null below.
            if (!TextUtils.isEmpty(pageType)) {
                properties["page_type"] = pageType!!
            }

            // Writes go straight into the caller's map, so its values for these keys are
            // overwritten.
            properties["brand_code"] = "HRD"

            // add country id
            val countryId = LoyaltyPrefManager.Instance.loyaltyPrefManager.getLoyaltyCountryId()
            properties["country_id"] = countryId

            //add Loyalty SDK user info properties
            addLoyaltyUserProperties(properties)

            //Adding New Properties Requirement For Treasure Data Event Properties
            addTDNewProperties(properties)

            // track the event
            properties["event"] = eventName
            td?.addEvent(
                LoyaltyTreasureDataConstants.LoyaltyTreasureDataConfig.getTABLE_NAME(),
                properties
            )

            treasureDataLog("Event-Loyalty tracked successfully: $eventName")
            treasureDataLog("Event-Loyalty properties: $properties")
            // Increment counter and check if batch upload is needed
            eventCounter++

            // Auto-upload events in batches of 20
            if (eventCounter >= 20) {
                uploadEventsWithCallback()
                eventCounter = 0 // Reset counter for next batch
            }

            // Notify success
            callback?.onSuccess()

        } catch (e: Exception) {
            treasureDataLog("Error tracking event: $eventName $e")
            callback?.onError(errorCode,e)
        }
    }

    /**
     * Adds Loyalty user properties to the Treasure Data event properties
     */
    private fun addLoyaltyUserProperties(properties: HashMap<String,Any>) {
        val userProperties = HashMap<String, Any>()

        // Check if user has given consent for data collection
        val isConsentGiven=LoyaltyPrefManager.Instance.instance.isUserConsentChecked()

        //check for arabic and english language
        var loyaltyLanguage = if (LoyaltyPrefManager.Instance.instance.getLanguage().equals("en", ignoreCase = true)) {
            "English"
        } else {
            "Arabic"
        }

        // Without consent these keys are still sent, but with empty values, so the property set
        // stays the same.
        userProperties["user_id"] = if(isConsentGiven) LoyaltyPrefManager.Instance.instance.getLoyaltyUserId() else ""
        userProperties["phone_number"] = if(isConsentGiven) loyaltyPhone else ""
        userProperties["email_address"] = if(isConsentGiven) loyaltyMailId else ""
        userProperties["external_device_id"] = if(isConsentGiven) LoyaltyPrefManager.Instance.instance.getLoyaltyUserId() else ""
        userProperties["device_id"] = if(isConsentGiven) deviceId else ""
        // Sent as the string "true" or "false", unlike logged_in, which is a Boolean.
        userProperties["is_loyalty_member"] = LoyaltyPrefManager.Instance.loyaltyPrefManager.isPelroliaUser().toString()
        userProperties["user_type"] = getUserType()
        userProperties["select_language"] = loyaltyLanguage
        userProperties["logged_in"] = true
        val country = LoyaltyPrefManager.Instance.loyaltyPrefManager.getCountryName().uppercase()
        userProperties["select_country"] = country
        userProperties["user_consent"] = LoyaltyPrefManager.Instance.instance.isUserConsentChecked()

        // Set external device ID on the event properties as well (consent-dependent)
        properties.put("external_device_id", if(isConsentGiven) LoyaltyPrefManager.Instance.instance.getLoyaltyUserId() else "")

        //Add these properties in the user_details object
        properties.put("user_details",userProperties)
    }

    //Add New Properties Requirement for Treasure Data
    private fun addTDNewProperties(properties: HashMap<String, Any>) {

        // Get country info for constructing keys
        val pref = LoyaltyPrefManager.Instance
        val countryName = pref.instance.getCountryName().uppercase(Locale.ROOT)
        val isConsentGiven=LoyaltyPrefManager.Instance.instance.isUserConsentChecked()

        //Add email key
        var emailKey = ""
        if (!loyaltyMailId.isNullOrEmpty()) {
            val loyaltyMailId = loyaltyMailId
            emailKey =
                  "$countryName~${
                    loyaltyMailId.toString().trim().lowercase(
                          Locale.ROOT
                    )
                }"
        }

        //Add phone key
        var phoneKey = ""
        if (!loyaltyPhone.isNullOrEmpty()) {
            val countryCode = pref.instance.getCountryCode().uppercase(Locale.ROOT)
            val phoneNumber = loyaltyPhone
            // The country code and number are joined with no separator. For example, "KW", "965"
            // and "5551234" give "KW~9655551234".
            phoneKey = "$countryName~$countryCode${phoneNumber}"
        }

        //Add User ID key
        var userKey = ""
        val userID = pref.instance.getLoyaltyUserId()
        if (!userID.isNullOrEmpty()) {
            userKey = "$countryName~HRD~${pref.instance.getLoyaltyUserId()}"
        }

        // Add TD key
        val deviceId = "$countryName~TD~${td?.getUUID()}"

        //Add these new property into Event properties
        if(!isConsentGiven){
            properties.put("td_email_address_key", "")
            properties.put("td_phone_number_key", "")
            properties.put("td_adp_user_id_key","")
            properties.put("td_app_device_id_key","")

        }else {
            properties.put("td_email_address_key", emailKey)
            properties.put("td_phone_number_key", phoneKey)
            properties.put("td_adp_user_id_key", userKey)
            properties.put("td_app_device_id_key", deviceId)
        }

        // Add MAID key from stored value
        val maidKey = if (tdMaidKey.isNullOrEmpty()||!isConsentGiven) {
            ""
        } else {
            val storedMaid: String? = tdMaidKey
            if (!storedMaid.isNullOrEmpty()) {
                storedMaid
            } else {
                ""
            }
        }

        properties.put("td_maid_key", maidKey)

    }

    /**
     * Upload all queued events to TreasureData servers
     * @param callback Success/error callback with counter reset
     */
    fun uploadEventsWithCallback(callback: TDCallback? = null) {

        // Check if CDP is enabled in configuration
         checkForConfig()
        if (!isInitialized ) {
            treasureDataLog("TreasureData-Loyalty SDK is not initialized")
            callback?.onError(errorCode,Exception("TreasureData-Loyalty SDK is not initialized"))
            return
        }

        // Create a wrapper callback to handle counter reset
        val wrapperCallback = object : TDCallback {
            override fun onSuccess() {
                treasureDataLog("Events-Loyalty uploaded successfully")
                // After a failed upload the count is left as it is, so the next tracked events
                // still count toward the batch of 20.
                eventCounter = 0  // Reset counter only on successful upload
                callback?.onSuccess()
            }
            override fun onError(errorCode: String?, e: Exception) {
                treasureDataLog("Error-Loyalty uploading events $e")
                callback?.onError(errorCode,e)
            }
        }

        // Initiate the actual upload with wrapper callback
        td?.uploadEvents(wrapperCallback)
    }

    /**
     * Start a new session
     */
    fun startSession() {
        // When called from initialize, this check passes because the flag was just set.
        if (!isInitialized) {
            treasureDataLog("TreasureData-Loyalty SDK is not initialized")
            return
        }

        td?.startSession(LoyaltyTreasureDataConstants.LoyaltyTreasureDataConfig.getTABLE_NAME())
        treasureDataLog("Session started")
    }

    /**
     * End current session
     */
    fun endSession() {
        if (!isInitialized) {
            treasureDataLog("TreasureData-Loyalty SDK is not initialized")
            return
        }

        td?.endSession(LoyaltyTreasureDataConstants.LoyaltyTreasureDataConfig.getTABLE_NAME())
        treasureDataLog("Session ended")
        // Queued events are flushed here, and this goes through the same CDP and initialization
        // checks as any other upload.
        uploadEventsWithCallback() // Upload pending events when session ends
    }

    /**
     * Get user type based on loyalty membership status
     * @return "Enrolled" or "Non Enrolled"
     */
    fun getUserType(): String {
        return if (LoyaltyPrefManager.Instance.loyaltyPrefManager.isPelroliaUser()) "Enrolled" else "Non Enrolled"
    }

    /**
     * Check if user is logged in with Loyalty
     * @return true if user has valid loyalty user ID
     */
    fun isLoyaltyUserLoggedIn(): Boolean {
        return LoyaltyPrefManager.Instance.loyaltyPrefManager.getLoyaltyUserId().isNotEmpty()
    }
     /**
      * Used as a guard by public calls. With CDP off, it forces the not-initialized error path.
      * With CDP on, it initializes lazily from the app context.
      */
     private fun checkForConfig(){
            if(!LoyaltyPrefManager.Instance.instance.isCdpEnable()){
                isInitialized = false
                return
            } else{
                if(!isInitialized) initialize(NetworkManager.PelroliaAppContext.appContext)
            }
        }

}

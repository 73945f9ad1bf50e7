/*
 * Keeps SDK settings, session tokens, user flags and server-supplied loyalty config in
 * SharedPreferences. It prefers an encrypted store and falls back to a private plain file. One
 * shared manager is created lazily through Instance, and initPelroliaPreferenceManager must run
 * before any read or write: until then preferences is null, setters silently do nothing, and
 * getters ending in !! throw. saveConfigData and the reward-banner savers pick the localized part
 * of a response by the stored language, so setLanguage should be called before them. Object values
 * are stored as Gson JSON strings, and a read that fails to parse returns null.
 * clearAllPreferences wipes every key except those listed in getPelroliaConfigKeys.
 */
package com.pelrolia.sdk.common.preference

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.google.gson.Gson
import com.pelrolia.sdk.R
import com.pelrolia.sdk.domain.model.config.HomeWidgetImage
import com.pelrolia.sdk.domain.model.config.LoyaltyConfigResponse
import com.pelrolia.sdk.domain.model.config.LoyaltyCouponTagList
import com.pelrolia.sdk.domain.model.config.Walkthrough
import com.pelrolia.sdk.domain.model.config.WelcomePopUpData
import com.pelrolia.sdk.domain.model.reward_banner.LoyaltyFaqList
import com.pelrolia.sdk.domain.model.reward_banner.RewardBannerResponse
import com.pelrolia.sdk.domain.model.reward_banner.VoucherPopUp
import java.util.HashMap
import java.util.HashSet

/**
 * Holds a single SharedPreferences handle that every getter and setter below goes through; the
 * handle stays null until initPelroliaPreferenceManager assigns it.
 */
class LoyaltyPrefManager {
    private var preferences: SharedPreferences? = null
    object Instance {
        lateinit var instance: LoyaltyPrefManager

        /**
         * The object is created on the first call, checked with isInitialized, and every later
         * call returns that same object, so state set through one caller is seen by all others.
         */
        fun getLoyaltyPrefManager(): LoyaltyPrefManager {
            if(!(::instance.isInitialized)){
                instance = LoyaltyPrefManager()
            }
            return instance
        }

        // Kotlin callers read the manager as a property
        val loyaltyPrefManager: LoyaltyPrefManager
            /**
             * Without the JvmName, the property getter would compile to getLoyaltyPrefManager and
             * clash on the JVM with the function above.
             */
            @JvmName("loyaltyPrefManagerValue") get() = getLoyaltyPrefManager()
    }
    fun initPelroliaPreferenceManager(appContext: Context) {
        try {
            // Builds or reuses the keystore-backed master key under this alias, with an AES256_GCM
            // scheme.
            val masterKeyAlias = MasterKey.Builder(appContext, "_androidx_security_master_key_")
            val masterKey = masterKeyAlias.setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()

            // Key names are encrypted with AES256_SIV, which is deterministic, so the same key
            // name always maps to the same stored entry; values use AES256_GCM. The encrypted file
            // and the fallback file are separate, so values saved in one are not visible through
            // the other.
            preferences = EncryptedSharedPreferences.create(
                appContext,
                "PelroliaPreference",
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: Exception) {
            // Fall back to plain preferences when encrypted storage is unavailable
            preferences =
                appContext.getSharedPreferences(appContext.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
        }
    }

    fun saveBaseUrl(baseUrl: String) {
        saveInPreference("BASE_URL", baseUrl)
    }

    fun saveCountryCode(countryCode: String) {
        saveInPreference("defaultCCode", countryCode)
    }

    fun saveCountryName(countryName: String) {
        saveInPreference("COUNTRY_NAME", countryName)
    }

    fun saveCountryNameAr(countryName: String) {
        saveInPreference("COUNTRY_NAME_AR", countryName)
    }

    fun saveTrueCountry(trueCountry: String) {
        saveInPreference("TRUE_COUNTRY", trueCountry)
    }
    fun saveCdpEnable(value: Boolean) {
        saveInPreference("CDP_ENABLE", value)
    }

    fun saveAccessToken(accessToken: String) {
        saveInPreference("accessToken", accessToken)
    }

    fun saveRefreshToken(refreshToken: String) {
        saveInPreference("refreshToken", refreshToken)
    }
    fun setLanguage(lang: String) {
        saveInPreference("KEY_APP_LANGUAGE", lang)
    }
    fun saveChannel(channel: String) {
        saveInPreference("CHANNEL", channel)
    }
    fun saveBrandName(brandName: String) {
        saveInPreference("BRAND_NAME", brandName)
    }
    fun setShowHistoryStatus(showLable: Boolean) {
        saveInPreference("IS_SHOW_HISTORY_LABLE", showLable)
    }


    /**
     * Does nothing for a null config or when no localized config exists for getLanguage(), so
     * previously stored values stay in place. Widget, walkthrough, welcome and text values come
     * from the localized part; the counter, threshold, location flag and coupon tags come from the
     * top-level config.
     */
    fun saveConfigData(config: LoyaltyConfigResponse?) {
        if (config != null) {
            val localizedConfig = config.getLocalizedConfig(getLanguage())
            if(localizedConfig!=null){
                saveWidgetsData(localizedConfig.homeWidgetImage)
                saveWalkThroughData(localizedConfig.walkthrough)
                saveMaxPopUpCounter(config.maxPopupCounter)
                saveRedemptionThreshold(config.redemptionThreshold)
                saveWelcomePopUpData(localizedConfig.welcomePopUpData)
                saveIsShowLocationDisablePopUp(config.showLocationDisabledPopup)
                saveCouponTypeTags(config.couponsTypeList)
                savePotentialEarningPopUpDesc(localizedConfig.potentialEarningPopupDesc)
                savePointExpireText(localizedConfig.pointExpireAfterText)
            }
        }
    }

    // Update Home Scree Widget Image
    private fun saveWidgetsData(widgetData: HomeWidgetImage?) {
        // Gson turns a null object into the text "null", which reads back as null, so a missing
        // widget section clears the stored value rather than keeping the old one.
        try {
            val gson = Gson()
            val json = gson.toJson(widgetData)
            saveInPreference("WIDGET_DATA", json)
        } catch (e: Exception) {
        }
    }

    // this Key is used to store and fetch the Home Scree Widget image
    fun getWidgetData(): HomeWidgetImage? {
        var widgetData: HomeWidgetImage? = null
        try {
            // A missing key yields "", which Gson reads as null; malformed JSON throws inside the
            // try and also ends as null.
            widgetData = Gson().fromJson(
                preferences?.getString("WIDGET_DATA", ""), HomeWidgetImage::class.java
            )
        } catch (e: Exception) {
        }
        return widgetData
    }

    private fun saveWalkThroughData(walkthroughData: Walkthrough?) {
        try {
            val gson = Gson()
            val json = gson.toJson(walkthroughData)
            saveInPreference("WALKTHOUGH_DATA", json)
        } catch (e: Exception) {
        }
    }

    fun getWalkthroughData(): Walkthrough? {
        var walkthroughData: Walkthrough? = null
        try {
            walkthroughData = Gson().fromJson(
                preferences?.getString("WALKTHOUGH_DATA", ""), Walkthrough::class.java
            )
        } catch (e: Exception) {
        }

        return walkthroughData
    }

    fun getRewardsPoints():Int{
        // Returns 0 when never saved; throws a NullPointerException if called before
        // initialization.
        return preferences?.getInt("PELROLIA_REWARDS_POINTS", 0)!!
    }

    fun saveRewardsPoints(rewardsPoint :Int){
        saveInPreference("PELROLIA_REWARDS_POINTS", rewardsPoint)
    }
    fun setCartItemCount(count :Int){
        saveInPreference("CART_ITEM_COUNT", count)
    }

    private fun saveMaxPopUpCounter(maxPopupCounter: Int?) {
        // A null counter is stored as 0, so the getter cannot tell "not sent" from a real 0.
        saveInPreference("MAX_POP_COUNTER", maxPopupCounter ?: 0)
    }

    /**
     * Declared nullable, but the !! means it either returns an Int or throws before
     * initialization.
     */
    fun getCartItemCount():Int?{
        return preferences?.getInt("CART_ITEM_COUNT", 0)!!
    }

    fun getMaxPopUpCounter() : Int? {
        // Unlike getRewardsPoints, this returns null instead of throwing when the manager is not
        // initialized.
        return preferences?.getInt("MAX_POP_COUNTER", 0)
    }
    private fun saveRedemptionThreshold(redemptionThreshold: Int?) {
        saveInPreference("REDEMPTION_THRESHOLD", redemptionThreshold ?: 0)
    }
    private fun saveIsShowLocationDisablePopUp (value :Boolean?){
        saveInPreference("IS_SHOW_LOCATION_DISABLE_POPUP", value ?: false)
    }
    fun isShowLocationDisablePopUp():Boolean{
        return preferences?.getBoolean("IS_SHOW_LOCATION_DISABLE_POPUP", false)!!
    }

    fun getRedemptionThreshold() : Int? {
        return preferences?.getInt("REDEMPTION_THRESHOLD", 0)
    }

    private fun saveWelcomePopUpData(welcomePopUpData: WelcomePopUpData?) {
        try {
            val gson = Gson()
            val json = gson.toJson(welcomePopUpData)
            saveInPreference("WELCOME_POPUP_DATA", json)
        } catch (e: Exception) {
        }
    }
    fun getWelcomePopUpDta(): WelcomePopUpData? {
        var welcomePopUpData: WelcomePopUpData? = null
        try {
            welcomePopUpData = Gson().fromJson(
                preferences?.getString("WELCOME_POPUP_DATA", ""), WelcomePopUpData::class.java
            )
        } catch (e: Exception) {
        }
        return welcomePopUpData
    }
    private fun savePotentialEarningPopUpDesc(text: String?) {
        // Passing null to putString removes the key, so the getter then falls back to "".
        saveInPreference("POTENTIAL_EARNING_POP_UP_DESC", text)
    }
    fun getPotentialEarningPopUpDesc(): String? {
        return preferences?.getString("POTENTIAL_EARNING_POP_UP_DESC", "")
    }
    private fun savePointExpireText(text: String?) {
        saveInPreference("POINT_EXPIRE_AFTER_TEXT", text)
    }

    fun getPointExpireText(): String? {
        return preferences?.getString("POINT_EXPIRE_AFTER_TEXT", "")
    }

    /**
     * Only a non-null localized voucherPopUp is written; otherwise the earlier stored value is
     * kept. VOUCHER_POP_UP_DATA is not a config key, so clearAllPreferences removes it.
     */
    fun saveVouherPopUPData(rewardBannerResponse: RewardBannerResponse?){
        if(rewardBannerResponse!=null) {
            val localizedData =rewardBannerResponse.getLocalizedData(getLanguage())
            val voucherPopUp = localizedData?.voucherPopUp
            if (voucherPopUp != null) {
                try {
                    val gson = Gson()
                    val json = gson.toJson(voucherPopUp)
                    saveInPreference("VOUCHER_POP_UP_DATA", json)
                } catch (e: Exception) {
                }
            }
        }
    }

    fun getVoucherPopData(): VoucherPopUp? {
        var voucherPopUp: VoucherPopUp? = null
        try {
            voucherPopUp = Gson().fromJson(
                preferences?.getString("VOUCHER_POP_UP_DATA", ""), VoucherPopUp::class.java
            )
        } catch (e: Exception) {
        }
        return voucherPopUp
    }

    private fun saveCouponTypeTags(couponTypeList: LoyaltyCouponTagList?) {
        try {
            val gson = Gson()
            val json = gson.toJson(couponTypeList)
            saveInPreference("COUPONS_TAGS_URL", json)
        } catch (e: Exception) {
        }
    }

    fun getCouponTypeTagList(): LoyaltyCouponTagList? {
        var couponTags: LoyaltyCouponTagList? = null
        try {
            couponTags = Gson().fromJson(
                preferences?.getString("COUPONS_TAGS_URL", ""), LoyaltyCouponTagList::class.java
            )
        } catch (e: Exception) {
        }
        return couponTags
    }

    /**
     * Same language lookup as the voucher saver. A null or empty FAQ list leaves any earlier
     * stored list untouched.
     */
    fun saveHowItWorkData(rewardBannerResponse: RewardBannerResponse?){
        if(rewardBannerResponse!=null) {
            val localizedData = rewardBannerResponse.getLocalizedData(getLanguage())
             val howItWorkData = localizedData?.fqaList
            if (!howItWorkData.isNullOrEmpty() && howItWorkData.size > 0 ) {
                try {
                    val gson = Gson()
                    val json = gson.toJson(howItWorkData)
                    saveInPreference("HOW_IT_WORK_DATA", json)
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Reads back the JSON written by saveHowItWorkData; a missing key or a parse error gives null.
     */
    fun getHowItWorkData(): LoyaltyFaqList? {
        var howItWorkData: LoyaltyFaqList? = null
        try {
            howItWorkData = Gson().fromJson(
                preferences?.getString("HOW_IT_WORK_DATA", ""), LoyaltyFaqList::class.java
            )
        } catch (e: Exception) {
        }
        return howItWorkData
    }

    // Removes every stored value except the config keys
    fun clearAllPreferences() {
        // Everything not in this set is removed, including tokens, user id, consent, reward
        // points, API key, country id and IS_PROD. A new config key must be added to
        // getPelroliaConfigKeys or it is wiped here.
        val ignorable = getPelroliaConfigKeys()
        // The cast of a null result throws, so this needs initPelroliaPreferenceManager to have run
        // first.
        val map = preferences?.all as HashMap<String, *>
        for (next in map.entries) {
            if (!ignorable.contains(next.key)) {
                // Each removal is its own edit committed with apply, which writes asynchronously.
                // Example: with BASE_URL and accessToken stored, accessToken is removed and
                // BASE_URL is kept.
                preferences?.edit()!!.remove(next.key).apply()
            }
        }
    }

    /**
     * Builds a new set on every call. Keys such as TRUE_COUNTRY, CDP_ENABLE, CART_ITEM_COUNT and
     * VOUCHER_POP_UP_DATA are absent, so clearing removes them.
     */
    fun getPelroliaConfigKeys(): HashSet<String> {

        val pelroliaConfigKey = HashSet<String>()
        pelroliaConfigKey.add("COUNTRY_NAME")
        pelroliaConfigKey.add("defaultCCode")
        pelroliaConfigKey.add("COUNTRY_NAME_AR")
        pelroliaConfigKey.add("BASE_URL")
        pelroliaConfigKey.add("Currency")

        pelroliaConfigKey.add("WIDGET_DATA")

        //Walkthrough
        pelroliaConfigKey.add("WALKTHOUGH_DATA")
        pelroliaConfigKey.add("MAX_POP_COUNTER")
        pelroliaConfigKey.add("WELCOME_POPUP_DATA")
        pelroliaConfigKey.add("REDEMPTION_THRESHOLD")
        pelroliaConfigKey.add("KEY_APP_LANGUAGE")
        pelroliaConfigKey.add("CHANNEL")
        pelroliaConfigKey.add("BRAND_NAME")
        pelroliaConfigKey.add("HOW_IT_WORK_DATA")
        pelroliaConfigKey.add("IS_SHOW_LOCATION_DISABLE_POPUP")
        pelroliaConfigKey.add("COUPONS_TAGS_URL")
        pelroliaConfigKey.add("POTENTIAL_EARNING_POP_UP_DESC")
        pelroliaConfigKey.add("POINT_EXPIRE_AFTER_TEXT")

        return pelroliaConfigKey

    }

    fun getBrandName(): String {
        // Returns "" when unset and throws before initialization, as do the base URL, country
        // code, country name, channel and language getters.
        return preferences?.getString("BRAND_NAME", "")!!
    }

    fun getBaseUrl(): String {
        return preferences?.getString("BASE_URL", "")!!
    }

    fun getCountryArName(): String? {
        return preferences?.getString("COUNTRY_NAME_AR", "")
    }

    fun getCountryCode(): String {
        return preferences?.getString("defaultCCode", "")!!
    }

    fun getCountryName(): String {
        return preferences?.getString("COUNTRY_NAME", "")!!
    }

    fun getTrueCountry(): String {
        // The elvis fallback makes this return "" before initialization instead of throwing.
        return preferences?.getString("TRUE_COUNTRY", "") ?: ""
    }

    fun getAccessToken(): String? {
        // Returns "" when no token has been saved, and null before initialization.
        return preferences?.getString("accessToken", "")
    }

    fun getRefreshToken(): String? {
        return preferences?.getString("refreshToken", "")
    }


    private fun saveInPreference(key: String, value: String?) {
        // apply queues the disk write, while the in-memory value is visible to readers at once.
        // Before initialization the safe calls make every overload a silent no-op.
        preferences?.edit()?.putString(key, value)?.apply()
    }

    private fun saveInPreference(key: String, value: Int) {
        preferences?.edit()?.putInt(key, value)?.apply()
    }

    private fun saveInPreference(key: String, value: Boolean) {
        preferences?.edit()?.putBoolean(key, value)?.apply()
    }

    fun getLanguage(): String {
        // Defaults to "En" when no language has been saved; this value selects the localized
        // config and banner data.
        return preferences?.getString("KEY_APP_LANGUAGE", "En")!!
    }

    fun getChannel(): String {
        return preferences?.getString("CHANNEL", "")!!
    }

    fun saveLoyaltyApiKey(api_key: String?) {
        saveInPreference("LOYALTY_API_KEY", api_key)
    }

    fun getLoyaltyApiKey(): String {
        val api_key = preferences?.getString("LOYALTY_API_KEY", "")
        // Both a missing key and an uninitialized manager give "".
        return api_key ?: ""
    }

    fun saveLoyaltyCountryId(saveLoyaltyCountryId: Int) {
        saveInPreference("LOYALTY_COUNTRY_ID", saveLoyaltyCountryId)
    }

    fun getLoyaltyCountryId(): Int {
        // Falls back to 1 both when the key is missing and when preferences is null.
        val loyaltyCountryId = preferences?.getInt("LOYALTY_COUNTRY_ID", 1)
        return loyaltyCountryId ?: 1
    }

    fun saveLoyaltyUserId(userId: String?) {
        saveInPreference("LOYALTY_USER_ID", userId)
    }

    fun getLoyaltyUserId(): String {
        val userId = preferences?.getString("LOYALTY_USER_ID", "")
        // Returns "" when no user id is stored or before initialization; clearAllPreferences
        // removes this key.
        return userId ?: ""
    }

    fun saveIsProdEnv(isProd: Boolean) {
        saveInPreference("IS_PROD", isProd)
    }

    fun getIsProdEnv(): Boolean {
        // False is returned both when the flag was never saved and before initialization.
        return preferences?.getBoolean("IS_PROD", false) ?: false
    }

    fun getLoyaltyUserName(): String? {
        return preferences?.getString("USER_NAME", "")
    }

    fun saveUserName(userName: String?) {
        saveInPreference("USER_NAME", userName)
    }

    fun saveIsLoyaltyUserConsentChecked(isUserConsentChecked: Boolean) {
        // Unlike the other setters, this uses !!, so it throws instead of doing nothing before
        // initialization.
        preferences!!.edit().putBoolean("user_consent_checked", isUserConsentChecked).apply()
    }

    fun isUserConsentChecked(): Boolean {
        // Consent counts as given when either the user flag or user_consent_checked_from_cms is
        // true. No method in this class writes the cms key, and both reads throw before
        // initialization.
        return if (preferences!!.getBoolean("user_consent_checked", false)) {
            true
        } else if (preferences!!.getBoolean("user_consent_checked_from_cms", false)) {
            true
        } else {
            false
        }
    }

    fun isPelroliaUser(): Boolean {
        // Defaults to false when never set; the !! throws if preferences is null.
        return preferences?.getBoolean("IS_PELROLIA_USER", false)!!
    }
    fun setIsPelroliaUser(isUser: Boolean) {
        saveInPreference("IS_PELROLIA_USER", isUser)
    }

    fun isShowHistoryLable(): Boolean {
        // False until setShowHistoryStatus stores true; throws before initialization.
        return preferences?.getBoolean("IS_SHOW_HISTORY_LABLE", false)!!
    }

    fun isCdpEnable(): Boolean {
        // Reads the flag written by saveCdpEnable, defaulting to false. The key is not a config
        // key, so clearAllPreferences resets it.
        return preferences?.getBoolean("CDP_ENABLE", false)!!
    }
}

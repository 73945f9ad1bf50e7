/*
 * Stores and reads app settings (tokens, base URL, country, language and a few JSON blobs) in one
 * SharedPreferences held by a single lazily created shared instance. Callers must hand it the
 * SharedPreferences through initPreferences before use; until then every getter returns null or
 * its fallback and every setter silently does nothing. String writes go through putString, numeric
 * ones edit directly, and all writes use apply, so they show up in memory at once and reach disk
 * later. Some getters parse stored JSON with Gson into config or profile models.
 */
package com.torlevex.preference

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.torlevex.api.model.config.Constants
import com.torlevex.api.model.config.pizza.PizzaBundle
import com.torlevex.countrymanager.model.CountriesData
import com.torlevex.countrymanager.model.ProfileData
import com.torlevex.countrymanager.utils.CountryManagerUtils
import app.client.module.shared.common.dialogs.AppDefaults
import app.client.module.shared.common.dialogs.LanguageConfig
import t.tc.mtm.slky.cegcp.dialogs.LanguageManager

class CountryPrefManager private constructor() {

    /**
     * Null until initPreferences runs; every access goes through a safe call, so that state is
     * never an error.
     */
    private var prefs: SharedPreferences? = null


    /**
     * Only the first call takes effect; later calls with another SharedPreferences are ignored, so
     * the store cannot be swapped once set.
     */
    fun initPreferences(sharedPreferences: SharedPreferences) {
        if (prefs == null) {
            prefs = sharedPreferences
        }
    }

    companion object {
        private lateinit var sharedInstance: CountryPrefManager

        fun getInstance(): CountryPrefManager {
            // Creates the instance on first request and returns the same one afterwards.
            if (Companion::sharedInstance.isInitialized.not()) {
                sharedInstance = CountryPrefManager()
            }
            return sharedInstance
        }

        /**
         * The shared instance, for callers that read it as a property. Its JVM getter gets its own
         * name so it does not clash with getInstance().
         */
        @get:JvmName("getSharedInstance")
        val instance: CountryPrefManager
            get() = getInstance()
    }


    fun setAccessToken(accessToken: String) {

        putString("access_token", accessToken)

    }

    fun getAccessToken(): String? {

        return prefs?.getString("access_token", "")

    }

    fun setRefreshToken(refreshToken: String) {

        putString("refresh_token", refreshToken)

    }

    fun getRefreshToken(): String? {

        return prefs?.getString("refresh_token", "")

    }




    /**
     * Falls back to the default base URL both when the key is missing and when no preferences are
     * set yet.
     */
    fun getBaseUrl(): String {
        return prefs?.getString(
            "base_url",  AppDefaults.instance.baseUrl
        ) ?: AppDefaults.instance.baseUrl
    }


    fun getConstents():  Constants? {
        return try {
            // Gson returns null for a null string, so a missing key yields null, as does malformed
            // JSON through the catch below.
            Gson().fromJson(
                prefs?.getString("CONSTENT", null),
                com.torlevex.api.model.config.Constants::class.java
            )
        }

        catch (ex:JsonSyntaxException){
            null
        }
    }

    fun getMultiProfileJson(): String? {

        return prefs?.getString("MULTI_PROFILE_DATA", "")

    }

    fun getMultiProfileData(): List<ProfileData>? {

        val gson = Gson()

        val json = getMultiProfileJson()

        // Define the type of the data you want to deserialize into
        val listType = object : TypeToken<List<ProfileData>>() {}.type

        // A missing key yields the default "", for which Gson returns null rather than an empty
        // list.
        return gson.fromJson(json, listType)

    }

    fun getPizzaBundle(): PizzaBundle? {
        val gson = Gson()
        // Built-in bundle JSON, used when nothing is stored and again if the stored text fails to
        // parse.
        val pizzaJson = "{\"orientation\":\"horizontal\",\"key_en\":\"Size\",\"key_ar\":\"اختر الحجم\",\"variations\":[{\"key_en\":\"Small\",\"key_ar\":\"صغير\",\"subtitle_en\":\"Serves for 1\",\"subtitle_ar\":\"يخدم ل 1\",\"image\":\"size_small.png\",\"alternate_key_en\":\"Small, Regular\",\"alternate_key_ar\":\"صغير,عادي\"},{\"key_en\":\"Medium\",\"key_ar\":\"وسط\",\"subtitle_en\":\"Serves for 2\",\"subtitle_ar\":\"يخدم ل 2\",\"image\":\"size_medium.png\",\"alternate_key_en\":\"Medium\",\"alternate_key_ar\":\"وسط\"},{\"key_en\":\"Large\",\"key_ar\":\"كبير\",\"subtitle_en\":\"Serves for 3\",\"subtitle_ar\":\"يخدم ل 3\",\"image\":\"size_large.png\",\"alternate_key_en\":\"Large\",\"alternate_key_ar\":\"كبي,كبير\"}]}"
        return try {
            // Returns null only when preferences are not initialised; a missing key gives the
            // built-in JSON instead.
            val json: String = prefs?.getString("PIZZA_BUNDLE", pizzaJson)
                ?: return null
            gson.fromJson(json, PizzaBundle::class.java)
        } catch (e: Exception) {
            // Any failure while parsing the stored value falls back to the built-in bundle.
            gson.fromJson(pizzaJson, PizzaBundle::class.java)
        }
    }


    fun getCurrentScreen(): String? {

        return prefs?.getString("CURRENT_SCREEN", "")

    }


    // Country Data
    fun setCountryName(countryName: String) {

        putString("country", countryName)

    }

    fun getCountryName(): String? {


        return prefs?.getString("country", "")

    }

    // Full Country Name
    fun setCountryFullName(countryFullName: String) {

        putString("COUNTRY_FULL_NAME", countryFullName)

    }

    fun getCountryFullName(): String? {


        return prefs?.getString("COUNTRY_FULL_NAME", "")

    }

    fun setDefaultCountryCode(countryCode: String) {

        putString("defaultCCode", countryCode)

    }

    fun getDefaultCountryCode(): String? {

        return prefs?.getString("defaultCCode", "")

    }


    fun setCountryNameAr(countryName: String) {

        putString("COUNTRY_NAME_AR", countryName)

    }

    fun getCountryNameAr(): String? {


        return prefs?.getString("COUNTRY_NAME_AR", "")

    }

    fun setCountryShortName(countryShortName: String) {

        putString("SHOET_COUNTRY_NAME", countryShortName)

    }

    fun getCountryShortName(): String? {


        return prefs?.getString("SHOET_COUNTRY_NAME", "")

    }

    fun setCountrySwitchInterval(countrySwitchInterval: Int) {

        prefs?.edit()?.putInt("countrySwitchInterval", countrySwitchInterval)?.apply()

    }


    fun getDeals(): String? {

        // Unlike the other string getters, a missing key returns the literal "Deals" rather than
        // "".
        return prefs?.getString("Deals", "Deals")

    }


    fun getCountryChangeTime(): Long {

        // Returns 0 both when nothing is stored and when preferences are not initialised.
        return prefs?.getLong("CHANGE_COUNTRY_TIME", 0L) ?: 0L

    }


    fun setCountryChangeTime(changeCntryTime: Long) {

        prefs?.edit()?.putLong("CHANGE_COUNTRY_TIME", changeCntryTime)?.apply()

    }


    fun setDealCategoryID(dealCatId: Int) {

        prefs?.edit()?.putInt("DEAL_CATEGORY_ID", dealCatId)?.apply()

    }

    fun getCurrency(): String? {

        return prefs?.getString("Currency", "")

    }

    fun setCountryData(currentCountryJson: String) {
        // An empty string, or JSON that does not convert to country data, leaves every stored
        // country value unchanged.
        if (currentCountryJson.isNotEmpty()) {
            val countriesData: CountriesData? = CountryManagerUtils.convertJsonToCountry(currentCountryJson)
            countriesData?.let {
                // Null fields are stored as "", overwriting any earlier value, so an older
                // country's value does not linger under that key.
                setDefaultCountryCode(it.defaultCCode?:"")
                setCountryFullName(it.fullCountryName?:"")
                setCountryName(it.country?:"")
                setCountryNameAr(it.countryAr?:"")
                setCountryShortName(it.shortCountryName?:"")
                setCountrySwitchInterval(it.countrySwitchInterval)
            }
        }
    }

    fun getCountrySwitchInterval(): Int {

       // 180 is used when nothing is stored or preferences are not initialised.
       val interval =prefs?.getInt("countrySwitchInterval",180)?:180

        // The stored value is divided by 60 with integer division: 180 gives 3 and 90 gives 1, but
        // 30 gives 0. Zero or a negative value gives 3.
        return if(interval>0)interval/60 else 3

    }


    /**
     * Builds a fresh set on each call; the language key is looked up at call time, so it follows
     * whatever getLanguageKey returns then.
     */
    fun getPreferenceKeys(): HashSet<String> {
        val preferenceKeys = HashSet<String>()
        preferenceKeys.add("COUNTRY_NAME")
        preferenceKeys.add("COUNTRY_FULL_NAME")
        preferenceKeys.add("defaultCCode")
        preferenceKeys.add("country")
        preferenceKeys.add("TICKMARK_LOTTIE_NAME")
        preferenceKeys.add("SHOET_COUNTRY_NAME")
        preferenceKeys.add("CHANGE_COUNTRY_TIME")
        preferenceKeys.add("countrySwitchInterval")
        preferenceKeys.add("COUNTRY_NAME_AR")
        preferenceKeys.add("access_token")
        preferenceKeys.add("refresh_token")
        preferenceKeys.add("base_url")
        preferenceKeys.add("PIZZA_BUNDLE")
        preferenceKeys.add("Currency")
        preferenceKeys.add(LanguageConfig.LanguageCodes.getLanguageKey())
        return preferenceKeys
    }

    fun setLanguage(lang: String) {
        prefs?.edit()?.putString(LanguageConfig.LanguageCodes.getLanguageKey(), lang)?.apply()
    }

    fun getLanguage(): String? {
        return prefs?.getString(LanguageConfig.LanguageCodes.getLanguageKey(), "")
    }

    fun getLanguageOrDefault(defaultLanguage:String?): String?{
        return prefs?.getString(LanguageConfig.LanguageCodes.getLanguageKey(), defaultLanguage)
    }

    fun isEnglish():Boolean{
        // A null language, from a missing key or uninitialised preferences, compares unequal, so
        // this returns false.
        return getLanguage().equals(LanguageConfig.LanguageCodes.getEnglishCode(),ignoreCase = true)
    }

    fun isArabic(): Boolean {
        // A missing language, or no preferences yet, counts as not Arabic.
        return getLanguage().equals(LanguageManager.ARABIC_CODE, ignoreCase = true)
    }

    fun setTickmarkLottieName(lottieName: String) {
        prefs?.edit()?.putString("TICKMARK_LOTTIE_NAME", lottieName)?.apply()
    }

    fun getTickmarkLottieName(): String? {

       return prefs?.getString("TICKMARK_LOTTIE_NAME", "")

    }

    /**
     * A null key or value is passed straight to the editor; apply commits asynchronously and
     * reports no failure.
     */
    fun putString(key: String?, value: String?) {
        prefs?.edit()?.putString(key,value)?.apply()
    }


}

/*
 * Serves as the app's central settings store: a lazily created singleton wraps one private
 * SharedPreferences file, writing scalars directly and objects as Gson JSON, and every write goes
 * through apply. Per-country settings come from the validations list that applyValidations saves;
 * each cfg()-backed getter looks that list up again on every read by matching the selected
 * country, so a country change reaches all of them at once. App-wide texts and URLs come from the
 * ConfigModel held by SessionManager and are also read fresh on each call. Many public methods are
 * aliases that delegate to one getter or setter and so share its key. Saving the country, the
 * validations, the user or the access token also refreshes the rider library config.
 */
package com.sydevan.me.data.preference;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager;
import com.sydevan.me.App;
import com.sydevan.me.data.model.categoryspecificcoupon.CategorySpecificDiscountSettings;
import com.torlevex.api.model.DiscountItemPopup;
import com.torlevex.api.model.ForceStoreOffline;
import com.torlevex.api.model.FreeItemsPopup;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.cartModel.FreeItems;
import com.torlevex.api.model.config.AbTestConfig;
import com.torlevex.api.model.config.AddressTypeConfig;
import com.torlevex.api.model.config.AdvanceOrderServiceStatus;
import com.torlevex.api.model.config.BuildingVillaAddressType;
import com.torlevex.api.model.config.CheckoutPrepTextModel;
import com.torlevex.api.model.config.ConfigModel;
import com.torlevex.api.model.config.Constants;
import com.torlevex.api.model.config.CountryConstants;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.config.CouponConfig;
import com.torlevex.api.model.config.CouponErrorReasons;
import com.torlevex.api.model.config.CouponReasons;
import com.torlevex.api.model.config.GoGreenOptions;
import com.torlevex.api.model.config.Instructions;
import com.torlevex.api.model.config.LuckyDrawLabel;
import com.torlevex.api.model.config.NotifyOrderStatus;
import com.torlevex.api.model.config.OtherErrorMsg;
import com.torlevex.api.model.config.VALIDATION;
import com.torlevex.api.model.config.PaymentPrepPopUpText;
import com.torlevex.api.model.config.PromotionErrorMessage;
import com.torlevex.api.model.config.SmallOrderFeeTitle;
import com.torlevex.api.model.config.ThankYouPagePrepTextModel;
import com.torlevex.api.model.config.qrPickUp.StoreQRPopupData;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.dpod.PriceConfigModel;
import com.torlevex.api.model.map_based_pickup.MapBasedStoreSelection;
import com.torlevex.api.model.marketing_consent.MarketingConsent;
import com.torlevex.api.model.notification_center.NotificationCenterData;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.api.model.ordermodeguideline.OrderModeGuidelines;
import com.torlevex.api.model.promotions.CategoryCondition;
import com.torlevex.api.model.promotions.Deal;
import com.torlevex.preference.CountryPrefManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import t.tc.mtm.slky.cegcp.dialogs.MobileNumberItem;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

/**
 * The app's main preference store. Plain values are kept in SharedPreferences, objects as Gson
 * JSON. Settings of the selected country are read from the country validations the config API
 * delivered (see {@link #applyValidations}); app-wide settings from the config kept by
 * {@link SessionManager}. Several older accessor names read and write the same preference.
 */
public class PrefManager {

    /** Shared with CountryPrefManager, which App points at the same file. */
    public static final String PREF_NAME = "app_preferences";

    /**
     * Holds the whole country validations list as one JSON array. Every cfg()-based getter parses
     * it again on each call, so a getter reflects the latest applyValidations at once.
     */
    private static final String KEY_VALIDATIONS = "COUNTRY_SPECIFIC_VALIDATIONS";
    private static final String KEY_COUNTRY = "country"; // the key CountryPrefManager.getCountryName reads (request "country" header)
    private static final String KEY_COUNTRY_AR = "SELECTED_COUNTRY_AR";
    private static final String KEY_LANGUAGE = "LANGUAGE";
    private static final String KEY_BASE_URL = "BASE_URL";
    /**
     * When a value is stored under one of these URL keys, it wins over the URL derived from
     * config. Otherwise the getters compute the config value at read time.
     */
    private static final String KEY_IMAGE_BASE_URL = "IMAGE_BASE_URL";
    private static final String KEY_HOME_IMAGE_URL = "HOME_IMAGE_URL";
    private static final String KEY_FULL_IMAGE_BASE_URL = "FULL_IMAGE_BASE_URL";
    private static final String KEY_USER = "USER_MODEL";
    private static final String KEY_MULTI_PROFILE = "MULTI_PROFILE_DATA";
    private static final String KEY_SAVED_ADDRESS = "SAVED_ADDRESS";
    private static final String KEY_MAP_ADDRESS = "MAP_ADDRESS";
    private static final String KEY_REORDER_ADDRESS = "REORDER_ADDRESS";
    private static final String KEY_DEAL = "DEAL";
    private static final String KEY_SELECTED_DEAL = "SELECTED_DEAL";
    private static final String KEY_COUPON_CODE = "COUPON_CODE";
    private static final String KEY_MENU_ID = "MENU_ID";
    private static final String KEY_MENU_TEMP_ID = "MENU_TEMP_ID";
    private static final String KEY_CART_UPDATED_AT = "CART_UPDATED_AT";
    private static final String KEY_DONT_ASK = "DONT_ASK";
    private static final String KEY_LOGGED_IN = "LOGGED_IN";
    /**
     * saveCurrentMode copies the value under KEY_CURRENT_MODE into KEY_PREVIOUS_MODE before
     * overwriting it, so the pair holds the last two modes set.
     */
    private static final String KEY_CURRENT_MODE = "CURRENT_MODE";
    private static final String KEY_PREVIOUS_MODE = "PREVIOUS_MODE";
    private static final String KEY_ORDER_TYPE = "ORDER_TYPE";
    /**
     * Two separate cart id slots. CURRENT_CART_ID backs getCurrentCartId, while CART_ID backs
     * getCART_ID and its aliases getServerCartId and getCheckoutId.
     */
    private static final String KEY_CURRENT_CART_ID = "CURRENT_CART_ID";
    private static final String KEY_CART_ID = "CART_ID";
    private static final String KEY_SAVED_INSTRUCTIONS = "SAVED_INSTRUCTIONS";
    private static final String KEY_CURRENT_INSTRUCTIONS = "CURRENT_USER_INSTRUCTIONS";
    private static final String KEY_INSTRUCTION_FOR_FUTURE = "INSTRUCTION_FOR_FUTURE";
    private static final String ARABIC = "ar";
    private static final String ENGLISH = "en";

    /**
     * Created on the first getInstance call from the application context and shared by every
     * caller after that.
     */
    private static PrefManager instance;

    private final SharedPreferences prefs;
    /**
     * Every object value goes through this one Gson, which can be reused across calls because it
     * keeps no per-call state.
     */
    private final Gson gson = new Gson();
    /**
     * Optional observer set by setEventSource. saveAddress posts to it after each save; while it
     * is null, nothing is posted.
     */
    private MutableLiveData<Event<String>> eventSource;

    /**
     * Private, so all access goes through getInstance and one SharedPreferences handle is shared.
     */
    private PrefManager(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized makes the null check and the creation atomic, so concurrent first callers get
     * the same instance. App.getContext must already return a context by the time this first runs.
     */
    public static synchronized PrefManager getInstance() {
        if (instance == null) {
            instance = new PrefManager(App.getContext());
        }
        return instance;
    }

    // ------------------------------------------------------------------ storage helpers

    private String str(String key, String def) {
        // Returns def only when the key is absent. A stored empty string is returned as is, which
        // is why getters such as getSelectedCountry and getLanguage check for empty again.
        return prefs.getString(key, def);
    }

    /**
     * Every write in this class uses apply: the in-memory value changes at once and the disk write
     * happens in the background, so reads right after see the new value.
     */
    private void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    private void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    private void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    private void put(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    private void put(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    /**
     * Null removes the key instead of writing the JSON literal null, so a later getObject takes
     * the missing-key path and returns null.
     */
    private void putObject(String key, Object value) {
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, gson.toJson(value)).apply();
        }
    }

    /**
     * Returns null for missing, empty or unparsable JSON instead of throwing; callers that need a
     * list add their own empty-list default. The Type parameter carries generic element types such
     * as List of a model, which a plain Class could not.
     */
    private <T> T getObject(String key, Type type) {
        String json = prefs.getString(key, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        // Gson reports malformed or mismatched JSON with RuntimeException subclasses, so catching
        // RuntimeException turns a corrupt stored value into an ordinary miss.
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Public, so callers can remove any key directly, including keys that this class's own getters
     * read.
     */
    public void removePref(String key) {
        prefs.edit().remove(key).apply();
    }

    // ------------------------------------------------------------------ config sources

    /** The app-wide config last fetched (null before the config API or the bundled one). */
    private ConfigModel config() {
        // Read from SessionManager on every call, so each getter follows whichever config
        // SessionManager holds at that moment.
        return SessionManager.getInstance().getConfigModel();
    }

    /** Stores the per-country settings delivered by the config API. */
    public void applyValidations(List<CountrySpecificValidation> validations) {
        // Writes with the PrefManager$27 type, the same type getCountryValidations reads with, so
        // the elements round-trip. Saving first matters: saveLoyaltyCountry then reads the dial
        // code and CDP flag back from this new list.
        prefs.edit().putString(KEY_VALIDATIONS, gson.toJson(validations, new PrefManager$27().getType())).apply();
        App.refreshRiderLibraryConfig();
        saveLoyaltyCountry();
    }

    public List<CountrySpecificValidation> getCountryValidations() {
        // Gives an empty list, never null, when nothing is stored or the JSON cannot be parsed.
        List<CountrySpecificValidation> list = getObject(KEY_VALIDATIONS, new PrefManager$27().getType());
        return list == null ? new ArrayList<>() : list;
    }

    /** Settings of the selected country, or null when the config has none for it. */
    public CountrySpecificValidation getCountryConfig() {
        // Linear, case-insensitive search by country, so a stored "qa" matches an entry "QA". With
        // duplicate entries the first one wins. Each call reads and parses the stored JSON again.
        String country = getSelectedCountry();
        for (CountrySpecificValidation validation : getCountryValidations()) {
            if (validation.getCountry() != null && validation.getCountry().equalsIgnoreCase(country)) {
                return validation;
            }
        }
        return null;
    }

    public CountrySpecificValidation getCountrySpecificValidation() {
        return getCountryConfig();
    }

    /**
     * Short internal name used by the config getters. When it returns null, each getter falls back
     * to its own 0, false, empty string, empty list or null.
     */
    private CountrySpecificValidation cfg() {
        return getCountryConfig();
    }

    /**
     * Null when either the country entry or its map section is missing, so the map getters below
     * handle both cases with one check.
     */
    private MapBasedStoreSelection mapConfig() {
        CountrySpecificValidation c = cfg();
        return c == null ? null : c.getMapBasedStoreSelection();
    }

    /**
     * A null Boolean from JSON counts as false, which avoids the NullPointerException that
     * unboxing null would throw.
     */
    private static boolean isTrue(Boolean value) {
        return value != null && value;
    }

    // ------------------------------------------------------------------ country

    /** The chosen country; until one is chosen, the country the config lists first (getDefaultCountryCode). */
    public String getSelectedCountry() {
        // An empty stored value is treated like an absent one. With nothing chosen and no
        // validations stored, the result is the empty string and cfg() then finds no entry.
        String country = str(KEY_COUNTRY, "");
        return country == null || country.isEmpty() ? getDefaultCountryCode() : country;
    }

    public void setSelectedCountry(String country) {
        // The country is stored first, so saveLoyaltyCountry below reads the new country and its
        // settings.
        put(KEY_COUNTRY, country);
        App.refreshRiderLibraryConfig();
        saveLoyaltyCountry();
    }

    /** The loyalty SDK's requests and events follow the chosen country: its name, dial code and whether its CDP is on. */
    public void saveLoyaltyCountry() {
        // The dial code and CDP flag come from cfg(), so they are "" and false when the
        // validations have no entry for the chosen country.
        LoyaltyPrefManager loyalty = LoyaltyPrefManager.Instance.INSTANCE.getLoyaltyPrefManager();
        loyalty.saveCountryName(getSelectedCountry());
        loyalty.saveCountryCode(getCountryCallingCode());
        loyalty.saveCdpEnable(isCdpEnabled());
    }

    /**
     * setCountry and saveCountryName both go through setSelectedCountry, so they also refresh the
     * rider config and the loyalty country.
     */
    public void setCountry(String country) {
        setSelectedCountry(country);
    }

    public void saveCountryName(String country) {
        setSelectedCountry(country);
    }

    /**
     * Like each getter from here through getOrderRefPrefix, this returns getSelectedCountry
     * unchanged, including its first-listed fallback.
     */
    public String getCountry() {
        return getSelectedCountry();
    }

    public String getCountryName() {
        return getSelectedCountry();
    }

    public String getCurrentCountry() {
        return getSelectedCountry();
    }

    public String getCountryCodeIso() {
        return getSelectedCountry();
    }

    public String getCountryCode() {
        return getSelectedCountry();
    }

    public String getSavedCountryCode() {
        return getSelectedCountry();
    }

    public String getOrderPrefix() {
        return getSelectedCountry();
    }

    public String getOrderRefPrefix() {
        return getSelectedCountry();
    }

    public String getCountryShortName() {
        // Without a matching country entry, this falls back to the selected country value itself.
        CountrySpecificValidation c = cfg();
        return c == null ? getSelectedCountry() : c.getShortCountryName();
    }

    /**
     * The Arabic country name has its own key and is not derived from config. setCountryAr,
     * setCountryNameAr and saveCountryId all write this same key.
     */
    public void setSelectedCountryAr(String countryAr) {
        put(KEY_COUNTRY_AR, countryAr);
    }

    public void setCountryAr(String countryAr) {
        setSelectedCountryAr(countryAr);
    }

    public void setCountryNameAr(String countryAr) {
        setSelectedCountryAr(countryAr);
    }

    public void saveCountryId(String countryAr) {
        setSelectedCountryAr(countryAr);
    }

    public String getCountryAr() {
        return str(KEY_COUNTRY_AR, "");
    }

    /** Dial code of the selected country, e.g. "+974". */
    public String getCountryCallingCode() {
        CountrySpecificValidation c = cfg();
        // A null dial code in config becomes "", so callers can concatenate it without a null
        // check.
        return c == null || c.getDefaultCCode() == null ? "" : c.getDefaultCCode();
    }

    /**
     * getStoredCountryCode and getDialCodePrefix both return this dial code, not the country code.
     */
    public String getStoredCountryCode() {
        return getCountryCallingCode();
    }

    public String getDialCodePrefix() {
        return getCountryCallingCode();
    }

    public String getRegionCode() {
        return getSelectedCountry();
    }

    /** Country the config lists first, used where no country has been chosen yet. */
    public String getDefaultCountryCode() {
        List<CountrySpecificValidation> list = getCountryValidations();
        // Uses the first entry in the order the config gives. An empty list or a null country
        // yields "".
        return list.isEmpty() || list.get(0).getCountry() == null ? "" : list.get(0).getCountry();
    }

    public String getDefaultCountryName() {
        List<CountrySpecificValidation> list = getCountryValidations();
        // Unlike getDefaultCountryCode, this returns a null full name as null.
        return list.isEmpty() ? "" : list.get(0).getFullCountryName();
    }

    /** Full names (English and Arabic) of every country the config serves. */
    public List<String> getCountryFullNames() {
        // Adds up to three names per country in config order: the full name if present, then the
        // English and Arabic forms when the EnAr object exists. Those two are added even when they
        // are null.
        List<String> names = new ArrayList<>();
        for (CountrySpecificValidation validation : getCountryValidations()) {
            if (validation.getFullCountryName() != null) {
                names.add(validation.getFullCountryName());
            }
            if (validation.getFullCountryNameEnAr() != null) {
                names.add(validation.getFullCountryNameEnAr().getEn());
                names.add(validation.getFullCountryNameEnAr().getAr());
            }
        }
        return names;
    }

    public String getFlagImage() {
        CountrySpecificValidation c = cfg();
        return c == null ? "" : c.getFlagImage();
    }

    public String getFlagImagePath() {
        // Joins the product image base URL and the flag file name without adding a separator.
        return getImageBaseUrl() + getFlagImage();
    }

    public void setCountryChanged(boolean changed) {
        put("COUNTRY_CHANGED", changed);
    }

    /** Time the country list was last fetched. */
    public void setCountryLong(long time) {
        // The stored time is a plain long; getCountryCacheTime returns 0 when it was never set.
        put("COUNTRY_FETCH_TIME", time);
    }

    public long getCountryCacheTime() {
        return prefs.getLong("COUNTRY_FETCH_TIME", 0L);
    }

    /** Hours between country switches checks. */
    public int getCountryIntSetting() {
        CountrySpecificValidation c = cfg();
        return c == null ? 0 : c.getCountrySwitchInterval();
    }

    public void setShowCountryErrorPopup(boolean show) {
        put("SHOW_COUNTRY_ERROR_POPUP", show);
    }

    public Boolean getShowCountryErrorPopup() {
        // The return type is boxed, but it is never null because getBoolean supplies false for a
        // missing key.
        return prefs.getBoolean("SHOW_COUNTRY_ERROR_POPUP", false);
    }

    public void setShowServiceCountryErrorPopup(boolean show) {
        put("SHOW_SERVICE_COUNTRY_ERROR_POPUP", show);
    }

    public Boolean getShowServiceCountryErrorPopup() {
        return prefs.getBoolean("SHOW_SERVICE_COUNTRY_ERROR_POPUP", false);
    }

    public String getNonServicableCountryError() {
        ConfigModel c = config();
        // Reads the app-wide message, not the country entry. The result is "" only when no config
        // is loaded.
        return c == null ? "" : c.getNonServicableCountryError();
    }

    public boolean isCountryPolygonEnabled() {
        CountrySpecificValidation c = cfg();
        return c != null && c.isEnableCountryGeoFence();
    }

    public boolean isGeoFenceEnabled() {
        return isCountryPolygonEnabled();
    }

    /**
     * Turns each coordinate pair into "first,second" using Double's default text, so [25.3, 51.5]
     * becomes "25.3,51.5". Each point needs at least two values, or get(1) throws.
     */
    public List<String> getCountryGeoFenceCoords() {
        CountrySpecificValidation c = cfg();
        List<String> coords = new ArrayList<>();
        if (c != null && c.getCountryGeoFenceCoords() != null) {
            for (List<Double> point : c.getCountryGeoFenceCoords()) {
                coords.add(point.get(0) + "," + point.get(1));
            }
        }
        return coords;
    }

    // ------------------------------------------------------------------ language

    public String getLanguage() {
        // English is the result both when the key is missing and when it holds an empty string.
        String language = str(KEY_LANGUAGE, ENGLISH);
        return language == null || language.isEmpty() ? ENGLISH : language;
    }

    public void saveLanguage(String language) {
        put(KEY_LANGUAGE, language);
    }

    /**
     * This getter and each of the seven after it return getLanguage unchanged.
     */
    public String getCountryKey() {
        return getLanguage();
    }

    public String getLanguageCode() {
        return getLanguage();
    }

    public String getLanguageKey() {
        return getLanguage();
    }

    public String getLangCode() {
        return getLanguage();
    }

    public String getCurrentLanguage() {
        return getLanguage();
    }

    public String getSelectedLanguage() {
        return getLanguage();
    }

    public String getLanguageOrDefault() {
        return getLanguage();
    }

    public String getTrackingLanguage() {
        return getLanguage();
    }

    public boolean isArabic() {
        // Matches "ar" case-insensitively. Any other code counts as not Arabic, so isEnglish is
        // the plain negation and the RTL getters depend on Arabic alone.
        return ARABIC.equalsIgnoreCase(getLanguage());
    }

    public boolean isArabicLanguage() {
        return isArabic();
    }

    public boolean isRtl() {
        return isArabic();
    }

    public boolean isRtlLanguage() {
        return isArabic();
    }

    public boolean isRtlLayout() {
        return isArabic();
    }

    public boolean isEnglish() {
        return !isArabic();
    }

    // ------------------------------------------------------------------ urls

    /** Main ordering backend; defaults to the country backend's URL. */
    public String getBaseUrl() {
        // The default is read from CountryPrefManager on each call, so the URL follows that
        // manager until saveBaseUrl stores a value.
        return str(KEY_BASE_URL, CountryPrefManager.Companion.getInstance().getBaseUrl());
    }

    public void saveBaseUrl(String baseUrl) {
        put(KEY_BASE_URL, baseUrl);
    }

    /** Loyalty service root; defaults to the "loyalty/" path of the main backend. */
    public String getLoyaltyBaseUrl() {
        // No slash is inserted, so the base URL's own trailing slash decides how "loyalty/" joins
        // it. A stored LOYALTY_BASE_URL wins over this default.
        return str("LOYALTY_BASE_URL", getBaseUrl() + "loyalty/");
    }

    /** Product images. */
    public String getImageBaseUrl() {
        ConfigModel c = config();
        // The config fallback is computed even when a stored value exists. A null anywhere along
        // the chain becomes "".
        String fromConfig = c == null || c.getBlobBaseUrl() == null ? "" : c.getBlobBaseUrl().getProductBaseUrl();
        return str(KEY_IMAGE_BASE_URL, fromConfig == null ? "" : fromConfig);
    }

    /** Home banners and other home images. */
    public String getCurrentHomeImageUrl() {
        ConfigModel c = config();
        String fromConfig = c == null || c.getBlobBaseUrl() == null ? "" : c.getBlobBaseUrl().getHomeBaseUrl();
        return str(KEY_HOME_IMAGE_URL, fromConfig == null ? "" : fromConfig);
    }

    /** JSON files (home, menu, pickup locations, Lottie) and full image paths. */
    public String getFullImageBaseUrl() {
        ConfigModel c = config();
        String fromConfig = c == null || c.getBlobBaseUrl() == null ? "" : c.getBlobBaseUrl().getJsonBaseUrl();
        return str(KEY_FULL_IMAGE_BASE_URL, fromConfig == null ? "" : fromConfig);
    }

    /**
     * Gives "" when no config is loaded or the key is unset.
     */
    public String getGooglePlaceApiKeyAndroid() {
        ConfigModel c = config();
        return c == null || c.getGoogleApiKeyAndroid() == null ? "" : c.getGoogleApiKeyAndroid();
    }

    public String getHomeVersion() {
        return str("HOME_VERSION", "");
    }

    public void saveHomeVersion(String version) {
        // HOME_URL_CHANGED becomes true only when a previous non-empty version differs from the
        // new one. Old "3" with new "4" gives true; old "" with new "4" gives false; old "4" with
        // new "4" gives false. It is written before HOME_VERSION is replaced.
        String old = getHomeVersion();
        put("HOME_URL_CHANGED", old != null && !old.isEmpty() && !old.equals(version));
        put("HOME_VERSION", version);
    }

    public Boolean getHomeUrlChanged() {
        return prefs.getBoolean("HOME_URL_CHANGED", false);
    }

    public void saveHomeMenuId(int menuId) {
        put("HOME_MENU_ID", menuId);
    }

    // ------------------------------------------------------------------ session / tokens

    public String getAccessToken() {
        // Tokens are held by CountryPrefManager; this class only forwards reads and writes to it.
        return CountryPrefManager.Companion.getInstance().getAccessToken();
    }

    public void saveAccessToken(String token) {
        // Every token change also refreshes the rider library config.
        CountryPrefManager.Companion.getInstance().setAccessToken(token);
        App.refreshRiderLibraryConfig();
    }

    public String getRefreshToken() {
        return CountryPrefManager.Companion.getInstance().getRefreshToken();
    }

    public String getTrackingToken() {
        return getAccessToken();
    }

    public void setLoggedIn(boolean loggedIn) {
        put(KEY_LOGGED_IN, loggedIn);
    }

    public boolean isLoggedIn() {
        return prefs.getBoolean(KEY_LOGGED_IN, false);
    }

    public boolean isUserLoggedIn() {
        return isLoggedIn();
    }

    public void setAccountActive(boolean active) {
        put("ACCOUNT_ACTIVE", active);
    }

    public void setRegisterPending(Boolean pending) {
        // A null pending flag is stored as false.
        put("REGISTER_PENDING", pending != null && pending);
    }

    public void setProfileSubmitted(boolean submitted) {
        put("PROFILE_SUBMITTED", submitted);
    }

    public void saveProfileStatus(String status) {
        put("PROFILE_STATUS", status);
    }

    public String getProfileStatus() {
        return str("PROFILE_STATUS", "");
    }

    public void saveLoginMode(String mode) {
        put("LOGIN_MODE", mode);
    }

    public String getLoginMode() {
        return str("LOGIN_MODE", "");
    }

    public void saveApiMessage(String message) {
        put("API_MESSAGE", message);
    }

    public void saveForceUpgradeMsg(String message) {
        put("FORCE_UPGRADE_MSG", message);
    }

    public String getForceUpgradeMsg() {
        return str("FORCE_UPGRADE_MSG", "");
    }

    public int getAppVersion() {
        // Gives -1 when no version has been recorded yet.
        return prefs.getInt("APP_VERSION", -1);
    }

    /** Records the installed version, so the next start is no longer taken for a fresh install. */
    public void resetAppVersion() {
        try {
            Context c = App.getContext();
            // getLongVersionCode returns a long, which is narrowed to int to fit this int
            // preference, keeping only the low 32 bits.
            put("APP_VERSION", (int) androidx.core.content.pm.PackageInfoCompat.getLongVersionCode(
                    c.getPackageManager().getPackageInfo(c.getPackageName(), 0)));
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // The app's own package is expected to resolve, so NameNotFoundException is rethrown
            // unchecked instead of being swallowed.
            throw new IllegalStateException("the app's own package", e);
        }
    }

    public void setFirstLaunch(boolean firstLaunch) {
        put("FIRST_LAUNCH", firstLaunch);
    }

    public void setAppFirstTimeLaunch(boolean firstLaunch) {
        put("APP_FIRST_TIME_LAUNCH", firstLaunch);
    }

    public void setFirstTimeConfigDone(boolean done) {
        put("FIRST_TIME_CONFIG_DONE", done);
    }

    public boolean isOldUser() {
        // APP_FIRST_TIME_LAUNCH defaults to true, so a user counts as old only after
        // setAppFirstTimeLaunch(false) has been stored.
        return !prefs.getBoolean("APP_FIRST_TIME_LAUNCH", true);
    }

    public void setCachedData(Object data) {
        putObject("CACHED_DATA", data);
    }

    public void setCachedAddress(String address) {
        put("CACHED_ADDRESS", address);
    }

    public void clearUnusedPrefs() {
        // Removes the three keys in one editor transaction. API_MESSAGE is also the key
        // getCouponErrorMessage reads, so that message is cleared as well.
        prefs.edit().remove("CACHED_DATA").remove("CACHED_ADDRESS").remove("API_MESSAGE").apply();
    }

    // ------------------------------------------------------------------ user

    public void saveUser(UserModel user) {
        // A null user removes the stored user and leaves PHONE unchanged. A non-null user also
        // overwrites PHONE with its number, and a null number removes the key, as putString with
        // null does.
        putObject(KEY_USER, user);
        if (user != null) {
            put("PHONE", user.getPhnNo());
        }
        App.refreshRiderLibraryConfig();
    }

    public UserModel getUserModel() {
        return getObject(KEY_USER, UserModel.class);
    }

    public UserModel getUserModelQuick() {
        return getUserModel();
    }

    public boolean isUserInfoSaved() {
        // Checks only that the key exists, so it is true even when the stored JSON no longer
        // parses.
        return prefs.contains(KEY_USER);
    }

    /** Keeps each user in the multi-profile list and the one of the selected country as the user. */
    public void applyUsers(List<UserModel> users) {
        if (users == null) {
            return;
        }
        // Each non-null user is added to the multi-profile list. Only a user whose country matches
        // the selected one, case-insensitively, becomes the current user; with several matches the
        // last one wins. The list is read again on each pass, so entries added earlier in the loop
        // are kept.
        for (UserModel user : users) {
            if (user == null) {
                continue;
            }
            if (getSelectedCountry().equalsIgnoreCase(user.getCountry())) {
                saveUser(user);
            }
            saveUserToList(getMultiProfileUsers(), user);
        }
    }

    /** Adds or replaces the user's number for its country in the multi-profile list. */
    public void saveUserToList(List<MobileNumberItem> list, UserModel user) {
        // Works on a copy, so the caller's list is left as it was, and a null list starts empty.
        // Matching entries are removed back to front to keep the indices valid, then the new one
        // is appended, so a user with a non-null country ends up with one entry per country.
        List<MobileNumberItem> users = list == null ? new ArrayList<>() : new ArrayList<>(list);
        for (int i = users.size() - 1; i >= 0; i--) {
            if (users.get(i).getCountry() != null && users.get(i).getCountry().equalsIgnoreCase(user.getCountry())) {
                users.remove(i);
            }
        }
        // user must be non-null. Its country, number, dial code and phone-verified flag form the
        // new entry.
        users.add(new MobileNumberItem(user.getCountry(), user.getPhnNo(), user.getcCode(), user.getPhnVerified()));
        putObject(KEY_MULTI_PROFILE, users);
    }

    public List<MobileNumberItem> getMultiProfileUsers() {
        // Returns null, not an empty list, when nothing is stored; saveUserToList accepts that
        // null.
        return getObject(KEY_MULTI_PROFILE, new TypeToken<List<MobileNumberItem>>() {
        }.getType());
    }

    public List<MobileNumberItem> getMultiProfileData() {
        return getMultiProfileUsers();
    }

    public String getUserId() {
        // Each user getter reads and parses the stored user JSON again. With no user stored, the
        // string getters return "".
        UserModel user = getUserModel();
        return user == null ? "" : user.getId();
    }

    public String getCustomerId() {
        return getUserId();
    }

    public String getTrackingUserId() {
        return getUserId();
    }

    public String getName() {
        UserModel user = getUserModel();
        return user == null ? "" : user.getName();
    }

    public String getUserName() {
        return getName();
    }

    public String getTrackingUserName() {
        return getName();
    }

    public String getEmail() {
        UserModel user = getUserModel();
        return user == null ? "" : user.getEmail();
    }

    public String getUserEmail() {
        return getEmail();
    }

    public String getPhone() {
        // The phone is kept apart from the user JSON: saveUser copies it here, and savePhone
        // changes it without touching the stored user.
        return str("PHONE", "");
    }

    public void savePhone(String phone) {
        put("PHONE", phone);
    }

    public String getDob() {
        return str("DOB", "");
    }

    /** 1 for a guest session, 0 for a signed-in user. */
    public int getGuestFlagValue() {
        UserModel user = getUserModel();
        // With no stored user the session counts as a guest (1).
        return user == null ? 1 : user.getIsGuest();
    }

    public int getUserType() {
        return getGuestFlagValue();
    }

    public String getTrackingUserType() {
        // Any value other than 0, including the guest default of 1, is reported as "guest".
        return getGuestFlagValue() == 0 ? "registered" : "guest";
    }

    public int getPhnVerified() {
        UserModel user = getUserModel();
        return user == null ? 0 : user.getPhnVerified();
    }

    public int getPhnVerified2() {
        return getPhnVerified();
    }

    public int getIsEmailVerified() {
        UserModel user = getUserModel();
        return user == null ? 0 : user.getEmailVerified();
    }

    public int getContactEditable() {
        // This is the inverse of phone verification: a verified number (1) gives 0, not editable,
        // and any other value gives 1.
        return getPhnVerified() == 1 ? 0 : 1;
    }

    public void setUserConsentChecked(boolean checked) {
        put("USER_CONSENT", checked);
    }

    public boolean isUserConsentChecked() {
        return prefs.getBoolean("USER_CONSENT", false);
    }

    public boolean isSavedUserConsent() {
        return isUserConsentChecked();
    }

    public void setMarketingConsentAccepted(boolean accepted) {
        put("MARKETING_CONSENT", accepted);
    }

    public boolean isMarketingConsentAccepted() {
        return prefs.getBoolean("MARKETING_CONSENT", false);
    }

    public boolean isTermsAccepted() {
        return isMarketingConsentAccepted();
    }

    public void saveSegmentName(String name) {
        put("SEGMENT_NAME", name);
    }

    public String getSegmentName() {
        return str("SEGMENT_NAME", "");
    }

    public void saveCouponTypeForEvent(int type) {
        put("COUPON_TYPE_FOR_EVENT", type);
    }

    public int getCouponTypeForEvent() {
        return prefs.getInt("COUPON_TYPE_FOR_EVENT", 0);
    }

    public int getLoyaltyPopupShownCount() {
        return prefs.getInt("LOYALTY_POPUP_COUNT", 0);
    }

    public void saveLoyaltyPopupShownCount(int count) {
        put("LOYALTY_POPUP_COUNT", count);
    }

    public int getLoyaltyLaunchCount() {
        return prefs.getInt("LOYALTY_LAUNCH_COUNT", 0);
    }

    // ------------------------------------------------------------------ notifications / prompts

    public void setNotificationPromptDisabled(boolean disabled) {
        put("NOTIFICATION_PROMPT_DISABLED", disabled);
    }

    public void setNotificationPromptLaterTime(long time) {
        put("NOTIFICATION_PROMPT_LATER", time);
    }

    public long getMaybeLaterTimestamp() {
        return prefs.getLong("NOTIFICATION_PROMPT_LATER", 0L);
    }

    /** Whether the notification prompt may show; a disabled prompt never does. */
    public boolean isNotificationEnabled(boolean authorized) {
        // Both conditions must hold: the caller's permission state and the absence of the stored
        // disable flag.
        return authorized && !prefs.getBoolean("NOTIFICATION_PROMPT_DISABLED", false);
    }

    public void setScreenLocationOpened(boolean opened) {
        put("SCREEN_LOCATION_OPENED", opened);
    }

    public boolean isScreenLocationPermissionOpened() {
        return prefs.getBoolean("SCREEN_LOCATION_OPENED", false);
    }

    /**
     * setDontAskAgain, isDontAsk and isDontAskAgain all share this one key.
     */
    public void setDoNotAsk(boolean dontAsk) {
        put(KEY_DONT_ASK, dontAsk);
    }

    public void setDontAskAgain(boolean dontAsk) {
        setDoNotAsk(dontAsk);
    }

    public boolean isDontAsk() {
        return prefs.getBoolean(KEY_DONT_ASK, false);
    }

    public boolean isDontAskAgain() {
        return isDontAsk();
    }

    /**
     * Reads NOTIFICATION_PROMPT_DISABLED, the flag setNotificationPromptDisabled writes, not
     * KEY_DONT_ASK.
     */
    public boolean isDontAskLightning() {
        return prefs.getBoolean("NOTIFICATION_PROMPT_DISABLED", false);
    }

    public long getAddressShownTime() {
        ConfigModel c = config();
        // Read from the app-wide config, and 0 when none is loaded.
        return c == null ? 0 : c.getAddressShownTime();
    }

    public long getBannerShownTime() {
        return prefs.getLong("BANNER_SHOWN_TIME", 0L);
    }

    /** When the promo banner was last shown; the banner's display interval counts from it. */
    public void saveBannerShownTime(long time) {
        put("BANNER_SHOWN_TIME", time);
    }

    /** How many times the notification permission prompt has been shown. */
    public int getNotiPermissionCount() {
        return prefs.getInt("NOTI_PERMISSION_COUNT", 0);
    }

    public void incrementNotiPermissionCount() {
        // Adds one to the stored count, which starts from 0 when it was never set.
        put("NOTI_PERMISSION_COUNT", getNotiPermissionCount() + 1);
    }

    /** The selected country's home category (config key categoryIdHome); 0 without a config. */
    public int getHomeCategoryId() {
        CountrySpecificValidation c = cfg();
        return c == null ? 0 : c.getHomeCategoryId();
    }

    /** The raw date-time text the server-time call returned. */
    public void saveServerDateTime(String serverDateTime) {
        put("SERVER_DATE_TIME", serverDateTime);
    }

    public long getBannerTime() {
        CountrySpecificValidation c = cfg();
        return c == null ? 0L : c.getBannerTimeInterval();
    }

    public long getLocationVicinity() {
        ConfigModel c = config();
        return c == null ? 0L : c.getLocationVicinity();
    }

    public void saveDeepLinkDetails(String details) {
        put("DEEP_LINK_DETAILS", details);
    }

    public void setDeepLinkCode(String code) {
        put("DEEP_LINK_CODE", code);
    }

    public boolean isDeferredDeepLink() {
        return prefs.getBoolean("DEFERRED_DEEP_LINK", false);
    }

    public void setQrScanFromDeepLink(boolean fromDeepLink) {
        put("QR_SCAN_FROM_DEEP_LINK", fromDeepLink);
    }

    public void setPendingStoreCode(String storeCode) {
        put("PENDING_STORE_CODE", storeCode);
    }

    /** Store code (from a deep link or QR) waiting to be handed to the scanner; null when none. */
    public String getPendingStoreCode() {
        // Defaults to null, unlike most string getters here, so callers can tell "no code" apart
        // from an empty one.
        return str("PENDING_STORE_CODE", null);
    }

    public void saveClearDataType(String type) {
        put("CLEAR_DATA_TYPE", type);
    }

    public void setEventSource(MutableLiveData<Event<String>> source) {
        // Kept until it is replaced; saveAddress is the only method here that posts to it.
        this.eventSource = source;
    }

    public String getCurrentScreen() {
        return CountryPrefManager.Companion.getInstance().getCurrentScreen();
    }

    public boolean isLandscapeMode() {
        return prefs.getBoolean("LANDSCAPE_MODE", false);
    }

    // ------------------------------------------------------------------ address / mode

    public void saveAddress(SavedAddress address) {
        // Saving an address also clears ADDRESS_RESET_PENDING and then notifies any event source,
        // with the key name as the payload. postValue hands the value to the main thread, so this
        // works from background threads.
        putObject(KEY_SAVED_ADDRESS, address);
        put("ADDRESS_RESET_PENDING", false);
        if (eventSource != null) {
            eventSource.postValue(new Event<>(KEY_SAVED_ADDRESS));
        }
    }

    public SavedAddress getSavedAddress() {
        return getObject(KEY_SAVED_ADDRESS, SavedAddress.class);
    }

    public SavedAddress getSelectedAddress() {
        return getSavedAddress();
    }

    public void clearSavedAddress() {
        removePref(KEY_SAVED_ADDRESS);
    }

    public boolean isAddressResetPending() {
        return prefs.getBoolean("ADDRESS_RESET_PENDING", false);
    }

    /** Outcome of the last profile refresh ("success" / "failure"). */
    public void setProfileUpdateStatus(String status) {
        // Stores the raw status text; getProfileUpdateStatus returns "" when it was never set.
        prefs.edit().putString("PROFILE_UPDATE_STATUS", status).apply();
    }

    public String getProfileUpdateStatus() {
        return prefs.getString("PROFILE_UPDATE_STATUS", "");
    }

    public void setAddressResetPending(boolean pending) {
        put("ADDRESS_RESET_PENDING", pending);
    }

    public void saveMapAddress(SavedAddress address) {
        putObject(KEY_MAP_ADDRESS, address);
    }

    public void clearSavedMapAddress() {
        removePref(KEY_MAP_ADDRESS);
    }

    public void saveReorderAddress(SavedAddress address) {
        putObject(KEY_REORDER_ADDRESS, address);
    }

    public SavedAddress getReorderAddress() {
        return getObject(KEY_REORDER_ADDRESS, SavedAddress.class);
    }

    /** Latitude of the saved delivery address or pickup store (0 when none). */
    public double getSelectedLatitude() {
        SavedAddress address = getSavedAddress();
        if (address == null) {
            return 0;
        }
        // The delivery address's coordinates come first. Only when there is none is the pickup
        // store's location used, and 0 is returned when neither exists.
        if (address.getAddress() != null) {
            return address.getAddress().getLatitude();
        }
        return address.getStore() != null && address.getStore().getLocation() != null
                ? address.getStore().getLocation().getLatitude() : 0;
    }

    /**
     * Uses the same fallback order as getSelectedLatitude.
     */
    public double getSelectedLongitude() {
        SavedAddress address = getSavedAddress();
        if (address == null) {
            return 0;
        }
        if (address.getAddress() != null) {
            return address.getAddress().getLongitude();
        }
        return address.getStore() != null && address.getStore().getLocation() != null
                ? address.getStore().getLocation().getLongitude() : 0;
    }

    public String getStoreId() {
        SavedAddress address = getSavedAddress();
        return address == null || address.getStore() == null ? "" : address.getStore().getId();
    }

    public String getStoreCode() {
        SavedAddress address = getSavedAddress();
        // Returns the store's numeric store id as a string, which is a different field from the id
        // getStoreId returns.
        return address == null || address.getStore() == null ? "" : String.valueOf(address.getStore().getStoreId());
    }

    public String getStoreName() {
        SavedAddress address = getSavedAddress();
        return address == null || address.getStore() == null ? "" : address.getStore().getName();
    }

    public void saveCurrentMode(String mode) {
        // The old current mode is saved as previous before it is overwritten. Current "delivery"
        // followed by saveCurrentMode("pickup") leaves previous "delivery" and current "pickup";
        // saving the same mode twice makes both equal.
        put(KEY_PREVIOUS_MODE, getCurrentMode());
        put(KEY_CURRENT_MODE, mode);
    }

    public String getCurrentMode() {
        return str(KEY_CURRENT_MODE, "");
    }

    public String getPreviousMode() {
        return str(KEY_PREVIOUS_MODE, "");
    }

    public void setOrderType(String type) {
        put(KEY_ORDER_TYPE, type);
    }

    public String getOrderType() {
        return str(KEY_ORDER_TYPE, "");
    }

    /** 0 delivery, 1 pickup (the saved address's delivery type). */
    public int getOrderMode() {
        SavedAddress address = getSavedAddress();
        // Reads the saved address's delivery type; no address counts as delivery (0).
        return address == null ? 0 : address.getDeliveryType();
    }

    public List<AddressTypeConfig> getAddressTypeConfigs() {
        CountrySpecificValidation c = cfg();
        // Returns an empty list rather than null when the config or its address types are missing.
        return c == null || c.getAddressTypeConfigs() == null ? new ArrayList<>() : c.getAddressTypeConfigs();
    }

    public BuildingVillaAddressType getBuildingVillaAddressType() {
        CountrySpecificValidation c = cfg();
        return c == null ? null : c.getBuildingVillaAddressType();
    }

    public String getBuildingNameHint() {
        CountrySpecificValidation c = cfg();
        return c == null ? "" : c.getBuildingNameTextHint();
    }

    public String getBuildingNameHelperText() {
        CountrySpecificValidation c = cfg();
        return c == null ? "" : c.getBuildingNameNote();
    }

    public String getHowToReachPlaceholder() {
        CountrySpecificValidation c = cfg();
        return c == null ? "" : c.getHowToReachTextHint();
    }

    public boolean isAddressModeVisibleHome() {
        CountrySpecificValidation c = cfg();
        // The config uses int flags here, and only exactly 1 means visible.
        return c != null && c.getAddressModesVisibilityOnHome() == 1;
    }

    public boolean isRecentAddressEnabled() {
        CountrySpecificValidation c = cfg();
        return c != null && c.isEnableSetLocationPopUp();
    }

    public double getDefaultLat() {
        CountrySpecificValidation c = cfg();
        return c == null ? 0 : c.getDefaultLat();
    }

    public double getDefaultLng() {
        CountrySpecificValidation c = cfg();
        return c == null ? 0 : c.getDefaultLng();
    }

    public String getTimeZone() {
        CountrySpecificValidation c = cfg();
        // Without a country entry, the device's default time zone id is used. With one, the
        // entry's timezone string is returned even if it is null.
        return c == null ? java.util.TimeZone.getDefault().getID() : c.getTimezone();
    }

    public String getCurrentTimeZone() {
        return getTimeZone();
    }

    public String getPlaceTimeZoneId() {
        return getTimeZone();
    }

    public Result.Status getAddressApipStatus() {
        String status = str("ADDRESS_API_STATUS", null);
        // valueOf throws IllegalArgumentException if the stored text is not the name of a current
        // Status constant.
        return status == null ? null : Result.Status.valueOf(status);
    }

    public void saveApipStatus(Result.Status status) {
        // Stores the enum's name. A null status stores null, which removes the key, so the getter
        // then returns null.
        put("ADDRESS_API_STATUS", status == null ? null : status.name());
    }

    public void setMenuStatus(Result.Status status) {
        put("MENU_STATUS", status == null ? null : status.name());
    }

    // ------------------------------------------------------------------ map based store selection

    public boolean isMapEnabled() {
        MapBasedStoreSelection m = mapConfig();
        // Each map flag is false unless the map section exists and its Boolean is true.
        return m != null && isTrue(m.getEnabled());
    }

    public boolean isMapCitySelectionEnabled() {
        MapBasedStoreSelection m = mapConfig();
        return m != null && isTrue(m.getEnableCitySelection());
    }

    public boolean isMapManualSearchEnabled() {
        MapBasedStoreSelection m = mapConfig();
        return m != null && isTrue(m.getEnableManualSearch());
    }

    public boolean isMapSearchDestinationEnabled() {
        MapBasedStoreSelection m = mapConfig();
        return m != null && isTrue(m.getEnableSearchDestination());
    }

    public boolean isMapQrEnabled() {
        MapBasedStoreSelection m = mapConfig();
        return m != null && isTrue(m.getEnableQRScan());
    }

    public boolean isMapShowDirection() {
        MapBasedStoreSelection m = mapConfig();
        // The direction and offline flags sit one level deeper, under the stores sub-section,
        // which needs its own null check.
        return m != null && m.getStores() != null && isTrue(m.getStores().getEnableGetDirection());
    }

    public boolean isMapShowOffline() {
        MapBasedStoreSelection m = mapConfig();
        return m != null && m.getStores() != null && isTrue(m.getStores().getShowOfflineStores());
    }

    public int getMinStore() {
        MapBasedStoreSelection m = mapConfig();
        // The config Integer may be null, in which case the result is 0.
        return m == null || m.getMinNumberOfStores() == null ? 0 : m.getMinNumberOfStores();
    }

    public List<Integer> getMapStoreStep() {
        MapBasedStoreSelection m = mapConfig();
        return m == null || m.getSteps() == null ? new ArrayList<>() : m.getSteps();
    }

    public String getMapStoreNearText() {
        MapBasedStoreSelection m = mapConfig();
        if (m == null || m.getStoresNearYouText() == null) {
            return "";
        }
        // The current language picks the Arabic or English text, but the chosen text may still be
        // null.
        return isArabic() ? m.getStoresNearYouText().getAr() : m.getStoresNearYouText().getEn();
    }

    public boolean isScanQrEnabled() {
        CountrySpecificValidation c = cfg();
        return c != null && c.isScanEnabledonHome();
    }

    public boolean isScanQrEnabledOnLocation() {
        CountrySpecificValidation c = cfg();
        return c != null && c.isQrenabledonlocation();
    }

    public int getEnableQrStore() {
        CountrySpecificValidation c = cfg();
        return c == null ? 0 : c.getEnableQRStore();
    }

    public StoreQRPopupData getStoreQrPopupData() {
        CountrySpecificValidation c = cfg();
        return c == null ? null : c.getStoreQRPopupData();
    }

    public boolean isLocPassEnabled() {
        CountrySpecificValidation c = cfg();
        return c != null && c.getIsLocationPassEnabled() == 1;
    }

    public String getDefaultPickupScreen() {
        CountrySpecificValidation c = cfg();
        return c == null ? "" : c.getDefaultPickupScreen();
    }

    public OrderModeGuidelines getOrderModeGuideline() {
        CountrySpecificValidation c = cfg();
        return c == null ? null : c.getOrderModeGuidelines();
    }

    public List<ForceStoreOffline> getForceStoreOfflineTimes() {
        CountrySpecificValidation c = cfg();
        // Returns null, not an empty list, when there is no country entry, and the same holds for
        // getPrayerTimes.
        return c == null ? null : c.getForceStoreOffline();
    }

    public List<ForceStoreOffline> getPrayerTimes() {
        CountrySpecificValidation c = cfg();
        return c == null ? null : c.getForceStoreOfflineFridayPrayer();
    }

    // ------------------------------------------------------------------ menu

    public int getMenuId() {
        // Gives 0 when no menu id has been saved.
        return prefs.getInt(KEY_MENU_ID, 0);
    }

    public void saveMenuId(int menuId) {
        put(KEY_MENU_ID, menuId);
    }

    public int getMenuTempId() {
        return prefs.getInt(KEY_MENU_TEMP_ID, 0);
    }

    public void saveMenuTempId(int menuTempId) {
        put(KEY_MENU_TEMP_ID, menuTempId);
    }

    public String getMenuConfigId() {
        MenuConfigModel menuConfig = getMenuConfig();
        // The id in a stored menu config wins over the country config's id. The result is "" when
        // neither exists.
        if (menuConfig != null && menuConfig.getMenuConfigId() != null) {
            return menuConfig.getMenuConfigId();
        }
        CountrySpecificValidation c = cfg();
        return c == null || c.getMenuConfigId() == null ? "" : c.getMenuConfigId();
    }

    public void saveMenuConfig(MenuConfigModel menuConfig) {
        putObject("MENU_CONFIG", menuConfig);
    }

    public MenuConfigModel getMenuConfig() {
        return getObject("MENU_CONFIG", MenuConfigModel.class);
    }

    /** Menu config id of the stored menu config (what getMenuConfigId reads first). */
    public void saveMenuConfigId(String menuConfigId) {
        // When no menu config has been stored, nothing is written and the given id is not kept.
        MenuConfigModel menuConfig = getMenuConfig();
        if (menuConfig != null) {
            menuConfig.setMenuConfigId(menuConfigId);
            saveMenuConfig(menuConfig);
        }
    }

    /** The menu's category list as last loaded (MenuFragment shows it before the fresh one arrives). */
    public void saveCategories(List<com.torlevex.api.model.menu.CategoryModel> categories) {
        putObject("MENU_CATEGORIES", categories);
    }

    public List<com.torlevex.api.model.menu.CategoryModel> getCategories() {
        return getObject("MENU_CATEGORIES", new TypeToken<List<com.torlevex.api.model.menu.CategoryModel>>() {
        }.getType());
    }

    /** Drops the menu data cached for the previous menu config (the saved category list). */
    public void resetCachedData() {
        prefs.edit().remove("MENU_CATEGORIES").apply();
    }

    public void clearMenuConfig() {
        // Clears the menu config, the price config and the price timestamp in one transaction.
        prefs.edit().remove("MENU_CONFIG").remove("PRICE_CONFIG").remove("PRICE_CONFIG_EXPIRY").apply();
    }

    public void savePriceConfig(PriceConfigModel priceConfig) {
        // PRICE_CONFIG_EXPIRY holds the moment of saving, in epoch milliseconds.
        putObject("PRICE_CONFIG", priceConfig);
        put("PRICE_CONFIG_EXPIRY", System.currentTimeMillis());
    }

    public PriceConfigModel getPriceConfig() {
        return getObject("PRICE_CONFIG", PriceConfigModel.class);
    }

    public void resetPriceConfigExpiry() {
        removePref("PRICE_CONFIG_EXPIRY");
    }

    public String getMenuUpdatedAt() {
        return str("MENU_UPDATED_AT", "");
    }

    public void saveMenuUpdatedAt(String updatedAt) {
        put("MENU_UPDATED_AT", updatedAt);
    }

    public void saveMenuUpdatedAt(long updatedAt) {
        // Both overloads write the key as a String, so getMenuUpdatedAt's getString reads either
        // one.
        put("MENU_UPDATED_AT", String.valueOf(updatedAt));
    }

    public boolean isAddOnEnabled() {
        CountrySpecificValidation c = cfg();
        return c != null && c.getEnableAddOnDrawer() == 1;
    }

    public boolean isMakeMealEnabled() {
        CountrySpecificValidation c = cfg();
        // A stored MAKE_MEAL_STATUS overrides the config value, which serves only as the default.
        // A country entry is still required: without one the result is false even if a status was
        // saved.
        return c != null && prefs.getInt("MAKE_MEAL_STATUS", c.getMakeMealStatus()) == 1;
    }

    public void saveMakeMealStatus(int status) {
        put("MAKE_MEAL_STATUS", status);
    }

    public String getMakeItMealHeader() {
        CountrySpecificValidation c = cfg();
        return c == null ? "" : c.getMakeMealTitle();
    }

    public String getMakeItMealSubheader() {
        CountrySpecificValidation c = cfg();
        return c == null ? "" : c.getMakeMealMessage();
    }

    public boolean isAbTestEnabled() {
        CountrySpecificValidation c = cfg();
        return c != null && c.getAbTestStatus() == 1;
    }

    public List<AbTestConfig> getAbTestConfigs() {
        CountrySpecificValidation c = cfg();
        return c == null ? null : c.getAbTestConfig();
    }

    public String getLottieFileName() {
        CountrySpecificValidation c = cfg();
        return c == null ? "" : c.getLottieFileName();
    }

    public String getTickmarkLottieName() {
        CountrySpecificValidation c = cfg();
        return c == null || c.getLiveTrackLottie() == null ? "" : c.getLiveTrackLottie().getTickMarkLottie();
    }

    // ------------------------------------------------------------------ cart

    public String getCurrentCartId() {
        return str(KEY_CURRENT_CART_ID, "");
    }

    public void saveCurrentCartId(String cartId) {
        put(KEY_CURRENT_CART_ID, cartId);
    }

    public void saveCartId(String cartId) {
        put(KEY_CART_ID, cartId);
    }

    public void saveLoginCartId(String cartId) {
        saveCartId(cartId);
    }

    public String getCART_ID() {
        // Reads the CART_ID slot that saveCartId and saveLoginCartId write, not CURRENT_CART_ID.
        return str(KEY_CART_ID, "");
    }

    public String getServerCartId() {
        return getCART_ID();
    }

    public String getCheckoutId() {
        return getCART_ID();
    }

    public long getCartUpdatedAt() {
        return prefs.getLong(KEY_CART_UPDATED_AT, 0L);
    }

    public void saveCartUpdatedAt(long time) {
        put(KEY_CART_UPDATED_AT, time);
    }

    public void setCartUpdatedAt(long time) {
        saveCartUpdatedAt(time);
    }

    public void setLastCartUpdateTime(long time) {
        saveCartUpdatedAt(time);
    }

    public void setLastSyncTime(long time) {
        put("LAST_SYNC_TIME", time);
    }

    /** The menu id the menu/home/address sync asks for (CartSyncHelper.syncMenuHomeAddressData). */
    public int getSyncMenuData() {
        return getMenuId();
    }

    /** The temporary menu id the same sync passes with it. */
    public int getSyncAddressData() {
        return getMenuTempId();
    }

    public Float getCartAmount() {
        // The return type is boxed, but getFloat never yields null here, and a null amount is
        // saved as 0.
        return prefs.getFloat("CART_AMOUNT", 0f);
    }

    public void saveCartAmount(Float amount) {
        put("CART_AMOUNT", amount == null ? 0f : amount);
    }

    public void setCartTotal(Float amount) {
        saveCartAmount(amount);
    }

    public String getCurrency() {
        CountrySpecificValidation c = cfg();
        // The Arabic currency text is used only when the language is Arabic and config has that
        // text. A stored CURRENCY overrides either one.
        String fromConfig = c == null ? "" : (isArabic() && c.getCurrencyAr() != null ? c.getCurrencyAr() : c.getCurrency());
        return str("CURRENCY", fromConfig == null ? "" : fromConfig);
    }

    public void setCurrency(String currency) {
        put("CURRENCY", currency);
    }

    public String getCurrentCurrency() {
        return getCurrency();
    }

    public int getDecimalDigits() {
        CountrySpecificValidation c = cfg();
        // Assumes two decimal places when there is no country entry.
        return c == null ? 2 : c.getDecimal();
    }

    public boolean isCartPurgeStatus() {
        CountrySpecificValidation c = cfg();
        // Purge applies only when the section exists and its status is true. The time and offset
        // getters give 0 when the section is missing.
        return c != null && c.getCartPurge() != null && c.getCartPurge().isStatus();
    }

    public int getCartPurgeTime2() {
        CountrySpecificValidation c = cfg();
        return c == null || c.getCartPurge() == null ? 0 : c.getCartPurge().getCartPurgeTime();
    }

    public int getCartPurgeOffset2() {
        CountrySpecificValidation c = cfg();
        return c == null || c.getCartPurge() == null ? 0 : c.getCartPurge().getCartPurgeOffset();
    }

    public boolean isCartRevampEnabled() {
        CountrySpecificValidation c = cfg();
        // Checks the same flag as isAddOnEnabled: enableAddOnDrawer equal to 1.
        return c != null && c.getEnableAddOnDrawer() == 1;
    }

    public boolean isReviewCartEnabled() {
        return isCartRevampEnabled();
    }

    public float getMinOrderAmount() {
        CountrySpecificValidation c = cfg();
        return c == null ? 0f : c.getMinOrderAmount();
    }

    public float getMinOrderPickup() {
        CountrySpecificValidation c = cfg();
        return c == null ? 0f : c.getMinOrderAmountPickup();
    }

    public float getMinOrderDriveThru() {
        CountrySpecificValidation c = cfg();
        return c == null ? 0f : c.getMinOrderAmountDriveThru();
    }

    public float getMinDineValue() {
        CountrySpecificValidation c = cfg();
        return c == null ? 0f : c.getMinOrderAmountDineIn();
    }

    public float getMinCarhopAmount() {
        CountrySpecificValidation c = cfg();
        return c == null ? 0f : c.getMinCarhopAmount();
    }

    public void setOrderPlaced(boolean placed) {
        put("ORDER_PLACED", placed);
    }

    public void setFirstOrderModel(boolean firstOrder) {
        put("FIRST_ORDER", firstOrder);
    }

    public boolean isFirstOrderModel() {
        return prefs.getBoolean("FIRST_ORDER", false);
    }

    public void setSinglePayOrder(boolean single) {
        put("SINGLE_PAY_ORDER", single);
    }

    public boolean isSinglePayOrder() {
        return prefs.getBoolean("SINGLE_PAY_ORDER", false);
    }

    public boolean isOneTimePaymentDone() {
        // Reads ORDER_PLACED, the flag setOrderPlaced writes.
        return prefs.getBoolean("ORDER_PLACED", false);
    }

    public void saveCurrentCountryKetchup(boolean noKetchup) {
        // The key is NO_KETCHUP_ followed by the selected country, so each country keeps its own
        // choice; cutlery works the same way.
        put("NO_KETCHUP_" + getSelectedCountry(), noKetchup);
    }

    public void saveCurrentCountryCutlery(boolean noCutlery) {
        put("NO_CUTLERY_" + getSelectedCountry(), noCutlery);
    }

    /** Keeps the go-green choice made for each option group (id). */
    public void saveGoGreenOption(GoGreenOptions option, String id) {
        // Keyed by option group id: a null option removes that group's choice and a non-null one
        // replaces it. The whole map is serialised again on each call.
        Map<String, GoGreenOptions> options = goGreenChoices();
        if (option == null) {
            options.remove(id);
        } else {
            options.put(id, option);
        }
        putObject("GO_GREEN_OPTIONS", options);
    }

    private Map<String, GoGreenOptions> goGreenChoices() {
        Map<String, GoGreenOptions> options = getObject("GO_GREEN_OPTIONS", new TypeToken<HashMap<String, GoGreenOptions>>() {
        }.getType());
        // Returns a new mutable map when nothing is stored, so saveGoGreenOption can change the
        // result.
        return options == null ? new HashMap<>() : options;
    }

    public List<GoGreenOptions> getGoGreenOptions() {
        // Values come out in HashMap order, so the list order is not fixed.
        return new ArrayList<>(goGreenChoices().values());
    }

    public List<GoGreenOptions> getOptionalGoGreenList() {
        return getGoGreenOptions();
    }

    // ------------------------------------------------------------------ instructions

    public List<Instructions> getPreFetchedInstructions() {
        CountrySpecificValidation c = cfg();
        // The instruction choices come from the country config, as an empty list when that is
        // missing.
        return c == null || c.getDeliveryInstructions() == null ? new ArrayList<>() : c.getDeliveryInstructions();
    }

    public List<Instructions> getSavedInstructions() {
        List<Instructions> list = getObject(KEY_SAVED_INSTRUCTIONS, new TypeToken<List<Instructions>>() {
        }.getType());
        // Returns an empty list when nothing is saved or the JSON cannot be parsed.
        return list == null ? new ArrayList<>() : list;
    }

    /** Keeps the current instructions for future orders. */
    public void saveSavedInstructions() {
        // The current list is empty rather than null when unset, so this writes an empty JSON
        // array instead of removing the key.
        putObject(KEY_SAVED_INSTRUCTIONS, getCurrentUserInstructions());
    }

    public List<Instructions> getCurrentUserInstructions() {
        List<Instructions> list = getObject(KEY_CURRENT_INSTRUCTIONS, new TypeToken<List<Instructions>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public List<Instructions> getSelectedInstructions() {
        return getCurrentUserInstructions();
    }

    public void saveCurrentUserInstructions(List<Instructions> instructions) {
        // A null list removes the key, after which getCurrentUserInstructions returns an empty
        // list.
        putObject(KEY_CURRENT_INSTRUCTIONS, instructions);
    }

    public void setInstructionForFuture(boolean forFuture) {
        put(KEY_INSTRUCTION_FOR_FUTURE, forFuture);
    }

    public boolean isInstructionForFutureFlag() {
        return prefs.getBoolean(KEY_INSTRUCTION_FOR_FUTURE, false);
    }

    public boolean isSaveForFuture() {
        return isInstructionForFutureFlag();
    }

    public boolean isShowDeliveryInstructions() {
        CountrySpecificValidation c = cfg();
        return c != null && c.isShowDeliveryInstructions();
    }

    public String getInstructionPlaceholder() {
        CountrySpecificValidation c = cfg();
        return c == null ? "" : c.getSpecialInstructionPlaceholder();
    }

    public String getInstructionNote() {
        CountrySpecificValidation c = cfg();
        return c == null ? "" : c.getSpecialCookingInstrNote();
    }

    public String getCarhopNote() {
        CountrySpecificValidation c = cfg();
        return c == null ? "" : c.getCarHopInstrNode();
    }

    public String getCarhopPlaceholder() {
        CountrySpecificValidation c = cfg();
        return c == null ? "" : c.getCarHopInstrPlaceholder();
    }

    public String getDineInNote() {
        CountrySpecificValidation c = cfg();
        return c == null || c.getDineInstruction() == null ? "" : c.getDineInstruction().getNote();
    }

    public String getDineInPlaceholder() {
        CountrySpecificValidation c = cfg();
        return c == null || c.getDineInstruction() == null ? "" : c.getDineInstruction().getPlaceholder();
    }

    public void savePickUpTimeMsg(String message) {
        put("PICKUP_TIME_MSG", message);
    }

    public String getPickupTimeInstruction() {
        return str("PICKUP_TIME_MSG", "");
    }

    // ------------------------------------------------------------------ coupons and deals

    public String getCouponCode() {
        return str(KEY_COUPON_CODE, "");
    }

    public void setCouponCode(String code) {
        // setCouponCode, saveCouponCode, setAutoApplyCoupon and saveDeepLinkCouponCode all write
        // this one key, so the latest caller wins.
        put(KEY_COUPON_CODE, code);
    }

    public void saveCouponCode(String code) {
        setCouponCode(code);
    }

    public String getCOUPON_CODE() {
        return getCouponCode();
    }

    public void setAutoApplyCoupon(String code) {
        setCouponCode(code);
    }

    public void saveDeepLinkCouponCode(String code) {
        setCouponCode(code);
    }

    public void setCouponSource(String source) {
        put("COUPON_SOURCE", source);
    }

    public void saveCouponSource(String source) {
        setCouponSource(source);
    }

    public void saveCouponForEvent(String coupon) {
        put("COUPON_FOR_EVENT", coupon);
    }

    public String getCouponForEvent() {
        return str("COUPON_FOR_EVENT", "");
    }

    public void saveBaseCoupon(String coupon) {
        put("BASE_COUPON", coupon);
    }

    public String getBaseCoupon() {
        return str("BASE_COUPON", "");
    }

    public String getCategorySpecificCouponCode() {
        return str("CATEGORY_COUPON_CODE", "");
    }

    public CategorySpecificDiscountSettings getCategorySpecificSettings() {
        CountrySpecificValidation c = cfg();
        return c == null ? null : c.getCategorySpecificDiscountSettings();
    }

    public void setDeal(Deal deal) {
        putObject(KEY_DEAL, deal);
    }

    public void saveDeal(Deal deal) {
        setDeal(deal);
    }

    public Deal getDeal() {
        return getObject(KEY_DEAL, Deal.class);
    }

    public Deal getSavedDeal() {
        return getDeal();
    }

    public Deal getAppliedDeal() {
        return getDeal();
    }

    public void setSelectedDeal(Deal deal) {
        putObject(KEY_SELECTED_DEAL, deal);
    }

    public Deal getSelectedDeal() {
        // The selected deal has its own key, separate from the deal that getDeal, getSavedDeal and
        // getAppliedDeal read.
        return getObject(KEY_SELECTED_DEAL, Deal.class);
    }

    /** Conditions of the applied deal limited to categories. */
    public List<CategoryCondition> getCategoryConditions() {
        // Reads with the PrefManager$24 type and returns null when the key is unset or does not
        // parse.
        return getObject("CATEGORY_CONDITIONS", new PrefManager$24().getType());
    }

    public void setSelectedFreeItems(FreeItems freeItems) {
        putObject("SELECTED_FREE_ITEMS", freeItems);
    }

    public CouponConfig getCouponConfig() {
        CountrySpecificValidation c = cfg();
        return c == null ? null : c.getCouponConfig();
    }

    public CouponErrorReasons getCouponErrorReasons() {
        ConfigModel c = config();
        return c == null ? null : c.getCouponErrorReasons();
    }

    public CouponReasons getCouponReasons() {
        ConfigModel c = config();
        return c == null ? null : c.getCouponReasons();
    }

    /** Remembers the coupon error reason shown, so the same one is not shown twice in a row. */
    public void saveCouponErrorReason(CouponReasons reasons, Integer reason) {
        // Stores only the reason number, saving null as -1.
        put("COUPON_ERROR_REASON", reason == null ? -1 : reason);
    }

    public boolean shouldShowCouponError(CouponReasons reasons, Integer reason) {
        // True only when a reason is given and it differs from the last one stored. With 3 stored,
        // reason 3 gives false, 4 gives true and null gives false.
        return reason != null && prefs.getInt("COUPON_ERROR_REASON", -1) != reason;
    }

    public String getCouponErrorMessage() {
        return str("API_MESSAGE", "");
    }




    public FreeItemsPopup getFreeItemsPopup() {
        CountrySpecificValidation c = cfg();
        return c == null ? null : c.getFreeItemsPopup();
    }

    public DiscountItemPopup getDiscountItemPopup() {
        CountrySpecificValidation c = cfg();
        return c == null ? null : c.getDiscountItemPopup();
    }

    public int getShowSavings() {
        CountrySpecificValidation c = cfg();
        // Returns 1 whenever the country has category discount settings at all, whatever they
        // contain.
        return c != null && c.getCategorySpecificDiscountSettings() != null ? 1 : 0;
    }

    // ------------------------------------------------------------------ payment

    public int getCashOnDelivery() {
        CountrySpecificValidation c = cfg();
        // Payment method ids come from the country entry and are 0 without one.
        return c == null ? 0 : c.getCashondelivery();
    }

    public int getPayOnDelivery() {
        CountrySpecificValidation c = cfg();
        return c == null ? 0 : c.getPayondelivery();
    }

    public int getCardPaymentId() {
        CountrySpecificValidation c = cfg();
        return c == null ? 0 : c.getCardpaymentId();
    }

    public int getCardPaymentMethodId() {
        return getCardPaymentId();
    }

    /**
     * Returns the same id as getGooglePayId.
     */
    public int getDirectCheckoutMethodId() {
        return getGooglePayId();
    }

    public int getGooglePayId() {
        CountrySpecificValidation c = cfg();
        return c == null ? 0 : c.getGooglePayPaymentId();
    }

    public int getPrevSelectedPaymentMethod() {
        return prefs.getInt("PREV_PAYMENT_METHOD", 0);
    }

    public void savePrevSelectedPaymentMethod(int methodId) {
        put("PREV_PAYMENT_METHOD", methodId);
    }

    public int getPaymentSelectionMode() {
        // Gives 0 when no previous method is stored and 1 otherwise; isAutoSelectPayment checks
        // the same condition as a boolean.
        return prefs.getInt("PREV_PAYMENT_METHOD", 0) == 0 ? 0 : 1;
    }

    public boolean isAutoSelectPayment() {
        return getPrevSelectedPaymentMethod() != 0;
    }

    public int getDisableSaveCard() {
        return prefs.getInt("DISABLE_SAVE_CARD", 0);
    }

    public boolean isPaymentTrackingEnabled() {
        CountrySpecificValidation c = cfg();
        // Uses the same CDP flag as isCdpEnabled.
        return c != null && c.isCdpEnable();
    }



    public PaymentPrepPopUpText getPaymentPrepPopUpText() {
        CountrySpecificValidation c = cfg();
        return c == null ? null : c.getPaymentPrepPopUpText();
    }

    public boolean isLightningPayStatus() {
        CountrySpecificValidation c = cfg();
        // Lightning pay is on only when the section exists and its status is true; the other
        // lightning getters give 0 or "" without the section.
        return c != null && c.getLightingPay() != null && c.getLightingPay().isStatus();
    }

    public float getLightningPayMaxAmount2() {
        CountrySpecificValidation c = cfg();
        return c == null || c.getLightingPay() == null ? 0f : c.getLightingPay().getMaxAmount();
    }

    public String getLightningPayTerms2() {
        CountrySpecificValidation c = cfg();
        return c == null || c.getLightingPay() == null ? "" : c.getLightingPay().getTerms();
    }

    public String getLightningPayFaqId2() {
        CountrySpecificValidation c = cfg();
        return c == null || c.getLightingPay() == null ? "" : c.getLightingPay().getFaqId();
    }

    public int getLightningPayTimer() {
        CountrySpecificValidation c = cfg();
        return c == null || c.getLightingPay() == null ? 0 : c.getLightingPay().getTimer();
    }

    public int getFirestoreRetryCount() {
        CountrySpecificValidation c = cfg();
        // The retry count, retry interval and wait time come from the country entry and are 0
        // without one.
        return c == null ? 0 : c.getNoonpayBspFirestoreRetry();
    }

    public int getFirestoreRetryInterval() {
        CountrySpecificValidation c = cfg();
        return c == null ? 0 : c.getNoonpayBspFirestoreRetryInterval();
    }

    public int getFirestoreNoonpayWaitTime() {
        CountrySpecificValidation c = cfg();
        return c == null ? 0 : c.getNoonpayBspFirestoreTime();
    }

    // ------------------------------------------------------------------ order

    public int getEnableReorder() {
        CountrySpecificValidation c = cfg();
        // getReorderFlag returns this same value.
        return c == null ? 0 : c.getEnableReorder();
    }

    public int getReorderFlag() {
        return getEnableReorder();
    }

    public String getReorderPopupText() {
        CountrySpecificValidation c = cfg();
        return c == null ? "" : c.getReorderPopUpText();
    }

    public int getReorderTimerDurationMs() {
        CountrySpecificValidation c = cfg();
        // The config interval is in seconds and is turned into milliseconds, so 30 becomes 30000.
        // The multiplication is done in int, so intervals above about 2.1 million seconds wrap.
        return c == null ? 0 : c.getReorderInterval() * 1000;
    }

    public void saveReorderId(String orderId, String storeCode) {
        // Keeps one reorder id per store code, under REORDER_ID_ followed by the code.
        put("REORDER_ID_" + storeCode, orderId);
    }

    public String getReorderId(String storeCode) {
        return str("REORDER_ID_" + storeCode, "");
    }

    public void saveReorderShipping(float shipping) {
        put("REORDER_SHIPPING", shipping);
    }

    public float getReorderShipping() {
        return prefs.getFloat("REORDER_SHIPPING", 0f);
    }

    public void saveReorderVat(float vat) {
        put("REORDER_VAT", vat);
    }

    public float getReorderVat() {
        return prefs.getFloat("REORDER_VAT", 0f);
    }

    public int getEnableZeroClick() {
        CountrySpecificValidation c = cfg();
        return c == null ? 0 : c.getEnableZeroClick();
    }

    public boolean isSingleClickEnabled() {
        CountrySpecificValidation c = cfg();
        return c != null && c.getEnableOneClick() == 1;
    }

    public int getOrderStatusMode() {
        CountrySpecificValidation c = cfg();
        return c == null ? 0 : c.getAppstoreRating();
    }

    /** Bell icon of the notification centre when every message is read; "" without config. */
    public String getReadNotificationIconUrl() {
        CountrySpecificValidation c = cfg();
        NotificationCenterData data = c == null ? null : c.getNotificationCenterData();
        return data == null || data.getReadIconUrl() == null ? "" : data.getReadIconUrl();
    }

    /** Bell icon of the notification centre while unread messages exist; "" without config. */
    public String getUnreadNotificationIconUrl() {
        CountrySpecificValidation c = cfg();
        NotificationCenterData data = c == null ? null : c.getNotificationCenterData();
        return data == null || data.getUnreadIconUrl() == null ? "" : data.getUnreadIconUrl();
    }

    public NotifyOrderStatus getNotifyOrderStatus() {
        CountrySpecificValidation c = cfg();
        return c == null ? null : c.getNotifyOrderStatus();
    }

    public ArrayList<String> getFireStoreStatusEnable() {
        CountrySpecificValidation c = cfg();
        // Returns an empty list, never null, when config is missing.
        return c == null || c.getFireStoreStatusEnable() == null ? new ArrayList<>() : c.getFireStoreStatusEnable();
    }

    public int getPrepTimeRange() {
        CountrySpecificValidation c = cfg();
        return c == null ? 0 : c.getPrepTimeRange();
    }

    public ArrayList<String> getPrepTimeOrderModes() {
        CountrySpecificValidation c = cfg();
        return c == null || c.getPrepTimeOrderMode() == null ? new ArrayList<>() : c.getPrepTimeOrderMode();
    }

    public CheckoutPrepTextModel getPrepTimeText() {
        CountrySpecificValidation c = cfg();
        return c == null ? null : c.getCheckoutPrepTextModel();
    }

    public ThankYouPagePrepTextModel getThankYouPagePrepText() {
        CountrySpecificValidation c = cfg();
        return c == null ? null : c.getThankYouPagePrepTextModel();
    }

    public String getThankYouTrackingData() {
        return getTrackingUserType();
    }

    public boolean isAdvanceOrderEnabled() {
        CountrySpecificValidation c = cfg();
        return c != null && c.isAdvanceOrder();
    }

    public boolean isAdvanceVisible() {
        CountrySpecificValidation c = cfg();
        return c != null && c.isAdvanceOrderVisibility();
    }

    /** The selected country's text about preparing a scheduled order (config advanceOrderPrepairationString). */
    public String getAdvanceOrderPreparationText() {
        CountrySpecificValidation c = cfg();
        return c == null || c.getAdvanceOrderPrepairationString() == null ? "" : c.getAdvanceOrderPrepairationString();
    }

    public List<AdvanceOrderServiceStatus> getAdvanceOrderServiceList() {
        CountrySpecificValidation c = cfg();
        return c == null ? null : c.getAdvanceOrderServiceStatus();
    }

    public String getAdvanceOrderGlobalDisabled() {
        CountrySpecificValidation c = cfg();
        OtherErrorMsg m = messages();
        // Takes the text from the app-wide messages, not from the country entry, and gives "" when
        // those messages are missing.
        return m == null ? "" : m.getAdvanceOrderDelivery();
    }

    public String getAdvanceOrderStoreDisabled() {
        CountrySpecificValidation c = cfg();
        OtherErrorMsg m = messages();
        return m == null ? "" : m.getAdvanceOrderOtherService();
    }

    /** Extra minutes the order status screen adds to the preparation estimate (config prepTimeRange). */
    public int getRescheduleLimit() {
        return getPrepTimeRange();
    }

    /** The pay-on-delivery payment method group id the order status screen compares with (config payondelivery). */
    public int getMaxReschedules() {
        return getPayOnDelivery();
    }

    public int getCancelWindowMinutes() {
        CountrySpecificValidation c = cfg();
        return c == null ? 0 : c.getOrderPendingTime();
    }

    /**
     * The address types whose orders show a preparation-time estimate (OrderStatusFragment's
     * allowedAddresses, read through OrderTrackingViewModel.getWarnings).
     */
    public ArrayList<String> getCancelReasons() {
        return getPrepTimeOrderModes();
    }

    /**
     * The address types whose orders are tracked through Firestore (OrderStatusFragment's HRD
     * orders, read through OrderTrackingViewModel.getOrderTypes).
     */
    public ArrayList<String> getSelectedSlotIds() {
        return getFireStoreStatusEnable();
    }

    /** Time of the last cart update, counted only when tracking is wanted. */
    public Long getTrackDistance(Boolean track) {
        // A null or false track gives 0; otherwise the result is the last cart update time.
        return track != null && track ? getCartUpdatedAt() : 0L;
    }

    public SmallOrderFeeTitle getSmallOrderFeeTitleModel() {
        CountrySpecificValidation c = cfg();
        return c == null ? null : c.getSmallOrderFeeTitle();
    }

    public String getSmallOrderFeeTitle() {
        SmallOrderFeeTitle title = getSmallOrderFeeTitleModel();
        // The language picks the text. A missing model gives "", but a missing text for that
        // language stays null.
        return title == null ? "" : (isArabic() ? title.getAr() : title.getEn());
    }

    // ------------------------------------------------------------------ texts and switches of the country

    public Constants getConstants() {
        ConfigModel c = config();
        // Falls back to CountryPrefManager's constants only when no config is loaded, not when the
        // loaded config has null constants.
        return c != null ? c.getConstants() : CountryPrefManager.Companion.getInstance().getConstents();
    }

    public CountryConstants getCountryConstants() {
        CountrySpecificValidation c = cfg();
        return c == null ? null : c.getConstants();
    }

    public String getCustomerCare() {
        CountrySpecificValidation c = cfg();
        return c == null ? "" : c.getCustomerCare();
    }

    public String getContactInfo() {
        return getCustomerCare();
    }

    public String getSupportEmail() {
        CountrySpecificValidation c = cfg();
        // The country's support email wins, and the app-wide one is the fallback.
        if (c != null && c.getSupportEmail() != null) {
            return c.getSupportEmail();
        }
        ConfigModel config = config();
        return config == null ? "" : config.getSupportEmail();
    }

    public int getIsVatEnabled() {
        CountrySpecificValidation c = cfg();
        return c == null ? 0 : c.getIsVatEnabled();
    }

    public int getShowVat() {
        return getIsVatEnabled();
    }

    public boolean isLoyaltyEnabled() {
        CountrySpecificValidation c = cfg();
        // Only exactly 1 enables loyalty.
        return c != null && c.getIsLoyaltyEnabled() == 1;
    }

    public boolean isCdpEnabled() {
        CountrySpecificValidation c = cfg();
        return c != null && c.isCdpEnable();
    }

    public boolean isSocialLoginEnabled() {
        CountrySpecificValidation c = cfg();
        return c != null && c.isEnableSocialLogin();
    }

    public boolean isDynamicDeliveryTextEnabled() {
        CountrySpecificValidation c = cfg();
        return c != null && c.isEnableDynamicDeliveryText();
    }

    public boolean isContactlessVisible() {
        ConfigModel c = config();
        // These app-wide flags come from the global config and are false when none is loaded.
        return c != null && c.isContactlessVisble();
    }

    public boolean isContactlessClickable() {
        ConfigModel c = config();
        return c != null && c.isContactlessClikable();
    }

    public boolean isFlagEnabled() {
        CountrySpecificValidation c = cfg();
        // The flag counts as enabled only for a non-empty image name.
        return c != null && c.getFlagImage() != null && !c.getFlagImage().isEmpty();
    }

    public boolean isDeliveryFeeInfoEnabled() {
        // True when the country's delivery fee breakup text is non-empty; isDpodPopupEnabled makes
        // the same check.
        return getDeliveryFeeInfo() != null && !getDeliveryFeeInfo().isEmpty();
    }

    public boolean isDpodPopupEnabled() {
        return isDeliveryFeeInfoEnabled();
    }

    public String getDeliveryFeeBreakup() {
        CountrySpecificValidation c = cfg();
        return c == null ? "" : c.getDeliveryFeeBreakup();
    }

    public String getDeliveryFeeBreakupPlaceholder() {
        CountrySpecificValidation c = cfg();
        return c == null ? "" : c.getDeliveryFeeBreakupPlaceholder();
    }

    public String getDeliveryFeeInfo() {
        return getDeliveryFeeBreakup();
    }

    public String getDeliveryBreakupInfo() {
        return getDeliveryFeeBreakupPlaceholder();
    }

    public MarketingConsent getMarketingConsent() {
        CountrySpecificValidation c = cfg();
        return c == null ? null : c.getMarketingConsentObject();
    }

    public String getTermsText() {
        CountrySpecificValidation c = cfg();
        // Gives "" without a country entry or consent text; otherwise it returns the text for the
        // current language, with null mapped to "".
        if (c == null || c.getTncConsent() == null) {
            return "";
        }
        String text = isArabic() ? c.getTncConsent().getAr() : c.getTncConsent().getEn();
        return text == null ? "" : text;
    }

    public int getPhnLength() {
        // Gives 0 without a country entry; getPhoneNumberLength and getMobileNumberLength return
        // the same value.
        CountrySpecificValidation c = cfg();
        return c == null ? 0 : c.getPhnLength();
    }

    public int getPhoneNumberLength() {
        return getPhnLength();
    }

    public int getMobileNumberLength() {
        return getPhnLength();
    }

    public String getPhoneRegex() {
        CountrySpecificValidation c = cfg();
        return c == null ? "" : c.getPhnRegex();
    }

    public String getNumStartRegex() {
        CountrySpecificValidation c = cfg();
        return c == null ? "" : c.getNumberStartWithRegex();
    }


    public String getCheckoutVerifyNumMsg() {
        ConfigModel c = config();
        return c == null ? "" : c.getVerifyYourNumberToEnable();
    }






    // ------------------------------------------------------------------ lucky draw

    public boolean isLuckyDrawEnabled() {
        // Each lucky draw getter reads the country entry and falls back to false, null or ""
        // without one.
        CountrySpecificValidation c = cfg();
        return c != null && c.isLuckyDrawEnable();
    }

    public LuckyDrawLabel getLuckyDrawLabel() {
        CountrySpecificValidation c = cfg();
        return c == null ? null : c.getLuckyDrawLabel();
    }

    public String getLuckyDrawRegex() {
        CountrySpecificValidation c = cfg();
        return c == null ? "" : c.getLuckyDrawRegex();
    }

    public String getLuckyDrawType() {
        CountrySpecificValidation c = cfg();
        return c == null ? "" : c.getLuckyDrawType();
    }

    public String getLuckyDrawSuccessMsg() {
        CountrySpecificValidation c = cfg();
        return c == null ? "" : c.getLuckyDrawSuccessMsg();
    }

    public String getLuckyDrawDuplicateInvoiceId() {
        CountrySpecificValidation c = cfg();
        return c == null ? "" : c.getLuckyDrawDuplicateInvoiceId();
    }

    // ------------------------------------------------------------------ cart-drop / location-change texts

    private OtherErrorMsg messages() {
        ConfigModel c = config();
        // Null when the config, its error messages or their other-errors section is missing; the
        // text getters below then return "" and getPromotionErrorMessage returns null.
        return c == null || c.getErrorMessages() == null ? null : c.getErrorMessages().getOtherErrorMsg();
    }

    public String getCartDropTitle() {
        OtherErrorMsg m = messages();
        return m == null ? "" : m.getCartDropTittle();
    }

    public String getCartDropTittle() {
        return getCartDropTitle();
    }

    public String getCartDropMessage() {
        OtherErrorMsg m = messages();
        return m == null ? "" : m.getCartDropMessage();
    }

    /**
     * The return variants reuse the same cart-drop title and message.
     */
    public String getCartDropTitleReturn() {
        return getCartDropTitle();
    }

    public String getCartDropMessageReturn() {
        return getCartDropMessage();
    }

    public String getCartDropYesButtonText() {
        OtherErrorMsg m = messages();
        return m == null ? "" : m.getCartDropYesButtonTxt();
    }

    public String getCartDropYesButtonTxt() {
        return getCartDropYesButtonText();
    }

    public String getCartDropNoButtonText() {
        OtherErrorMsg m = messages();
        return m == null ? "" : m.getCartDropNoButtonTxt();
    }

    public String getCartDropNoButtonTxt() {
        return getCartDropNoButtonText();
    }

    /** A location change that changes prices drops the cart: the cart-drop texts apply. */
    public String getLocChangePriceTitle() {
        return getCartDropTitle();
    }

    public String getLocChangePriceMessage() {
        return getCartDropMessage();
    }

    public String getReviewCartTitle() {
        return getCartDropTitle();
    }

    public String getReviewCartMessage() {
        OtherErrorMsg m = messages();
        return m == null ? "" : m.getReviewCart();
    }

    public String getLocChangeReviewTitle() {
        return getReviewCartTitle();
    }

    public String getLocChangeReviewMessage() {
        return getReviewCartMessage();
    }

    public String getServiceTypeTitle2() {
        OtherErrorMsg m = messages();
        return m == null ? "" : m.getServiceTypeTitle();
    }

    public String getServiceTypeDescription2() {
        OtherErrorMsg m = messages();
        return m == null ? "" : m.getServiceTypeDescription();
    }

    public String getMinCartMsgApplied() {
        OtherErrorMsg m = messages();
        return m == null ? "" : m.getMinCartValueCouponApplied();
    }

    public String getMinCartMsgNotApplied() {
        OtherErrorMsg m = messages();
        return m == null ? "" : m.getMinCartValueCouponNotApplied();
    }

    public PromotionErrorMessage getPromotionErrorMessage() {
        OtherErrorMsg m = messages();
        return m == null ? null : m.getPromotionErrorMessage();
    }

    public String getPaymentMethodNotAvailable2() {
        CountrySpecificValidation c = cfg();
        // The country-specific text wins over the global one when it is present.
        if (c != null && c.getPaymentMethodNotAvailable() != null) {
            return c.getPaymentMethodNotAvailable();
        }
        OtherErrorMsg m = messages();
        return m == null ? "" : m.getPaymentMethodNotAvailable();
    }

    public String getPaymentMethodChangeWarning2() {
        CountrySpecificValidation c = cfg();
        if (c != null && c.getPaymentMethodChangeWarning() != null) {
            return c.getPaymentMethodChangeWarning();
        }
        OtherErrorMsg m = messages();
        return m == null ? "" : m.getPaymentMethodChangeWarning();
    }

    private VALIDATION validationTexts() {
        ConfigModel c = config();
        // Follows the same null chain as messages(), ending at the VALIDATION section.
        return c == null || c.getErrorMessages() == null ? null : c.getErrorMessages().getVALIDATION();
    }

    public String getEmptyEmailMessage() {
        VALIDATION v = validationTexts();
        return v == null ? "" : v.getEMPTYEMAIL();
    }

    public String getInvalidEmailMessage() {
        VALIDATION v = validationTexts();
        return v == null ? "" : v.getINVALIDEMAIL();
    }

    public String getPhoneInvalidMessage() {
        VALIDATION v = validationTexts();
        return v == null ? "" : v.getINVALIDPHONENO();
    }

    public String getInvalidRegistrationNumberMessage() {
        VALIDATION v = validationTexts();
        // Gives "" only when the section is missing; a null field is returned as null.
        return v == null ? "" : v.getInvalidRegistrationNumber();
    }
}

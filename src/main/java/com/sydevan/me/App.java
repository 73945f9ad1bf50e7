package com.sydevan.me;

import android.app.Application;
import android.content.Context;

import com.app.ridertrackinglibrary.entity.EnvironmentData;
import com.app.ridertrackinglibrary.entity.ThemeMode;
import com.app.ridertrackinglibrary.utils.initializesdk.RiderLibraryInitializer;
import com.clevertap.android.sdk.ActivityLifecycleCallback;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pelrolia.sdk.domain.LoyaltySdkManager;
import com.pelrolia.sdk.common.events.CTLoyaltyEvents;
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager;
import com.sydevan.me.data.api.NetworkManager2;
import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.treasure_data.TreasureDataConfig;
import com.torlevex.api.db.DBManager;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.preference.CountryPrefManager;

import java.util.HashMap;
import java.util.Locale;

import t.tc.mtm.slky.cegcp.dialogs.AnalyticsEvents;
import t.tc.mtm.slky.cegcp.dialogs.DataManager;
import t.tc.mtm.slky.cegcp.dialogs.LanguageConfig;
import t.tc.mtm.slky.cegcp.dialogs.NetworkClientManager;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.SdkConfig;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

/**
 * The Application class named in the manifest. It keeps the process-wide context and the
 * analytics/Firestore handles that screens reach statically, and sets up what nothing else starts:
 * the preference stores, the Room database, the loyalty SDK's context and the rider tracking
 * library.
 */
public class App extends Application {

    /** Firestore collection that order status and rider tracking documents live in. */
    private static final String ORDER_STATUS_COLLECTION = "order_status_HRD";
    private static final long RIDER_API_TIMEOUT_SECONDS = 30;
    /** The rider tracking backend is the same production environment as the ordering backend. */
    private static final String RIDER_ENVIRONMENT = "production";
    /** Channel the app reports to its backends (the same value NetworkManager2 sends). */
    private static final String LOYALTY_CHANNEL = "hrdapp";

    private static App instance;

    /** Application context; Kotlin callers read it as App.context. */
    public static Context context;

    /** Firestore shared by order status tracking and the rider tracking library. */
    public static FirebaseFirestore firestore;

    /**
     * Time of the last quantity change on any stepper; the steppers ignore taps that come sooner
     * than their debounce interval after it.
     */
    public static long lastSessionTime;

    private static FirebaseAnalytics firebaseAnalytics;

    /** Flags kept per key for the app's lifetime (the order status screen keeps one per order id). */
    private final java.util.Map<String, Boolean> featureFlags = new java.util.HashMap<>();

    public boolean getFeatureFlag(String key) {
        return Boolean.TRUE.equals(featureFlags.get(key));
    }

    public void setFeatureFlag(String key, boolean value) {
        featureFlags.put(key, value);
    }

    @Override
    public void onCreate() {
        // CleverTap tracks activity lifecycles only when registered before super.onCreate.
        ActivityLifecycleCallback.register(this);
        super.onCreate();
        instance = this;
        context = getApplicationContext();

        CountryPrefManager.Companion.getInstance()
                .initPreferences(getSharedPreferences(PrefManager.PREF_NAME, MODE_PRIVATE));
        PrefManager prefs = PrefManager.getInstance();
        // The main client's (NetworkClientManager) request headers and the base URL it falls back to.
        HashMap<String, String> appConfig = AppCommonUtils.getAppConfigMap();
        NetworkClientManager.HeaderStore.INSTANCE.updateFromHeaders(appConfig);
        // The loyalty SDK keeps its own preferences, context and base URL; its requests carry the
        // app's brand, country, channel and language.
        LoyaltySdkManager.INSTANCE.initialize(this, prefs.getLoyaltyBaseUrl(), AppConstants.BRAND_CODE.toUpperCase(),
                prefs.getSelectedCountry(), LOYALTY_CHANNEL, prefs.getLanguage());
        LoyaltyPrefManager loyaltyPrefs = LoyaltyPrefManager.Instance.INSTANCE.getLoyaltyPrefManager();
        loyaltyPrefs.saveTrueCountry(appConfig.get("trueCountry"));
        // The loyalty events go to the app's Treasure Data account, in its production tables.
        loyaltyPrefs.saveLoyaltyApiKey(TreasureDataConfig.Settings.getApiKey());
        loyaltyPrefs.saveIsProdEnv(RIDER_ENVIRONMENT.equals("production"));
        CTLoyaltyEvents.INSTANCE.initCleverTapSdk(getCleverTap());
        AnalyticsEvents.pushNotificationEvent(AppConstants.BRAND_CODE, getString(com.qtr.hardeesburger.fastfood.R.string.app_name),
                getString(com.qtr.hardeesburger.fastfood.R.string.app_name));

        // Clients of the blob JSON files (the splash's Lottie file) and of the cached image loads (GlideWrapper), from
        // the URLs the settings hold (none before the first config answer).
        NetworkManager2 network = NetworkManager2.getInstance();
        if (!ProductTextUtils.isBlank(prefs.getFullImageBaseUrl())) network.initBlobApiClient(prefs.getFullImageBaseUrl());
        if (!ProductTextUtils.isBlank(prefs.getImageBaseUrl())) network.initImageApiClient(prefs.getImageBaseUrl());
        if (!ProductTextUtils.isBlank(prefs.getCurrentHomeImageUrl())) network.initHomeImageApiClient(prefs.getCurrentHomeImageUrl());

        DBManager.Holder.INSTANCE.init(this, new DBManager.OnConfigLoadedListener() {
            @Override
            public void onConfigLoaded(LanguageConfig config) {
                // The bundled config stands in until the config API answers for this language.
                SessionManager session = SessionManager.getInstance();
                if (session.getConfigModel() == null
                        && config.getLanguage().equals(PrefManager.getInstance().getCountryKey())) {
                    session.saveConfig(config.getConfigModel(), config.getLanguage(), false);
                }
            }
        });

        // Stored image ETags, read by GlideWrapper and cleared by data-clear pushes.
        DbHelper.init(this);

        // What the Firebase init provider does in a Gradle build: the default app from the
        // google_app_id / google_api_key / project_id string resources.
        FirebaseApp.initializeApp(this);
        // The profile screen inflates its number rows (TextInputEditText, which needs an AppCompat theme) with the
        // Facebook SDK's application context, so that context takes the manifest's app theme.
        setTheme(com.qtr.hardeesburger.fastfood.R.style.AppTheme);
        firestore = FirebaseFirestore.getInstance();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The analytics helper the API callbacks log failed answers through.
        t.tc.mtm.slky.cegcp.dialogs.AnalyticsTracker2.INSTANCE.initAnalytics(this);
        initRiderLibraryConfig();
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static FirebaseAnalytics getFirebaseAnalytics() {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
        return firebaseAnalytics;
    }

    public static CleverTapAPI getCleverTap() {
        return CleverTapAPI.getDefaultInstance(context);
    }

    public static CleverTapAPI getCleverTapInstance() {
        return getCleverTap();
    }

    /**
     * Brings the rider tracking library's config up to date after the country, the config or the
     * signed-in user changed (PrefManager calls it when it stores them). Before App.onCreate has
     * started the library there is nothing to update.
     */
    public static void refreshRiderLibraryConfig() {
        if (riderLibraryStarted()) {
            initRiderLibraryConfig();
        }
    }

    /**
     * Hands the rider tracking library the current country's config. The library can be started
     * only once per process, so later calls (after a country or config change) update the config
     * it already holds.
     */
    public static void initRiderLibraryConfig() {
        PrefManager prefs = PrefManager.getInstance();
        CountrySpecificValidation country = prefs.getCountrySpecificValidation();
        Locale locale = new Locale(prefs.getLanguage());
        if (riderLibraryStarted()) {
            SdkConfig current = RiderLibraryInitializer.INSTANCE.getSdkConfig();
            current.setLocalization(locale);
            current.setAdpRiderTrackingConfigModel(country == null ? null : country.getAdpRiderTrackingConfig());
            current.setDeliveryPromiseSettings(country == null ? null : country.getDeliveryPromiseSettings());
            current.setThankYouPagePrepTextModel(country == null ? null : country.getThankYouPagePrepTextModel());
            current.setCashOnDeliveryId(prefs.getCashOnDelivery());
            current.setPaymentNameHashMap(AppCommonUtils.getPaymentMethodMap());
            current.setCurrency(prefs.getCurrency());
            current.setUserDataModel(AppCommonUtils.getUserDetails());
            // The token changes with every sign-in; the library reads it from this shared object.
            current.getEnvironmentData().setApiAccessToken(prefs.getAccessToken());
            return;
        }
        SdkConfig sdkConfig = new SdkConfig(
                ThemeMode.Default,
                locale,
                prefs.getGooglePlaceApiKeyAndroid(),
                "",
                ORDER_STATUS_COLLECTION,
                ORDER_STATUS_COLLECTION,
                country == null ? null : country.getAdpRiderTrackingConfig(),
                country == null ? null : country.getDeliveryPromiseSettings(),
                country == null ? null : country.getThankYouPagePrepTextModel(),
                prefs.getCashOnDelivery(),
                DataManager.SingletonHolder.getInstance(),
                AppCommonUtils.getPaymentMethodMap(),
                prefs.getCurrency(),
                AppCommonUtils.getUserDetails(),
                new EnvironmentData(prefs.getBaseUrl(), RIDER_ENVIRONMENT, RIDER_API_TIMEOUT_SECONDS, prefs.getAccessToken()));
        RiderLibraryInitializer.INSTANCE.initialize(sdkConfig, context, firestore, getFirebaseAnalytics());
    }

    /**
     * The library is started once its Koin context is (RiderLibraryInitializer.initialized is the
     * rider screen's own flag: true only while RiderSDKMainActivity exists).
     */
    private static boolean riderLibraryStarted() {
        return org.koin.core.context.GlobalContext.INSTANCE.getOrNull() != null;
    }
}

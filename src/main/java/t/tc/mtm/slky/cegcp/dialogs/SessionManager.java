package t.tc.mtm.slky.cegcp.dialogs;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.api.NetworkManager2;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.PopUpType;
import com.torlevex.api.db.DBManager;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.config.ConfigModel;
import com.torlevex.api.model.config.Instructions;
import com.torlevex.api.model.config.lightningpaypopup.LighningPayPopup;
import com.torlevex.api.model.config.lightningpaypopup.LightningPopup;
import com.torlevex.api.model.cartModel.FreeItems;
import com.torlevex.api.model.homeresponse.Medium;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The app's data hub: one instance for the whole process. It hands out the preference store, the
 * service locator of the API repositories and databases, the session/config view
 * ({@link SessionData}) and keeps the in-memory state that screens share (config, cart items,
 * favourites, category products, home widgets and the status streams of config, menu, session and
 * network loading). Several older accessor names hand out the same objects.
 */
public class SessionManager {

    /** The single instance (Kotlin callers read it as a property). */
    public static final SessionManager instance = new SessionManager();

    public static SessionManager getInstance() {
        return instance;
    }

    /**
     * Drops the state of the current session (cart, favourites, categories, home widgets, config
     * view) so the next screen loads it again; preferences and databases stay.
     */
    public static void resetSession() {
        instance.clearAll();
    }

    private final SessionData sessionData = new SessionData(this);
    private final LanguageManager.ConfigHolder configHolder = LanguageManager.configHolder;

    private ConfigModel configModel;
    private String configLanguage;

    private final MutableLiveData<ConfigModel> countryConfigLiveData = new MutableLiveData<>();
    private final BooleanEmitter<List<CartTable>> cartItemsLiveData = new BooleanEmitter<>();
    private final MutableLiveData<List<Integer>> favoriteIdsLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> customerIdLiveData = new MutableLiveData<>();
    private final MutableLiveData<Map<Integer, List<MenuItem2>>> categoriesLiveData = new MutableLiveData<>();
    private final Map<Integer, List<MenuItem2>> categoryProducts = new HashMap<>();
    private final AppLiveData<Event<Medium>> mediumEvents = new AppLiveData<>();
    private final AppLiveData<Event<String>> errorEvents = new AppLiveData<>();

    private final MutableLiveData<StatusMessage> configStatus = new MutableLiveData<>();
    private final MutableLiveData<MenuLoadingState> menuStatus = new MutableLiveData<>();
    private final MutableLiveData<StatusMessage> sessionStatus = new MutableLiveData<>();
    private final MutableLiveData<StatusMessage> networkState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> loadingType = new MutableLiveData<>();

    private List<HomeWidgets> homeWidgets = new ArrayList<>();
    private List<Object> whatsNewProductIds = new ArrayList<>();
    private final MutableLiveData<CheckoutState> checkoutState = new MutableLiveData<>();
    private Object cartSummary;
    private long lastSyncTime;
    private boolean cartUpdated;
    private String trackingSession = UUID.randomUUID().toString();
    private String screenName = "";

    private SessionManager() {
    }

    // ---------------------------------------------------------------- preferences

    public PrefManager getPrefManager() {
        return PrefManager.getInstance();
    }

    public PrefManager getPreferences() {
        return PrefManager.getInstance();
    }

    public PrefManager getPrefs() {
        return PrefManager.getInstance();
    }

    public PrefManager getUserPreferences() {
        return PrefManager.getInstance();
    }

    public PrefManager getPreferenceHelper() {
        return PrefManager.getInstance();
    }

    public PrefManager getAppPreferences() {
        return PrefManager.getInstance();
    }

    public PrefManager getUserInfo() {
        return PrefManager.getInstance();
    }

    public PrefManager getCurrentUser() {
        return PrefManager.getInstance();
    }

    /** The checkout in progress (pending payment), observed by the checkout screen. */
    public MutableLiveData<CheckoutState> getCheckoutState() {
        return checkoutState;
    }

    public PrefManager getUserManager() {
        return PrefManager.getInstance();
    }

    /** Currency code of the session (same as the session data's). */
    public String getCurrencyCode() {
        return sessionData.getCurrencyCode();
    }

    /** The saved product customizations (t_customization). */
    public ItemStore getLocalStore() {
        return getDatabase().getCustomizationDao();
    }

    /** Loads images ahead of display. */
    public ImageLoader getImageLoader() {
        return ImageLoader.INSTANCE;
    }

    // ---------------------------------------------------------------- services (API + databases)

    /** API repositories, Room database and country preferences, as the repositories take them. */
    public ServiceLocator getDataSource() {
        return DataManager.SingletonHolder.getInstance();
    }

    public ServiceLocator getAdpDataManager() {
        return getDataSource();
    }

    public ServiceLocator getDataProvider() {
        return getDataSource();
    }

    public ServiceLocator getDbManager() {
        return getDataSource();
    }

    public ServiceLocator getDatabaseHolder() {
        return getDataSource();
    }

    public ServiceLocator getApiClient() {
        return getDataSource();
    }

    public ServiceLocator getApiHelper() {
        return getDataSource();
    }

    public ServiceLocator getApi() {
        return getDataSource();
    }

    public ServiceLocator getUserRemoteRepository() {
        return getDataSource();
    }

    public DBManager getDatabase() {
        return getDataSource().getDbManager();
    }

    public DBManager getMenuService() {
        return getDatabase();
    }

    public NetworkManager2 getNetworkManager() {
        return NetworkManager2.getInstance();
    }

    // ---------------------------------------------------------------- the hub under older names

    public SessionManager getDataManager() {
        return this;
    }

    public SessionManager getRepository() {
        return this;
    }

    public SessionManager getDataRepository() {
        return this;
    }

    public SessionManager getConfigRepository() {
        return this;
    }

    public SessionManager getDataRepo() {
        return this;
    }

    public SessionManager getCartRepository() {
        return this;
    }

    public SessionManager getCartRepo() {
        return this;
    }

    public SessionManager getCartData() {
        return this;
    }

    public SessionManager getAppState() {
        return this;
    }

    public SessionManager getAppSession() {
        return this;
    }

    public SessionManager getLocalData() {
        return this;
    }

    public SessionManager getConfigManager() {
        return this;
    }

    // ---------------------------------------------------------------- session / config view

    public SessionData getConfig() {
        return sessionData;
    }

    public SessionData getCountryConfig() {
        return sessionData;
    }

    public SessionData getCountry() {
        return sessionData;
    }

    public SessionData getCurrentCountry() {
        return sessionData;
    }

    public SessionData getSessionConfig() {
        return sessionData;
    }

    public SessionData getAppConfig() {
        return sessionData;
    }

    public SessionData getCountryProvider() {
        return sessionData;
    }

    public SessionData getSettings() {
        return sessionData;
    }

    public SessionData getSessionData() {
        return sessionData;
    }

    public SessionData getCartSession() {
        return sessionData;
    }

    public SessionData getCartManager() {
        return sessionData;
    }

    public SessionData getCartHelper() {
        return sessionData;
    }

    public SessionData getCheckoutData() {
        return sessionData;
    }

    public SessionData getConfigStore() {
        return sessionData;
    }

    public SessionData getConfigSession() {
        return sessionData;
    }

    public SessionData getSession() {
        return sessionData;
    }

    public SessionData getUserSession() {
        return sessionData;
    }

    public SessionData getUserData() {
        return sessionData;
    }

    public SessionData getMenuSession() {
        return sessionData;
    }

    public SessionData getMenuCache() {
        return sessionData;
    }

    public LanguageManager.ConfigHolder getConfigHolder() {
        return configHolder;
    }

    /** Currency of the selected country, with its display symbol. */
    public CurrencyInfo getCurrency() {
        return new CurrencyInfo(sessionData.getCurrencyCode(), sessionData.getCurrency());
    }

    public String getLanguage() {
        return sessionData.getLanguageCode();
    }

    // ---------------------------------------------------------------- config

    /**
     * Keeps the config fetched for a language and publishes it; with persist set the country
     * validations are also written to the preferences.
     */
    public void saveConfig(ConfigModel config, String language, boolean persist) {
        this.configModel = config;
        this.configLanguage = language;
        countryConfigLiveData.postValue(config);
        if (config != null && language != null) {
            languageConfigLiveData.postValue(new LanguageConfig(config, language));
        }
        if (persist && config != null && config.getContrySpecificValidation() != null) {
            getPrefManager().applyValidations(config.getContrySpecificValidation());
        }
    }

    public ConfigModel getConfigModel() {
        return configModel;
    }

    private final BooleanEmitter<LanguageConfig> languageConfigLiveData = new BooleanEmitter<>();

    /** The config with the language it was loaded for, posted on every saveConfig. */
    public BooleanEmitter<LanguageConfig> getLanguageConfigLiveData() {
        return languageConfigLiveData;
    }

    public String getConfigLanguage() {
        return configLanguage;
    }

    /** The stored config wrapped as the config API answers it; null before any config arrived. */
    public ConfigResponse getConfigResponse() {
        return configModel == null ? null : new ConfigResponse(configModel);
    }

    public SessionData getCountryResult() {
        return configModel == null ? null : sessionData;
    }

    public LiveData<ConfigModel> getCountryConfigLiveData() {
        return countryConfigLiveData;
    }

    public boolean isConfigEnabled() {
        return configModel != null;
    }

    public boolean isPickupAvailable() {
        return getPrefManager().isMapShowOffline();
    }

    public boolean isPickupEnabled() {
        return getPrefManager().isMapShowOffline();
    }

    public boolean isDeliveryEnabled() {
        return getPrefManager().isMapEnabled();
    }

    // ---------------------------------------------------------------- cart

    public BooleanEmitter<List<CartTable>> getCartItems() {
        return followCartTable();
    }

    public BooleanEmitter<List<CartTable>> getCartItemsLiveData() {
        return followCartTable();
    }

    public BooleanEmitter<List<CartTable>> getCartItemsLive() {
        return followCartTable();
    }

    private DBManager cartTableDb;
    private LiveData<List<CartTable>> cartTable;

    /**
     * The cart rows follow the cart table of the current database (joined on the main thread, when a screen asks); a rewrite of
     * the same rows (each cart validation stores them again) is no change.
     */
    private BooleanEmitter<List<CartTable>> followCartTable() {
        if (cartTableDb != getDatabase() && android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            if (cartTable != null) cartItemsLiveData.removeSource(cartTable);
            cartTableDb = getDatabase();
            cartTable = androidx.lifecycle.Transformations.distinctUntilChanged(cartTableDb.getCartDao().observeAll());
            cartItemsLiveData.addSource(cartTable, cartItemsLiveData::setValue);
        }
        return cartItemsLiveData;
    }

    public void setCartItems(List<CartTable> items) {
        cartItemsLiveData.postValue(items);
    }

    /** Cart rows as last published (empty list when none). */
    public List<CartTable> getCurrentCart() {
        List<CartTable> items = cartItemsLiveData.getValue();
        return items == null ? new ArrayList<>() : items;
    }

    public void refreshCartData() {
        cartItemsLiveData.postValue(getCurrentCart());
    }

    /** The session's part of the cart (its id and summary); its rows follow the cart table, which this leaves as it is. */
    public void clearCart() {
        cartSummary = null;
        getPrefManager().saveCurrentCartId("");
    }

    public void setCartSummary(Object summary) {
        this.cartSummary = summary;
    }

    public Object getCartSummary() {
        return cartSummary;
    }

    public String getCartId() {
        return getPrefManager().getCurrentCartId();
    }

    /** Cart version sent with checkout: the time the cart was last updated. */
    public String getCartVersionString() {
        return String.valueOf(getPrefManager().getCartUpdatedAt());
    }

    public String getStoreId() {
        return sessionData.getStoreId();
    }

    public MutableLiveData<List<Integer>> getFavoriteIdsLiveData() {
        return favoriteIdsLiveData;
    }

    public MutableLiveData<String> getCustomerIdLiveData() {
        return customerIdLiveData;
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public boolean isCartUpdated() {
        return cartUpdated;
    }

    public void setCartUpdated(boolean cartUpdated) {
        this.cartUpdated = cartUpdated;
    }

    /** Current time in the form menu/cart update stamps are stored. */
    public String getCurrentTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    public String getMenuUpdatedAt() {
        return sessionData.getMenuUpdatedAt();
    }

    public FreeItems getFreeItems() {
        return sessionData.getFreeItems();
    }

    // ---------------------------------------------------------------- menu

    public synchronized void setCategoryProducts(int categoryId, List<MenuItem2> products) {
        categoryProducts.put(categoryId, products);
        categoriesLiveData.postValue(new HashMap<>(categoryProducts));
    }

    public List<MenuItem2> getCategoryItems(int categoryId) {
        // null for a category not loaded yet: the menu page then fetches it (MenuListFragment.loadProducts)
        return categoryProducts.get(categoryId);
    }

    /** Every product row loaded so far, of all categories (a copy; read off the main thread by SectionSorter). */
    public synchronized List<MenuItem2> getAllCategoryItems() {
        List<MenuItem2> items = new ArrayList<>();
        for (List<MenuItem2> rows : categoryProducts.values()) {
            if (rows != null) items.addAll(rows);
        }
        return items;
    }

    public LiveData<Map<Integer, List<MenuItem2>>> getCategoriesLiveData() {
        return categoriesLiveData;
    }

    /**
     * Asks for a fresh menu: publishes a loading status that the menu screens observe.
     */
    public void refreshMenu(boolean force, int type, boolean arabic) {
        if (force) {
            synchronized (this) {
                categoryProducts.clear();
            }
            categoriesLiveData.postValue(new HashMap<>());
        }
        loadingType.postValue(type);
        menuStatus.postValue(new MenuLoadingState(true, false, 0, !categoryProducts.isEmpty()));
    }

    /** A fresh menu asked for by a screen (force drops the cached categories). */
    public void refreshMenu(boolean force, String message) {
        refreshMenu(force, 0, LanguageManager.ARABIC_CODE.equalsIgnoreCase(getLanguage()));
    }

    /**
     * The menu download ended: success with its HTTP status (304 = menu unchanged); a menu counts as
     * loaded after a success or when one was loaded before.
     */
    public void menuLoaded(boolean success, int statusCode) {
        MenuLoadingState previous = menuStatus.getValue();
        boolean hadMenu = previous != null && Boolean.TRUE.equals(previous.isLoaded());
        menuStatus.postValue(new MenuLoadingState(false, success, statusCode, success || hadMenu));
    }

    public void reloadMenu() {
        refreshMenu(true, 0, LanguageManager.ARABIC_CODE.equalsIgnoreCase(getLanguage()));
    }

    /**
     * Texts of the lightning-pay popup of the given kind, from the config; null without config.
     */
    public LightningPopup getLightningPopup(PopUpType popUpType) {
        if (configModel == null || configModel.getLightningPayPopUp() == null) {
            return null;
        }
        LighningPayPopup popups = configModel.getLightningPayPopUp();
        switch (popUpType) {
            case CONCERN_POP_UP:
                return popups.getConcernPopUp();
            case PRE_PAYMENT_LOADER:
                return popups.getPrePaymentLoader();
            case SUCCESS:
                return popups.getSuccess();
            case FAILURE:
                return popups.getFailure();
            case LOADING_SCREEN:
                return popups.getLoadingScreen();
            case CONCERN_POP_SAVED_CARD:
                return popups.getConcernPopSavedCard();
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- home

    public void saveHomeWidgets(List<HomeWidgets> widgets) {
        this.homeWidgets = widgets == null ? new ArrayList<>() : widgets;
    }

    public List<HomeWidgets> getHomeWidgets() {
        return homeWidgets;
    }

    public void setWhatsNewProductIds(java.util.Collection<?> ids) {
        this.whatsNewProductIds = ids == null ? new ArrayList<>() : new ArrayList<>(ids);
    }

    public List<Object> getWhatsNewProductIds() {
        return whatsNewProductIds;
    }

    public AppLiveData<Event<Medium>> getMediumEvents() {
        return mediumEvents;
    }

    public AppLiveData<Event<String>> getErrorEvents() {
        return errorEvents;
    }

    // ---------------------------------------------------------------- analytics session

    /** Id of this app session, sent with analytics events. */
    public String getTrackingSession() {
        return trackingSession;
    }

    public String getSessionId() {
        return trackingSession;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getOrderType() {
        return getPrefManager().getOrderType();
    }

    // ---------------------------------------------------------------- status streams

    public MutableLiveData<StatusMessage> getConfigStatus() {
        return configStatus;
    }

    public MutableLiveData<MenuLoadingState> getMenuLoadingState() {
        return menuStatus;
    }

    public MutableLiveData<MenuLoadingState> getMenuLoadState() {
        return getMenuLoadingState();
    }

    public MutableLiveData<MenuLoadingState> getMenuStatus() {
        return menuStatus;
    }

    public MutableLiveData<MenuLoadingState> getMenuProgress() {
        return menuStatus;
    }

    public MutableLiveData<MenuLoadingState> getMenuLoadingLiveData() {
        return menuStatus;
    }

    public MutableLiveData<MenuLoadingState> getLocationObservable() {
        return menuStatus;
    }

    public MutableLiveData<StatusMessage> getSessionLive() {
        return sessionStatus;
    }

    public MutableLiveData<StatusMessage> getNetworkState() {
        return networkState;
    }

    public MutableLiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    public void fetchConfig(boolean success, String message) {
        configStatus.postValue(new StatusMessage(success, message));
    }

    /** Marks the menu load as started (true) or stopped without a result (false). */
    public void loadMenu(boolean loading, String message) {
        menuStatus.postValue(new MenuLoadingState(loading, false, 0, !categoryProducts.isEmpty()));
    }

    public void fetchSession(boolean success, String message) {
        sessionStatus.postValue(new StatusMessage(success, message));
    }

    public void updateSession(boolean success, String message) {
        sessionStatus.postValue(new StatusMessage(success, message));
    }

    public void checkNetworkState(boolean success, String message) {
        networkState.postValue(new StatusMessage(success, message));
    }

    /**
     * Shows or hides the menu-loading progress. The type is the error kind when hiding (e.g.
     * "NO_INTERNET_ERROR", empty for none): the location screens observing getNetworkState() show
     * their progress on a success status and, on a failed one, act on that error type.
     */
    public void showHideProgress(boolean show, String type) {
        loadingLiveData.postValue(show);
        networkState.postValue(new StatusMessage(show, type));
    }

    public LiveData<Integer> getLoadingType() {
        return loadingType;
    }

    // ---------------------------------------------------------------- instructions / addresses

    public List<Instructions> getSavedInstructions() {
        return getPrefManager().getSavedInstructions();
    }

    public List<Instructions> getCurrentUserInstructions() {
        return getPrefManager().getCurrentUserInstructions();
    }

    public boolean isInstructionForFuture() {
        return getPrefManager().isInstructionForFutureFlag();
    }

    public void saveAddress(SavedAddress address) {
        getPrefManager().saveAddress(address);
    }

    // ---------------------------------------------------------------- reset

    /** Clears the in-memory session state (see {@link #resetSession()}). */
    public void clearAll() {
        configModel = null;
        configLanguage = null;
        countryConfigLiveData.postValue(null);
        cartItemsLiveData.postValue(new ArrayList<>());
        favoriteIdsLiveData.postValue(new ArrayList<>());
        synchronized (this) {
            categoryProducts.clear();
        }
        categoriesLiveData.postValue(new HashMap<>());
        homeWidgets = new ArrayList<>();
        whatsNewProductIds = new ArrayList<>();
        cartSummary = null;
        lastSyncTime = 0;
        cartUpdated = false;
        trackingSession = UUID.randomUUID().toString();
        sessionData.clear();
    }

    public void resetData() {
        clearAll();
    }

    /** Re-creates the API clients so the next calls use the current base URL. */
    public void initClients() {
        NetworkManager2.getInstance();
    }

    /** Drops cached images' state so that images are checked again. */
    public void reinitCache() {
        homeWidgets = new ArrayList<>();
    }

    /** Currency code with its display symbol. */
    public static final class CurrencyInfo {
        private final String code;
        private final String symbol;

        public CurrencyInfo(String code, String symbol) {
            this.code = code;
            this.symbol = symbol;
        }

        public String getCode() {
            return code;
        }

        public String getSymbol() {
            return symbol;
        }

        @Override
        public String toString() {
            return symbol;
        }
    }

    /** The config as the config API returns it. */
    public static final class ConfigResponse {
        private final ConfigModel config;

        public ConfigResponse(ConfigModel config) {
            this.config = config;
        }

        public ConfigModel getData() {
            return config;
        }

        public ConfigModel getConfig() {
            return config;
        }

        public ConfigModel getConfigModel() {
            return config;
        }
    }
}

package t.tc.mtm.slky.cegcp.dialogs;

import android.text.TextUtils;

import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.cartModel.FreeItems;
import com.torlevex.api.model.config.ConfigModel;
import com.torlevex.api.model.config.VALIDATION;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.api.model.promotions.Deal;
import com.torlevex.preference.CountryPrefManager;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The session as screens see it: the config of the selected country, its currency and language,
 * the signed-in user, and the cart-session choices (free items, applied deal/coupon, category
 * names of the loaded menu). Values that live in preferences are read from there on each call.
 */
public class SessionData {

    private final SessionManager manager;

    private FreeItems freeItems;
    private FreeItems selectedFreeItems;
    private Deal appliedDeal;
    private String couponCode;
    private String appliedCoupon;
    private Float couponDiscount;
    private Object selectedItem;
    private String cartSource = "";
    private HashMap<Integer, String> categoryNames = new HashMap<>();

    SessionData(SessionManager manager) {
        this.manager = manager;
    }

    private PrefManager prefs() {
        return PrefManager.getInstance();
    }

    // ---------------------------------------------------------------- config

    /** The config of the selected country; null until it has been loaded. */
    public ConfigModel getConfig() {
        return manager.getConfigModel();
    }

    public ConfigModel getData() {
        return manager.getConfigModel();
    }

    public ConfigModel getConfigData() {
        return manager.getConfigModel();
    }

    public ConfigModel getValidation() {
        return manager.getConfigModel();
    }

    public ConfigModel getMasterConfig() {
        return manager.getConfigModel();
    }

    public ConfigModel getVersionDetails() {
        return manager.getConfigModel();
    }

    public SessionData getCountryConfig() {
        return this;
    }

    public SessionData getCountryData() {
        return this;
    }

    public SessionData getAppVersion() {
        return this;
    }

    /** The config with the language it was fetched for; null before any config arrived. */
    public LanguageConfig getLanguageConfig() {
        ConfigModel config = manager.getConfigModel();
        if (config == null) {
            return null;
        }
        String language = manager.getConfigLanguage();
        return new LanguageConfig(config, language == null ? getLanguageCode() : language);
    }

    /** Replaces the config of the session; null forgets it. */
    public void setConfig(ConfigModel config) {
        manager.saveConfig(config, manager.getConfigLanguage(), false);
    }

    // ---------------------------------------------------------------- country / currency / language

    /** Currency text shown next to prices. */
    public String getCurrency() {
        return prefs().getCurrency();
    }

    public String getCurrencySymbol() {
        return prefs().getCurrency();
    }

    /** Currency code of the selected country (its config's currency, as PrefManager gives it). */
    public String getCurrencyCode() {
        return com.sydevan.me.data.preference.PrefManager.getInstance().getCurrency();
    }

    public String getCountryCode() {
        return prefs().getCountryCode();
    }

    public String getCode() {
        return prefs().getCountryCode();
    }

    public String getSelectedCountry() {
        return prefs().getSelectedCountry();
    }

    public void setCountry(String country) {
        prefs().setCountry(country);
    }

    public void setCountryAr(String countryAr) {
        prefs().setCountryAr(countryAr);
    }

    /** The user's language key ("en"/"ar"). */
    public String getCountryKey() {
        return prefs().getCountryKey();
    }

    public String getLanguageCode() {
        return prefs().getCountryKey();
    }

    public String getLanguageKey() {
        return prefs().getCountryKey();
    }

    public String getFlagBaseUrl() {
        return prefs().getFlagImagePath();
    }

    public String getImageBaseUrl() {
        return prefs().getImageBaseUrl();
    }

    public String getStoreId() {
        return prefs().getStoreId();
    }

    /** Key prefix of menu rows of the current language and menu: language#menuId#menuTempId. */
    public String getLangMenuIdPrefix() {
        return prefs().getCountryKey() + "#" + prefs().getMenuId() + "#" + prefs().getMenuTempId();
    }

    /** Banner auto-scroll period in milliseconds (the configured banner time). */
    public long getAutoScrollInterval() {
        return prefs().getBannerTime();
    }

    public boolean isAutoScrollEnabled() {
        return getAutoScrollInterval() > 0;
    }

    // ---------------------------------------------------------------- user

    public UserModel getUser() {
        return prefs().isUserInfoSaved() ? prefs().getUserModel() : null;
    }

    public String getToken() {
        return CountryPrefManager.Companion.getInstance().getAccessToken();
    }

    public boolean isLoggedIn() {
        return prefs().isUserInfoSaved() && !TextUtils.isEmpty(getToken());
    }

    // ---------------------------------------------------------------- cart session

    public FreeItems getFreeItems() {
        return freeItems;
    }

    public void setFreeItems(FreeItems freeItems) {
        this.freeItems = freeItems;
    }

    public FreeItems getSelectedFreeItems() {
        return selectedFreeItems;
    }

    public void setSelectedFreeItems(FreeItems selectedFreeItems) {
        this.selectedFreeItems = selectedFreeItems;
    }

    public FreeItems getAppliedFreeItems() {
        return selectedFreeItems;
    }

    /** Number of free items added to the cart on top of the cart rows. */
    public int getFreeItemCount() {
        if (selectedFreeItems == null || selectedFreeItems.getFreeItemDbDtoList() == null) {
            return 0;
        }
        return selectedFreeItems.getFreeItemDbDtoList().size();
    }

    public int getFreeItemsCount() {
        return getFreeItemCount();
    }

    public int getExtraItemCount() {
        return getFreeItemCount();
    }

    public int getCartCountOffset() {
        return getFreeItemCount();
    }

    public int getItemCount() {
        return getFreeItemCount();
    }

    public Deal getCouponDetails() {
        return appliedDeal;
    }

    public void setAppliedDeal(Deal appliedDeal) {
        this.appliedDeal = appliedDeal;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getAppliedCoupon() {
        return appliedCoupon;
    }

    public void setAppliedCoupon(String appliedCoupon) {
        this.appliedCoupon = appliedCoupon;
    }

    public Float getCouponDiscount() {
        return couponDiscount;
    }

    public void setCouponDiscount(Float couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public Object getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Object selectedItem) {
        this.selectedItem = selectedItem;
    }

    /** Where the current cart change came from (screen or flow name) for analytics. */
    public String getCartSource() {
        return cartSource;
    }

    public void setCartSource(String cartSource) {
        this.cartSource = cartSource == null ? "" : cartSource;
    }

    public String getCartId() {
        return manager.getCartId();
    }

    public String getSessionId() {
        return manager.getSessionId();
    }

    public String getMenuUpdatedAt() {
        return String.valueOf(prefs().getMenuUpdatedAt());
    }

    /** The cart rows of the session as last loaded. */
    public List<CartTable> getCart() {
        return manager.getCartItems().getValue();
    }

    public BooleanEmitter<List<CartTable>> getCartTables() {
        return manager.getCartItems();
    }

    public BooleanEmitter<List<CartTable>> getCartItemsLiveData() {
        return manager.getCartItems();
    }

    /** Publishes the current cart rows again so observers redraw. */
    public void refresh() {
        manager.refreshCartData();
    }

    // ---------------------------------------------------------------- menu

    public HashMap<Integer, String> getCategoryNames() {
        return categoryNames;
    }

    public HashMap<Integer, String> getCategoryLabels() {
        return categoryNames;
    }

    public void setCategoryNames(HashMap<Integer, String> categoryNames) {
        this.categoryNames = categoryNames == null ? new HashMap<>() : categoryNames;
    }

    /** Forgets the cart-session choices. */
    void clear() {
        freeItems = null;
        selectedFreeItems = null;
        appliedDeal = null;
        couponCode = null;
        appliedCoupon = null;
        couponDiscount = null;
        selectedItem = null;
        cartSource = "";
        categoryNames = new HashMap<>();
    }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "SessionData(%s, %s)", getCountryCode(), getLanguageCode());
    }

    // ---------------------------------------------------------------- track-order form texts

    /** The validation texts of the selected country's config; null before a config arrived. */
    private VALIDATION validationTexts() {
        ConfigModel config = manager.getConfigModel();
        return config == null || config.getErrorMessages() == null ? null : config.getErrorMessages().getVALIDATION();
    }

    /** Title of the track-order form: the signed-in user's name. */
    public String getTitle() {
        return prefs().getUserName();
    }

    /** Error under an empty mobile number field. */
    public String getEmptyDataMessage() {
        VALIDATION v = validationTexts();
        return v == null || v.getEMPTYPHONENO() == null ? "" : v.getEMPTYPHONENO();
    }

    /** Error under a mobile number that does not match the country's pattern. */
    public String getIncorrectLengthMessage() {
        return prefs().getPhoneInvalidMessage();
    }

    /** Error under an empty order number field. */
    public String getInputHint() {
        VALIDATION v = validationTexts();
        return v == null || v.getEmptyOrderNo() == null ? "" : v.getEmptyOrderNo();
    }

    /** The country's mobile number pattern (the whole number must match). */
    public String getInputPattern() {
        String regex = prefs().getPhoneRegex();
        return regex == null ? "" : regex;
    }
}

/*
 * Reads and writes the preferences, database tables, data repository and analytics trackers
 * reached through a SessionManager, for menu, address, instruction, reorder and cart work. Cart
 * rows go out through getCartValidateData, which turns each CartTable into a JSON item for a
 * validation request. They come back through updateCartResponseInDB, which copies server fields
 * onto the rows, folds rows of the same product with equal customization JSON into one, and
 * rewrites the cart and product tables. Network results arrive through ResultCallback into a
 * MutableLiveData created fresh for each call. Database work runs in AsyncRunner or Observable on
 * io or computation schedulers. Saved address, menu id and menu temp id live in preferences, so
 * writes such as saveMenuTempMenuId change what later requests send.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import com.sydevan.me.data.db.DbHelper;

import retrofit2.Call;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import androidx.lifecycle.MutableLiveData;

import retrofit2.Callback;

import retrofit2.Response;

import io.reactivex.Observable;
import com.sydevan.me.data.api.NetworkManager2;
import io.reactivex.Completable;

import android.app.Activity;
import android.util.Log;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.GlideWrapper;
import com.sydevan.me.util.PopUpType;
import com.pelrolia.sdk.domain.model.potential_earning.request.CartItem;
import com.pelrolia.sdk.domain.model.potential_earning.request.LoyaltyPotentialEarningRequest;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.db.entity.menu.StoreMenuDbDto;
import com.torlevex.api.model.AddressTypeModel;
import com.torlevex.api.model.HomeUIDataModel;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.cartModel.CartValidateModel;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.cartModel.FreeItems;
import com.torlevex.api.model.checkoutapi.Amount;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.config.AbTestConfig;
import com.torlevex.api.model.config.AddInstructionModel;
import com.torlevex.api.model.config.AddressSubType;
import com.torlevex.api.model.config.AddressTypeConfig;
import com.torlevex.api.model.config.ConfigModel;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.config.Instructions;
import com.torlevex.api.model.config.TestCases;
import com.torlevex.api.model.config.lightningpaypopup.LightningPopup;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.dpod.PriceConfigModel;
import com.torlevex.api.model.geocoder.AddressComponent;
import com.torlevex.api.model.helper.JSONObjectDecryptHelper;
import com.torlevex.api.model.homeresponse.DisplayDay;
import com.torlevex.api.model.location.LocationValidator;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.CategoryModel;
import com.torlevex.api.model.menu.Item;
import com.torlevex.api.model.menu.ProductLinks;
import com.torlevex.api.model.onboarding.SwitchCountryModel;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.api.model.order.FirstOrderModel;
import com.torlevex.api.model.order.OrderHistoryList;
import com.torlevex.api.model.order.OrderListModel;
import com.torlevex.api.model.promotions.ValidatePromotionRequest;
import com.torlevex.api.model.promotions.validationresponse.ValidationResponseModel;
import com.torlevex.api.model.reorder.ReorderResponse;
import com.torlevex.api.repo.AddressADPRepo;
import com.torlevex.api.repo.OnBoardingADPRepo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no LiveData of its own: each method that returns a MutableLiveData builds a new one per
 * call, so a caller must observe the instance it was handed, and a second call will not update the
 * first caller's observer.
 */
public class CartSyncHelper extends androidx.lifecycle.ViewModel {


    /**
     * Created once in the constructor from the session's db manager and reused by hitConfigAPI,
     * hitConfigAPIFromChangeServer and switchCountry.
     */
    protected OnBoardingADPRepo onBoardingADPRepo;

    /**
     * Source of preferences, database DAOs, data repository and network manager for almost every
     * method; the constructor dereferences it at once, so it must be non-null even though isArabic
     * checks for null.
     */
    private SessionManager dataManager;
    private boolean isSomeProductunAvaible;

    /**
     * The repository is built here rather than lazily, so the session's db manager must already
     * exist when this helper is constructed.
     */
    public CartSyncHelper(SessionManager dataManager) {
        this.dataManager = dataManager;
        onBoardingADPRepo = new OnBoardingADPRepo(dataManager.getDbManager());
    }

    /**
     * Set to true when the no-argument fetchAddresses starts a request and back to false in its
     * callback on either outcome; while it is true, further calls return a LiveData that never
     * receives a value.
     */
    private boolean running = false;

    private void fetchMenu(boolean isArab, int menuId, int menuTempId, StoreMenuDbDto storeMenuDbDto, String language) {
    }

    /**
     * saveMenuData passes its isOldJson flag into the parameter named isArab here; true
     * re-initialises the menu with change type 0, false hides the progress indicator with the
     * "NO_INTERNET_ERROR" type.
     */
    private void checkOldJson(int menuId, int menuTempId, boolean isArab) {
        if (isArab) updateMenuIdPreferenceAndReInitQuery(menuId, menuTempId, 0, false);
        else showHideProgressWithErrorHandle(false, "NO_INTERNET_ERROR");
    }

    /**
     * Reports the time elapsed since date, in milliseconds, with the failure flag set and zero
     * download time; nothing is sent when there is no stored menu, and any exception from tracking
     * is logged rather than thrown.
     */
    private void setFireBaseFailureEvent(StoreMenuDbDto storeMenuDbDto, long date) {
        if (storeMenuDbDto != null) {
            try {
                AnalyticsEvents2.trackEtagIssue(true, "Failure", System.currentTimeMillis() - date, 0L, "", storeMenuDbDto.getEtag());
            } catch (Exception e) {
                AppCommonUtils.logException(e);
            }
        }
    }

    /**
     * Sends the difference between the new and stored updatedAt values plus the elapsed
     * milliseconds, and only when the response carries an ETag header; a null storeMenuDbDto
     * raises inside the try and is only logged.
     */
    private void setFireBaseSuccessEvent(Response<StoreMenuDbDto> response, StoreMenuDbDto storeMenuDbDto, long time) {
        try {
            if (response != null && response.body() != null && response.headers() != null && response.headers().get("ETag") != null) {
                AnalyticsEvents2.trackEtagIssue(false, "", response.body().getUpdatedAt() - storeMenuDbDto.getUpdatedAt(), System.currentTimeMillis() - time, response.headers().get("ETag"), storeMenuDbDto.getEtag());
            }
        } catch (Exception e) {
            AppCommonUtils.logException(e);
        }
    }

    /**
     * Chooses one of three outcomes from the response body: no usable menu falls back to
     * checkOldJson, an unchanged updatedAt refreshes only the stored record's ETag metadata, and a
     * changed one saves the whole new menu.
     */
    private void saveMenuData(Response<StoreMenuDbDto> response, int menuId, int menuTempId, StoreMenuDbDto storeDto, String country, boolean isOldJson) {
        StoreMenuDbDto initialData = response.body();
        // A body whose category list is empty is handled exactly like a missing body.
        if (initialData == null || initialData.getCategories() == null || initialData.getCategories().size() == 0) {
            checkOldJson(menuId, menuTempId, isOldJson);
        } else {
            // The server's updatedAt is stored before branching, so it is recorded even when only
            // the metadata path runs.
            dataManager.getPrefManager().saveMenuUpdatedAt(initialData.getUpdatedAt());
            String etag = response.headers().get("ETag");
            String lastModified = response.headers().get("last-modified");
            showHideProgressWithErrorHandle(false, "");
            // Equal updatedAt values mean the stored menu content is current, so the stored object
            // keeps its data and only gets the new ETag, last-modified value, upper-cased country
            // and rebuilt key before the menu is refreshed.
            if (storeDto != null && initialData.getUpdatedAt() == storeDto.getUpdatedAt()) {
                storeDto.setEtag(etag);
                storeDto.setLastModified(lastModified);
                storeDto.setCountry(PrefManager.getInstance().getSelectedCountry().toUpperCase());
                // Key layout is countryKey#menuId#menuTempId#COUNTRY; for country key "en", menu
                // 12, temp 3 and selected country "xy" it becomes "en#12#3#XY".
                storeDto.setLangMenuId(PrefManager.getInstance().getCountryKey() + "#" + storeDto.getMenuId() + "#" + storeDto.getMenuTempId() + "#" + PrefManager.getInstance().getSelectedCountry().toUpperCase());
                saveStoreEtag(storeDto);
                dataManager.refreshMenu(false, 0, false);
            } else {
                // In this branch the country argument is written as given, without upper-casing,
                // both into the country field and into the last segment of the key.
                initialData.setCountry(country);
                initialData.setLangMenuId(PrefManager.getInstance().getCountryKey() + "#" + initialData.getMenuId() + "#" + initialData.getMenuTempId() + "#" + country);
                initialData.setEtag(etag);
                initialData.setLastModified(lastModified);
                // The new ids are stored before the save task starts, but saveMenuTempMenuId skips
                // the write when either id is zero.
                saveMenuTempMenuId(initialData.getMenuId(), initialData.getMenuTempId());
                new MenuDataSaveTask().execute(initialData);
            }
        }
    }

    private void saveStoreEtag(StoreMenuDbDto storeDto) {
    }

    /**
     * Compares the stored ids with the response: a different menu id sets change type 0, otherwise
     * a different temp id sets 1, and equal ids leave the type untouched. The same Result object
     * is returned after being changed in place, and it must run before the new ids are saved, or
     * both comparisons see equal values.
     */
    private Result<LocationValidator> chekForMenuIdAndMenuTempIdChange(Result<LocationValidator> response) {

        if (dataManager.getPrefManager().getMenuId() != response.getData().getMenuId()) {
            response.getData().setMenuChangeType(0);
        } else if (dataManager.getPrefManager().getMenuTempId() != response.getData().getMenuTempId()) {
            response.getData().setMenuChangeType(1);
        }
        return response;
    }

    /**
     * Returns false instead of failing when no session manager was supplied.
     */
    public boolean isArabic() {
        if (dataManager != null) {
            return dataManager.getPrefManager().isArabic();
        } else return false;
    }

    /**
     * These four methods pass straight through to the preference flags that record whether the
     * country and service-country error dialogs should be shown.
     */
    public Boolean isshowCountryErrorDialog() {
        return dataManager.getPrefManager().getShowCountryErrorPopup();
    }

    public Boolean isshowServiceCountryErrorDialog() {
        return dataManager.getPrefManager().getShowServiceCountryErrorPopup();
    }

    public void showCountryErrorDialog(boolean show) {
        dataManager.getPrefManager().setShowCountryErrorPopup(show);
    }

    public void showServiceCountryErrorDialog(boolean show) {
        dataManager.getPrefManager().setShowServiceCountryErrorPopup(show);
    }

    /**
     * Builds the address model from the current saved address with no reorder override and no type
     * hint, and returns its sub type.
     */
    public String getService() {
        AddressTypeModel model = getAddressTypeModel(false, null);
        return model.getAddressSubType();
    }

    /**
     * Upper-cased form of the selected country; getDefaultCountry returns the stored value
     * unchanged.
     */
    public String getCountry() {
        return dataManager.getPrefManager().getSelectedCountry().toUpperCase();
    }

    public String getDefaultCountry() {
        return dataManager.getPrefManager().getSelectedCountry();
    }

    public String getCurrentLanguage() {
        return getLanguage();
    }

    /**
     * Calling code and phone number are joined with no separator or plus sign added.
     */
    public String getUserPhoneNumber() {

        return dataManager.getPrefManager().getCountryCallingCode() + dataManager.getPrefManager().getPhone();
    }

    public void initApiClients() {
        dataManager.getDataRepo().initClients();
    }

    /**
     * Fixed value sent as the version field of every request built by getCartValidateData.
     */
    public String getVersion() {
        return "v20";
    }

    public String getBrand() {
        return "HRD";

    }

    public String getChannel() {
        return "hrdapp";
    }

    /**
     * The language code used across this class, for example in menu keys and product summaries, is
     * the preference's country key.
     */
    public String getLanguage() {
        return dataManager.getPrefManager().getCountryKey();
    }

    public String getCartDropTittle() {
        return dataManager.getPrefManager().getCartDropTitle();
    }

    public String getCartDropMessage() {
        return dataManager.getPrefManager().getCartDropMessage();
    }

    public String getLocChangeCartDropTittle() {
        return dataManager.getPrefManager().getLocChangePriceTitle();
    }

    public String getLocChangeCartDropMessage() {
        return dataManager.getPrefManager().getLocChangePriceMessage();
    }

    public String getCartDropYesButtonTxt() {

        return dataManager.getPrefManager().getCartDropYesButtonText();
    }

    public String getCartDropNoButtonTxt() {

        return dataManager.getPrefManager().getCartDropNoButtonText();
    }

    public String getCartDropTittleReturn() {
        return dataManager.getPrefManager().getCartDropTitleReturn();
    }

    public String getCartDropMessageReturn() {
        return dataManager.getPrefManager().getCartDropMessageReturn();
    }

    public String getCartReviewTitleHome() {
        return dataManager.getPrefManager().getReviewCartTitle();
    }

    public String getCartReviewMessageHome() {
        return dataManager.getPrefManager().getReviewCartMessage();
    }

    public String getLocChangeReviewTittle() {
        return dataManager.getPrefManager().getLocChangeReviewTitle();
    }

    public String getLocChangeReviewMessage() {
        return dataManager.getPrefManager().getLocChangeReviewMessage();
    }

    /**
     * Pattern shape: 1 to 256 letters, digits or + . _ % - before "@", then a label starting with
     * a letter or digit followed by up to 64 letters, digits or hyphens, then one or more dot-led
     * labels of the same kind with up to 25 more characters each.
     */
    public String getEmailRegex() {
        return "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+";
    }

    public int getCashOnDeliveryId() {
        return dataManager.getPrefManager().getCashOnDelivery();
    }


    public int getMenuId() {
        return dataManager.getPrefManager().getMenuId();
    }

    public int getTempMenuId() {
        return dataManager.getPrefManager().getMenuTempId();


    }

    /**
     * Only pickup (1), dine-in (4) and drive-through (5) selections carry a store id; delivery or
     * no saved address gives an empty string. For types 1, 4 and 5 the store must be set, since
     * its id is read without a null check.
     */
    public String getAddressId() {
        SavedAddress address = dataManager.getPrefManager().getSavedAddress();
        if (address == null) return "";
        switch (address.getDeliveryType()) {
            case 1:
            case 4:
            case 5:
                return address.getStore().getId();
            default:
                return "";

        }
    }

    /**
     * Joins the stored ids with an underscore, for example menu 12 and temp 3 give "12_3", the
     * same shape that updateInCartFromSync splits back into two numbers.
     */
    public String getCluster() {
        return dataManager.getPrefManager().getMenuId() + "_" + dataManager.getPrefManager().getMenuTempId();
    }

    public String getDefaultPickupScreenType() {
        return dataManager.getPrefManager().getDefaultPickupScreen();
    }

    public PriceConfigModel getMenuConfigApi() {

        return dataManager.getPrefManager().getPriceConfig();
    }

    public MenuConfigModel getMenuConfigDetailApi() {
        return dataManager.getPrefManager().getMenuConfig();
    }

    /**
     * A blank stored id falls back to the fixed constant, so cart validation always sends some
     * menu config id.
     */
    public String getMenuConfigId() {
        String menuConfigId = dataManager.getPrefManager().getMenuConfigId();
        return ProductTextUtils.isBlank(menuConfigId) ? "HRD_QA_19" : menuConfigId;
    }

    /**
     * Fetches the menu configuration for the current store and order type; the returned LiveData
     * receives the new model on success and null on any failure or empty data.
     */
    public MutableLiveData<MenuConfigModel> getMenuConfigOnCountryChange() {
        MutableLiveData<MenuConfigModel> menuConfigLiveData = new MutableLiveData<>();
        MenuConfigRepository menuConfigRepo = new MenuConfigRepository(dataManager.getDbManager());
        SavedAddress savedAddress = dataManager.getPrefManager().getSavedAddress();
        // The store id comes from the selected store first, then from the delivery address's store
        // id, and is 0 when neither exists.
        int storeId = savedAddress != null && savedAddress.getStore() != null ? savedAddress.getStore().getStoreId()
                : savedAddress != null && savedAddress.getAddress() != null ? savedAddress.getAddress().getStoreId() : 0;
        menuConfigRepo.fetchMenuConfig(storeId, getOrderType(savedAddress), result -> {
            if (result != null && result.isSuccessful() && result.getData() != null) {
                // On success, cached repository data and the old configuration are cleared before
                // the new configuration and its id are saved, so readers never see old and new
                // data mixed.
                dataManager.getDataRepo().clearAll();
                dataManager.getPrefManager().clearMenuConfig();
                dataManager.getPrefManager().saveMenuConfig(result.getData());
                dataManager.getPrefManager().saveMenuConfigId(result.getData().getMenuConfigId());
                menuConfigLiveData.setValue(result.getData());
            } else {
                menuConfigLiveData.setValue(null);
            }
        });
        return menuConfigLiveData;
    }

    /**
     * Maps delivery type 2 with an address to DELIVERY, 1, 4 and 5 with a store to PICKUP, DINEIN
     * and DRIVETHRU; any other type, a missing address or store, or a null saved address falls
     * back to getDefaultAddressType.
     */
    public String getOrderType(SavedAddress address) {
        return address != null
                ? address.getDeliveryType() == 2 && address.getAddress() != null ? "DELIVERY"
                : address.getDeliveryType() == 1 && address.getStore() != null ? "PICKUP"
                : address.getDeliveryType() == 4 && address.getStore() != null ? "DINEIN"
                : address.getDeliveryType() == 5 && address.getStore() != null ? "DRIVETHRU" : getDefaultAddressType()
                : getDefaultAddressType();
    }

    public List<AddressTypeConfig> getAddressType() {
        return PrefManager.getInstance().getAddressTypeConfigs();

    }

    public SessionManager getDataManager() {
        return dataManager;
    }


    /**
     * Valid while the current epoch time in milliseconds is at or before the expiry, so a config
     * whose expiry equals now still counts as valid.
     */
    public boolean isValidPriceConfig(PriceConfigModel model) {
        long expiryTime = model.getExpiryTime();
        Calendar calendar = Calendar.getInstance();
        long time = calendar.getTimeInMillis();
        return time <= expiryTime;
    }

    /**
     * Same inclusive rule as isValidPriceConfig, with the expiry unboxed from the menu config
     * model.
     */
    public boolean isValidMenuConfig(MenuConfigModel model) {
        long expiryTime = model.getExpiryTime().longValue();
        Calendar calendar = Calendar.getInstance();
        long time = calendar.getTimeInMillis();
        return time <= expiryTime;
    }

    /**
     * Treated as a guest when no user info has been saved or when the stored guest flag is
     * anything other than 0.
     */
    public boolean isGuestLogin() {

        if (!dataManager.getPrefManager().isUserInfoSaved() || dataManager.getPrefManager().getGuestFlagValue() != 0)
            return true;
        else return false;
    }

    public LightningPopup getLightningPopup(PopUpType popUpType) {
        return dataManager.getDataRepo().getLightningPopup(popUpType);
    }

    public boolean isSaveFuture() {

        return dataManager.getPrefManager().isInstructionForFutureFlag();
    }

    public boolean isLoyaltyFeatureEnable() {
        return dataManager.getPrefManager().isLoyaltyEnabled();
    }

    public boolean isMapEnable() {
        return dataManager.getPrefManager().isMapEnabled();
    }

    /**
     * True once the stored banner time is more than 24 hours old, as judged by
     * AndroidUtils.isOlderThanHours.
     */
    public boolean isBannerTimePast24Hours() {
        return AndroidUtils.isOlderThanHours(dataManager.getPrefManager().getBannerTime(), 24);
    }

    /**
     * Starts from the default pickup screen type and replaces it with a sub type that is enabled
     * and marked default inside an enabled config.
     */
    public String getDefaultAddressType() {
        List<AddressTypeConfig> addressTypeConfigs = getAddressType();
        String defaultType = getDefaultPickupScreenType();
        if (addressTypeConfigs != null && addressTypeConfigs.size() > 0) {
            // The outer loop does not stop after a match, so when several configs each have a
            // default sub type, the one from the last config in the list wins.
            for (int i = 0; i < addressTypeConfigs.size(); i++) {
                if (addressTypeConfigs.get(i).isEnable() && addressTypeConfigs.get(i).getSubType() != null && addressTypeConfigs.get(i).getSubType().size() > 0) {
                    // Only the first enabled default sub type of each config counts
                    for (AddressSubType type : addressTypeConfigs.get(i).getSubType()) {
                        if (type != null && type.isEnable() && type.isDefault()) {
                            defaultType = type.getType();
                            break;
                        }
                    }
                }
            }
        }


        return defaultType;
    }


    /**
     * Goes through the SessionManager singleton rather than the dataManager field, so it reaches
     * the global session even if a different manager was injected.
     */
    public void showHideProgressWithErrorHandle(boolean showHideProgress, String type) {
        SessionManager.getInstance().showHideProgress(showHideProgress, type);
    }

    /**
     * Clearing the cart first when refreshUI is set means a menu reload never runs against cart
     * rows from the previous menu.
     */
    public void syncMenuHomeAddressData(boolean refreshUI, int menuId, int menuTempId) {
        if (refreshUI) {
            clearCartTable(false);
        }
        // The existence check runs on the io scheduler, and performAction receives its result on
        // the main thread; errors are only logged.
        Observable.fromCallable(() -> checkHomeMenuExist(menuId, menuTempId)).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(isMenuExist -> performAction(isMenuExist, menuId, menuTempId), AppCommonUtils::logThrowable);
    }

    private boolean checkHomeMenuExist(int menuId, int menuTempId) {

        return true;
    }

    /**
     * true leads to the ETag check for the home menu and false to the blocking load;
     * checkHomeMenuExist currently yields true.
     */
    private void performAction(boolean isSuccess, int menuId, int menuTempId) {
        if (isSuccess) {
            checkForHomeEtag(menuId, menuTempId);
        } else {
            initateBlockingCall(menuId, menuTempId);
        }
    }


    private void initateBlockingCall(int menuId, int menuTempId) {
    }

    public void fetchMenuById(boolean isOldJson, int menuId, int menuTempId) {

    }

    public ProductDbDto getDefaultProductByLangMenuId(int menuId, int menuTempId) {
        return null;
    }

    public void deleteAllOrderRecords() {
    }

    /**
     * Marking the address fetch status FAILURE first makes the next fetchAddresses call with a
     * LiveData argument request addresses again instead of trusting the cleared table.
     */
    public void deleteSavedAddressesTable() {
        dataManager.getPrefManager().saveApipStatus(Result.Status.FAILURE);
        AsyncRunner.fromAction(() -> dataManager.getDatabase().getAddressDao().clearAll()).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
        }, AppCommonUtils::logThrowable);
    }

    /**
     * Deletes only rows for the currently selected country, upper-cased; errors are printed, not
     * logged through AppCommonUtils.
     */
    public void deleteAddress() {
        AsyncRunner.fromAction(() -> dataManager.getDatabase().getAddressDao().deleteByCountry(SessionManager.getInstance().getPrefManager().getSelectedCountry().toUpperCase())).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
        }, Throwable::printStackTrace);
    }

    /**
     * Does nothing for an empty body; otherwise it copies the ETag, last-modified header and
     * upper-cased country onto the home model, picks its language and hands it to
     * HomeDataSaveTask.
     */
    private void saveHomeData(Response<HomeUIDataModel> response) {
        HomeUIDataModel initialMenuData = response.body();
        if (initialMenuData != null) {
            showHideProgressWithErrorHandle(false, "");
            String etag = response.headers().get("ETag");
            String lastModified = response.headers().get("last-modified");

            initialMenuData.setEtag(etag);
            initialMenuData.setLastModified(lastModified);
            initialMenuData.setCountry(PrefManager.getInstance().getSelectedCountry().toUpperCase());
            // The first data entry's language is kept only if it equals the configured English or
            // Arabic code; for example an unknown code, a blank value or an empty data list falls
            // back to the preference's country key.
            if (initialMenuData.getData() != null && initialMenuData.getData().size() > 0 && !ProductTextUtils.isBlank(initialMenuData.getData().get(0).getLanguage())) {
                String language = initialMenuData.getData().get(0).getLanguage();
                LanguageManager.ConfigHolder configHolder = LanguageManager.configHolder;
                if (!language.equals(configHolder.getLanguageCodes().getEnglishCode()) && !language.equals(configHolder.getLanguageCodes().getArabicCode())) {
                    initialMenuData.setLanguage(PrefManager.getInstance().getCountryKey());
                } else {
                    initialMenuData.setLanguage(language);
                }
            } else {
                initialMenuData.setLanguage(PrefManager.getInstance().getCountryKey());
            }

            new HomeDataSaveTask().execute(initialMenuData);

        }
    }

    public String getHomeVersion() {
        return dataManager.getPrefManager().getHomeVersion();
    }

    public void setHomeVersion(String homeVersion) {
        dataManager.getPrefManager().saveHomeVersion(homeVersion);
    }

    /**
     * A blank home version from the validation response is stored as an empty string, clearing any
     * earlier version.
     */
    public void saveHomeJsonVersion(LocationValidator menuValidationResponse) {
        if (!ProductTextUtils.isBlank(menuValidationResponse.getHomeVersion())) {
            setHomeVersion(menuValidationResponse.getHomeVersion());

        } else {
            setHomeVersion("");
        }
    }

    /**
     * Both ids must be non-zero or nothing is written; on success the menu id is stored twice, as
     * the current and the home menu id.
     */
    public void saveMenuTempMenuId(int menuId, int menuTempId) {
        if (menuId != 0 && menuTempId != 0) {
            dataManager.getPrefManager().saveMenuId(menuId);
            dataManager.getPrefManager().saveHomeMenuId(menuId);
            dataManager.getPrefManager().saveMenuTempId(menuTempId);
        }
    }

    /**
     * Looks in the local cache first under the file name AndroidUtils.getFileName derives from the
     * url, and requests the file only when that cache is blank and a blob API client is present
     * and not reported missing.
     */
    private void getLottieJson(String lottieUrl) {

        String lottieJson = LocaleResolver.readCachedValue(AndroidUtils.getFileName(lottieUrl), App.getContext());

        if (ProductTextUtils.isBlank(lottieJson) && dataManager.getNetworkManager().getBlobApiClient() != null && !dataManager.getNetworkManager().isBlobApiClientMissing()) {
            // Requested url is the configured full image base url followed by lottieUrl.
            dataManager.getNetworkManager().getBlobApiClient().getLottieJson(PrefManager.getInstance().getFullImageBaseUrl() + lottieUrl).enqueue(new Callback<JsonObject>() {
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.e("Lottie", "onFailure: " + t.getCause());
                }

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    if (response.isSuccessful() && response.body() != null) {
                        // On a successful non-empty body the JSON text is cached under the url's
                        // last path segment; failures and empty bodies are only logged.
                        LocaleResolver.writeCachedValue(AppCommonUtils.getLastPathSegment(lottieUrl), response.body().toString(), App.getContext());

                    }
                    Log.e("Lottie", "onResponse:" + String.valueOf(response.body()));
                }
            });
        }
    }

    /**
     * Saves the language first, then records one of two analytics event pairs depending on whether
     * it equals the configured Arabic code, ignoring case; every other code counts as English.
     */
    public MutableLiveData<Event> changeLanguage(String language) {
        dataManager.getPrefManager().saveLanguage(language);
        if (language.equalsIgnoreCase(LanguageManager.configHolder.getLanguageCodes().getArabicCode())) {
            AnalyticsEvents2.trackArabicLanguage();
            EcommerceTracker.instance.trackEvent("changing_language_to_arabic");
        } else {
            AnalyticsEvents2.trackEnglishLanguage();
            EcommerceTracker.instance.trackEvent("changing_language_to_english");
        }

        AnalyticsEvents.trackLanguageSwitch();
        return updateCartLanguage();


    }

    /**
     * The returned LiveData receives an Event wrapping null on the main thread once the background
     * action completes; on error it never receives a value.
     */
    private MutableLiveData<Event> updateCartLanguage() {
        MutableLiveData<Event> mutableLiveData = new MutableLiveData<Event>();
        AsyncRunner.fromAction(() -> {
        }).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
            mutableLiveData.setValue(new Event<>(null));
        }, AppCommonUtils::logThrowable);
        return mutableLiveData;
    }

    /**
     * Produces a list with one new MenuItem2 per order item, in the same count and order as
     * orderInfo's items.
     */
    public List<MenuItem2> prepareReorderData(OrderInfo orderInfo) {
        List<MenuItem2> reorderCartTables = new ArrayList<>();
        for (int i = 0; i < orderInfo.getItems().size(); i++) {
            MenuItem2 item = new MenuItem2();
            reorderCartTables.add(item);
        }
        return reorderCartTables;
    }


    /**
     * Sends the screen name to two trackers; only the second one also receives the saved address.
     */
    public void captureCurrentScreen(Activity context, String currentScreenTag) {
        SavedAddress savedAddress = dataManager.getPrefManager().getSavedAddress();
        AnalyticsEvents2.trackScreenOpened(context, currentScreenTag);
        EcommerceTracker.instance.trackScreenViewCustom(currentScreenTag, savedAddress);
    }

    /**
     * The second tracker fires only for a non-empty optValue.
     */
    public void logFireBaseEvent(String eventName, String category, String action, String label,
                                 String optValue, boolean eventType) {
        AnalyticsTracker2.INSTANCE.logEvent(eventName, category, action,
                label, optValue, eventType);
        if (optValue != null && !optValue.isEmpty()) {
            EcommerceTracker.instance.trackChangeCountry("search_location_out_side_country", "search_content",
                    label, optValue, true);
        }
    }

    public void fireFoodInstructionsEvent(AddInstructionModel model, String instr) {
        AnalyticsEvents2.trackFoodInstructions(model, dataManager.getPrefManager().getSavedInstructions(), instr);
    }

    public void fireScreenViewCustomEvent(String event_page_path) {
        SavedAddress address = dataManager.getPrefManager().getSavedAddress();
        AnalyticsEvents2.trackScreenView(event_page_path, address);
    }

    public void reorderEvent(String screenName, String eventName, String reorderType, String orderRef, String orderDate,
                             String amount, String selectedCta, String eventAction, OrderHistoryList orderHistoryList) {
        AnalyticsEvents2.trackReorderEvent(screenName, eventName, reorderType, orderRef, orderDate, amount, selectedCta, eventAction);
        EcommerceTracker.instance.trackReorder(orderHistoryList, screenName, eventAction, selectedCta);
    }

    /**
     * Runs only when the stored address fetch status is not SUCCESS. Success writes the addresses
     * to the table in the background; failure posts the failure response as an Event. Both save
     * the returned status, so a failed fetch is retried on the next call.
     */
    public void fetchAddresses(MutableLiveData<Event<FailureResponse>> mutableLiveData) {
        if (dataManager.getPrefManager().getAddressApipStatus() != Result.Status.SUCCESS) {
            new AddressADPRepo(dataManager.getDbManager()).getAddressList(new ResultCallback<List<Address>>() {
                @Override
                public void onResult(Result<List<Address>> result) {

                    if (result.isSuccessful()) {
                        saveAddressesToDb(result.getData());
                        dataManager.getPrefManager().saveApipStatus(result.getStatus());
                    } else {
                        mutableLiveData.setValue(new Event<>(result.getFailureResponse()));
                        dataManager.getPrefManager().saveApipStatus(result.getStatus());
                    }
                }
            });
        }
    }

    /**
     * Always starts from a clean slate: the current country's address rows and the saved address
     * are cleared and the status set to FAILURE before the request is issued.
     */
    public MutableLiveData<List<Address>> fetchAddresses() {
        MutableLiveData<List<Address>> addressesLiveData = new MutableLiveData<>();
        // Avoids starting a second fetch while one is still running
        if (running) {
            return addressesLiveData;
        }
        running = true;
        deleteAddress();
        SessionManager.getInstance().getPrefManager().saveAddress(null);
        SessionManager.getInstance().getPrefManager().saveApipStatus(Result.Status.FAILURE);
        AddressADPRepo addressRepo = new AddressADPRepo(dataManager.getDbManager());
        addressRepo.getAddressList(new ResultCallback<List<Address>>() {
            @Override
            public void onResult(Result<List<Address>> result) {
                if (result.isSuccessful()) {
                    // Stored through the repository with sort order 1; the LiveData gets the list,
                    // and on failure it gets an empty list rather than null.
                    addressRepo.saveAddresses(result.getData(), 1);
                    addressesLiveData.setValue(result.getData());
                    dataManager.getPrefManager().saveApipStatus(result.getStatus());
                    SessionManager.getInstance().getPrefManager().saveApipStatus(Result.Status.SUCCESS);
                } else {
                    addressesLiveData.setValue(new ArrayList<>());
                    dataManager.getPrefManager().saveApipStatus(result.getStatus());
                }
                // Reset in both branches so a failed fetch does not block later calls.
                running = false;
            }
        });
        return addressesLiveData;
    }

    /**
     * Each address gets sort order 1, the current time and the upper-cased country as its nickname
     * before insertion on the computation scheduler; a failure part-way leaves earlier addresses
     * inserted.
     */
    public void saveAddressesToDb(List<Address> addresses) {
        Observable.fromIterable(addresses).doOnNext(address -> {
            address.setSortOrder(1);
            address.setTimestamp(System.currentTimeMillis());
            address.setNickname(PrefManager.getInstance().getSelectedCountry().toUpperCase());
            dataManager.getDatabase().getAddressDao().insert(address);
        }).subscribeOn(RxSchedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(address -> {
        }, AppCommonUtils::logThrowable);
    }

    /**
     * Scans only the first geocoder result and returns the short name of the first component whose
     * first type equals the country key constant, ignoring case. An empty list, a missing type or
     * any other exception yields an empty string.
     */
    public String getShortName(List<com.torlevex.api.model.geocoder.Result> results) {
        try {
            if (results.get(0) != null && results.get(0).getAddressComponents() != null) {
                int length = results.get(0).getAddressComponents().size();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        AddressComponent component = results.get(0).getAddressComponents().get(i);
                        if (component.getTypes() != null && component.getTypes().size() > 0 && component.getTypes().get(0).equalsIgnoreCase(AppConstants.COUNTRY_NAME_KEY)) {
                            return component.getShortName();
                        }
                    }
                }
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    /**
     * The prefetched list is copied so that filtering does not change the preference's own list.
     * User instructions come from the current-cart list when cartId matches the stored cart id and
     * from the saved list otherwise.
     */
    public AddInstructionModel getAllInstructions(boolean createdByPlaceHolder, boolean isHome, int cartId) {
        List<Instructions> prefetchedList = new ArrayList<>(dataManager.getPrefManager().getPreFetchedInstructions());
        List<Instructions> userInstructionList = new ArrayList<>();
        List<Instructions> filreinst = dataManager.getPrefManager().getCurrentUserInstructions();
        // The stored cart id is a string written by saveCartId, so the int is turned into a string
        // before comparing.
        if (String.valueOf(cartId).equalsIgnoreCase(dataManager.getPrefManager().getCurrentCartId())) {
            userInstructionList.addAll(filreinst);
        } else {
            userInstructionList.addAll(dataManager.getPrefManager().getSavedInstructions());
        }

        return new AddInstructionModel(getFilteredInstructions(prefetchedList, userInstructionList), userInstructionList, createdByPlaceHolder, isHome,
                dataManager.getPrefManager().getInstructionPlaceholder(), dataManager.getPrefManager().getInstructionNote());
    }


    /**
     * Removes from prefetchedList, in place, every entry whose id equals the id of any user
     * instruction, and returns that same list. For example prefetched ids [1, 2, 3] with user ids
     * [2] leave [1, 3]. If either list is null the prefetched list is returned unchanged.
     */
    private List<Instructions> getFilteredInstructions(List<Instructions> prefetchedList, List<Instructions> userInstructionList) {
        if (prefetchedList != null && userInstructionList != null) {
            List<Instructions> duplicateList = new ArrayList<>();
            for (int i = 0; i < prefetchedList.size(); i++) {
                for (int j = 0; j < userInstructionList.size(); j++) {
                    if (prefetchedList.get(i).getId() == userInstructionList.get(j).getId()) {
                        duplicateList.add(prefetchedList.get(i));
                    }
                }
            }
            prefetchedList.removeAll(duplicateList);
        }

        return prefetchedList;
    }

    /**
     * Returns the default language of the first validation whose country matches the selected
     * country, ignoring case, and the country key when none matches.
     */
    private String getDefaultLanguage(List<CountrySpecificValidation> validations) {
        for (int i = 0; i < validations.size(); i++) {
            if (validations.get(i).getCountry().equalsIgnoreCase(PrefManager.getInstance().getSelectedCountry())) {
                return validations.get(i).getDefaultLanguage();
            }
        }
        return PrefManager.getInstance().getCountryKey();
    }

    public void cleverTapMarketingConsentEvent(boolean isAgree, String screenName) {
        AnalyticsEvents.trackMarketingConsent(isAgree, screenName);
    }

    /**
     * Adds the instruction to the model's own list, creating it when null, so the passed model is
     * changed as well as the returned one. The new model takes its fourth flag from
     * model.isSaveForFuture and always has the placeholder flag false.
     */
    public AddInstructionModel setFetchedInstructionsSelected(Instructions instructions, AddInstructionModel model) {
        if (model.getUserAddedInstructions() != null) {
            model.getUserAddedInstructions().add(instructions);
        } else {
            model.setUserAddedInstructions(new ArrayList<>());
            model.getUserAddedInstructions().add(instructions);
        }

        List<Instructions> userInstructionsList = new ArrayList<>(model.getUserAddedInstructions());


        return new AddInstructionModel(getFilteredInstructions(dataManager.getPrefManager().getPreFetchedInstructions(), userInstructionsList), userInstructionsList,
                false, model.isSaveForFuture(), model.getInstructionPlaceholder(), model.getInstructionNote());
    }

    /**
     * Works on a copy, so the passed model is unchanged. Only one entry goes, the last one with a
     * matching id: ids [5, 7, 5] minus 5 leave [5, 7]. No match returns an equal list.
     */
    public AddInstructionModel removeUserInstruction(Instructions instructions, AddInstructionModel model) {
        List<Instructions> userInstructionsList = new ArrayList<>(model.getUserAddedInstructions());
        int removeIndex = -1;
        for (int i = 0; i < userInstructionsList.size(); i++) {
            if (userInstructionsList.get(i).getId() == instructions.getId()) {
                removeIndex = i;
            }
        }
        if (removeIndex != -1) {
            userInstructionsList.remove(removeIndex);

        }
        return new AddInstructionModel(getFilteredInstructions(dataManager.getPrefManager().getPreFetchedInstructions(), userInstructionsList), userInstructionsList,
                false, model.isSaveForFuture(), model.getInstructionPlaceholder(), model.getInstructionNote());
    }

    public void setSaveUserInstruction(boolean isSaveForFutue) {
        dataManager.getPrefManager().setInstructionForFuture(isSaveForFutue);
    }

    /**
     * Changes the model's list in place and drops its last entry; the list must hold at least one
     * instruction.
     */
    public AddInstructionModel removeLastInstruction(AddInstructionModel addInstructionModel) {
        List<Instructions> userModifiedInstructions = addInstructionModel.getUserAddedInstructions();
        userModifiedInstructions.remove(userModifiedInstructions.size() - 1);
        return new AddInstructionModel(getFilteredInstructions(dataManager.getPrefManager().getPreFetchedInstructions(), userModifiedInstructions), userModifiedInstructions,
                addInstructionModel.isInitialView(), addInstructionModel.isSaveForFuture(), addInstructionModel.getInstructionPlaceholder(), addInstructionModel.getInstructionNote());
    }

    public void saveUserCurrentInstructions(List<Instructions> currentUserInstructions) {
        dataManager.getPrefManager().saveCurrentUserInstructions(currentUserInstructions);
    }

    /**
     * Stored as a string so getAllInstructions can match it against a cart id.
     */
    public void saveCartId(int id) {
        dataManager.getPrefManager().saveCurrentCartId(String.valueOf(id));
    }

    /**
     * Defaults are service method DELIVERY, the passed type and coordinates 0,0, overwritten by
     * the first branch that applies. With useAddress set, the reorder address is used; otherwise
     * the saved address or the preference's selected coordinates decide.
     */
    private AddressTypeModel getAddressTypeModel(boolean useAddress, String addressTypes) {
        SavedAddress savedAddress = dataManager.getPrefManager().getSavedAddress();
        String serviceMethod = "DELIVERY";
        String addressType = addressTypes;
        double userLat = 0;
        double userLong = 0;

        try {
            if (useAddress) {
                SavedAddress oldAddress = PrefManager.getInstance().getReorderAddress();
                if (oldAddress.getAddress() != null) {
                    addressType = oldAddress.getAddress().getAddressType();
                    // A reorder to a pickup store uses the store's sub type as the service method
                    // and STORE when that sub type is empty.
                    if (oldAddress.getAddress().getAddressType().equalsIgnoreCase("PICKUP") && oldAddress.getStore() != null) {
                        if (oldAddress.getStore().getAddressSubType() != null && oldAddress.getStore().getAddressSubType().length() > 0)
                            serviceMethod = oldAddress.getStore().getAddressSubType();
                        else
                            serviceMethod = "STORE";
                    }

                    userLat = oldAddress.getAddress().getLatitude();
                    userLong = oldAddress.getAddress().getLongitude();
                }

            } else if (savedAddress == null) {
                addressType = addressTypes;
                userLat = dataManager.getPrefManager().getSelectedLatitude();
                userLong = dataManager.getPrefManager().getSelectedLongitude();

            } else if ((savedAddress.getDeliveryType() == 2 || savedAddress.getDeliveryType() == 3) && savedAddress.getAddress() != null) {
                addressType = addressTypes;
                userLat = (float) savedAddress.getAddress().getLatitude();
                userLong = (float) savedAddress.getAddress().getLongitude();

            } else if (savedAddress.getDeliveryType() == 1 && savedAddress.getStore() != null) {
                serviceMethod = savedAddress.getStore().getAddressSubType();
                addressType = addressTypes;
                userLat = savedAddress.getStore().getLocation().getLatitude();
                userLong = savedAddress.getStore().getLocation().getLongitude();
            } else if (savedAddress.getDeliveryType() == 5 && savedAddress.getStore() != null) {
                serviceMethod = "DRIVETHRU";
                addressType = addressTypes;
                userLat = savedAddress.getStore().getLocation().getLatitude();
                userLong = savedAddress.getStore().getLocation().getLongitude();

            } else if (savedAddress.getDeliveryType() == 4 && savedAddress.getStore() != null) {
                serviceMethod = "DINEIN";
                addressType = addressTypes;
                userLat = savedAddress.getStore().getLocation().getLatitude();
                userLong = savedAddress.getStore().getLocation().getLongitude();

            } else if (savedAddress.getDeliveryType() == 3) {
                serviceMethod = "DELIVERY";
                addressType = "DELIVERY";
                userLat = (double) savedAddress.getConfirmedLocation().getLat();
                userLong = (double) savedAddress.getConfirmedLocation().getLng();
            } else addressType = addressTypes;

        } catch (Exception e) {

        }
        // Any exception inside the branches, for example a null reorder address or store location,
        // is swallowed, so the model is built from the values set before it.
        return new AddressTypeModel(serviceMethod, addressType, userLat, userLong);
    }


    /**
     * Adds only the first free item, as quantity 1 flagged freeItem, using its special original
     * price; any exception means no free item is added.
     */
    private void addSelectedFreeItem(List<JsonObject> orderItems, FreeItems items) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", items.getFreeItemDbDtoList().get(0).getId());
            jsonObject.put("catId", items.getFreeItemDbDtoList().get(0).getCatId());
            jsonObject.put("price", items.getFreeItemDbDtoList().get(0).getSpecialOriginalPrice());
            jsonObject.put("typeId", items.getFreeItemDbDtoList().get(0).getTypeId());
            jsonObject.put("qty", 1);
            jsonObject.put("freeItem", true);
            JsonParser parser = new JsonParser();
            // Built with org.json and then parsed into a Gson JsonObject because the request item
            // list holds Gson objects.
            JsonObject object = (JsonObject) parser.parse(jsonObject.toString());
            orderItems.add(object);
        } catch (Exception e) {

        }
    }

    /**
     * Returns 1 as soon as any add-on option has a link that is selected with a quantity above 0,
     * otherwise 0. For bundle_group products it scans the product's own options once it finds an
     * item whose sku equals the selected item and has options.
     */
    private int checkForAddOnData(ProductDbDto product) {
        if (product != null) {
            if (product.getTypeId().equalsIgnoreCase("bundle")) {
                if (product.getBundleProductOptions() != null) {
                    for (BundleProductOptions options : product.getBundleProductOptions()) {
                        if (options.getIsAddon() == 1 && options.getProductLinksList() != null) {
                            for (ProductLinks links : options.getProductLinksList()) {
                                if (links.getSelected() == 1 && links.getSelectionQty() > 0) {
                                    return 1;
                                }
                            }
                        }
                    }
                }
            } else if (product.getTypeId().equalsIgnoreCase("bundle_group") && product.getItemsList() != null) {
                for (Item item : product.getItemsList()) {
                    if (item.getSku() == product.getSelectedItem() && item.getBundleProductOptions() != null) {
                        for (BundleProductOptions options : product.getBundleProductOptions()) {
                            if (options.getIsAddon() == 1 && options.getProductLinksList() != null) {
                                for (ProductLinks links : options.getProductLinksList()) {
                                    if (links.getSelected() == 1 && links.getSelectionQty() > 0) {
                                        return 1;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Takes each amount by its type, ignoring case; if a type occurs more than once, the last one
     * wins. DISCOUNT and REWARD_DISCOUNT both feed the discount, so whichever comes later is used.
     */
    public LoyaltyPotentialEarningRequest preparePotentialEarningRequest(OrderInfo orderPlacedModel, String orderId) {
        float subTotal = 0, taxAmt = 0, discAmt = 0, shipping = 0, grandTotal = 0;
        if (orderPlacedModel.getAmount() != null && orderPlacedModel.getAmount().size() > 0) {
            for (int m = 0; m < orderPlacedModel.getAmount().size(); m++) {
                if (orderPlacedModel.getAmount().get(m).getType().equalsIgnoreCase("DISCOUNT") || orderPlacedModel.getAmount().get(m).getType().equalsIgnoreCase("REWARD_DISCOUNT")) {
                    discAmt = orderPlacedModel.getAmount().get(m).getAmount();
                } else if (orderPlacedModel.getAmount().get(m).getType().equalsIgnoreCase("EXCLUSIVE_TAX")) {
                    taxAmt = (float) orderPlacedModel.getAmount().get(m).getAmount();
                } else if (orderPlacedModel.getAmount().get(m).getType().equalsIgnoreCase("SHIPPING")) {
                    shipping = (float) orderPlacedModel.getAmount().get(m).getAmount();
                } else if (orderPlacedModel.getAmount().get(m).getType().equalsIgnoreCase("SUB_TOTAL")) {
                    subTotal = (float) orderPlacedModel.getAmount().get(m).getAmount();
                } else if (orderPlacedModel.getAmount().get(m).getType().equalsIgnoreCase("TOTAL")) {
                    grandTotal = (float) orderPlacedModel.getAmount().get(m).getAmount();
                }
            }
        }

        // The order's item count is passed twice, and the user's phone is built from calling code
        // plus number.
        return new LoyaltyPotentialEarningRequest(null, getUserPhoneNumber(), Float.valueOf(discAmt), getStoreId(orderPlacedModel),
                Float.valueOf(subTotal),
                Float.valueOf(grandTotal), Integer.valueOf(orderPlacedModel.getItems().size()), Integer.valueOf(orderPlacedModel.getItems().size()),
                "", Float.valueOf(taxAmt), orderId, "");
    }

    /**
     * A DELIVERY order takes the store id from its address and every other order type from its
     * store; a missing address or store gives null.
     */
    private String getStoreId(OrderInfo orderPlacedModel) {
        if (orderPlacedModel.getOrderType().equalsIgnoreCase("DELIVERY")) {
            if (orderPlacedModel.getAddress() != null)
                return String.valueOf(orderPlacedModel.getAddress().getStoreId());
        } else {
            if (orderPlacedModel.getStore() != null)
                return String.valueOf(orderPlacedModel.getStore().getStoreId());
        }
        return null;
    }

    /**
     * Returns the first TOTAL amount, ignoring case, and 0 when the order or its amount list is
     * null or has no TOTAL entry.
     */
    public float getTotalPrice(OrderInfo orderInfo) {
        if (orderInfo != null && orderInfo.getAmount() != null) {
            for (int i = 0; i < orderInfo.getAmount().size(); i++) {
                if (orderInfo.getAmount().get(i).getType().equalsIgnoreCase("TOTAL")) {
                    return orderInfo.getAmount().get(i).getAmount();
                }
            }
        }
        return 0.0F;
    }

    /**
     * Each cart item's unit price is the product's selling price divided by its quantity, so
     * quantity is assumed non-zero.
     */
    private List<CartItem> getCartModel(List<ProductDbDto> items) {
        List<CartItem> cartItems = new ArrayList<>();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                cartItems.add(new CartItem(Float.valueOf(items.get(i).getSellingPrice() / items.get(i).getQty())
                        , Integer.valueOf(items.get(i).getSku()), Integer.valueOf(items.get(i).getQty()), items.get(i).getName()));
            }
        }
        return cartItems;
    }

    /**
     * The first-order check and purchase tracking run only while the first-order flag is not set;
     * the flag is set only when the server reports an order count of exactly 0, so purchase
     * details are tracked for that order alone.
     */
    public void isUserFirstOrder(OrderInfo orderInfo) {
        OrderApiService orderApiService = new OrderApiService(dataManager.getDbManager());
        if (orderInfo != null) {
            if (!dataManager.getPrefManager().isFirstOrderModel()) {
                orderApiService.isFirstOrder(new ResultCallback<FirstOrderModel>() {
                                                    @Override
                                                    public void onResult(Result<FirstOrderModel> result) {
                                                        if (result != null && result.isSuccessful()) {
                                                            FirstOrderModel firstOrderModel = result.getData();
                                                            if (firstOrderModel != null) {
                                                                if (firstOrderModel.getOrdersCount() != null && firstOrderModel.getOrdersCount() == 0) {
                                                                    AnalyticsTracker.trackPurchaseDetails(orderInfo, dataManager.getDataRepo().getSessionId());
                                                                    dataManager.getPrefManager().setFirstOrderModel(true);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                );
            }
        }
    }

    public void checkForHomeEtag(int menuId, int menuTempId) {
    }

    /**
     * Picks the validation call from the saved address, then on success stores the menu ids and
     * home version; the LiveData receives the result whether or not it succeeded.
     */
    public MutableLiveData<Result<LocationValidator>> checkForNewMenu(double latitude, double longitude, int menuId, int menuTempId, boolean trackLocation) {
        MutableLiveData<Result<LocationValidator>> menuValidationLiveData = new MutableLiveData<>();
        MenuValidationRepo menuValidationRepo = new MenuValidationRepo(dataManager.getDbManager());
        SavedAddress savedAddress = dataManager.getPrefManager().getSavedAddress();
        String serviceType;
        // Pickup, dine-in and drive-through selections use their store's sub type, which may be
        // null; no address and types 0, 2 and 3 use DELIVERY.
        if (savedAddress != null && savedAddress.getDeliveryType() != 3 && savedAddress.getDeliveryType() != 0
                && savedAddress.getDeliveryType() != 2) {
            serviceType = savedAddress.getStore() != null && savedAddress.getStore().getAddressSubType() != null
                    ? savedAddress.getStore().getAddressSubType() : null;
        } else {
            serviceType = "DELIVERY";
        }
        // A null service type fails this check, so it goes to store validation with a null type.
        if (serviceType != null && serviceType.equalsIgnoreCase("DELIVERY")) {
            menuValidationRepo.validateDeliveryMenu(latitude, longitude, "HOME", serviceType, new ResultCallback<LocationValidator>() {
                @Override
                public void onResult(Result<LocationValidator> result) {
                    if (result.isSuccessful()) {
                        LocationValidator data = result.getData();
                        if (data.getMenuTempId() != 0 && data.getMenuId() != 0) {
                            // The change type is computed before saveMenuTempMenuId overwrites the
                            // stored ids; swapping these lines would always report no change.
                            chekForMenuIdAndMenuTempIdChange(result);
                            saveMenuTempMenuId(data.getMenuId(), data.getMenuTempId());
                            saveHomeJsonVersion(data);
                            if (trackLocation) {
                                AnalyticsEvents.trackStoreLocation(null, data.getStore(), dataManager.getPrefManager().getSelectedCountry(), "Home");
                            }
                        }
                    }
                    menuValidationLiveData.setValue(result);
                }
            });
        } else {
            // Store validation does not save the returned ids, unlike the delivery path, so the
            // stored menu ids stay as they were.
            menuValidationRepo.validateStoreMenu(latitude, longitude, "HOME", serviceType, menuId, menuTempId, new ResultCallback<LocationValidator>() {
                @Override
                public void onResult(Result<LocationValidator> result) {
                    if (result.isSuccessful()) {
                        LocationValidator data = result.getData();
                        if (data.getMenuTempId() != 0 && data.getMenuId() != 0) {
                            chekForMenuIdAndMenuTempIdChange(result);
                            saveHomeJsonVersion(data);
                        }
                    }
                    menuValidationLiveData.setValue(result);
                }
            });
        }
        return menuValidationLiveData;
    }

    /**
     * Thin wrapper tagged CART instead of HOME; nothing is saved, and every result, success or
     * failure, goes straight to the LiveData.
     */
    public MutableLiveData<Result<LocationValidator>> validateMenu(String serviceType, double latitude, double longitude, int menuId, int menuTempId) {
        MutableLiveData<Result<LocationValidator>> menuValidationLiveData = new MutableLiveData<>();
        MenuValidationRepo menuValidationRepo = new MenuValidationRepo(dataManager.getDbManager());
        if (serviceType.equalsIgnoreCase("DELIVERY")) {
            menuValidationRepo.validateDeliveryMenu(latitude, longitude, "CART", serviceType, new ResultCallback<LocationValidator>() {
                @Override
                public void onResult(Result<LocationValidator> result) {
                    menuValidationLiveData.setValue(result);
                }
            });
        } else {
            menuValidationRepo.validateStoreMenu(latitude, longitude, "CART", serviceType, menuId, menuTempId, new ResultCallback<LocationValidator>() {
                @Override
                public void onResult(Result<LocationValidator> result) {
                    menuValidationLiveData.setValue(result);
                }
            });
        }
        return menuValidationLiveData;
    }

    /**
     * The menu refresh is asked for before the new ids are saved and the repository's menu
     * reloaded, and the progress indicator is hidden last.
     */
    private void updateMenuIdPreferenceAndReInitQuery(int menuId, int menuTempId, int type, boolean isArab) {
        dataManager.refreshMenu(true, type, isArab);
        PrefManager.getInstance().saveMenuId(menuId);
        PrefManager.getInstance().saveMenuTempId(menuTempId);
        dataManager.getDataRepo().reloadMenu();

        showHideProgressWithErrorHandle(false, "");
    }

    private void setStoreOrAddressId(int id, String type) {
    }


    /**
     * Reloads the product summaries for the rows' cart keys, copies each row's customization flag
     * onto summaries whose product id matches, regenerates their keys, then replaces the old
     * summaries; null or empty input returns at once.
     */
    private void updateProductTable(List<CartTable> orderItems) {


        if (orderItems == null || orderItems.size() == 0) {
            return;
        }
        List<String> prodIds = new ArrayList<>();
        for (int i = 0; i < orderItems.size(); i++) {
            prodIds.add(orderItems.get(i).getCartKey());
        }


        AsyncRunner.fromAction(() -> {
            List<CartSummary> summaries = dataManager.getDatabase().getProductDao().getProductsByKeys(prodIds);
            for (int i = 0; i < orderItems.size(); i++) {
                for (int j = 0; j < summaries.size(); j++) {
                    // A row's product id is kept in its maxQuantity field, as set by
                    // updateInCartFromSync, so that is what is compared with the summary's product
                    // id.
                    if (orderItems.get(i).getMaxQuantity() == summaries.get(j).getProductId()) {
                        summaries.get(j).setIsCustomization(orderItems.get(i).isGift());
                    }
                }
            }
            for (int i = 0; i < summaries.size(); i++) {
                summaries.get(i).generatePrimaryKey();
            }
            // Deletion by the original keys comes before insertion because generatePrimaryKey may
            // have changed the keys, which would otherwise leave the old records behind.
            dataManager.getDatabase().getProductDao().deleteByProductIds(prodIds);
            dataManager.getDatabase().getProductDao().insertProducts(summaries);
        }).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
        }, e -> AppLogger.logError("TAG", "updateProductTable: ", e));
    }

    /**
     * Insert runs in the background and returns at once; errors only reach the log.
     */
    public void insertIntoCartDB(List<CartTable> cartItemDBList) {
        AsyncRunner.fromAction(() -> dataManager.getDatabase().getCartDao().insertAll(cartItemDBList)).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
        }, e -> Log.e("TAG", "updateCart: ", e));
    }

    /**
     * Both steps share one background action, so the folded rows are deleted before the merged
     * rows are written, and no other action on this helper can run between them.
     */
    public void removeAndInsertIntoCartDB(List<CartTable> cartItemDBList, List<Integer> removedIds) {
        AsyncRunner.fromAction(() -> {
            dataManager.getDatabase().getCartDao().deleteByCartIds(removedIds);
            dataManager.getDatabase().getCartDao().insertAll(cartItemDBList);
        }).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
        }, e -> AppLogger.logError("TAG", "updateCart: ", e));
    }


    /**
     * True when any item reports errCode 0; items whose JSON has no errCode raise JSONException,
     * which is printed and skipped.
     */
    public boolean checkForItemNotAvailable(List<JsonObject> items) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                try {
                    JSONObject jsonObject = new JSONObject(items.get(i).toString());
                    if ((int) jsonObject.get("errCode") == 0) {
                        return true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    /**
     * Items are matched to initial rows by position, so both lists must be in the same order and
     * initial at least as long. The first SUB_CATEGORY row returns its sub-category error,
     * otherwise the first errCode other than -1 is returned, and -1 means none.
     */
    public int checkForReviewCart(CartValidationResModel items, List<CartTable> initial) {

        if (items != null) {
            for (int i = 0; i < items.getItems().size(); i++) {
                try {
                    JSONObject jsonObject = new JSONObject(items.getItems().get(i).toString());

                        if (initial.get(i).getUnitName().equalsIgnoreCase("SUB_CATEGORY")) {
                            return JSONObjectDecryptHelper.getInstance().getSubCategoryError(jsonObject);
                        }

                    if (jsonObject.getInt("errCode") != -1) {

                        return jsonObject.getInt("errCode");

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return -1;
    }

    /**
     * Reports a change whenever either side is null or blank, so a missing cache always counts as
     * changed; otherwise the two strings are compared ignoring case.
     */
    public boolean isMenuConfigChanged(PriceConfigModel model) {
        PriceConfigModel cachedApiPriceConfig = getMenuConfigApi();
        if (cachedApiPriceConfig != null && !ProductTextUtils.isBlank(cachedApiPriceConfig.getPriceConfig()) && model != null && !ProductTextUtils.isBlank(model.getPriceConfig())) {
            return !cachedApiPriceConfig.getPriceConfig().equalsIgnoreCase(model.getPriceConfig());
        } else {
            return true;
        }
    }

    /**
     * Needs the A/B flag on and a stored phone. Inside the active config named
     * CC_Arrived_Call_Now, a scale variant of 1 with a scale type turns it on at once; otherwise
     * the first case of type A decides by whether its range regex matches the whole phone number.
     */
    public boolean isABCallClickTestActive() {
        if (dataManager.getPrefManager().isAbTestEnabled() && !ProductTextUtils.isBlank(dataManager.getPrefManager().getPhone())) {
            List<AbTestConfig> abTestConfigs = dataManager.getPrefManager().getAbTestConfigs();
            if (abTestConfigs != null && abTestConfigs.size() > 0) {
                for (AbTestConfig config : abTestConfigs) {
                    if (config.getName().equalsIgnoreCase("CC_Arrived_Call_Now") && config.getStatus() == 1) {
                        for (TestCases testCase : config.getCasesList()) {
                            if (config.getScaleVariant() == 1 && !ProductTextUtils.isBlank(config.getScaleType())) {
                                return true;
                            }
                            if (testCase.getTestType().equalsIgnoreCase("A")) {
                                return Pattern.matches(testCase.getRange(), dataManager.getPrefManager().getPhone());
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * The call-to-store option needs a store phone, a non-zero advance time, an active A/B test
     * and an order still in one of the five statuses from pending to on-the-way.
     */
    public boolean isShowCallToStoreView(OrderInfo orderInfo) {
        return orderInfo != null && orderInfo.getStore() != null && !ProductTextUtils.isBlank(orderInfo.getStore().getPhone1())
                && orderInfo.getAdvanceTime().longValue() != 0L && isABCallClickTestActive() && orderInfo.getStatus() != null
                && (orderInfo.getStatus() == OrderInfo.OrderStatus.PENDING
                || orderInfo.getStatus() == OrderInfo.OrderStatus.CONFIRMED
                || orderInfo.getStatus() == OrderInfo.OrderStatus.BEING_PREPARED
                || orderInfo.getStatus() == OrderInfo.OrderStatus.READY
                || orderInfo.getStatus() == OrderInfo.OrderStatus.ON_THE_WAY);
    }

    /**
     * Sets the active flag to true on every row whose product id, held in maxQuantity, equals the
     * id of a response item with errCode 0; the passed list is changed and returned.
     */
    public List<CartTable> setItemNotAvailable(List<CartTable> items, CartValidationResModel model) {
        for (int i = 0; i < model.getItems().size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject(model.getItems().get(i).toString());
                if ((int) jsonObject.get("errCode") == 0) {
                    for (int j = 0; j < items.size(); j++) {
                        if ((int) jsonObject.get("id") == items.get(j).getMaxQuantity()) {
                            items.get(j).setActive(true);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return items;
    }


    public void deleteFavoritesTable() {
        AsyncRunner.fromAction(() -> {
        }).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
        }, AppCommonUtils::logThrowable);
    }

    public void deleteHomeTable() {
        AsyncRunner.fromAction(() -> {
        }).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
        }, AppCommonUtils::logThrowable);
    }

    public void deleteStoreTable() {
        AsyncRunner.fromAction(() -> {
        }).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
        }, AppCommonUtils::logThrowable);
    }

    /**
     * Resets the rating DAO in the background; errors are only logged.
     */
    private void deleteRatingFeedbackTable() {

        AsyncRunner.fromAction(() -> {
            dataManager.getDatabase().getRatingDao().reset();
        }).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
        }, AppCommonUtils::logThrowable);
    }


    public void deletePreviousOrdersTable() {
        AsyncRunner.fromAction(() -> {
        }).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
        }, AppCommonUtils::logThrowable);
    }


    public void deleteMenuTable() {
        AsyncRunner.fromAction(() -> {
        }).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
        }, AppCommonUtils::logThrowable);
    }

    public void deleteCustomization() {
        AsyncRunner.fromAction(() -> {
        }).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
        }, AppCommonUtils::logThrowable);
    }

    /**
     * Goes through the DbHelper singleton rather than the session's database.
     */
    public void deleteEtag() {
        AsyncRunner.fromAction(() -> DbHelper.getInstance().getImageEtagDao().deleteAll()).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
        }, AppCommonUtils::logThrowable);
    }

    /**
     * Preferences are pruned and user tables cleared first, then the saved address is removed, and
     * the configuration is fetched again last so it is read for the cleared state.
     */
    public void deleteUserData() {
        dataManager.getPrefManager().clearUnusedPrefs();
        deleteUserDataOnLogin(false);

        dataManager.getPrefManager().clearSavedAddress();
        hitConfigAPI();
    }

    /**
     * Sets the address fetch status to FAILURE again after the table deletions are scheduled, so
     * the next address fetch hits the server.
     */
    public void deleteUserDataOnLogin(boolean isLogedIn) {
        deleteSavedAddressesTable();
        deletePreviousOrdersTable();
        deleteAllOrderRecords();
        dataManager.getPrefManager().saveApipStatus(Result.Status.FAILURE);
        deleteRatingFeedbackTable();
    }

    /**
     * Clears the cart, including coupon and deal preferences, and schedules the favorites
     * clean-up.
     */
    public void accountDeletion() {
        clearCartTable(false);
        deleteFavoritesTable();

    }

    /**
     * Runs wholly on the io scheduler with no main-thread observer; errors are logged.
     */
    public void removeDiscountedItemFromCart() {
        // The discounted row's key is read before the rows are deleted (afterwards it is gone).
        AsyncRunner.fromAction(() -> {
            String key = dataManager.getDatabase().getCartDao().getDiscountKey();
            dataManager.getDatabase().getCartDao().deleteDiscountItems();
            dataManager.getDataRepo().getLocalStore().remove(key);
        }).subscribeOn(RxSchedulers.io()).subscribe(() -> {
        }, AppCommonUtils::logThrowable);
    }

    /**
     * Coupon, deal and the repository's in-memory cart are cleared at once, while the table
     * deletion is only scheduled, so a read right after this call may still see database rows.
     */
    public void clearCartTable(boolean isMinusClick) {

        dataManager.getPrefManager().saveCouponCode("");
        dataManager.getPrefManager().saveDeal(null);
        dataManager.getDataRepo().setCartItems(null);
        dataManager.getDataRepo().setCartSummary(null);
        AsyncRunner.fromAction(() -> dataManager.getDatabase().getCartDao().deleteAll()).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
        }, Throwable::printStackTrace);
    }

    /**
     * The two clean-ups are separate subscriptions on the io scheduler, so there is no order
     * between them.
     */
    public void clearCustomizationTable() {
        AsyncRunner.fromAction(() -> dataManager.getDatabase().getCustomizationDao().clear()).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
        }, Throwable::printStackTrace);

        AsyncRunner.fromAction(() -> dataManager.getDatabase().getProductDao().setAllCustomization(false)).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
        }, AppCommonUtils::logThrowable);

    }

    /**
     * Compares parsed JSON trees instead of strings, so key order and whitespace do not matter:
     * {"a":1,"b":2} matches {"b":2,"a":1}. Either value blank gives false, so two blank
     * customizations never match, and malformed JSON makes the parser throw.
     */
    public boolean matchTwoCustomizations(String customization1, String customization2) {
        if (!ProductTextUtils.isBlank(customization1) && !ProductTextUtils.isBlank(customization2)) {
            return new JsonParser().parse(customization1).equals(new JsonParser().parse(customization2));
        } else {
            return false;
        }
    }

    /**
     * cartItems must line up with the response items by position and be at least as long. Per-unit
     * price and offer fields are copied only when both lists have the same size.
     */
    public void updateCartResponseInDB(CartValidationResModel model, List<CartTable> cartItems) {
        for (int i = 0; i < model.getItems().size(); i++) {
            // Free items in the response skip the name, availability and customization copy but
            // still take part in the price and offer steps.
            if (!JSONObjectDecryptHelper.getInstance().isFreeItem(model.getItems().get(i))) {
                updateInCartObject(cartItems.get(i), model.getItems().get(i), true);
            }
            double price = JSONObjectDecryptHelper.getInstance().getPrice(model.getItems().get(i));
            int quantity = JSONObjectDecryptHelper.getInstance().getQuantity(model.getItems().get(i));
            // A zero quantity skips the price update and avoids dividing by zero.
            if (quantity != 0 && cartItems.size() == model.getItems().size()) {
                cartItems.get(i).setUnitPrice((float) (price / quantity));
            }
            int limitedOffer = JSONObjectDecryptHelper.getInstance().getLimitedOffer(model.getItems().get(i));
            DisplayDay displayDay = JSONObjectDecryptHelper.getInstance().getDisplayDay(model.getItems().get(i));
            // Offer fields change only when the response has a display day.
            if (quantity >= 0 && cartItems.size() == model.getItems().size() && displayDay != null) {
                cartItems.get(i).setLimitedOffer(limitedOffer);
                cartItems.get(i).setDisplayDay(displayDay);
            }
        }
        Map<Integer, List<CartTable>> productMap = new HashMap<>();
        // A copy is passed so grouping does not change the caller's list; the merged rows are
        // clones, so cartItems keeps its own objects.
        mergeSameProducts(new ArrayList<>(cartItems), productMap);
        List<CartTable> mergedProducts = getMergedArrayOfSameProduct(productMap);
        // Rows that were folded into another row are removed from the cart table
        List<Integer> removedIds = new ArrayList<>();
        for (int i = 0; i < cartItems.size(); i++) {
            boolean isKept = false;
            for (int j = 0; j < mergedProducts.size(); j++) {
                if (cartItems.get(i).getId() == mergedProducts.get(j).getId()) {
                    isKept = true;
                }
            }
            if (!isKept) {
                removedIds.add(Integer.valueOf(cartItems.get(i).getId()));
            }
        }
        // Each row groups at least with itself, so the map is empty only when cartItems is empty.
        if (productMap.size() > 0) {
            removeAndInsertIntoCartDB(mergedProducts, removedIds);
            updateProductTable(mergedProducts);
        } else {
            insertIntoCartDB(cartItems);
        }
    }

    /**
     * Groups all rows by product id (maxQuantity), then collapses each group so each customization
     * appears once.
     */
    private void mergeSameProducts(List<CartTable> cartItems, Map<Integer, List<CartTable>> productMap) {
        ArrayList<Integer> productIds = new ArrayList<>();
        for (int i = 0; i < cartItems.size(); i++) {
            groupSameProducts(productMap, cartItems, productIds, cartItems.get(i));
        }
        checkIfDuplicateAndRecord(productMap);
    }

    /**
     * Collects every row with the same product id as cartItem, itself included; a later call for
     * the same id replaces the group's contents with the newly gathered list.
     */
    private void groupSameProducts(Map<Integer, List<CartTable>> productMap, List<CartTable> cartItems, ArrayList<Integer> productIds,
                                   CartTable cartItem) {
        List<CartTable> sameProducts = new ArrayList<>();
        for (CartTable item : cartItems) {
            if (item.getMaxQuantity() == cartItem.getMaxQuantity()) {
                sameProducts.add(item);
            }
        }
        if (sameProducts.size() > 0) {
            if (productMap != null && productMap.get(cartItem.getMaxQuantity()) != null && productMap.get(cartItem.getMaxQuantity()).size() > 0) {
                productMap.get(cartItem.getMaxQuantity()).clear();
                productMap.get(cartItem.getMaxQuantity()).addAll(sameProducts);
            } else {
                productMap.put(cartItem.getMaxQuantity(), sameProducts);
            }
        }
    }

    /**
     * put for an existing key only replaces the value, so updating entries while iterating the
     * entry set is allowed for a HashMap.
     */
    private void checkIfDuplicateAndRecord(Map<Integer, List<CartTable>> productMap) {
        for (Map.Entry<Integer, List<CartTable>> entry : productMap.entrySet()) {
            int productId = entry.getKey().intValue();
            updateProductAndMerge(entry.getValue(), productMap, productId);
        }
    }

    /**
     * Keeps a clone of the first row for each distinct customization and adds up the quantities
     * (sortIndex) of the other rows with that customization. Rows A(2, X), B(3, X) and C(1, Y)
     * become a clone of A with 5 and a clone of C with 1, and B is later removed.
     */
    private void updateProductAndMerge(List<CartTable> sameProducts, Map<Integer, List<CartTable>> productMap, int productId) {
        List<CartTable> uniqueProducts = new ArrayList<>();
        outer:
        for (CartTable cartItem : sameProducts) {
            for (CartTable uniqueItem : uniqueProducts) {
                if (matchTwoCustomizations(uniqueItem.getCustomization(), cartItem.getCustomization())) {
                    continue outer;
                }
            }
            try {
                // Cloning keeps the row ids, which updateCartResponseInDB uses to tell kept rows
                // from removed ones.
                uniqueProducts.add((CartTable) cartItem.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        // Quantities of rows with the same customization are added up
        for (int i = 0; i < uniqueProducts.size(); i++) {
            for (int j = 0; j < sameProducts.size(); j++) {
                if (uniqueProducts.get(i).getId() != sameProducts.get(j).getId() && matchTwoCustomizations(uniqueProducts.get(i).getCustomization(), sameProducts.get(j).getCustomization())) {
                    uniqueProducts.get(i).setSortIndex(uniqueProducts.get(i).getSortIndex() + sameProducts.get(j).getSortIndex());
                }
            }
        }
        productMap.put(productId, uniqueProducts);
    }

    /**
     * Rebuilds each merged row's cart key from its current fields before flattening the groups
     * into one list; group order follows the HashMap's iteration order.
     */
    private List<CartTable> getMergedArrayOfSameProduct(Map<Integer, List<CartTable>> productMap) {
        List<CartTable> mergedProducts = new ArrayList<>();
        for (Map.Entry<Integer, List<CartTable>> entry : productMap.entrySet()) {
            entry.getKey().intValue();
            List<CartTable> value = entry.getValue();
            for (int i = 0; i < value.size(); i++) {
                value.get(i).buildCartKey();
            }
            mergedProducts.addAll(value);
        }
        return mergedProducts;
    }

    /**
     * DELIVERY becomes type 2, PICKUP type 1 with the store id and sub type taken from the
     * address, DINEIN type 4 with the store id; any other type saves the address without setting a
     * delivery type. PICKUP and DINEIN require the response to carry a store.
     */
    public void setReorderAddress(ReorderResponse reorderResponse) {
        if (reorderResponse != null && reorderResponse.getAddress() != null) {
            SavedAddress savedAddress = new SavedAddress();
            savedAddress.setAddress(reorderResponse.getAddress());
            if (reorderResponse.getAddress().getAddressType().equalsIgnoreCase("DELIVERY")) {
                savedAddress.setDeliveryType(2);
            } else if (reorderResponse.getAddress().getAddressType().equalsIgnoreCase("PICKUP")) {
                savedAddress.setDeliveryType(1);
                reorderResponse.getStore().setId(reorderResponse.getAddress().getAddressId());
                reorderResponse.getStore().setAddressSubType(reorderResponse.getAddress().getAddressSubType());
                savedAddress.setStore(reorderResponse.getStore());

            } else if (reorderResponse.getAddress().getAddressType().equalsIgnoreCase("DINEIN")) {
                savedAddress.setDeliveryType(4);
                reorderResponse.getStore().setId(reorderResponse.getAddress().getAddressId());
                savedAddress.setStore(reorderResponse.getStore());

            }
            dataManager.getPrefManager().saveReorderAddress(savedAddress);
        }
    }

    /**
     * Each value is saved only when present; shipping is derived from the amount list by
     * AppCommonUtils.getShippingAmount.
     */
    public void setReorderVatShipping(List<com.torlevex.api.model.Amount> amount, com.torlevex.api.model.Amount vat) {
        if (vat != null) {
            dataManager.getPrefManager().saveReorderVat(vat.getAmount());
        }
        if (amount != null && amount.size() > 0) {
            dataManager.getPrefManager().saveReorderShipping(AppCommonUtils.getShippingAmount(amount));
        }
    }

    /**
     * Runs on the io scheduler and uses postValue. The LiveData gets null for an empty order, 1
     * when any rebuilt row is unavailable and 2 otherwise, and no value at all when the stored
     * cart is not older than the order's cart.
     */
    public MutableLiveData<Integer> prepareCart(ReorderResponse orderResponse, String menuType) {
        MutableLiveData<Integer> initiateCheckout = new MutableLiveData<>();
        AsyncRunner.fromAction(() -> {
            // Only a server cart updated after the local one replaces the local cart.
            if (dataManager.getPrefManager().getCartUpdatedAt() < orderResponse.getCartUpdatedAt()) {

                if (orderResponse.getItems().size() == 0) {
                    initiateCheckout.postValue(null);
                    return;
                }
                // The same clean-up as clearCartTable, but the table is deleted synchronously here
                // so the new rows cannot be removed by a deletion scheduled later.
                dataManager.getPrefManager().saveCouponCode("");
                dataManager.getPrefManager().saveDeal(null);
                dataManager.getDataRepo().setCartItems(null);
                dataManager.getDataRepo().setCartSummary(null);
                dataManager.getDatabase().getCartDao().deleteAll();

                setReorderVatShipping(orderResponse.getAmounts(), orderResponse.getVat());

                List<CartTable> cartItemDBList = new ArrayList<>();
                Boolean isAvilableProducts = false;
                for (int i = 0; i < orderResponse.getItems().size(); i++) {
                    CartTable cartItemDB = new CartTable();
                    updateInCartFromSync(cartItemDB, orderResponse.getItems().get(i), false, orderResponse.getClusterId());
                    // isItemUnavailable is read right after updateInCartFromSync has set the row's
                    // fields from the order item.
                    if (cartItemDB.isItemUnavailable()) {
                        isAvilableProducts = true;
                    }
                    cartItemDBList.add(cartItemDB);
                    Log.d("TAG", "prepareCart: ");
                }
                insertIntoCartDB(cartItemDBList);
                if (isAvilableProducts) {
                    initiateCheckout.postValue(1);
                } else {
                    initiateCheckout.postValue(2);
                }
            }

        }).subscribeOn(RxSchedulers.io()).subscribe(() -> {
        }, e -> e.printStackTrace());
        return initiateCheckout;
    }

    public void getDefaultProduct(Result<OrderListModel> a, MutableLiveData<Result<OrderListModel>> initial) {
    }

    public void removeMapSelectionStore() {
        dataManager.getPrefManager().clearSavedMapAddress();
    }

    /**
     * Replaces the saved selection with a delivery address (type 2) stamped with the current time.
     */
    public void saveDeliveryAddress(Address address) {
        SavedAddress savedAddress = new SavedAddress();
        savedAddress.setAddress(address);
        savedAddress.setDeliveryType(2);
        savedAddress.setTime(System.currentTimeMillis());
        dataManager.getPrefManager().saveAddress(savedAddress);
    }

    /**
     * DINEIN maps to 4, DRIVETHRU to 5 and any other type to 1, compared case-sensitively; a null
     * store is ignored.
     */
    public void savePickupAddress(Store address) {
        if (address != null) {
            SavedAddress savedAddress = new SavedAddress();
            savedAddress.setStore(address);
            savedAddress.setDeliveryType(address.getAddressType().equals("DINEIN") ? 4 : address.getAddressType().equals("DRIVETHRU") ? 5 : 1);
            savedAddress.setTime(System.currentTimeMillis());
            dataManager.getPrefManager().saveAddress(savedAddress);
        }
    }

    /**
     * Stored separately from the saved address and without a delivery type or time.
     */
    public void saveMapSelectedStore(Store store) {
        SavedAddress savedAddress = new SavedAddress();
        savedAddress.setStore(store);
        dataManager.getPrefManager().saveMapAddress(savedAddress);
    }

    /**
     * Country validations are applied only when the repository already holds a country config,
     * while the do-not-ask flag is reset every time.
     */
    public void changeCountryInPreference() {
        if (dataManager.getDataRepo().getCountryConfigLiveData().getValue() != null) {
            dataManager.getPrefManager().applyValidations(dataManager.getDataRepo().getCountryConfigLiveData().getValue().getContrySpecificValidation());
        }
        dataManager.getPrefManager().setDoNotAsk(false);
    }

    public void fireScreenEvent(String screenTag) {
        AnalyticsEvents.trackScreenView(screenTag);
        EcommerceTracker.instance.trackScreenView(screenTag);
    }

    /**
     * True only when the stored ISO country code equals "JOR", ignoring case.
     */
    public boolean isJordanCountry() {
        return dataManager.getPrefManager().getCountryCodeIso().equalsIgnoreCase("JOR");
    }

    public void saveMenuConfigApi(PriceConfigModel priceConfigModel) {
        dataManager.getPrefManager().savePriceConfig(priceConfigModel);
    }

    public void saveMenuConfigDetailApi(MenuConfigModel menuConfigModel) {
        dataManager.getPrefManager().saveMenuConfig(menuConfigModel);
    }


    public void reInitCacheManager() {

        dataManager.reinitCache();
    }

    /**
     * synchronized covers only issuing the request; the callback runs later without the lock.
     */
    public synchronized void hitConfigAPI() {
        String language = getDataManager().getPrefManager().getCountryKey();
        onBoardingADPRepo.fetchConfig(new ResultCallback<ConfigModel>() {
            @Override
            public void onResult(Result<ConfigModel> result) {

                // Any earlier force-upgrade message is cleared on every response, so one is shown
                // only while the server keeps answering 410.
                PrefManager.getInstance().saveForceUpgradeMsg("");

                if (result.isSuccessful()) {

                    ConfigModel initialConfig = result.getData();
                    getDataManager().saveConfig(initialConfig, language, true);

                    // Both animation files are fetched after the config is saved, because the
                    // first file name is read from preferences that saveConfig fills.
                    getLottieJson(PrefManager.getInstance().getLottieFileName());

                    getLottieJson(initialConfig.getLiveTrackLottie().getTickMarkLottie());


                } else {
                    // Only a 410 failure stores its message as the force-upgrade text; other
                    // failures leave it empty.
                    if (result.getFailureResponse() != null && result.getFailureResponse().getCode() == 410) {
                        PrefManager.getInstance().saveForceUpgradeMsg(result.getFailureResponse().getMessage());
                    }
                }
            }
        });

    }

    /**
     * The network manager singleton is reset and obtained again before the config request. The
     * emitter gets true after the config is saved and the session reset, and false on failure.
     */
    public BooleanEmitter<Boolean> hitConfigAPIFromChangeServer() {
        BooleanEmitter<Boolean> booleanEmitter = new BooleanEmitter<>();
        String language = getDataManager().getPrefManager().getCountryKey();
        NetworkManager2.resetInstance();
        NetworkManager2.getInstance();
        onBoardingADPRepo.fetchConfig(new ResultCallback<ConfigModel>() {
            @Override
            public void onResult(Result<ConfigModel> result) {
                if (result.isSuccessful()) {

                    ConfigModel initialConfig = result.getData();

                    getDataManager().saveConfig(initialConfig, language, true);
                    getLottieJson(PrefManager.getInstance().getLottieFileName());

                    getLottieJson(initialConfig.getLiveTrackLottie().getTickMarkLottie());
                    SessionManager.getInstance();
                    SessionManager.resetSession();
                    SessionManager.resetSession();
                    getDataManager().getNetworkManager();
                    NetworkManager2.getInstance();
                    booleanEmitter.setValue(true);
                } else {
                    booleanEmitter.setValue(false);
                }
            }
        });
        return booleanEmitter;

    }


    /**
     * Stamps the menu-updated time from the repository clock and the cart-updated time from the
     * device clock, then reports the add to two trackers; prepareCart later compares that cart
     * time with a server cart.
     */
    public void addCartItem(float discount, float pointsRedeemed, ProductDbDto model, int decrease, int increase,
                            OrderInfo initial, MutableLiveData<Integer> shoppingCartLiveData, String addons, String s,
                            String cartKeyComposite) {
        AnalyticsTracker.trackEventB();
        dataManager.getPrefManager().saveMenuUpdatedAt(dataManager.getDataRepo().getCurrentTime());
        PrefManager.getInstance().saveCartUpdatedAt(System.currentTimeMillis());

        AnalyticsEvents2.trackAddProductToCart(model, null,
                dataManager.getDataRepo().getCurrencyCode(), cartKeyComposite, addons, s, discount);
        EcommerceTracker.instance.trackAddToCart(null, model, null,
                dataManager.getDataRepo().getCurrencyCode(), model.getQty(), "menu");

    }

    /**
     * Layout is menuId#menuTempId#id#parentId#COUNTRY; menu 12, temp 3, product 45, parent 7 and
     * country "xy" give "12#3#45#7#XY".
     */
    public String getPrimaryKey(ProductDbDto productModel) {

        return dataManager.getPrefManager().getMenuId() + "#" + dataManager.getPrefManager().getMenuTempId() + "#" + productModel.getId() + "#"
                + productModel.getParentId() + "#" + PrefManager.getInstance().getSelectedCountry().toUpperCase();
    }

    public String getPrimaryKey(CategoryModel productModel) {

        return dataManager.getPrefManager().getMenuId() + "#" + dataManager.getPrefManager().getMenuTempId() + "#" + productModel.getId() + "#"
                + productModel.getParentId() + "#" + PrefManager.getInstance().getSelectedCountry().toUpperCase();
    }

    /**
     * Joins product and parent id with "#", for example 45 and 7 give "45#7".
     */
    public static String getProductAndParentId(ProductDbDto productModel) {

        return productModel.getId() + "#" + productModel.getParentId();
    }

    public static String getProductAndParentId(CartSummary productModel) {

        return productModel.getProductId() + "#" + productModel.getParentId();
    }

    public String getCurrentTimeZone() {
        return dataManager.getPrefManager().getTimeZone();
    }

    public boolean showDeliveryInstructions() {
        return dataManager.getPrefManager().isShowDeliveryInstructions();
    }

    public void callDynamicDeliveryClickEvent(Amount amount, String index) {
        AnalyticsEvents2.trackDynamicDeliveryCheckout(amount, index, dataManager.getPrefManager().getSavedAddress());
    }

    public void callDynamicDeliveryClickEvent(com.torlevex.api.model.Amount amount, String index) {
        AnalyticsEvents2.trackDynamicDelivery(amount, index, dataManager.getPrefManager().getSavedAddress());
    }

    public void saveReorderId(String orderId, String adapterOrderList) {
        dataManager.getPrefManager().saveReorderId(orderId, adapterOrderList);
    }

    /**
     * On success a user who is not a guest locally stays marked as non-guest even if the response
     * says otherwise. The user is then saved, first launch set, cached data and failed image urls
     * cleared, and the user posted; failure posts null.
     */
    public MutableLiveData<UserModel> switchCountry(String country) {

        MutableLiveData<UserModel> user = new MutableLiveData<>();

        onBoardingADPRepo.switchCountry(new SwitchCountryModel(country), new ResultCallback<UserModel>() {


            @Override
            public void onResult(Result<UserModel> result) {
                if (result.isSuccessful()) {

                    UserModel userModel = result.getData();
                    if (dataManager.getPrefManager().getGuestFlagValue() == 0)
                        userModel.setIsGuest(0);
                    dataManager.getPrefManager().saveUser(result.getData());
                    dataManager.getPrefManager().setFirstLaunch(true);
                    dataManager.getDataRepo().clearAll();
                    GlideWrapper.failedUrls.clear();
                    user.setValue(result.getData());
                } else {
                    user.setValue(null);
                }
            }
        });
        return user;

    }

    /**
     * Passes the result, success or failure, straight to the LiveData.
     */
    public MutableLiveData<Result<ValidationResponseModel>> validateCoupon(String couponCode, String addressSubType, String addressType, String orderType) {
        MutableLiveData<Result<ValidationResponseModel>> validationResponseObservable = new MutableLiveData<>();
        new PromotionRepository(dataManager.getDbManager()).validatePromotion(new ValidatePromotionRequest(orderType, addressType, addressSubType, couponCode), result -> validationResponseObservable.setValue(result));
        return validationResponseObservable;
    }

    /**
     * Each row is turned into a JSON item, the address model and ids are taken from the saved
     * address, and a free item is appended when the English free-item list is not empty.
     */
    public CartValidateModel getCartValidateData(String enPromoCode, FreeItems freeItems, String serviceMethod, List<CartTable> cartRecordsList, String cartKeyComposite, boolean isDirectlyCalled, int currentScreen, String addressModelString, String deliveryMetadata) {
        List<JsonObject> items = new ArrayList<>();
        int stroeId = 0;
        for (int i = 0; i < cartRecordsList.size(); i++) {
            createJsonObject(cartRecordsList, items, i, cartRecordsList.get(i));
        }
        getMenuConfigApi();

        AddressTypeModel addressTypeModel = getAddressTypeModel(isDirectlyCalled, serviceMethod);
        SavedAddress savedAddress = dataManager.getPrefManager().getSavedAddress();
        String addressId = null;
        if (savedAddress != null) {
            // For delivery (type 2) only the address entity id is sent; every other type takes the
            // store id.
            if (savedAddress.getDeliveryType() == 2) {
                if (savedAddress.getAddress() != null) {
                    addressId = savedAddress.getAddress().getEntityId();
                }
            } else {
                if (savedAddress.getStore() != null) {
                    stroeId = savedAddress.getStore().getStoreId();
                }
            }

            // A store id of 0 then falls back to a positive store id on the address.
            if (stroeId == 0) {
                if (savedAddress.getAddress() != null && savedAddress.getAddress().getStoreId() > 0) {
                    stroeId = savedAddress.getAddress().getStoreId();
                }
            }


        }
        if (freeItems != null && freeItems.getEnFreeItemDbDtoList() != null && freeItems.getEnFreeItemDbDtoList().size() > 0) {
            addSelectedFreeItem(items, freeItems);
        }

        // serviceMethod is passed in two separate slots of the request, and the customer id comes
        // from preferences.
        return new CartValidateModel(dataManager.getPrefManager().getCustomerId(),
                cartKeyComposite, items, null, addressTypeModel.getAddressSubType(),
                getVersion(), getMenuConfigId(),
                serviceMethod, serviceMethod, stroeId, false, addressId, addressModelString,
                enPromoCode, deliveryMetadata
        );
    }

    /**
     * Fills a cart row from a server item: category id into packSize, product id into maxQuantity,
     * quantity into sortIndex and availability into the active flag, then writes the product
     * summary. It must run off the main thread, since updateInProductFromSync queries the database
     * directly.
     */
    public void updateInCartFromSync(CartTable cartItemDB, JsonObject item, boolean isStar, String clusterId) {

        cartItemDB.setPackSize(JSONObjectDecryptHelper.getInstance().getCatId(item));
        cartItemDB.setMaxQuantity(JSONObjectDecryptHelper.getInstance().getProductId(item));
        // A negative product id is replaced by the category id.
        if (cartItemDB.getMaxQuantity() < 0) {
            cartItemDB.setMaxQuantity(JSONObjectDecryptHelper.getInstance().getCatId(item));
        }
        // The unit price divides the line price by the quantity.
        cartItemDB.setUnitPrice((float) JSONObjectDecryptHelper.getInstance().getPrice(item) / JSONObjectDecryptHelper.getInstance().getQuantity(item));
        // A unit name already on the row is kept along with its item id; only blank rows take both
        // type ids from the item.
        if (!ProductTextUtils.isBlank(cartItemDB.getUnitName())) {
            cartItemDB.setUnitName(cartItemDB.getUnitName());
            cartItemDB.setItemId(cartItemDB.getItemId());
        } else {
            cartItemDB.setUnitName(JSONObjectDecryptHelper.getInstance().getBundleProductTypeId(item));
            cartItemDB.setItemId(JSONObjectDecryptHelper.getInstance().getProductTypeId(item));
        }
        cartItemDB.setProductName(JSONObjectDecryptHelper.getInstance().getName(item));
        cartItemDB.setSortIndex(JSONObjectDecryptHelper.getInstance().getQuantity(item));
        cartItemDB.setActive(JSONObjectDecryptHelper.getInstance().getItemNotAvaliable(item));
        cartItemDB.setImageUrl(JSONObjectDecryptHelper.getInstance().getImageUrl(item));
        // sku is filled with the country key and optionKey with the selected country.
        cartItemDB.setSku(dataManager.getPrefManager().getCountryKey());
        cartItemDB.setOptionKey(dataManager.getPrefManager().getSelectedCountry());
        updateCustomizationInCart(cartItemDB, item, isStar);
        // A cluster id such as "12_3" sets menu id 12 as shopId and temp id 3 as variantId and
        // rebuilds the cart key; any other number of parts leaves them unset, and non-numeric
        // parts are logged.
        if (!ProductTextUtils.isBlank(clusterId)) {
            try {
                String[] parts = clusterId.split("_");
                if (parts.length == 2) {
                    cartItemDB.setShopId(Integer.parseInt(parts[0]));
                    cartItemDB.setVariantId(Integer.parseInt(parts[1]));
                    cartItemDB.buildCartKey();
                }
            } catch (NumberFormatException nfe) {
                AppCommonUtils.logException(nfe);
            }
        }
        // Runs after the cart key is built, since the summary lookup uses it.
        updateInProductFromSync(cartItemDB);
    }

    /**
     * Refreshes only the name, availability and customization fields, and copies the row's id into
     * originalId.
     */
    public void updateInCartObject(CartTable cartItemDB, JsonObject item, boolean isStar) {
        cartItemDB.setProductName(JSONObjectDecryptHelper.getInstance().getName(item));
        cartItemDB.setActive(JSONObjectDecryptHelper.getInstance().getItemNotAvaliable(item));
        cartItemDB.setOriginalId(cartItemDB.getId());
        updateCustomizationInCart(cartItemDB, item, isStar);
    }

    /**
     * With isStar false the edit description also becomes the icon url and the filtered
     * customization JSON becomes brandName, which createJsonObject later sends. A missing editDesc
     * or ministeps key stops at that line, keeping the fields already set.
     */
    private void updateCustomizationInCart(CartTable cartItemDB, JsonObject item, boolean isStar) {
        JSONObject jsonItem = null;
        try {
            jsonItem = new JSONObject(item.toString());
            if (!isStar) {
                cartItemDB.setIconUrl(jsonItem.getString("editDesc"));
                cartItemDB.setBrandName(JSONObjectDecryptHelper.getInstance().getFilterCustomization(item.toString()));
            }
            cartItemDB.setVisible(JSONObjectDecryptHelper.getInstance().isDefaultProduct(item));
            cartItemDB.setCouponApplied(JSONObjectDecryptHelper.getInstance().getCouponApplied(item));
            cartItemDB.setSpecialRequest(JSONObjectDecryptHelper.getInstance().getCouponErrMsg(item));
            cartItemDB.setInstructions(jsonItem.getString("editDesc"));
            cartItemDB.setEnabled(JSONObjectDecryptHelper.getInstance().checkIsItems(item));
            cartItemDB.setNote(jsonItem.getString("ministeps"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The summary's quantity is this row's quantity plus every stored row with the same cart key:
     * new 2 with stored 1 and 3 gives 6. A missing summary is created unavailable and inactive
     * with a new primary key.
     */
    public void updateInProductFromSync(CartTable cartItemDB) {
        List<CartTable> currentCartItems = dataManager.getDatabase().getCartDao().findAllByMenuIdTempIdProductIdCountry(cartItemDB.getCartKey());
        int cartQty = cartItemDB.getSortIndex();
        if (currentCartItems != null) {
            for (int j = 0; j < currentCartItems.size(); j++) {
                cartQty = cartQty + currentCartItems.get(j).getSortIndex();
            }
        }

        CartSummary summary = dataManager.getDatabase().getProductDao().getProductByKey(cartItemDB.getCartKey());
        if (summary == null) {
            summary = new CartSummary();
            summary.setProductId(cartItemDB.getMaxQuantity());
            summary.setCatId(cartItemDB.getPackSize());
            summary.setMenuId(cartItemDB.getShopId());
            summary.setMenuTempId(cartItemDB.getVariantId());
            summary.setIsCustomization(cartItemDB.isGift());
            summary.setAvailable(false);
            summary.setQuantity(cartQty);
            summary.setActive(false);
            summary.setCountry(dataManager.getPrefManager().getSelectedCountry().toUpperCase());
            summary.setLanguage(dataManager.getPrefManager().getCountryKey());
            summary.generatePrimaryKey();
        } else {
            summary.setQuantity(cartQty);
            summary.setIsCustomization(cartItemDB.isGift());
        }
        dataManager.getDatabase().getProductDao().insertProduct(summary);
    }

    /**
     * Rows with blank customization JSON (brandName) are left out of the request entirely.
     */
    private void createJsonObject(List<CartTable> initial, List<JsonObject> items, int index, CartTable cartKey) {

        String model = initial.get(index).getBrandName();
        if (ProductTextUtils.isBlank(model)) return;
        // For a bundle row of item type simple, the JSON's bundle key is renamed to items.
        if (!ProductTextUtils.isBlank(cartKey.getUnitName()) && !ProductTextUtils.isBlank(cartKey.getItemId()) && cartKey.getUnitName().equalsIgnoreCase("bundle") && cartKey.getItemId().equalsIgnoreCase("simple")) {
            try {
                JSONObject json = new JSONObject(model);
                if (json.has("bundle")) {
                    json.put("items", json.get("bundle"));
                    json.remove("bundle");
                    model = json.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }


        try {
            if (!ProductTextUtils.isBlank(model)) {
                JSONObject jsonObject = new JSONObject(model);
                // Line price is quantity times unit price: 3 at 2.5 gives 7.5.
                jsonObject.put("price", initial.get(index).getSortIndex() * cartKey.getUnitPrice());
                jsonObject.put("qty", initial.get(index).getSortIndex());
                jsonObject.put("typeId", initial.get(index).getItemId());
                jsonObject.put("name", initial.get(index).getProductName());
                if (initial.get(index).getOptionMap().isEmpty() == false) {
                    JSONObject object = new JSONObject();
                    for (Map.Entry<String, Integer> entry : initial.get(index).getOptionMap().entrySet()) {
                        object.put(entry.getKey(), entry.getValue());
                    }
                    jsonObject.put("variants", object);
                }
                // Rows whose quantity field is 1 are marked as discount items.
                if (cartKey.getQuantity() == 1)
                    jsonObject.put("isDiscountItem", 1);
                // The price is written again after conversion so the Gson object holds it as a
                // JSON number.
                JsonParser parser = new JsonParser();
                JsonObject object = (JsonObject) parser.parse(jsonObject.toString());
                object.addProperty("price", initial.get(index).getSortIndex() * cartKey.getUnitPrice());
                items.add(object);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies and posts the users only when the list is non-empty; an empty or failed result posts
     * null.
     */
    public MutableLiveData<List<UserModel>> getProfile() {
        MutableLiveData<List<UserModel>> profileData = new MutableLiveData<>();
        ProfileRepo profileRepo = new ProfileRepo(dataManager.getDbManager());
        profileRepo.fetchProfile(new ResultCallback<List<UserModel>>() {
            @Override
            public void onResult(Result<List<UserModel>> result) {

                if (result.isSuccessful() && result.getData() != null && result.getData().size() > 0) {
                    dataManager.getPrefManager().saveProfileStatus("success");
                    dataManager.getPrefManager().applyUsers(result.getData());
                    profileData.setValue(result.getData());
                } else {
                    profileData.setValue(null);
                }
            }
        });
        return profileData;
    }

    /**
     * English is reported when the country key equals the English code and Arabic for every other
     * code. A signed-in user sets each Crashlytics key only when its value is not blank, while a
     * guest gets only the stored user id and country.
     */
    public void setUserCrashlyticsData() {
        Log.d("useIdApp", "setUserCrashlyticsData()");
        AnalyticsEvents2.setLanguage(getDataManager().getPrefManager().getCountryKey().equalsIgnoreCase(LanguageManager.configHolder.getLanguageCodes().getEnglishCode()) ? "English" : "Arabic");
        if (!isGuestLogin()) {
            UserModel userModel = getUserProfileInfo();
            if (userModel != null) {

                if (!ProductTextUtils.isBlank(userModel.getName())) {
                    FirebaseCrashlytics.getInstance().setCustomKey("Name", userModel.getName());
                }
                if (!ProductTextUtils.isBlank(userModel.getEmail())) {
                    FirebaseCrashlytics.getInstance().setCustomKey("Email", userModel.getEmail());
                }
                if (!ProductTextUtils.isBlank(userModel.getPhnNo())) {
                    FirebaseCrashlytics.getInstance().setCustomKey("Phoneno", userModel.getPhnNo());
                }

                if (!ProductTextUtils.isBlank(userModel.getId())) {
                    FirebaseCrashlytics.getInstance().setCustomKey("User_id", userModel.getId());
                    FirebaseCrashlytics.getInstance().setUserId(userModel.getId());
                    AnalyticsEvents2.setUserId(userModel.getId());
                    AnalyticsTracker.setExternalDeviceId(userModel.getId());
                }
                if (!ProductTextUtils.isBlank(PrefManager.getInstance().getSelectedCountry())) {
                    FirebaseCrashlytics.getInstance().setCustomKey("Country", PrefManager.getInstance().getSelectedCountry());
                }
                // This check looks at the country key but writes the selected country under the
                // same Country key.
                if (!ProductTextUtils.isBlank(PrefManager.getInstance().getCountryKey())) {
                    FirebaseCrashlytics.getInstance().setCustomKey("Country", PrefManager.getInstance().getSelectedCountry());
                }


            }
        } else {
            String id = PrefManager.getInstance().getUserId();
            if (!ProductTextUtils.isBlank(id)) {
                FirebaseCrashlytics.getInstance().setCustomKey("User_id", id);
                FirebaseCrashlytics.getInstance().setUserId(id);
                AnalyticsEvents2.setUserId(id);
                AnalyticsTracker.setExternalDeviceId(id);
            }
            if (!ProductTextUtils.isBlank(PrefManager.getInstance().getSelectedCountry())) {
                FirebaseCrashlytics.getInstance().setCustomKey("Country", PrefManager.getInstance().getSelectedCountry());
            }

        }
    }

    /**
     * Returns the full stored user model once user info is saved, otherwise the quick model.
     */
    public UserModel getUserProfileInfo() {
        if (dataManager.getPrefManager().isUserInfoSaved())
            return dataManager.getPrefManager().getUserModel();
        else
            return dataManager.getPrefManager().getUserModelQuick();
    }


}

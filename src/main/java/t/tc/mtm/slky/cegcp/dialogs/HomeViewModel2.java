/*
 * Backs the home screen: it reads and writes session preferences through the SessionManager, sends
 * user actions to the analytics and ecommerce trackers, and keeps the saved delivery or store
 * selection in step with the backend. The address flows (registerDeliveryAddress,
 * saveStoreAddress, setStoreAddress, refreshDeliveryAddress) call a repository. On success they
 * stamp the SavedAddress with the current time and store it in preferences; on failure they store
 * null. In both cases they then post the Result to the caller's AppLiveData. Background work runs
 * on RxSchedulers.io() and reaches observers through postValue. Home widget responses are priced,
 * wrapped and cached in app state, and the what's-new product ids are derived from them.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import io.reactivex.functions.Consumer;
import retrofit2.Call;
import retrofit2.Callback;

import retrofit2.Response;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Single;

import android.location.Location;
import android.util.Log;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppCommonUtils;
import com.pelrolia.sdk.domain.model.member.request.LoyaltyMemberRegisterRequestModel;
import com.pelrolia.sdk.domain.model.onboarding.request.AuthRequestModel;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.ServerDateTime;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.address.requestmodel.RegisterAddressRequest;
import com.torlevex.api.model.base.BaseResponse;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.checkoutapi.NoonPayCancelIdModel;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.config.AddressSubType;
import com.torlevex.api.model.config.AddressTypeConfig;
import com.torlevex.api.model.dpod.MenuPriceModel;
import com.torlevex.api.model.geocoder.GeoCoderAddress;
import com.torlevex.api.model.homeresponse.HomeJsonData;
import com.torlevex.api.model.homeresponse.HomeResponse;
import com.torlevex.api.model.homeresponse.Medium;
import com.torlevex.api.model.homeresponse.Product;
import com.torlevex.api.model.marketing_consent.MarketingConsentResponse;
import com.torlevex.api.model.marketing_consent.MarketingConsentStatus;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.api.model.order.OrderHistoryResponse;
import com.torlevex.api.model.reorder.ReorderResponse;
import com.torlevex.api.repo.AddressADPRepo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class HomeViewModel2 extends CartSyncHelper {

    /**
     * Built once from the session's data source in the constructor; in this class only
     * fetchServerTime uses it.
     */
    public final HomeRepository apiClient;
    /**
     * Source of preferences (getPrefs), app state (getAppState) and the data source for almost
     * every method here; only updateBoolPreference and logCartView check it for null first.
     */
    public SessionManager dataManager;
    /**
     * Holds the subscriptions started by findNearestAddress so disposeDisposables can stop them
     * together. The other background subscriptions in this class are not added to it.
     */
    public DisposableSet disposables = new DisposableSet();
    /**
     * Filled lazily by reverseGeocode through PackageKeyResolver the first time it is blank, then
     * reused for every later geocode request.
     */
    public String packageName;
    /**
     * Latest subscription that filters geocode results. reverseGeocode disposes the previous one
     * before storing a new one, so the filter of an older response is stopped once a newer
     * response with results arrives.
     */
    public Disposable geocodeDisposable;
    public Set<MenuItem2> homeWidgets = new LinkedHashSet<>();
    public Set<MenuItem2> menuItems = new LinkedHashSet<>();

    /**
     * Hands the session to CartSyncHelper and also keeps it locally. The HomeRepository is created
     * from the same data source, so the session must already provide one when this runs.
     */
    public HomeViewModel2(SessionManager dataManager) {
        super(dataManager);
        this.dataManager = dataManager;
        this.apiClient = new HomeRepository(dataManager.getDataSource());
    }



    /**
     * Returns the stored don't-ask-again preference unchanged; setNotificationsEnabled writes the
     * same value.
     */
    public boolean isPickupEnabled() {
        return dataManager.getPrefs().isDontAskAgain();
    }

    /**
     * True only when user info is saved and the guest flag is exactly 0. buildAuthRequest and
     * getLoyaltyCardNumber both use this as their first gate.
     */
    public boolean isLoyaltyEligible() {
        return dataManager.getPrefs().isUserInfoSaved() && dataManager.getPrefs().getGuestFlagValue() == 0;
    }
    public Boolean getBooleanFlag() {
        return dataManager.getPrefs().getHomeUrlChanged();
    }
    public boolean isAddressModeVisibleHome() {
        return dataManager.getPrefs().isAddressModeVisibleHome();
    }

    public boolean isSubscribed() {
        return dataManager.getPrefs().isScanQrEnabled();
    }

    /**
     * Returns whatever the preference call answers for the given flag. Without a session it
     * returns false and touches no preferences.
     */
    public boolean updateBoolPreference(boolean stateAtuh) {
        if (dataManager != null)
            return dataManager.getPrefs().isNotificationEnabled(stateAtuh);

        return false;
    }


    /**
     * Creates a new AppLiveData on each call and lets the consent repository post into it through
     * postValue. The result may therefore arrive from any thread, and each caller must observe the
     * instance it received.
     */
    public AppLiveData<Result<MarketingConsentResponse>> updateMarketingConsent(MarketingConsentStatus marketingConsentStatus) {
        AppLiveData resultLiveData = new AppLiveData<>();
        new MarketingConsentRepo(dataManager.getDataSource()).updateConsent(marketingConsentStatus, resultLiveData::postValue);
        return resultLiveData;
    }

    public void resetTracking() {
        AnalyticsEvents.resetTracking();
    }

    public boolean isFirstLaunch() {
        return dataManager.getPrefs().isLoyaltyEnabled();
    }

    /**
     * Each open or log method in this block sends one event to AnalyticsEvents2 and most also send
     * one to EcommerceTracker.instance with a fixed label. The labels are the values reported, so
     * editing one changes the tracked data.
     */
    public void openOrderHistory() {
        AnalyticsEvents2.logOrderHistoryClick();
        EcommerceTracker.instance.trackSideMenuSubpart("order_history");
    }

    public void openExploreMenu() {
        AnalyticsEvents2.logExploreMenuViewAll();
        EcommerceTracker.instance.trackViewAllClick("explore_menu");
    }

    public void openBestSellers() {
        AnalyticsEvents2.logBestSellersViewAll();
        EcommerceTracker.instance.trackViewAllClick("Best sellers");
    }

    public void openTrackOrder() {
        AnalyticsEvents2.logTrackOrderClick();
        EcommerceTracker.instance.trackSideMenuSubpart("track_order");
    }

    public void openNutrition() {
        AnalyticsEvents2.logNutritionClick();
        EcommerceTracker.instance.trackSideMenuSubpart("nutrition");
    }

    public void openFaq() {
        AnalyticsEvents2.logFaqClick();
        EcommerceTracker.instance.trackSideMenuSubpart("FAQ");
    }

    public void openWhatsNew() {
        AnalyticsEvents2.logWhatsNewViewAll();
        EcommerceTracker.instance.trackViewAllClick("whats_new");
    }

    public void openTermsAndConditions() {
        AnalyticsEvents2.logTermsClick();
        EcommerceTracker.instance.trackSideMenuSubpart("T&C");
    }

    public void openMenuPage() {
        AnalyticsEvents2.logSideMenuOpened();
        EcommerceTracker.instance.trackSideMenu("Open", "MenuPage");
    }

    public void closeMenuPage() {
        AnalyticsEvents2.logSideMenuClosed();
        EcommerceTracker.instance.trackSideMenu("Close", "MenuPage");
    }

    /**
     * Builds the user-type bundle first, then logs the call-support event, then reports the
     * side-menu subpart.
     */
    public void callSupport() {
        AnalyticsEvents2.buildUserTypeBundle();
        AnalyticsEvents.logCallSupport();
        EcommerceTracker.instance.trackSideMenuSubpart("call_support");
    }

    public void logOffersOpened() {
        AnalyticsEvents2.logOffersClick();
        EcommerceTracker.instance.trackSideMenuSubpart("offers");
    }

    public void logBannerClick(String bannerId) {
        AnalyticsEvents2.logBannerClick(bannerId);

    }


    public void logCategorySelected(String categoryId) {
        AnalyticsEvents2.logCategorySelected(categoryId);
    }

    /**
     * Integer ids are turned into text before logging. For example, productId 42 and categoryId 3
     * are sent as "42" and "3".
     */
    public void logProductView(int productId, String productName, int categoryId, String categoryName) {
        AnalyticsEvents2.logProductView(String.valueOf(productId), productName,
                String.valueOf(categoryId), categoryName);
    }


    public void logUserProperty(String key, String value) {
        AnalyticsEvents2.logUserProperty(key, value);
    }

    public void logScreenView() {
        AnalyticsEvents2.logHomeScreenView();

    }

    public void logTrackingEvent(String htmlUrl, String label, String action, String category) {
        AnalyticsEvents2.logTrackingEvent(htmlUrl, label, action, category);
    }

    public void logAddressChange(SavedAddress savedAddress) {
        AnalyticsEvents2.logAddressChange(savedAddress);
    }

    public void logExploreMenuClick() {
        AnalyticsEvents2.logExploreMenuClick();
        EcommerceTracker.instance.trackSideMenuSubpart("explore_menu");
    }

    /**
     * Compares the selected country with "QAT" without regard to case, so "qat" also returns true.
     * A null selected country throws a NullPointerException here.
     */
    public boolean isQatarCountry() {
        if (dataManager.getPrefs().getSelectedCountry().equalsIgnoreCase("QAT"))
            return true;
        return false;
    }

    public void clearSavedAddress() {
        dataManager.getPrefs().clearSavedAddress();
    }

    /**
     * Returns an empty AppLiveData at once. The lookup runs only when no address is saved or the
     * saved one is older than getDeliveryRadius() hours; otherwise nothing is ever posted. For
     * example, with a value of 2 and an address saved 3 hours ago, the database is read on the io
     * scheduler and findAddressByVicinity posts a match or null.
     */
    public AppLiveData<Address> findNearestAddress(Location mLocation) {
        AppLiveData<Address> liveData = new AppLiveData<>();

        SavedAddress savedAddress = dataManager.getPrefs().getSavedAddress();
        if (savedAddress == null || AndroidUtils.isOlderThanHours(savedAddress.getTime(), getDeliveryRadius())) {

            // fromCallable delays the database query until subscription, so the query runs on the
            // io scheduler and not on the caller's thread.
            Disposable disposable = Single.fromCallable(() -> {
                return fetchSavedAddresses();
            }).subscribeOn(RxSchedulers.io())
                    .subscribe(addresses -> {
                        findAddressByVicinity(mLocation, liveData, addresses);
                    });
            // Registered in the shared set so that disposeDisposables also cancels this query.
            disposables.add(disposable);
        }

        return liveData;
    }

    /**
     * Keeps only the addresses near the location and passes the matching list to
     * deliverFirstAddress. A null or empty list posts null at once, so observers still get an
     * answer. Errors in the filter are only logged.
     */
    private void findAddressByVicinity(Location mLocation, AppLiveData<Address> liveData, List<Address> addresses) throws Exception {
        if (addresses != null && addresses.size() > 0) {
            // The filtered list keeps the order returned by getRecentAddresses. "First" below
            // therefore means the first recent address within range, not the nearest one.
            Observable.fromIterable(addresses)
                    .filter(address -> isWithinVicinity(mLocation, address))
                    .toList()
                    .subscribeOn(RxSchedulers.io())
                    .subscribe(
                            address -> deliverFirstAddress(liveData, address),
                            throwable -> logLocationError(throwable));
        } else {
            liveData.postValue(null);
        }
    }

    /**
     * Upper-cases the selected country, which is the same form saveAddressLocally writes into each
     * inserted address's nickname. The raw List return type lets the caller treat it as
     * List<Address>.
     */
    private List fetchSavedAddresses() throws Exception {
        return dataManager.getDataSource().getDatabase().getAddressDao()
                .getRecentAddresses(PrefManager.getInstance().getSelectedCountry().toUpperCase());
    }

    /**
     * Passes the address coordinates, the current coordinates and the vicinity distance from
     * preferences to AndroidUtils.isWithinDistance. The distance unit is whatever that helper
     * expects.
     */
    private boolean isWithinVicinity(Location mLocation, Address address) throws Exception {
        return AndroidUtils.isWithinDistance(
                address.getLatitude(),
                address.getLongitude(),
                mLocation.getLatitude(),
                mLocation.getLongitude(),
                dataManager.getPrefs().getLocationVicinity());
    }

    /**
     * Makes the first match the delivery address through the inherited saveDeliveryAddress, then
     * posts it. An empty or null list posts null instead.
     */
    private void deliverFirstAddress(AppLiveData<Address> liveData, List<Address> address) throws Exception {
        if (address != null && address.size() > 0) {
            saveDeliveryAddress(address.get(0));
            liveData.postValue(address.get(0));
        } else {
            liveData.postValue(null);
        }
    }

    /**
     * Error handler for the vicinity filter. It only logs, so when the filter fails the LiveData
     * receives no value.
     */
    public static void logLocationError(Throwable throwable) throws Exception {
        AppLogger.log("HomeRepo", "checkLocationByVicinity: " + throwable);
    }


    /**
     * Always logs the selection to AnalyticsEvents2 with only type and storeId filled in. The
     * ecommerce event is sent only when a Store is given, and it combines the passed storeId and
     * storeName with the store's own id, name, city and address.
     */
    public void logStoreSelected(String type, String storeId, Store store, String storeName) {
        AnalyticsEvents2.logStoreSelected(type, null, storeId, 0, null);
        if (store != null) {

            EcommerceTracker.instance.trackScanQr(type,
                    storeName,
                    storeId,
                    store.getStoreId(),
                    store.getLocalizedName(),
                    store.getCityId(),
                    store.getLocalizedAddress(),
                    null,
                    null,
                    "home"

            );

        }
    }


    /**
     * Makes the same single call as resetTracking.
     */
    public void clearTracking() {
        AnalyticsEvents.resetTracking();

    }

    /**
     * Clears the saved address only when it is a delivery selection (type 2) whose address entity
     * id matches storeId without regard to case, and reports whether it cleared it. Pickup,
     * dine-in and drive-thru selections are never cleared here.
     */
    public boolean clearAddressIfMatches(String storeId) {
        SavedAddress savedAddress = dataManager.getPrefs().getSavedAddress();
        if (savedAddress != null && savedAddress.getDeliveryType() == 2) {
            if (savedAddress.getAddress() != null && savedAddress.getAddress().getEntityId().equalsIgnoreCase(storeId)) {
                dataManager.getPrefs().clearSavedAddress();
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the app state's current tracking session to the widgets before logging.
     */
    public void logHomeWidgets(List<MenuItem2> widgets, HomeJsonData productsWidgets) {
        AnalyticsEvents2.logHomeWidgets(widgets, productsWidgets, dataManager.getAppState().getTrackingSession());
    }


    public void logLocation(double locLat, double locLng) {
        AnalyticsEvents.updateLocation(locLat, locLng);
    }

    public void resetSession() {
        this.dataManager.getPrefs().saveSavedInstructions();

    }

    /**
     * Sends nothing when there is no session. Otherwise it reports the saved address, the selected
     * country and the country key together with the action.
     */
    public void logCartView(String action) {
        if (dataManager != null)
            AnalyticsEvents.trackFridayPrayerNotify(getSavedAddress(), dataManager.getPrefs().getSelectedCountry(),
                    action, dataManager.getPrefs().getCountryKey());
    }


    public void logMediumClick(Medium item, int adapterPosition) {
        AnalyticsEvents2.logMediumClick(item, adapterPosition);
        EcommerceTracker.instance.trackSelectBanner(item, adapterPosition);
    }


    public void logAddressSwitch(SavedAddress savedAddress, String dineInQrEnabled) {
        AnalyticsEvents.trackStoreLocationSaved(savedAddress,
                dataManager.getPrefs().getSelectedCountry(),
                dineInQrEnabled);
    }


    public void observeSession(androidx.lifecycle.MutableLiveData<Event<String>> liveData) {
        this.dataManager.getPrefs().setEventSource(liveData);
    }

    public void logQuery(String query) {
        AnalyticsEvents.logSearchQuery(query);
    }


    /**
     * Stores the current wall-clock time in milliseconds.
     */
    public void updateLastSyncTime() {
        dataManager.getPrefs().setLastSyncTime(System.currentTimeMillis());
    }


    /** The backend base URL in use. */
    public String getBaseUrl() {
        return dataManager.getPrefs().getBaseUrl();
    }

    @Override
    public SessionManager getDataManager() {
        return dataManager;
    }


    /**
     * True when the multi-profile user list in preferences is non-null and has at least one entry.
     * The list is read twice: once for the null check and once for the size.
     */
    public boolean hasCartItems() {
        return (dataManager.getPrefs().getMultiProfileUsers() != null && dataManager.getPrefs().getMultiProfileUsers().size() > 0);
    }



    /**
     * Registers the store under category "DEFAULT" and updates preferences before posting the
     * Result, so observers see preferences already changed. On success, an existing saved address
     * keeps its store but gets the new entity id. With nothing saved, a new address is built
     * around the passed store. On failure the saved address is cleared.
     */
    public void saveStoreAddress(AppLiveData<Result<Address>> resultLiveData, Store store) {
        AddressADPRepo menuRepo = new AddressADPRepo(dataManager.getDataSource());
        menuRepo.registerStore(store, "DEFAULT", new ResultCallback<Address>() {
            @Override
            public void onResult(Result<Address> o) {
                if (o.isSuccessful() && o.getData() != null) {
                    SavedAddress savedAddress = dataManager.getPrefs().getSavedAddress();
                    // A saved address that exists but holds no store is left as it is, apart from
                    // the new timestamp below.
                    if (savedAddress != null) {
                        Store tempStore = savedAddress.getStore();
                        if (tempStore != null) {
                            tempStore.setId(o.getData().getEntityId());
                            savedAddress.setStore(tempStore);
                        }
                    } else {
                        savedAddress = new SavedAddress();
                        store.setId(o.getData().getEntityId());
                        savedAddress.setStore(store);
                        // the store's address type decides the delivery type
                        switch (store.getAddressType()) {
                            // Address types other than PICKUP, DINEIN and DRIVETHRU match no case,
                            // so this code sets no delivery type for them. A null address type
                            // throws from the string switch.
                            case "PICKUP":
                                savedAddress.setDeliveryType(1);
                                break;
                            case "DINEIN":
                                savedAddress.setDeliveryType(4);
                                break;
                            case "DRIVETHRU":
                                savedAddress.setDeliveryType(5);
                                break;
                        }
                    }
                    // findNearestAddress compares this timestamp against getDeliveryRadius() hours
                    // to decide whether to look up an address again.
                    savedAddress.setTime(System.currentTimeMillis());
                    dataManager.getPrefs().saveAddress(savedAddress);
                } else {
                    // A failed result or one without data clears the saved address in preferences.
                    dataManager.getPrefs().saveAddress(null);
                }
                resultLiveData.postValue(o);
            }
        });
    }


    /**
     * Works like saveStoreAddress with four differences: it creates and returns its own LiveData,
     * it uses category "QR" when selectedOrder is true, it always gives a newly built address
     * delivery type 1, and it stores the menu and menu template ids from the response.
     */
    public AppLiveData<Result<Address>> setStoreAddress(boolean selectedOrder, Store store) {
        AppLiveData<Result<Address>> resultLiveData = new AppLiveData<>();
        String categoryId = "DEFAULT";
        if (selectedOrder) {
            categoryId = "QR";
        }
        AddressADPRepo menuRepo = new AddressADPRepo(dataManager.getDataSource());
        menuRepo.registerStore(store, categoryId, new ResultCallback<Address>() {
            @Override
            public void onResult(Result<Address> o) {
                if (o.isSuccessful() && o.getData() != null) {
                    SavedAddress savedAddress = dataManager.getPrefs().getSavedAddress();
                    if (savedAddress != null) {
                        Store tempStore = savedAddress.getStore();
                        if (tempStore != null) {
                            tempStore.setId(o.getData().getEntityId());
                            savedAddress.setStore(tempStore);
                        }
                    } else {
                        savedAddress = new SavedAddress();
                        store.setId(o.getData().getEntityId());
                        savedAddress.setStore(store);
                        savedAddress.setDeliveryType(1);
                    }
                    savedAddress.setTime(System.currentTimeMillis());
                    // Runs only on success, before the address is written. The menu ids therefore
                    // come from the same response as the new store id.
                    saveMenuTempMenuId(o.getData().getMenuId(), o.getData().getMenuTemplateId());
                    dataManager.getPrefs().saveAddress(savedAddress);


                } else {
                    dataManager.getPrefs().saveAddress(null);
                }
                resultLiveData.postValue(o);
            }
        });
        return resultLiveData;
    }




    /**
     * Registers the saved selection again. Delivery addresses (type 2) go through
     * registerDeliveryAddress with their stored fields; store types 1, 4 and 5 go through
     * saveStoreAddress. If nothing is saved, the type is 3, or the address or store is missing, no
     * request is made and the passed LiveData receives nothing.
     */
    public AppLiveData<Result<Address>> refreshDeliveryAddress(AppLiveData<Result<Address>> resultLiveData) {
        SavedAddress savedAddress = dataManager.getPrefs().getSavedAddress();
        if (savedAddress != null) {
            if (savedAddress.getDeliveryType() == 2 && savedAddress.getAddress() != null) {
                registerDeliveryAddress(resultLiveData, savedAddress,
                        savedAddress.getAddress().getLatitude(),
                        savedAddress.getAddress().getLongitude(),
                        savedAddress.getAddress().getDescription(),
                        savedAddress.getAddress().getBuildingName(),
                        savedAddress.getAddress().getFlatNumber(),
                        savedAddress.getAddress().getTag(),
                        savedAddress.getAddress().getFloorNum(),
                        savedAddress.getAddress().getStreetName(),
                        savedAddress.getAddress().getVillaName(),

                        savedAddress.getAddress().getCompoundName());
            } else if (savedAddress.getDeliveryType() == 1
                    || savedAddress.getDeliveryType() == 4
                    || savedAddress.getDeliveryType() == 5) {
                if (savedAddress.getStore() != null) {
                    saveStoreAddress(resultLiveData, savedAddress.getStore());
                }
            }
        }
        return resultLiveData;
    }


    /**
     * Sends a DELIVERY registration built from the given fields plus the remarks already on the
     * saved address, or an empty string if there are none. savedAddress must be non-null on the
     * success path because it is written to directly. Whatever the outcome, the Result is posted,
     * even when it is null.
     */
    public AppLiveData<Result<Address>> registerDeliveryAddress(AppLiveData<Result<Address>>
                                                                            resultLiveData, SavedAddress savedAddress, double latitude, double longitude,
                                                                    String description, String buildingName,
                                                                    String flatNumber, String tag, String floorNum,
                                                                    String streetName, String villaName, String compoundName) {

        String remarks = "";
        if (savedAddress != null && savedAddress.getAddress() != null)
            remarks = savedAddress.getAddress().getRemarks();
        AddressADPRepo menuRepo = new AddressADPRepo(dataManager.getDataSource());
        menuRepo.registerAddress(new RegisterAddressRequest(latitude,
                        longitude, description,
                        buildingName, flatNumber, tag,
                        "DELIVERY", "DELIVERY",
                        "DEFAULT", remarks,
                        floorNum, streetName, villaName)

                , new ResultCallback<Address>() {
                    @Override
                    public void onResult(Result<Address> o) {
                        // On success the response address replaces the one on savedAddress, the
                        // type becomes 2, and a timestamp is set before storing. Signed-in users
                        // also get a local database copy.
                        if (o != null && o.isSuccessful() && o.getData() != null) {
                            savedAddress.setAddress(o.getData());
                            savedAddress.setDeliveryType(2);
                            savedAddress.setTime(System.currentTimeMillis());
                            dataManager.getPrefs().saveAddress(savedAddress);
                            if (dataManager.getPrefs().isUserInfoSaved()) {
                                saveAddressAsync(o.getData());
                            }
                        } else {
                            // A null result, a failure or a result without data clears the saved
                            // address.
                            dataManager.getPrefs().saveAddress(null);
                        }
                        resultLiveData.postValue(o);
                    }
                });
        return resultLiveData;
    }

    /**
     * Runs the database insert on the io scheduler. Errors are only logged, and the caller is not
     * told when the insert finishes.
     */
    public final void saveAddressAsync(Address address) {
        AsyncRunner.fromAction(() -> {
                    saveAddressLocally(address);
                })
                .subscribeOn(RxSchedulers.io())
                .subscribe(HomeViewModel2::emptyTaskD, AppCommonUtils::logThrowable);
    }

    /**
     * Sets sort order 1, the current time and the upper-cased selected country as the nickname,
     * then inserts. fetchSavedAddresses later queries with that same upper-cased country.
     */
    private void saveAddressLocally(Address address) throws Exception {
        address.setSortOrder(1);
        address.setTimestamp(System.currentTimeMillis());
        address.setNickname(PrefManager.getInstance().getSelectedCountry().toUpperCase());
        dataManager.getDataSource().getDatabase().getAddressDao().insert(address);
    }


    /**
     * Returns the same preference value as getBaseUrl.
     */
    public String getCustomerId() {
        return dataManager.getPrefs().getBaseUrl();
    }

    public SavedAddress getSavedAddress() {
        return dataManager.getPrefs().getSavedAddress();
    }


    /**
     * Returns "0" when nothing is saved, or when a non-delivery selection has no store. For
     * delivery (type 2) it reads the store id of the saved address, which must be present; for
     * every other type it reads the saved store's id. For example, a pickup selection with store
     * id 12 gives "12". buildAuthRequest sends this value.
     */
    public String getStoreOrAddressId() {
        String s = "0";
        SavedAddress savedAddress = getSavedAddress();
        if (savedAddress != null) {
            if (savedAddress.getDeliveryType() == 2)
                s = String.valueOf(savedAddress.getAddress().getStoreId());
            else {
                if (savedAddress.getStore() != null)
                    s = String.valueOf(savedAddress.getStore().getStoreId());
            }
        }
        return s;
    }




    public String getLocaleLanguage() {
        return dataManager.getPrefs().getCountryKey();
    }


    public androidx.lifecycle.LiveData<Event<MenuItem2>> getWidgetEvent(int widgetId) {
        AppLiveData<Event<MenuItem2>> liveData = new AppLiveData<>();

        AsyncRunner.fromAction(HomeViewModel2::emptyTaskA)
                .subscribeOn(RxSchedulers.io())
                .subscribe(HomeViewModel2::emptyTaskB, AppCommonUtils::logThrowable);
        return liveData;
    }

    public androidx.lifecycle.LiveData<List<MenuItem2>> observeWidgets(List<Integer> widgetIds) {
        return null;
    }

    /**
     * Casts the stored address-shown time to int. findNearestAddress uses the result as a number
     * of hours, not as a distance.
     */
    public int getDeliveryRadius() {
        return (int) dataManager.getPrefs().getAddressShownTime();
    }


    /**
     * The isDisposed check means that a second call does nothing further.
     */
    public void disposeDisposables() {
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }


    /**
     * Wraps each response widget in a HomeWidgets, in response order. Products get menu prices
     * from menuPriceModels, title and subtitle come from the response's language and country, and
     * the sort order comes from the entry's sequence. synchronized stops two parses on the same
     * view model from running at once.
     */
    public synchronized HomeData parseHomeWidgets(HomeResponse homeData, List<MenuPriceModel> menuPriceModels) {
        HomeData homeWidgetData = new HomeData();
        List<HomeWidgets> appWidgets = new ArrayList<>();

        // homeData.getHomeWidgets() must not be null. A null entry still becomes a widget with
        // null json data and no sort order.
        for (int i = 0; i < homeData.getHomeWidgets().size(); i++) {

            HomeWidgets widgets = new HomeWidgets();
            HomeJsonData jsonData = homeData.getHomeWidgets().get(i);
            if (jsonData != null && jsonData.getProducts() != null && jsonData.getProducts().size() > 0) {
                for (Product product : jsonData.getProducts()) {
                    // The return value is not used, so pricing takes effect only through the
                    // Product objects themselves.
                    ProductPriceHelper.getInstance().applyMenuPrice(product, menuPriceModels);
                }
            }
            widgets.setJsonData(jsonData);
            widgets.setTitle(homeData.getLanguage());
            widgets.setSubtitle(homeData.getCountry());
            if (jsonData != null) {
                widgets.setSortOrder(jsonData.getSequence());
            }
            appWidgets.add(widgets);
        }


        homeWidgetData.setWidgets(appWidgets);
        // An empty widget list leaves any widgets cached earlier in app state untouched, so
        // isHomeCached can still return true.
        if (appWidgets.size() > 0) {
            dataManager.getAppState().saveHomeWidgets(appWidgets);
        }
        return homeWidgetData;
    }


    /**
     * customerId stays null unless the user is loyalty-eligible and has a non-blank phone, in
     * which case it takes the stored country calling code. The phone is sent only when it is not
     * blank. The request also carries the device's Android id, the client_credentials grant type,
     * getStoreOrAddressId() and the stored access token.
     */
    public AuthRequestModel buildAuthRequest() {
        String customerId = null;
        if (isLoyaltyEligible()) {
            if (!ProductTextUtils.isBlank(dataManager.getPrefs().getPhone())) {
                customerId = dataManager.getPrefs().getCountryCallingCode();
            }
        }

        AuthRequestModel request = new AuthRequestModel(
                customerId,
                "YOUR_CLIENT_ID",
                "YOUR_CLIENT_SECRET",
                DeviceInfo.getAndroidId(App.getContext()),
                "client_credentials",
                !ProductTextUtils.isBlank(dataManager.getPrefs().getPhone()) ? dataManager.getPrefs().getPhone() : null,
                getStoreOrAddressId(),
                dataManager.getPrefs().getAccessToken());
        return request;
    }

    /**
     * Queries the geocoder with a "lat,lng" string built from String.valueOf; for example, 25.3
     * and 51.5 give "25.3,51.5". It posts one CountryValidationInfo once a response with results
     * has been filtered. An empty body, empty results or a failed call post nothing.
     */
    public AppLiveData<CountryValidationInfo> reverseGeocode(double lat, double lng) {


        AppLiveData<CountryValidationInfo> mLiveData = new AppLiveData<>();
        GeocoderApi menuRepo = new GeocoderApi(dataManager.getDataSource());

        // Resolved at most once per view model while it stays non-blank, then cached in
        // packageName.
        if (ProductTextUtils.isBlank(packageName)) {
            packageName = PackageKeyResolver.resolve("com.qtr.hardeesburger.fastfood");
        }
        menuRepo.geocode(
                String.format("%s,%s", String.valueOf(lat), String.valueOf(lng)),
                PrefManager.getInstance().getGooglePlaceApiKeyAndroid(),
                dataManager.getPrefs().getCountryKey(),
                packageName,
                "com.qtr.hardeesburger.fastfood").enqueue(new Callback<GeoCoderAddress>() {
            @Override
            public void onResponse(Call<GeoCoderAddress> call, Response<GeoCoderAddress> response) {
                // Runs in Retrofit's callback; the filtering itself is moved to the io scheduler
                // below.
                if (response.body() != null && response.body().getResults() != null && response.body().getResults().size() > 0) {
                    // Created fresh for each response, so results from earlier responses never mix
                    // into this list.
                    List<com.torlevex.api.model.geocoder.Result> addressComponents = new ArrayList<>();
                    if (getGeocodeDisposable(HomeViewModel2.this) != null && !getGeocodeDisposable(HomeViewModel2.this).isDisposed()) {
                        getGeocodeDisposable(HomeViewModel2.this).dispose();
                    }
                    // keep only the results that have a street address type
                    HomeViewModel2.setGeocodeDisposable(HomeViewModel2.this,
                            Observable.fromIterable(response.body().getResults())
                                    .filter(this::isStreetAddress)
                                    .toList()
                                    .subscribeOn(RxSchedulers.io())
                                    .subscribe(
                                            results -> deliverLocation(addressComponents, response, mLiveData, results),
                                            AppCommonUtils::logThrowable));
                }
            }

            // Delegates to hasStreetAddressType with the result's types list.
            private boolean isStreetAddress(com.torlevex.api.model.geocoder.Result it) throws Exception {
                return AppCommonUtils.hasStreetAddressType(it.getTypes());
            }

            // When no result has a street address type, falls back to the first raw result, so the
            // list always has at least one entry. For example, three results with none of street
            // type give a one-element list holding the first result. The address line uses the
            // first short address name and the first entry; the short name uses the whole list.
            private void deliverLocation(List<com.torlevex.api.model.geocoder.Result> addressComponents,
                                         Response<GeoCoderAddress> response,
                                         AppLiveData<CountryValidationInfo> mLiveData,
                                         List<com.torlevex.api.model.geocoder.Result> results) throws Exception {
                addressComponents.addAll(results);
                if (addressComponents.size() == 0) {
                    addressComponents.add(response.body().getResults().get(0));
                }
                mLiveData.postValue(new CountryValidationInfo(AppCommonUtils.buildAddressLine(AppCommonUtils.getFirstShortAddressName(addressComponents).toString(), addressComponents.get(0)).toString(), HomeViewModel2.this.getShortName(addressComponents)));
            }

            @Override
            public void onFailure(Call<GeoCoderAddress> call, Throwable t) {
                // Any exception raised while reading the message or building the request URL is
                // logged here instead of leaving the callback.
                try {
                    AnalyticsEvents2.logApiFailure(0, t.getMessage(), call.request().url().toString());
                    EcommerceTracker.instance.trackApiError(0, t.getMessage(), call.request().url().toString());
                } catch (Exception e) {
                    AppCommonUtils.logException(e);
                }
            }
        });


        return mLiveData;
    }

    /**
     * Static accessor used from inside the anonymous callback to read the field.
     */
    private static Disposable getGeocodeDisposable(HomeViewModel2 homeViewModel2) {

        return homeViewModel2.geocodeDisposable;
    }

    /**
     * Stores the disposable on the view model and returns that same disposable.
     */
    private static Disposable setGeocodeDisposable(HomeViewModel2 homeViewModel2, Disposable mTempDisposable) {
        homeViewModel2.geocodeDisposable = mTempDisposable;
        return mTempDisposable;
    }


    /**
     * Combines the calling code, the device's Android id and the stored birth date, email, name,
     * phone and access token; two fields are sent as empty strings.
     */
    public LoyaltyMemberRegisterRequestModel buildLoyaltyRegisterRequest() {
        return new LoyaltyMemberRegisterRequestModel(
                PrefManager.getInstance().getCountryCallingCode(),
                DeviceInfo.getAndroidId(App.getContext()),
                dataManager.getPrefs().getDob(),
                dataManager.getPrefs().getEmail(),
                dataManager.getPrefs().getName(),
                "",
                "",
                dataManager.getPrefs().getPhone(),
                dataManager.getPrefs().getAccessToken());
    }

    /**
     * Checks the configs in order and answers from the first sub type whose type matches
     * deliveryType without regard to case: it must be both enabled and visible. No configs or no
     * match gives false. A null sub-type list or a sub type with a null type throws.
     */
    public boolean isAddressTypeEnabled(String deliveryType) {
        List<AddressTypeConfig> addressTypeConfig = dataManager.getPrefs().getAddressTypeConfigs();
        boolean isDeliveryEnabled = false;
        if (addressTypeConfig != null) {
            for (AddressTypeConfig config : addressTypeConfig) {
                for (AddressSubType addressSubType : config.getSubType()) {
                    if (addressSubType.getType().equalsIgnoreCase(deliveryType)) {
                        isDeliveryEnabled = (addressSubType.isEnable() && addressSubType.isVisible());
                        return isDeliveryEnabled;
                    }
                }
            }
        }
        return isDeliveryEnabled;
    }

    /**
     * A blank order number returns LiveData that never receives a value. Otherwise
     * placeOrderInKitchen is given the LiveData to post into.
     */
    public AppLiveData<Event<Result<OrderInfo>>> fetchOrderResult(String orderNumber) {
        AppLiveData<Event<Result<OrderInfo>>> mLiveData = new AppLiveData<>();
        if (!ProductTextUtils.isBlank(orderNumber)) {
            OrderApiService orderApiService = new OrderApiService(dataManager.getDataSource());
            orderApiService.placeOrderInKitchen(orderNumber, mLiveData);
        }
        return mLiveData;
    }

    /**
     * Each result is wrapped in an Event before posting. When mLiveData is null,
     * postEventIfPresent drops the result.
     */
    public void fetchOrderEvent(String orderNumber, AppLiveData<Event<Result<OrderInfo>>> mLiveData) {
        OrderApiService orderApiService = new OrderApiService(dataManager.getDataSource());
        orderApiService.getOrderDetails(orderNumber, result -> postEventIfPresent(mLiveData, result));
    }

    private static void postEventIfPresent(AppLiveData<Event<Result<OrderInfo>>> mLiveData, Result<OrderInfo> result) {
        if (mLiveData != null)
            mLiveData.postValue(new Event<>(result));
    }

    /**
     * Starts fetchOrder from the io scheduler. Only errors raised while starting the request are
     * logged; the response is handled in fetchOrder's callback.
     */
    public void fetchOrderInBackground(String orderNumber) {
        AsyncRunner.fromAction(() -> {
                    fetchOrderDetails(orderNumber);
                })
                .subscribeOn(RxSchedulers.io())
                .subscribe(HomeViewModel2::emptyTaskC, AppCommonUtils::logThrowable);
    }

    private void fetchOrderDetails(String orderNumber) throws Exception {
        fetchOrder(orderNumber);
    }

    /**
     * Tracks a purchase only for a successful result that has payment info and a payment method id
     * different from both the stored cash-on-delivery id and the id from getGooglePayId. Every
     * other result is ignored without any signal to the caller.
     */
    public void fetchOrder(String orderNumber) {
        OrderApiService orderApiService = new OrderApiService(dataManager.getDataSource());
        orderApiService.getOrderDetails(orderNumber, new ResultCallback<OrderInfo>() {
            @Override
            public void onResult(Result<OrderInfo> o) {
                if (o != null && o.isSuccessful() && o.getData() != null) {
                    if (o.getData().getPayment() != null) {
                        if (o.getData().getPayment().getPaymentMethodId() != dataManager.getPrefs().getCashOnDelivery() &&
                                o.getData().getPayment().getPaymentMethodId() != dataManager.getPrefs().getGooglePayId()) {
                            handleOrder(o.getData());
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests the feedback list with arguments 1, 0 and the order number. Only successful results
     * are posted, so a failure leaves the LiveData without a value.
     */
    public AppLiveData<Result<OrderHistoryResponse>> fetchOrderHistory(String orderNumber) {
        AppLiveData<Result<OrderHistoryResponse>> resultLiveData = new AppLiveData<>();
        FeedbackRepository orderApiService = new FeedbackRepository(dataManager.getDataSource());
        orderApiService.fetchOrderFeedbackList(1, 0, orderNumber, result -> postIfSuccessful(resultLiveData, result));
        return resultLiveData;
    }

    private static void postIfSuccessful(AppLiveData<Result<OrderHistoryResponse>> liveData, Result<OrderHistoryResponse> result) {
        if (result.isSuccessful())
            liveData.postValue(result);
    }

    /**
     * Sends the order to four trackers with the current tracking session, then calls the inherited
     * isUserFirstOrder.
     */
    private void handleOrder(OrderInfo data) {
        AnalyticsTracker.trackOrderPlaced(data, dataManager.getAppState().getTrackingSession());
        AnalyticsEvents2.trackPurchase(data, dataManager.getAppState().getTrackingSession(), dataManager.getPrefs().getTrackingUserType());
        EcommerceTracker.instance.trackPurchase(data, dataManager.getAppState().getTrackingSession(), dataManager.getPrefs().getTrackingUserType());
        AnalyticsEvents.trackPurchase(data, dataManager.getAppState().getTrackingSession(), getSavedAddress());

        isUserFirstOrder(data);
    }

    /**
     * The stored home version as a number (the home JSON versions are numbered); 0 when none is
     * stored or it is not a number.
     */
    public int getHomeConfigVersion() {
        String version = getHomeVersion();
        if (ProductTextUtils.isBlank(version)) {
            return 0;
        }
        try {
            // trim lets " 12 " parse as 12, while a value such as "v12" throws and falls through
            // to 0.
            return Integer.parseInt(version.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** True once home widgets were parsed and kept in the session (parseHomeWidgets). */
    public boolean isHomeCached() {
        List<HomeWidgets> widgets = dataManager.getAppState().getHomeWidgets();
        return widgets != null && !widgets.isEmpty();
    }

    /** A home widget's call-to-action was tapped. */
    public void logWidgetClick() {
        AnalyticsEvents2.sendValues("home_widget_click", dataManager.getPrefs().getSelectedCountry());
    }

    public long getLastUpdateTime() {
        return dataManager.getPrefs().getCountryCacheTime();
    }

    public void logAddressSelection(SavedAddress savedAddress, String screenName) {
        AnalyticsEvents.trackLoyaltyCheckSaved(savedAddress, screenName);
    }


    /**
     * Returns the shared app-state LiveData, not a new instance, so every observer receives the
     * same error events.
     */
    public AppLiveData<Event<String>> getErrorMessages() {
        return dataManager.getAppState().getErrorEvents();
    }

    /**
     * Also a shared app-state instance, like getErrorMessages.
     */
    public AppLiveData<Event<Medium>> getMediumEvents() {
        return dataManager.getAppState().getMediumEvents();
    }

    public AppLiveData<Event<MenuSection2>> fetchBannerData(String sectionId) {
        AppLiveData<Event<MenuSection2>> liveData = new AppLiveData<>();

        AsyncRunner.fromAction(() -> {
                    emptyLoad(liveData);
                })
                .subscribeOn(RxSchedulers.io())
                .subscribe(HomeViewModel2::emptyLoadDone, AppCommonUtils::logThrowable);

        return liveData;
    }

    private static void emptyLoad(AppLiveData<Event<MenuSection2>> liveData) throws Exception {

    }

    private static void emptyLoadDone() throws Exception {

    }

    public int getCartLimit() {
        return dataManager.getPrefs().getCountryIntSetting();
    }

    @Override
    public String getCurrentLanguage() {
        return dataManager.getPrefs().getCountryKey();
    }

    /**
     * Writes the same don't-ask-again preference that isPickupEnabled reads.
     */
    public void setNotificationsEnabled(boolean checked) {
        dataManager.getPrefs().setDontAskAgain(checked);
    }

    /**
     * Returns the phone only when the user is loyalty-eligible, the phone is not blank and the
     * phone-verified flag equals 1. In every other case it returns an empty string, never null.
     */
    public String getLoyaltyCardNumber() {
        if (isLoyaltyEligible()) {
            if (!ProductTextUtils.isBlank(dataManager.getPrefs().getPhone())) {
                if (dataManager.getPrefs().getPhnVerified() == 1) {
                    Log.e("isloyalty", dataManager.getPrefs().getPhone());
                    return dataManager.getPrefs().getPhone();
                }
            }
        }
        return "";
    }

    @Override
    public boolean isBannerTimePast24Hours() {
        // True when the stored banner time is older than 24 hours, as judged by
        // AndroidUtils.isOlderThanHours.
        return AndroidUtils.isOlderThanHours(dataManager.getPrefs().getBannerShownTime(), 24);
    }

    /**
     * Collects the action ids of WHATS_NEW widget products whose action type is "product", both
     * compared without regard to case, and replaces the app-state set with them. Null data stores
     * an empty set. For example, two WHATS_NEW widgets that both link product 7 give {7}, because
     * the HashSet drops duplicates.
     */
    public void updateWhatsNewSet(HomeData homeWidgetData) {
        Set<Integer> objects = new HashSet<>();
        if (homeWidgetData != null && homeWidgetData.getWidgets() != null) {
            List<HomeWidgets> whatsNewList = new ArrayList<>();
            for (int i = 0; i < homeWidgetData.getWidgets().size(); i++) {
                // Every widget must have json data and a widget type, because both are read here
                // without a null check.
                if (homeWidgetData.getWidgets().get(i).getJsonData().getWidgetType().equalsIgnoreCase("WHATS_NEW")) {
                    whatsNewList.add(homeWidgetData.getWidgets().get(i));
                }
            }
            for (int i = 0; i < whatsNewList.size(); i++) {

                List<Product> products = whatsNewList.get(i).getJsonData().getProducts();
                if (products != null) {
                    for (int j = 0; j < products.size(); j++) {
                        if (products.get(j) != null && products.get(j).getAction() != null) {
                            // A product action with a null type throws here; products with no
                            // action are skipped by the check above.
                            if (products.get(j).getAction().getType().equalsIgnoreCase("product")) {
                                objects.add(products.get(j).getAction().getId());
                            }
                        }
                    }
                }
            }
        }
        dataManager.getAppState().setWhatsNewProductIds(objects);
    }


    public UserModel getUserModel() {
        return dataManager.getPrefs().getUserModel();
    }

    /**
     * Subscribes on io and, after an error, resubscribes up to 3 times before onError runs, so
     * there are at most 4 requests. Results are delivered on the main thread. The subscription is
     * not kept, so disposeDisposables does not cancel it.
     */
    public void fetchServerTime(Consumer<Response<BaseResponse<ServerDateTime>>> onNext, Consumer<? super Throwable> onError) {
        apiClient.getServerTime()
                .subscribeOn(RxSchedulers.io())
                .retry(3L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    public int getAppVersionCode() {
        return PrefManager.getInstance().getLoyaltyPopupShownCount();
    }


    public boolean isSignedIn() {
        return dataManager.getPrefs().isUserInfoSaved();
    }

    /**
     * Posts only when the cancel call fails with code 400. Success and every other failure leave
     * the LiveData without a value.
     */
    public AppLiveData<FailureResponse>
    cancelNoonPayOrder(String orderNumber) {
        AppLiveData<FailureResponse> resultLiveData = new AppLiveData<>();
        OrderApiService orderApiService = new OrderApiService(dataManager.getDataSource());
        orderApiService.cancelCardPayment(new NoonPayCancelIdModel(orderNumber), new ResultCallback<Void>() {
            @Override
            public void onResult(Result<Void> o) {
                if (o.getFailureResponse() != null && o.getFailureResponse().getCode() == 400) {
                    resultLiveData.postValue(o.getFailureResponse());
                }
            }
        });
        return resultLiveData;
    }

    /**
     * Replaces any saved selection with a new type 3 address holding only the confirmed location
     * and the current time. refreshDeliveryAddress makes no request for type 3.
     */
    public void saveConfirmedLocation(com.torlevex.api.model.geocoder.Location location) {
        SavedAddress savedAddress = new SavedAddress();
        savedAddress.setConfirmedLocation(location);
        savedAddress.setDeliveryType(3);
        savedAddress.setTime(System.currentTimeMillis());
        dataManager.getPrefs().saveAddress(savedAddress);
    }


    /**
     * Chooses the QR lookup or the id lookup according to isQrScanned. Both post the raw Result,
     * whether it succeeded or failed.
     */
    public AppLiveData<Result<Store>> fetchStore(String id, boolean isQrScanned, String type) {
        MenuValidationRepo menuRepo = new MenuValidationRepo(dataManager.getDataSource());
        AppLiveData<Result<Store>> resultMutableLiveData = new AppLiveData<>();
        if (isQrScanned) {
            menuRepo.fetchStoreByQr(id, type,new ResultCallback<Store>() {
                @Override
                public void onResult(Result<Store> o) {
                    resultMutableLiveData.postValue(o);
                }
            });
        } else {
            menuRepo.fetchStoreById(id, type,new ResultCallback<Store>() {
                @Override
                public void onResult(Result<Store> o) {
                    resultMutableLiveData.postValue(o);
                }
            });
        }
        return resultMutableLiveData;
    }

    /**
     * Each reorder result is posted to the returned LiveData wrapped in an Event.
     */
    public AppLiveData<Event<Result<ReorderResponse>>> reorder(String id, androidx.lifecycle.MutableLiveData<Event<FailureResponse>> mLiveData) {
        AppLiveData<Event<Result<ReorderResponse>>> resultLiveData = new AppLiveData<>();
        OrderApiService orderApiService = new OrderApiService(dataManager.getDataSource());
        orderApiService.reorder(id, result -> postEvent(resultLiveData, result));
        return resultLiveData;
    }

    private static void postEvent(AppLiveData<Event<Result<ReorderResponse>>> liveData, Result<ReorderResponse> result) {
        liveData.postValue(new Event<>(result));
    }

    private static void emptyTaskA() throws Exception {

    }

    private static void emptyTaskB() throws Exception {

    }

    private static void emptyTaskC() throws Exception {

    }

    private static void emptyTaskD() throws Exception {

    }

}

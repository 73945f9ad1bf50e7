/*
 * Serves the location and store-picking screens. It reads feature flags and display texts from the
 * preference manager, saves recent addresses and places to the local address table, calls the
 * address, store and geocoding services, and reports user actions to two analytics trackers.
 * Network and database results come back through MutableLiveData holders that each method creates
 * and returns at once; a callback or a background task fills them later. Database writes run
 * through AsyncRunner on RxSchedulers.io(), off the calling thread. The public city, state,
 * country and street fields carry the last geocoded location from one updateAddressFromLatLng call
 * to the next. Both geocoding methods resolve packageName once and then reuse it.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import io.reactivex.disposables.Disposable;
import androidx.lifecycle.MutableLiveData;

import retrofit2.Callback;

import retrofit2.Call;

import retrofit2.Response;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import android.util.Log;

import androidx.lifecycle.LiveData;

import com.google.android.gms.maps.model.LatLng;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppCommonUtils;
import com.google.android.libraries.places.api.model.Place;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.address.NearestStore;
import com.torlevex.api.model.address.PickupLocation;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.address.requestmodel.EditAddressRequest;
import com.torlevex.api.model.address.requestmodel.RegisterAddressRequest;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.config.AddressSubType;
import com.torlevex.api.model.config.AddressTypeConfig;
import com.torlevex.api.model.config.BuildingVillaAddressType;
import com.torlevex.api.model.geocoder.AddressComponent;
import com.torlevex.api.model.geocoder.GeoCoderAddress;
import com.torlevex.api.model.homeresponse.Medium;
import com.torlevex.api.model.location.LocationValidator;
import com.torlevex.api.repo.AddressADPRepo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocationRepo extends CartSyncHelper {

    /**
     * The session manager passed to the constructor; every preference, database and data-provider
     * lookup here goes through it, and several getters fall back to fixed defaults when it is
     * null.
     */
    public final SessionManager dataManager;
    /**
     * Built once in the constructor from the session's data provider; pickup locations, nearest
     * store and coordinate validation all go through it.
     */
    public final MenuValidationRepo storeRepo;
    public BooleanEmitter<List<Object>> items;
    /**
     * Last city, state and country found by updateAddressFromLatLng; each call reports these
     * previous values next to the new ones before overwriting them, so they stay null until the
     * first geocoding response with results arrives.
     */
    public String city;
    public String state;
    public String country;
    /**
     * Last value passed to updateAddressFromLatLng, stored once its geocoding returns results; it
     * is the raw input string, not a geocoded street name.
     */
    public String street;
    /**
     * Resolved by the first geocoding call that finds it blank, then reused by later calls of
     * either geocoding method.
     */
    public String packageName;

    /**
     * Subscription filtering the latest reverse-geocoding response; each new response disposes the
     * previous one first.
     */
    public Disposable disposable;


    /**
     * The same session manager is handed to the superclass and kept in dataManager, which
     * getDataManager returns, so both layers work on one session.
     */
    public LocationRepo(final SessionManager sessionManager) {
        super(sessionManager);
        this.dataManager = sessionManager;
        this.storeRepo = new MenuValidationRepo(sessionManager.getDataProvider());
        items = new BooleanEmitter<>();
    }


    public BuildingVillaAddressType getBuildingVillaType() {
        return getDataManager().getPrefManager().getBuildingVillaAddressType();
    }

    public String getRegion() {
        return getDataManager().getPrefManager().getBuildingNameHelperText();
    }

    /**
     * Returns the map city-selection flag; false when there is no session manager.
     */
    public Boolean isCheckoutEnabled() {

        if (dataManager != null) {
            return dataManager.getPrefManager().isMapCitySelectionEnabled();
        }
        return false;
    }


    public Boolean isPickupEnabled() {
        if (dataManager != null) {
            return dataManager.getPrefManager().isMapShowOffline();
        }
        return false;
    }

    /**
     * True for anyone the preferences do not mark as an old user.
     */
    public boolean isMenuHidden() {
        return !getDataManager().getPrefManager().isOldUser();
    }

    /**
     * Finds a config of type PICKUP (exact, case-sensitive match) and, inside it, the first
     * sub-type named CARHOP ignoring case; that sub-type's enable flag is the answer. If a PICKUP
     * config has no CARHOP sub-type the loop moves on to later configs, and false is returned when
     * nothing matches.
     */
    public boolean isCarhopEnabled() {

        for (AddressTypeConfig config : (getDataManager().getPrefManager().getAddressTypeConfigs())) {
            if (config.getType().equals("PICKUP")) {
                for (AddressSubType subType : config.getSubType()) {
                    if (subType.getType().equalsIgnoreCase("CARHOP")) {
                        return subType.isEnable();
                    }
                }
            }
        }

        return false;
    }


    /**
     * Returns the enable flag of the first DINEIN config; a null config list or no DINEIN entry
     * gives false.
     */
    public boolean isDineInEnabled() {
        List<AddressTypeConfig> addressTypeConfigs = (getDataManager().getPrefManager().getAddressTypeConfigs());
        if (addressTypeConfigs != null) {
            for (AddressTypeConfig config : addressTypeConfigs) {
                if (config.getType().equals("DINEIN")) {
                    return config.isEnable();
                }
            }
        }
        return false;
    }


    /**
     * Same search as isCarhopEnabled, but for the STORE sub-type of a PICKUP config.
     */
    public boolean hasStorePickup() {

        for (AddressTypeConfig config : (getDataManager().getPrefManager().getAddressTypeConfigs())) {
            if (config.getType().equals("PICKUP")) {
                for (AddressSubType subType : config.getSubType()) {
                    if (subType.getType().equalsIgnoreCase("STORE")) {
                        return subType.isEnable();
                    }
                }
            }
        }

        return false;
    }

    /**
     * Drive-thru is a top-level config type, so its own enable flag is returned without looking at
     * sub-types.
     */
    public boolean hasDriveThru() {

        for (AddressTypeConfig config : (getDataManager().getPrefManager().getAddressTypeConfigs())) {
            if (config.getType().equals("DRIVETHRU")) {
                return config.isEnable();
            }
        }

        return false;
    }


    /**
     * Returns the stored getMinStore value, or 5 when there is no session manager.
     */
    public int getMaxQuantity() {
        if (dataManager != null) {
            return dataManager.getPrefManager().getMinStore();
        }
        return 5;
    }


    /**
     * Read from the session's local data rather than from the preference manager.
     */
    public boolean isConfigEnabled() {
        return getDataManager().getLocalData().isConfigEnabled();
    }

    public boolean isFeatureOn() {
        if (dataManager != null) {
            return dataManager.getPrefManager().isMapShowDirection();
        }
        return false;
    }


    /**
     * Unlike the other flags here, this one defaults to true when there is no session manager.
     */
    public boolean isSearchEnabled() {
        if (dataManager != null) {
            return dataManager.getPrefManager().isScanQrEnabledOnLocation();
        }
        return true;
    }


    public boolean isCouponEnabled() {
        if (dataManager != null) {
            return dataManager.getPrefManager().isMapSearchDestinationEnabled();
        }
        return false;
    }


    public boolean isOffersEnabled() {
        if (dataManager != null) {
            return dataManager.getPrefManager().isMapManualSearchEnabled();
        }
        return false;
    }


    /**
     * True only when the session manager exists, the map QR preference is on and the cart is not
     * empty; a null session manager short-circuits before the preference is read.
     */
    public boolean isLocationServiceAvailable() {
        return (dataManager != null && dataManager.getPrefManager().isMapQrEnabled())
                && !CartChecker.isCartEmpty();
    }

    public void updateSelection(String tag, String nickName) {
        AnalyticsEvents2.trackCountrySearch(tag, nickName);
    }

    public void logAction(String screen, String action) {
        AnalyticsEvents2.trackLocationAction(screen, action);
    }


    public void trackEmpty(String category, String action, String label, String country, String state) {
    }

    /**
     * Only sends the store-locator button event; no state in this class is touched.
     */
    public void resetSession() {
        AnalyticsEvents2.trackStoreLocatorButtonChange();
    }

    public void logSelection(String category, String action, String label) {
        AnalyticsEvents2.trackChangeCountry(category, action, label);
    }

    /**
     * Stores a picked place in the recent-places list on RxSchedulers.io(); the caller returns at
     * once, and a failure only reaches the log through onAddRecentAddressError.
     */
    public void addRecentAddress(Place place) {

        AsyncRunner.run(() -> {
                    saveRecentPlace(place);
                }

        ).subscribeOn(RxSchedulers.io())
                .subscribe(this::onAddRecentAddressComplete, this::onAddRecentAddressError);
    }

    private void onAddRecentAddressComplete() throws Exception {
        //No Operation
    }

    private void onAddRecentAddressError(Throwable error) throws Exception {
        Log.e("LocationRepo", "addRecentAddress: ", error);
    }


    /**
     * Records a confirmed-location event first, then saves the address in the background through
     * saveCartAddress, which also caps the recent list; errors are only logged.
     */
    public void addCartItem2(final Address cartItem) {
        AnalyticsEvents2.trackConfirmLocationSuccess();
        AsyncRunner.run(() ->
                        saveCartAddress(cartItem)
        ).subscribeOn(RxSchedulers.io())
                .subscribe(this::onAddCartItemComplete, this::onAddCartItemError);
    }

    private void onAddCartItemComplete() throws Exception {
        //No Operation
    }

    private void onAddCartItemError(Throwable error) throws Exception {
        AppLogger.error("LocationRepo", "addCartItem: ", error);
    }


    /**
     * Sends the saved address with the selected country and the country key; nothing is sent when
     * there is no session manager.
     */
    public void sendAddressChanged(String action) {
        if (dataManager != null) {
            AnalyticsEvents.trackFridayPrayerNotify(getSavedAddress()
                    , dataManager.getPrefManager().getSelectedCountry()
                    , action, dataManager.getPrefManager().getCountryKey());
        }
    }

    /**
     * Joins the map store steps with commas, so steps A and B give "A,B"; an empty string when
     * there is no session manager.
     */
    public String getOrderTypeLabel() {
        if (dataManager != null) {
            return android.text.TextUtils.join(",", dataManager.getPrefManager().getMapStoreStep());
        }
        return "";
    }


    /**
     * Maps the numeric type the map screens pass to the name used in analytics: 1 gives "PICKUP",
     * 2 "CARHOP", 3 "DRIVETHRU", 5 "DINEIN". Any other value, such as 4, gives null, and the
     * tracking calls below then receive that null as the order type.
     */
    public final String toOrderType(int type) {
        switch (type) {
            case 1:
                return "PICKUP";
            case 2:
                return "CARHOP";
            case 3:
                return "DRIVETHRU";
            case 5:
                return "DINEIN";
        }
        return null;
    }


    /**
     * Runs on the background thread. It reads the recent addresses for the upper-cased selected
     * country, the same key written into the nickname below, so the list counts only this
     * country's entries.
     */
    private void saveCartAddress(Address item) throws Exception {

        List<Address> items = getDataManager().getDataProvider()
                .getDatabase().getAddressDao().getRecentAddresses(PrefManager.getInstance().getSelectedCountry().toUpperCase());

        // Keep at most six entries: drop the oldest before adding a new one
        if (items != null && items.size() == 6) {
            // The check is for exactly six entries, so the item at index 5 is removed and the
            // insert brings the count back to six; a list already longer than six is left as it
            // is.
            getDataManager().getDataProvider().getDatabase().getAddressDao().deleteById(items.get(5).getEntityId());
        }


        // Sort order 1 marks a saved address, while saveRecentPlace writes 2 for places from
        // search; the timestamp is the insert time.
        item.setSortOrder(1);
        item.setTimestamp(System.currentTimeMillis());
        // The nickname holds the upper-cased country code, which getRecentAddresses,
        // getRecentPlaces and observeAddresses filter on.
        item.setNickname(PrefManager.getInstance().getSelectedCountry().toUpperCase());

        getDataManager().getDataProvider().getDatabase().getAddressDao().insert(item);

        AnalyticsEvents.trackAddressAdded(item);

    }

    /**
     * Background counterpart of saveCartAddress for search results: it applies the same six-entry
     * cap, but against the recent-places query.
     */
    private void saveRecentPlace(Place item) throws Exception {

        List<Address> items = getDataManager()
                .getDataProvider().getDatabase().getAddressDao().getRecentPlaces(PrefManager.getInstance().getSelectedCountry().toUpperCase());

        if (items != null && items.size() == 6) {
            getDataManager().getDataProvider().getDatabase().getAddressDao().deleteById(items.get(5).getEntityId());
        }


        Address cartItem = new Address();
        // The place id becomes the entity id, so deleteById can later remove this row by it.
        cartItem.setEntityId(item.getId());
        // Coordinates are copied only when the place carries them; otherwise latitude and
        // longitude are left unset.
        if (item.getLatLng() != null) {
            cartItem.setLatitude(item.getLatLng().latitude);
            cartItem.setLongitude(item.getLatLng().longitude);
        }
        // The place name goes into the tag and its formatted address into the description.
        cartItem.setTag(item.getName());
        cartItem.setDescription(item.getAddress());
        cartItem.setSortOrder(2);
        cartItem.setTimestamp(System.currentTimeMillis());

        cartItem.setNickname(PrefManager.getInstance().getSelectedCountry().toUpperCase());

        getDataManager().getDataProvider().getDatabase().getAddressDao().insert(cartItem);

    }

    /**
     * Reports the address and store together with the selected country from preferences.
     */
    public void sendAddressStoreSelection(Address address, Store store, String channelName) {
        AnalyticsEvents.trackStoreLocation(address, store, dataManager.getPrefManager().getSelectedCountry(), channelName);
    }


    /** A failed address save is tracked as a failed location confirmation. */
    public void logAddressError(String message) {
        AnalyticsEvents2.trackConfirmLocationFailure(message);
    }

    /**
     * Saves the address in the background with sort order 1, like addCartItem2, but without
     * trimming the recent list and without the address-added event.
     */
    public void updateAddress(Address item) {

        AnalyticsEvents2.trackConfirmLocationSuccess();
        AsyncRunner.run(() ->
                        saveAddressLocally(item)
        ).subscribeOn(RxSchedulers.io())
                .subscribe(this::onUpdateAddressComplete, this::onUpdateAddressError);
    }

    private void onUpdateAddressComplete() throws Exception {
        //No Operation
    }

    private void onUpdateAddressError(Throwable error) throws Exception {
        Log.e("LocationRepo", "updateAddress: " + error);
    }


    private void saveAddressLocally(Address item) throws Exception {

        item.setSortOrder(1);
        item.setTimestamp(System.currentTimeMillis());

        item.setNickname(PrefManager.getInstance().getSelectedCountry().toUpperCase());

        getDataManager().getDataProvider().getDatabase().getAddressDao().insert(item);

    }

    // Home widget
    private void loadHomeWidget(String value, MutableLiveData<Event<List<Medium>>> widgetType) throws Exception {
        // Runs on the background thread started by getLocationHomeWidget; nothing is posted when
        // no widgets are stored, so the holder then keeps no value.
        List<HomeWidgets> homeWidgets = dataManager.getLocalData().getHomeWidgets();
        if (homeWidgets == null || homeWidgets.size() <= 0)
            return;

        // Only the first widget whose type equals value, ignoring case, is used: its media list is
        // sorted in place by natural order and posted. postValue is needed because this runs off
        // the main thread.
        for (HomeWidgets widget : homeWidgets) {
            if (widget.getJsonData().getWidgetType().equalsIgnoreCase(value)) {
                Collections.sort(widget.getJsonData().getMedia());
                widgetType.postValue(new Event<>(widget.getJsonData().getMedia()));
                break;
            }
        }
    }

    /**
     * Returns the holder at once; loadHomeWidget fills it later on RxSchedulers.io(), if a widget
     * matches, and errors are only printed.
     */
    public MutableLiveData<Event<List<Medium>>> getLocationHomeWidget(String value) {
        final MutableLiveData<Event<List<Medium>>> data = new MutableLiveData<>();
        AsyncRunner.run(() -> loadHomeWidget(value, data))
                .subscribeOn(RxSchedulers.io())
                .subscribe(this::onHomeWidgetComplete, Throwable::printStackTrace);
        return data;
    }

    private void onHomeWidgetComplete() throws Exception {
        //No Operation
    }


    /**
     * Asks storeRepo for pickup locations using the brand, the country and the language (the
     * stored country key, see getLanguage), and hands whatever result comes back to the returned
     * holder.
     */
    public MutableLiveData<Result<List<PickupLocation>>> fetchPickupLocations() {
        final MutableLiveData<Result<List<PickupLocation>>> liveData = new MutableLiveData<>();

        storeRepo.loadPickupLocations(getBrand(), getCountry(),
                getLanguage(), result -> deliverResult(liveData, result));

        return liveData;
    }

    public String getStoreId3() {
        if (dataManager != null) {
            return dataManager.getPrefManager().getMapStoreNearText();
        }
        return "";
    }


    /**
     * Sets the outcome of an operation as the value of the given holder.
     *
     * @param liveData The holder that receives the result.
     * @param result   The outcome of the operation, either a data payload or an error.
     */
    private static void deliverResult(final MutableLiveData<Result<List<PickupLocation>>> liveData,
                                      final Result<List<PickupLocation>> result) {
        // setValue, unlike postValue, must be called on the main thread, so this relies on the
        // store callback arriving there.
        liveData.setValue(result);
    }


    /**
     * Each result from storeRepo is wrapped in a new Event before it is set on the returned
     * holder.
     */
    public MutableLiveData<Event<Result<NearestStore>>> fetchNearestStore(double lat, double lng) {
        final MutableLiveData<Event<Result<NearestStore>>> liveData = new MutableLiveData<>();

        storeRepo.findNearestStore(lat, lng, new ResultCallback<NearestStore>() {
            @Override
            public void onResult(Result<NearestStore> result) {
                liveData.setValue(new Event<>(result));
            }
        });

        return liveData;

    }


    public void notifyStoreSelected(Store store) {
        EcommerceTracker.instance.trackOrderModeSwitch(store);
    }

    public void saveOrderAddress(SavedAddress address, Store store, String type, String error) {
        EcommerceTracker.instance.trackStoreSelectionAttempt(address, store, type, error);
    }

    /**
     * Sends the success to both trackers: one gets the saved address from preferences, the other
     * gets the passed address plus the order type derived from the saved one.
     */
    public void onOrderSuccess(SavedAddress address, Store store, String type) {
        SavedAddress savedAddress = getSavedAddress();
        AnalyticsEvents2.trackStoreSelectionSuccess(store, savedAddress, type);
        EcommerceTracker.instance.trackStoreSelectionSuccess(address, store, type, (getOrderType(savedAddress)));
    }

    /**
     * Same pairing as onOrderSuccess, with the failure response added.
     */
    public void onOrderFailed(SavedAddress address, Store store, String type, FailureResponse failureResponse) {
        SavedAddress savedAddress = getSavedAddress();
        AnalyticsEvents2.trackStoreSelectionFailure(store, savedAddress, type, failureResponse);
        EcommerceTracker.instance.trackStoreSelectionFailure(address, store, type, (getOrderType(savedAddress)), failureResponse);
    }

    public void trackStoreClick(String storeId) {
        AnalyticsEvents2.trackStoreSelectionEvent(storeId);
    }


    /**
     * Read from preferences on every call, so it reflects the latest saveAddress from
     * setDefaultStore.
     */
    public SavedAddress getSavedAddress() {
        return dataManager.getPrefManager().getSavedAddress();
    }

    public LiveData<List<Address>> observeAddresses() {
        return dataManager.getDataProvider().getDatabase().getAddressDao()
                .observeRecentAddresses(PrefManager.getInstance().getSelectedCountry().toUpperCase());
    }

    /**
     * Stored as the first-time-config flag in preferences.
     */
    public void setAutoSaveEnabled(boolean isEnabled) {
        dataManager.getPrefManager().setFirstTimeConfigDone(isEnabled);
    }

    /**
     * Hands the holder to the preference manager as its event source.
     */
    public void setMessageEventData(MutableLiveData<Event<String>> target) {
        dataManager.getPrefManager().setEventSource(target);
    }

    public void onViewModeChanged(String viewName, String mode) {
        AnalyticsEvents2.trackChangeOrderMode(viewName, mode);
        EcommerceTracker.instance.trackMapPickupStore(viewName, null, "ViewMapView", "ChangeOrderMode", mode, null);
    }

    public void onViewListMapClicked(String viewName) {
        AnalyticsEvents2.trackListToMapClick(viewName);
        EcommerceTracker.instance.trackMapPickupStore(viewName, null, "ViewListView", "map_view", "ListView", null);
    }

    /**
     * toOrderType turns the numeric type into its order-type name for both trackers, so an
     * unmapped type is reported as null; the other map event methods below follow the same
     * pattern.
     */
    public void onViewListClicked(int type) {
        AnalyticsEvents2.trackListViewOpened(toOrderType(type));
        EcommerceTracker.instance.trackMapPickupStore(toOrderType(type), null, "ViewListView", "manual", "ListView", null);
    }

    public void onAddressSelected(String query) {
        AnalyticsEvents2.trackSelectCityForPickupWithCity(query);
        EcommerceTracker.instance.trackCitySelectPickup(query);
    }

    public void onSearchResultSelected(int type, String address, String landmark) {
        AnalyticsEvents2.trackMapEvent(toOrderType(type), address, landmark);
        EcommerceTracker.instance.trackMapPickupStore(toOrderType(type), null, address, landmark, "map_view", null);
    }

    public void onSearchLandmark(int type, String landmark) {
        AnalyticsEvents2.trackLandmarkSearch(toOrderType(type), landmark);
        EcommerceTracker.instance.trackMapPickupStore(toOrderType(type), null, landmark, "SearchLandmark", "map_view", null);
    }

    public void onLocationNotAllowed(int type) {
        AnalyticsEvents2.trackLocationNotAllowed(toOrderType(type));
        EcommerceTracker.instance.trackMapPickupStore(toOrderType(type), null, "ViewSelectLandmarkNearyouPopup", "LocationNotAllowed", "map_view", null);
    }

    public void onMapClickAt(int type, String value) {
        AnalyticsEvents2.trackMapClick(toOrderType(type), value);
        EcommerceTracker.instance.trackMapPickupStore(toOrderType(type), null, "click", value, "map_view", null);
    }

    public void onStoreIconSelected(int type, Store store) {
        AnalyticsEvents2.trackStoreIconTap(toOrderType(type), store);
        EcommerceTracker.instance.trackMapPickupStore(toOrderType(type), store, "ClickedOnStoreIcon", "StoreIcon", "map_view", null);
    }

    public void onStoreIconAllClosed(int type, Store store) {
        AnalyticsEvents2.trackStoreIconAllClosed(toOrderType(type), store);
        EcommerceTracker.instance.trackMapPickupStore(toOrderType(type), store, "ClickedOnStoreIcon", "StoreIconAllStoreClosedPopup", "map_view", null);
    }

    public void onStoreClosedPopup(int type, Store store) {
        AnalyticsEvents2.trackStoreClosedPopup(toOrderType(type), store);
        EcommerceTracker.instance.trackMapPickupStore(toOrderType(type), store, "ClickedOnStoreIcon", "StoreIconStoreClosedPopup", "map_view", null);
    }

    public void onOrderModeUnavailablePopup(int type, Store store) {
        AnalyticsEvents2.trackOrderModeNotAvailablePopup(toOrderType(type), store);
        EcommerceTracker.instance.trackMapPickupStore(toOrderType(type), store, "ClickedOnStoreIcon", "StoreIconOrderModeNotAvailablePopup", "map_view", null);
    }

    public void onStoreOfflinePopup(int type, Store store) {
        AnalyticsEvents2.trackStoreOfflinePopup(toOrderType(type), store);
        EcommerceTracker.instance.trackMapPickupStore(toOrderType(type), store, "ClickedOnStoreIcon", "StoreIconStoreOfflinePopup", "map_view", null);
    }

    /**
     * The click is reported with no store id and status 0; onEnterStoreId reports the typed id and
     * its status.
     */
    public void onEnterStoreClick(String viewName) {
        AnalyticsEvents2.trackScanQr(viewName, null, "Click", 0, null);
    }

    public void onEnterStoreId(String viewName, String storeId, int status) {
        AnalyticsEvents2.trackScanQr(viewName, storeId, "EnterStoreID", status, null);
    }

    public void onStoreIconClick(int type, String item) {
        AnalyticsEvents2.trackMapStoreSelection(toOrderType(type), item);
        EcommerceTracker.instance.trackMapPickupStore(toOrderType(type), null, item, "StoreIcon", "map_view", null);
    }

    public void onStoreMapClick(int type, Store store) {
        AnalyticsEvents2.trackMapViewed(toOrderType(type), store);
        EcommerceTracker.instance.trackMapPickupStore(toOrderType(type), store, "ViewMapView", "map_view", "map_view", null);
    }

    public void saveManualStore(Store store, String category) {
        AnalyticsEvents2.trackStoreSelectionAttempt(category, store, "Manual", "false");
    }

    /**
     * Registers the store as the DEFAULT address on the server. On success with data, the returned
     * entity id is written into the passed store, which then becomes the saved address's store,
     * and the delivery type and current time are stored in preferences. The result, successful or
     * not, is set on the returned holder afterwards, so observers see the updated preferences.
     */
    public MutableLiveData<Result<Address>> setDefaultStore(Store store, int type) {
        final MutableLiveData<Result<Address>> liveData = new MutableLiveData<>();

        new AddressADPRepo(dataManager.getDataProvider())
                .registerStore(store, "DEFAULT", new ResultCallback<Address>() {
                    @Override
                    public void onResult(Result<Address> result) {
                        if (result.isSuccessful()) {
                            if (result.getData() != null) {
                                // getDataManagerOf reaches the outer dataManager from inside this
                                // anonymous callback.
                                SavedAddress address = getDataManagerOf(LocationRepo.this).getPrefManager().getSavedAddress();
                                if (address != null) {
                                    Store localStore = address.getStore();
                                    // A saved address without a store keeps it that way; only its
                                    // delivery type and time are updated below.
                                    if (localStore != null) {
                                        store.setId(result.getData().getEntityId());
                                        address.setStore(store);
                                    }

                                } else {
                                    // No saved address yet, so a new one is built around the
                                    // registered store.
                                    address = new SavedAddress();
                                    store.setId(result.getData().getEntityId());
                                    address.setStore(store);

                                }

                                address.setDeliveryType(type);
                                address.setTime(System.currentTimeMillis());
                                getDataManagerOf(LocationRepo.this).getPrefManager().saveAddress(address);
                            }
                        }

                        liveData.setValue(result);
                    }


                });

        return liveData;
    }

    /**
     * Sends the same confirm-location failure event as logAddressError.
     */
    public void logScreenView(final String message) {
        AnalyticsEvents2.trackConfirmLocationFailure(message);
    }

    public void clearAllSelection() {
        AnalyticsEvents2.trackViewAllContactless();
    }

    public void dismissAll() {
        AnalyticsEvents2.trackPickupToDelivery();
    }

    public void resetMapState() {
        AnalyticsEvents2.trackSelectStoreForPickup();
    }

    public void logLocationEvent() {
        AnalyticsEvents2.trackLocationEvent();
    }

    /**
     * Reverse-geocodes loc to report a location choice. The request sends the coordinates as
     * "lat,lng", so 10.5 and 20.25 give "10.5,20.25", together with the stored API key, the
     * country key as language and the package name. Only a response with results sends events and
     * updates the location fields; a failed call or an empty response changes nothing.
     */
    public void updateAddressFromLatLng(int type, String value, boolean isAutoSelect, LatLng loc) {


        GeocoderApi geocoderApi = new GeocoderApi(getDataManager().getDataProvider());

        // Resolved on first use and kept in the field, so later calls skip the resolver.
        if (ProductTextUtils.isBlank(packageName)){
            packageName = PackageKeyResolver.resolve("com.example.foodapp");
        }

        Call<GeoCoderAddress> callGeoCoder = geocoderApi.geocode(String.format("%s,%s", String.valueOf(loc.latitude), String.valueOf(loc.longitude)),
                PrefManager.getInstance().getGooglePlaceApiKeyAndroid(),
                dataManager.getPrefManager().getCountryKey(), //language
                packageName,
                "com.example.foodapp");

        callGeoCoder.enqueue(new Callback<GeoCoderAddress>() {
            @Override
            public void onResponse(Call<GeoCoderAddress> call, Response<GeoCoderAddress> response) {
                if (response.body() != null && response.body().getResults() != null && response.body().getResults().size() > 0) {

                    List<com.torlevex.api.model.geocoder.Result> results = new ArrayList<>();

                    // These locals shadow the fields of the same names, which is why the fields
                    // are reached through LocationRepo.this below.
                    String city = "";
                    String state = "";
                    String country = "";

                    // Keeps only results whose types include a street address. With no subscribeOn
                    // the chain runs on this thread and trampoline delivers on it too, so results
                    // is filled before the next statement reads it.
                    Observable.
                            fromIterable(response.body().getResults())
                            .filter(item -> AppCommonUtils.hasStreetAddressType(item.getTypes()))
                            .toList()
                            .observeOn(Schedulers.trampoline()).
                            subscribe(results::addAll, AppCommonUtils::logThrowable);

                    // When no result is a street address, the first raw result is used instead;
                    // the outer check guarantees one exists, so results.get(0) below always has an
                    // element.
                    if (results.size() == 0 && response.body() != null && response.body().getResults() != null
                            && response.body().getResults().size() > 0) {
                        results.add(response.body().getResults()
                                .get(0));
                    }

                    if (results.size() > 0 && results.get(0) != null) {
                        if (results.get(0).getAddressComponents() != null && results.get(0).getAddressComponents().size() > 0) {

                            // Each component is matched by any of its types: country sets country,
                            // administrative_area_level_2 sets city and
                            // administrative_area_level_1 sets state. A later component with the
                            // same type overwrites an earlier one, and a type that never appears
                            // leaves the empty string.
                            for (AddressComponent addCom : results.get(0).getAddressComponents()) {
                                for (String type : addCom.getTypes()) {
                                    if (type.equalsIgnoreCase("country")) {
                                        country = addCom.getLongName();
                                    } else if (type.equalsIgnoreCase("administrative_area_level_2")) {
                                        city = addCom.getLongName();
                                    } else if (type.equalsIgnoreCase("administrative_area_level_1")) {
                                        state = addCom.getLongName();
                                    }
                                }
                            }
                        }
                    }

                    // Both trackers receive the new state, city and country first and the previous
                    // field values after them, so each event carries both the earlier and the
                    // current location.
                    AnalyticsEvents2.trackLocationSelected(type, value, isAutoSelect, results.get(0), "Delivery", state, city, country, LocationRepo.this.city, LocationRepo.this.state, LocationRepo.this.country, street, loc);
                    EcommerceTracker.instance.trackLocation(type, value, isAutoSelect, results.get(0), "Delivery", state, city, country, LocationRepo.this.city, LocationRepo.this.state, LocationRepo.this.country, street, loc);
                    // The fields are overwritten only after the events are sent; the street
                    // becomes the value passed in, not a geocoded name.
                    LocationRepo.this.country = country;
                    LocationRepo.this.state = state;
                    LocationRepo.this.city = city;

                    LocationRepo.this.street = value;
                }
            }

            @Override
            public void onFailure(Call<GeoCoderAddress> call, Throwable t) {

            }
        });

    }

    public void onSessionEnd() {
        AnalyticsEvents2.trackSessionEnd();
    }

    /**
     * The cart-drop dialog texts the superclass requires come straight from preferences.
     */
    @Override
    public String getCartDropMessage() {
        return dataManager.getPrefManager().getCartDropMessage();
    }

    @Override
    public String getCartDropNoButtonTxt() {
        return dataManager.getPrefManager().getCartDropNoButtonTxt();
    }

    @Override
    public String getCartDropTittle() {
        return dataManager.getPrefManager().getCartDropTittle();
    }

    @Override
    public String getCartDropYesButtonTxt() {
        return dataManager.getPrefManager().getCartDropYesButtonTxt();
    }

    @Override
    public SessionManager getDataManager() {

        return this.dataManager;
    }

    /**
     * The language sent to the services is the stored country key, the same value both geocoding
     * requests pass as language.
     */
    @Override
    public String getLanguage() {
        return dataManager.getPrefManager().getCountryKey();
    }

    /**
     * Default map latitude from preferences, or a fixed fallback when there is no session manager;
     * getLongitude2 pairs with it.
     */
    public Double getLatitude2() {
        if (dataManager != null) {
            return dataManager.getPrefManager().getDefaultLat();
        }
        return 25.202053;
    }

    public Double getLongitude2() {
        if (dataManager != null) {
            return dataManager.getPrefManager().getDefaultLng();
        }
        return 51.553281;
    }

    /**
     * Registers a DELIVERY address with the DEFAULT sub-type. For a building, house, street and
     * state are sent and direction is sent as null; otherwise house, street and state are sent as
     * null and direction is sent instead. The street parameter hides the street field here, and
     * the server result is set on the returned holder.
     */
    public MutableLiveData<Result<Address>> registerAddress(double latitude, double longitude, String nickName
            , String house, String street, String city, String address,
                                                String state, String postCode, String direction, boolean forbuilding) {
        MutableLiveData<Result<Address>> result = new MutableLiveData<>();


        AddressADPRepo addressADPRepo = new AddressADPRepo(dataManager.getDataProvider());

        if (forbuilding) {
            addressADPRepo.registerAddress(new RegisterAddressRequest(latitude, longitude, nickName,
                            house, street, city, "DELIVERY", "DELIVERY",
                            "DEFAULT", address, state, postCode, null, forbuilding),
                    new ResultCallback<Address>() {
                        @Override
                        public void onResult(Result<Address> data) {
                            result.setValue(data);
                        }
                    });
        } else {

            addressADPRepo.registerAddress(new RegisterAddressRequest(latitude, longitude, nickName,
                            null, null, city, "DELIVERY", "DELIVERY",
                            "DEFAULT", address, null, postCode, direction, forbuilding),
                    new ResultCallback<Address>() {
                        @Override
                        public void onResult(Result<Address> data) {
                            result.setValue(data);
                        }
                    });
        }

        return result;
    }


    public MutableLiveData<Result<Address>> editAddress(String entityId, double latitude, double longitude, String nickName
            , String house, String street, String city, String address,
                                            String state,
                                            String postCode, String direction, boolean forbuilding) {
        // Sends the given address fields, including direction, to the saved-address update and
        // sets the server result on the returned holder.
        MutableLiveData<Result<Address>> result = new MutableLiveData<>();
        AddressADPRepo addressADPRepo = new AddressADPRepo(dataManager.getDataProvider());


        addressADPRepo.updateSavedAddress(
                new EditAddressRequest(entityId,
                        latitude, longitude, nickName,
                        house, street, city,
                        address, state, postCode, direction),
                new ResultCallback<Address>() {
                    @Override
                    public void onResult(Result<Address> data) {
                        result.setValue(data);
                    }
                });

        return result;
    }

    /** Placeholder of the instructions field (drive-thru / pickup). */
    public String getDistrict() {
        return dataManager.getPrefManager().getInstructionPlaceholder();
    }

    /** Note under the instructions field. */
    public String getStreet() {
        return dataManager.getPrefManager().getInstructionNote();
    }

    public String getUserToken() {
        return dataManager.getPrefManager().getCarhopNote();
    }

    public String getCustomerId() {
        return dataManager.getPrefManager().getCarhopPlaceholder();
    }

    public String getSessionId() {
        return dataManager.getPrefManager().getDineInPlaceholder();
    }

    public String getRegionCode() {
        return dataManager.getPrefManager().getSelectedCountry();
    }

    public String getDeviceId() {
        return dataManager.getPrefManager().getNonServicableCountryError();
    }

    public String getUserName() {
        return dataManager.getPrefManager().getHowToReachPlaceholder();
    }

    public String getCurrencyCode() {
        return dataManager.getPrefManager().getBuildingNameHint();
    }

    public String getMapsKey() {
        return dataManager.getPrefManager().getDineInNote();
    }


    /**
     * Validates the given coordinates for the "DELIVERY" order type.
     * The {@code countryCode} parameter is not used.
     *
     * @param latitude    The latitude of the location.
     * @param longitude   The longitude of the location.
     * @param countryCode Not used.
     * @return A holder that receives the validation result.
     */
    public MutableLiveData<Result<LocationValidator>> validateLocation(double latitude, double longitude,
                                                           String countryCode) {
        MutableLiveData<Result<LocationValidator>> result = new MutableLiveData<>();

        // The validator is called with the fixed string "LOCATION" before the order type, and its
        // result is set on the holder as it arrives.
        storeRepo.validateLocationCoordinates(latitude, longitude,
                "LOCATION",
                "DELIVERY",
                new ResultCallback<LocationValidator>() {
                    @Override
                    public void onResult(Result<LocationValidator> data) {
                        result.setValue(data);
                    }
                });

        return result;
    }

    /**
     * Static accessor used by the anonymous callback in setDefaultStore; it returns the same
     * object as getDataManager.
     */
    private static SessionManager getDataManagerOf(LocationRepo repo) {
        return repo.dataManager;
    }

    /**
     * Reverse-geocodes the coordinates into a one-line address and a short name. The holder gets
     * two empty strings when the response has no results, and no value at all when the call fails;
     * a failure only records an API error.
     */
    public MutableLiveData<CountryValidationInfo> reverseGeocodeCoordinates(double latitude, double longitude) {
        MutableLiveData<CountryValidationInfo> result = new MutableLiveData<>();

        GeocoderApi geocoderApi = new GeocoderApi(getDataManager().getDataProvider());
        if (ProductTextUtils.isBlank(packageName)) {
            packageName = PackageKeyResolver.resolve("com.example.foodapp");
        }

        Call<GeoCoderAddress> callGeoCoder = geocoderApi.geocode(String.format("%s,%s", String.valueOf(latitude), String.valueOf(longitude)),
                PrefManager.getInstance().getGooglePlaceApiKeyAndroid(),
                dataManager.getPrefManager().getCountryKey(), //language
                packageName,
                "com.example.foodapp");


        callGeoCoder.enqueue(new Callback<GeoCoderAddress>() {
            @Override
            public void onResponse(Call<GeoCoderAddress> call, Response<GeoCoderAddress> response) {
                if (response.body() != null && response.body().getResults() != null && response.body().getResults().size() > 0) {

                    List<com.torlevex.api.model.geocoder.Result> results = new ArrayList<>();

                    // An earlier response still being filtered is cancelled here, so it cannot
                    // post after this one starts.
                    if (disposable != null && !disposable.isDisposed())
                        disposable.dispose();

                    // Delivery moves to RxSchedulers.io(), which is why the holder is filled with
                    // postValue inside.
                    disposable = Observable.
                            fromIterable(response.body().getResults())
                            .filter(item -> AppCommonUtils.hasStreetAddressType(item.getTypes()))
                            .toList()
                            .observeOn(RxSchedulers.io()).
                            subscribe((addressList) -> {
                                results.addAll(addressList);
                                // Same fallback as updateAddressFromLatLng: with no street-address
                                // result, the first raw result is used, so results.get(0) below
                                // has an element.
                                if (results.size() == 0) {
                                    if (response.body() != null && response.body().getResults() != null && response.body().getResults().size() > 0) {
                                        results.add(response.body().getResults()
                                                .get(0));

                                    }
                                }


                                // The address line is built from the first short address name and
                                // the first result; getShortName supplies the second value.
                                result.postValue(new CountryValidationInfo(AppCommonUtils.buildAddressLine(
                                        AppCommonUtils.getFirstShortAddressName(results)
                                                .toString(), results.get(0)).toString(), getShortName(results)));

                            }, AppCommonUtils::logThrowable);


                } else {

                    // No results, so the holder gets empty strings right away; this runs on the
                    // thread Retrofit delivers callbacks to, which on Android is the main thread
                    // by default.
                    result.setValue(new CountryValidationInfo("", ""));
                }
            }


            @Override
            public void onFailure(Call<GeoCoderAddress> call, Throwable t) {
                // A failure sends API error code 0 with the message and request URL to both
                // trackers; anything thrown while building these is logged instead of escaping the
                // callback.
                try {
                    AnalyticsEvents2.trackApiError(0, t.getMessage(), call.request().url().toString());
                    EcommerceTracker.instance.trackApiError(0, t.getMessage(), call.request().url().toString());
                } catch (Exception e) {

                    AppCommonUtils.logException(e);
                }
            }
        });

        return result;
    }


}

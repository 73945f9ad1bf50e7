/*
 * Backs the address and store selection screens: it holds the LiveData that views observe and
 * passes most calls, including many aliases with identical behaviour, straight to the LocationRepo
 * it was built with. Repository requests that return LiveData (saved addresses, pickup locations,
 * a store's address, address saves) are attached as sources of MediatorLiveData fields. Result
 * callbacks then unpack each Result into a data field, or into a failure event on the superclass's
 * failure LiveData. Address forms go through validateFields first, which posts per-field
 * EMPTY_DATA errors and decides whether the save request is sent at all. Store lists are marked
 * and filtered by order type on an Rx computation thread, then handed back with postValue.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import io.reactivex.Observable;
import androidx.lifecycle.MediatorLiveData;

import androidx.lifecycle.MutableLiveData;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import androidx.lifecycle.LiveData;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.address.NearestStore;
import com.torlevex.api.model.address.PickupLocation;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.config.BuildingVillaAddressType;
import com.torlevex.api.model.config.ValidationError;
import com.torlevex.api.model.homeresponse.Medium;
import com.torlevex.api.model.location.LocationValidator;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectionViewModel extends CheckoutViewModel2 {

    /**
     * Set by onCheckoutAddressSaved and onAddressSaved from the sources that submitCheckoutAddress
     * attaches; each call to that method adds one more source.
     */
    public MediatorLiveData<Address> selectedAddress = new MediatorLiveData<>();

    /**
     * Also handed to the superclass constructor, so both levels talk to the same repository
     * instance.
     */
    public final LocationRepo repository;
    /**
     * Carries the tab index chosen by postTab: 1 from selectDeliveryTab and 2 from
     * selectPickupTab.
     */
    public MutableLiveData<Event<Integer>> tabEvent = new MutableLiveData<>();
    /**
     * Filled only through loadPickupLocations, which keeps at most one repository source attached
     * at a time.
     */
    public MediatorLiveData<Event<List<PickupLocation>>> pickupLocations = new MediatorLiveData<>();
    /**
     * Receives the saved address after onDeliveryAddressSaved has updated the repository, so
     * observers see it only after those repository calls have run.
     */
    public MediatorLiveData<Address> deliveryAddress = new MediatorLiveData<>();
    /**
     * Filled by loadStoreAddress on success; clearAddressEvent sets it to null, so observers must
     * handle a null value as well as an Event.
     */
    public MediatorLiveData<Event<Address>> storeAddressEvent = new MediatorLiveData<>();
    /**
     * Written with postValue from postStores, because filterStores delivers its result on a
     * computation thread.
     */
    public MutableLiveData<Event<List<Store>>> storeList = new MutableLiveData<>();
    public MutableLiveData<String> searchText = new MutableLiveData<>();
    /**
     * This field and the four below receive ValidationError.EMPTY_DATA from validateFields, one
     * event for each empty field it checks, whether or not the form as a whole passes.
     */
    public MutableLiveData<Event<ValidationError>> buildNameError = new MutableLiveData<>();
    public MutableLiveData<Event<ValidationError>> flatNameError = new MutableLiveData<>();
    public MutableLiveData<Event<ValidationError>> mapLocationError = new MutableLiveData<>();
    public MutableLiveData<Event<ValidationError>> bayCarNoError = new MutableLiveData<>();
    public MutableLiveData<Event<ValidationError>> otherValidationError = new MutableLiveData<>();
    /**
     * Only ever set to an Event holding false here, when submitAddress or submitCheckoutAddress
     * rejects a form; success shows up on deliveryAddress or selectedAddress instead.
     */
    public MutableLiveData<Event<Boolean>> validationResult = new MutableLiveData<>();
    public MutableLiveData<Event<Intent>> navigationIntent = new MutableLiveData<>();
    public MutableLiveData<String> headerText = new MutableLiveData<>();
    /**
     * Updated with postValue by setLoading, so any thread may call it.
     */
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * The source most recently attached to storeAddressEvent, kept so that loadStoreAddress can
     * detach it before attaching the next one.
     */
    public MutableLiveData<Result<Address>> storeAddressResult;
    /**
     * The source most recently attached to pickupLocations, kept so that loadPickupLocations can
     * detach it on the next load.
     */
    public MutableLiveData<Result<List<PickupLocation>>> pickupLocationResult;
    /**
     * The repository LiveData currently feeding savedAddressList; it is replaced on each
     * observeSavedAddresses call.
     */
    public LiveData<List<Address>> savedAddressesSource;
    public MediatorLiveData<List<Address>> savedAddressList = new MediatorLiveData<>();
    /**
     * Passed to the repository by observeMessages; getMessageLiveData and its two aliases return
     * this same object.
     */
    public MutableLiveData<Event<String>> messageEvent = new MutableLiveData<>();

    /**
     * The repository is required here, and every forwarding method below uses it without a null
     * check.
     */
    public AddressSelectionViewModel(LocationRepo repository) {
        super(repository);
        this.repository = repository;
    }

    /**
     * Marks store as selected when its id equals the id of the store at index position, and
     * unselects it otherwise. For example, with ids [7, 9, 7] and position 0, the first and third
     * stores are selected and the second is not. An out-of-range position or a null id throws;
     * throws Exception suits the RxJava 2 Consumer used in filterStores.
     */
    public static Store markSelectedStore(List<Store> stores, int position, Store store) throws Exception {
        if (stores.get(position).getId().equals(store.getId())) {
            store.setSelected(true);
        } else {
            store.setSelected(false);
        }
        return store;
    }

    // "STORE" and unknown order types accept every store
    public static boolean hasServiceType(String orderType, Store store) throws Exception {
        // Switching on a null orderType throws NullPointerException; a store whose getServices()
        // is null also throws for the three named types. Inside filterStores either failure ends
        // in printStackTrace, and no list is posted.
        switch (orderType) {
            case "CARHOP":
                return store.getServices().getCarHop() == 1;
            case "DRIVETHRU":
                return store.getServices().getDriveThru() == 1;
            case "DINEIN":
                return store.getServices().getDin() == 1;
            default:
                return true;
        }
    }

    public void savePreference(String key, String value) {
        repository.logAction(key, value);
    }

    public void logLocateMeEvent(String key, String value) {
        savePreference(key, value);
    }

    /**
     * Re-subscribes savedAddressList to a fresh repository source each time it is called, and
     * postSavedAddresses copies every emission into the list.
     */
    public void observeSavedAddresses() {
        // Detaching first means only the newest source feeds the mediator. It also avoids the
        // IllegalArgumentException that addSource throws when the same LiveData is added again
        // with a different observer lambda.
        if (savedAddressesSource != null)
            savedAddressList.removeSource(savedAddressesSource);
        savedAddressesSource = repository.observeAddresses();
        savedAddressList.addSource(savedAddressesSource, addresses -> postSavedAddresses(addresses));
    }

    public void setSearchText(String text) {
        searchText.setValue(text);
    }

    public void saveLocationDetails(int menuId, String menuVersion, boolean currentLatLong, LatLng latLng, String placeName) {
        repository.updateAddressFromLatLng(menuId, menuVersion, currentLatLong, latLng);
    }

    /**
     * logServiceability and trackServiceability both forward their arguments unchanged to
     * saveLocationDetails.
     */
    public void logServiceability(int menuId, String menuVersion, boolean currentLatLong, LatLng latLng, String placeName) {
        saveLocationDetails(menuId, menuVersion, currentLatLong, latLng, placeName);
    }

    public void trackServiceability(int menuId, String menuVersion, boolean currentLatLong, LatLng latLng, String placeName) {
        saveLocationDetails(menuId, menuVersion, currentLatLong, latLng, placeName);
    }

    public SavedAddress getSavedAddress() {
        return repository.getSavedAddress();
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    public void postNavigation(Intent intent) {
        navigationIntent.setValue(new Event<>(intent));
    }

    public void trackAllStoresUnavailable(int orderMode, Store store) {
        repository.onStoreIconAllClosed(orderMode, store);
    }

    public MutableLiveData<List<Address>> getSavedAddressList() {
        return savedAddressList;
    }

    public void setMapEnabled(boolean isEnabled) {
        repository.setAutoSaveEnabled(isEnabled);
    }

    public void updateSelection(int customerId, String orderType) {
        repository.onStoreIconClick(customerId, orderType);
    }

    public LiveData<String> getHeaderText() {
        return headerText;
    }

    /**
     * getLastErrorMessage and getPreviousSubTypeName both return headerText, the same value that
     * setTitle posts.
     */
    public LiveData<String> getLastErrorMessage() {
        return getHeaderText();
    }

    public LiveData<String> getPreviousSubTypeName() {
        return getHeaderText();
    }

    /**
     * Marks every store against the one at index customerId, keeps the stores that offer
     * orderType's service, and posts the kept list through postStores. For example, with three
     * stores, customerId 1 and "DINEIN", all three have their selected flag rewritten, but only
     * those with getDin() == 1 reach storeList.
     */
    public void filterStores(List<Store> storeList, int customerId, String orderType) {
        // The marking happens in doOnNext before the filter, so stores that are filtered out still
        // have their selected flag changed in the caller's list. The work runs on the computation
        // scheduler, and any exception from markSelectedStore or hasServiceType goes to
        // printStackTrace.
        Observable.fromIterable(storeList)
                .doOnNext(store -> markSelectedStore(storeList, customerId, store))
                .filter(store -> hasServiceType(orderType, store))
                .toList()
                .subscribeOn(RxSchedulers.computation())
                .subscribe(this::postStores, Throwable::printStackTrace);
    }

    /**
     * selectStore is filterStores under another name.
     */
    public void selectStore(List<Store> storeList, int customerId, String orderType) {
        filterStores(storeList, customerId, orderType);
    }

    public void saveAddressPair(String menuId, String menuTemplateId) {
        repository.onViewModeChanged(menuId, menuTemplateId);
    }

    /**
     * trackModeChange and trackTypeSwitched both forward to saveAddressPair, which calls
     * repository.onViewModeChanged.
     */
    public void trackModeChange(String menuId, String menuTemplateId) {
        saveAddressPair(menuId, menuTemplateId);
    }

    public void trackTypeSwitched(String menuId, String menuTemplateId) {
        saveAddressPair(menuId, menuTemplateId);
    }

    public MutableLiveData<Event<Integer>> getTabEvent() {
        return tabEvent;
    }

    /**
     * loadAddresses, getAddressListLiveData and getAddressList each call
     * repository.fetchAddresses() again; nothing is cached in this class.
     */
    public MutableLiveData<List<Address>> loadAddresses() {
        return repository.fetchAddresses();
    }

    public MutableLiveData<List<Address>> getAddressListLiveData() {
        return loadAddresses();
    }

    public MutableLiveData<List<Address>> getAddressList() {
        return loadAddresses();
    }

    public void saveAddressId(int id, String lastModifiedDate) {
        repository.onMapClickAt(id, lastModifiedDate);
    }

    public LiveData<Event<List<PickupLocation>>> getPickupLocationsLiveData() {
        return pickupLocations;
    }

    /**
     * getLoadCityList and getPickupLocationsEvent return the same pickupLocations object.
     */
    public LiveData<Event<List<PickupLocation>>> getLoadCityList() {
        return getPickupLocationsLiveData();
    }

    public LiveData<Event<List<PickupLocation>>> getPickupLocationsEvent() {
        return getPickupLocationsLiveData();
    }

    public void setSelectedCountry(String countryName) {
        repository.trackStoreClick(countryName);
    }

    public void saveOrderDetails(int customerId, String orderId, String deviceOS) {
        repository.onSearchResultSelected(customerId, orderId, deviceOS);
    }

    /**
     * Both this method and trackLocationPopupAction forward to saveOrderDetails, and from there to
     * repository.onSearchResultSelected.
     */
    public void logLocationPopup(int customerId, String orderId, String deviceOS) {
        saveOrderDetails(customerId, orderId, deviceOS);
    }

    public void trackLocationPopupAction(int customerId, String orderId, String deviceOS) {
        saveOrderDetails(customerId, orderId, deviceOS);
    }

    public MutableLiveData<Event<List<Store>>> getStoreListLiveData() {
        return storeList;
    }

    /**
     * getLoadAllStoresList and getStoresEvent return the same storeList object.
     */
    public MutableLiveData<Event<List<Store>>> getLoadAllStoresList() {
        return getStoreListLiveData();
    }

    public MutableLiveData<Event<List<Store>>> getStoresEvent() {
        return getStoreListLiveData();
    }

    /**
     * postValue lets background code call this. If two values are posted before the main thread
     * runs, observers see only the last one.
     */
    public void setLoading(boolean isLoading) {
        if (loading != null) {
            loading.postValue(isLoading);
        }

    }

    public void setCartMenu(int menuId) {
        repository.onViewListClicked(menuId);
    }

    public LiveData<Boolean> getLoadingLiveData() {
        return loading;
    }

    /**
     * Posted, not set, so the title reaches observers on a later main-thread pass.
     */
    public void setTitle(String title) {
        if (headerText != null) {
            headerText.postValue(title);
        }
    }

    public void saveStoreForMenu(int position, Store storeData) {
        repository.onStoreOfflinePopup(position, storeData);
    }

    public boolean isLocationSet() {
        return repository.isCarhopEnabled();
    }

    public void saveStoreTemp(int menuId, Store selectedStore) {
        repository.onOrderModeUnavailablePopup(menuId, selectedStore);
    }

    public boolean isMapVisible() {
        return repository.isDineInEnabled();
    }

    /**
     * Same answer as isMapVisible, which is repository.isDineInEnabled().
     */
    public boolean isDineInAvailable() {
        return isMapVisible();
    }

    public void saveMenuSelection(int menuId, String menuVersion) {
        repository.onSearchLandmark(menuId, menuVersion);
    }

    public boolean isAddressSaved() {
        return repository.hasDriveThru();
    }

    /**
     * Same answer as isAddressSaved, which is repository.hasDriveThru().
     */
    public boolean isDriveThruAvailable() {
        return isAddressSaved();
    }

    public void saveTabIndex(int position) {
        repository.onLocationNotAllowed(position);
    }

    public boolean isCartActive() {
        return repository.isConfigEnabled();
    }

    public void saveStoreOrder(int menuId, Store selectedStore) {
        repository.onStoreClosedPopup(menuId, selectedStore);
    }

    public Boolean isDineInEnabled() {
        return repository.isCheckoutEnabled();
    }

    public void saveStoreSelection(int menuId, Store selectedStore) {
        repository.onStoreIconSelected(menuId, selectedStore);
    }

    public boolean isMapEnabled() {
        return repository.isMapEnable();
    }

    public boolean isMapViewEnabled() {
        return isMapEnabled();
    }

    public void saveCountry(String countryName) {
        repository.onViewListMapClicked(countryName);
    }

    public void trackMapOpened(String countryName) {
        saveCountry(countryName);
    }

    public Boolean isCountryAvailable() {
        return repository.isPickupEnabled();
    }

    public void saveStore(Store store) {
        repository.notifyStoreSelected(store);
    }

    /**
     * setCurrentStore and setPreselectedStore both go through saveStore to
     * repository.notifyStoreSelected.
     */
    public void setCurrentStore(Store store) {
        saveStore(store);
    }

    public void setPreselectedStore(Store store) {
        saveStore(store);
    }

    public boolean isPickupEnabled() {
        return repository.hasStorePickup();
    }

    public void saveCity(String cityName) {
        repository.onEnterStoreClick(cityName);
    }

    /**
     * trackQrScanClicked and trackQrScanClick both forward to saveCity, which calls
     * repository.onEnterStoreClick.
     */
    public void trackQrScanClicked(String cityName) {
        saveCity(cityName);
    }

    public void trackQrScanClick(String cityName) {
        saveCity(cityName);
    }

    /**
     * True only when the repository's search flag is on and CartChecker.isActive() returns false.
     */
    public boolean isDeliveryAvailable() {
        return repository.isSearchEnabled() && !CartChecker.isActive();
    }

    public void enterStoreId(String storeId, String storeName, int menuId) {
        repository.onEnterStoreId(storeId, storeName, menuId);
    }

    /**
     * This method and the four track methods below all forward unchanged to enterStoreId.
     */
    public void logStoreValidation(String storeId, String storeName, int menuId) {
        enterStoreId(storeId, storeName, menuId);
    }

    public void trackManualStoreEntry(String storeId, String storeName, int menuId) {
        enterStoreId(storeId, storeName, menuId);
    }

    public void trackManualStoreId(String storeId, String storeName, int menuId) {
        enterStoreId(storeId, storeName, menuId);
    }

    public void trackSelfPickup(String storeId, String storeName, int menuId) {
        enterStoreId(storeId, storeName, menuId);
    }

    public void trackEvent(String storeId, String storeName, int menuId) {
        enterStoreId(storeId, storeName, menuId);
    }

    public boolean shouldShowCountryError() {
        return repository.isshowCountryErrorDialog();
    }

    /**
     * onStoreAddressSelected calls this with its selectedFilter in the orderId position.
     */
    public void handleStoreFailure(SavedAddress savedAddress, Store selectedStore, String orderId, FailureResponse failureResponse) {
        repository.onOrderFailed(savedAddress, selectedStore, orderId, failureResponse);
    }

    public boolean isStoreOpen() {
        return repository.isLocationServiceAvailable();
    }

    public void handleStoreSuccess(SavedAddress savedAddress, Store selectedStore, String orderId) {
        repository.onOrderSuccess(savedAddress, selectedStore, orderId);
    }

    public boolean isTemporaryOrder() {
        return repository.isCouponEnabled();
    }

    public void saveStoreMenu(int menuId, Store selectedStore) {
        repository.onStoreMapClick(menuId, selectedStore);
    }

    public boolean shouldShowServiceCountryError() {
        return repository.isshowServiceCountryErrorDialog();
    }

    public void saveLocationStrings(String addressLabel, String countryName, String cityName) {
        repository.logSelection(addressLabel, countryName, cityName);
    }

    public boolean isServiceAvailable() {
        return repository.isFeatureOn();
    }

    public MutableLiveData<CountryValidationInfo> getLocationDetails(double lat, double lng) {
        return repository.reverseGeocodeCoordinates(lat, lng);
    }

    public boolean isSelectionValid() {
        return repository.isOffersEnabled();
    }

    /**
     * Walks the config chain from getConfig() down to the message, checking each link for null,
     * and returns "" as soon as any link is missing. The same chain is then read a second time to
     * return the value.
     */
    public CharSequence getEmptyBayCarNoMessage() {
        if (repository.getDataManager().getConfigManager().getConfig() != null
                && repository.getDataManager().getConfigManager().getConfig().getData() != null
                && repository.getDataManager().getConfigManager().getConfig().getData().getErrorMessages() != null
                && repository.getDataManager().getConfigManager().getConfig().getData().getErrorMessages().getVALIDATION() != null
                && repository.getDataManager().getConfigManager().getConfig().getData().getErrorMessages().getVALIDATION().getEmptyBayCarNo() != null) {
            return repository.getDataManager().getConfigManager().getConfig().getData().getErrorMessages()
                    .getVALIDATION().getEmptyBayCarNo();
        }
        return "";
    }


    public int getLocationId() {
        return repository.getMaxQuantity();
    }

    /**
     * Uses the same null-guarded walk as getEmptyBayCarNoMessage, ending at getEmptyBuildName.
     */
    public String getEmptyBuildNameMessage() {
        if (repository.getDataManager().getConfigManager().getConfig() != null
                && repository.getDataManager().getConfigManager().getConfig().getData() != null
                && repository.getDataManager().getConfigManager().getConfig().getData().getErrorMessages() != null
                && repository.getDataManager().getConfigManager().getConfig().getData().getErrorMessages().getVALIDATION() != null
                && repository.getDataManager().getConfigManager().getConfig().getData().getErrorMessages().getVALIDATION().getEmptyBuildName() != null) {
            return repository.getDataManager().getConfigManager().getConfig().getData().getErrorMessages()
                    .getVALIDATION().getEmptyBuildName();
        }
        return "";
    }

    /**
     * Another name for getEmptyBuildNameMessage.
     */
    public String getBuildingNameErrorMessage() {
        return getEmptyBuildNameMessage();
    }

    public String getSelectedAddressText() {
        return repository.getRegion();
    }


    public String getAddressLabel() {
        return repository.getUserToken();
    }

    public String getCityName() {
        return repository.getRegionCode();
    }

    public String getDistrictName() {
        return repository.getDistrict();
    }

    public String getEmptyMessage() {
        return getDistrictName();
    }

    public String getStreetName() {
        return repository.getStreet();
    }

    public String getHelperText() {
        return getStreetName();
    }

    public Double getLatitude() {
        return repository.getLatitude2();
    }


    @Override
    public String getCartDropNoButtonTxt() {
        return repository.getCartDropNoButtonTxt();
    }

    @Override
    public String getCartDropYesButtonTxt() {
        return repository.getCartDropYesButtonTxt();
    }

    public String getLanguage() {
        return repository.getLanguage();
    }

    @Override
    public String getLocChangeCartDropMessage() {
        return repository.getLocChangeCartDropMessage();
    }

    @Override
    public String getLocChangeCartDropTittle() {
        return repository.getLocChangeCartDropTittle();
    }

    @Override
    public String getLocChangeReviewMessage() {
        return repository.getLocChangeReviewMessage();
    }

    @Override
    public String getLocChangeReviewTittle() {
        return repository.getLocChangeReviewTittle();
    }

    @Override
    public int getMenuId() {
        return repository.getMenuId();
    }

    @Override
    public int getMenuTempId() {
        return repository.getTempMenuId();
    }

    public Double getLongitude() {
        return repository.getLongitude2();
    }

    public String getAreaName() {
        return repository.getMapsKey();
    }

    public String getDeliveryInstructionHelper() {
        return getAreaName();
    }

    /**
     * The address type sent comes from getDefaultAddressType in the superclass.
     */
    public void applyDefaultAddressType() {
        repository.sendAddressChanged(getDefaultAddressType());
    }

    public String getPostalCode() {
        return repository.getSessionId();
    }

    public String getDeliveryInstructionHint() {
        return getPostalCode();
    }

    public void clearAddressSelection() {
        repository.dismissAll();
    }

    public void clearCityData() {
        clearAddressSelection();
    }

    public MediatorLiveData<Address> getSelectedAddressLiveData() {
        return selectedAddress;
    }

    /**
     * The repository is always updated with the default country and the text, even when the text
     * is null or empty.
     */
    public void onCountrySearch(String searchText) {
        repository.updateSelection(repository.getDefaultCountry(), searchText);
        // Only a non-empty search is reported to EcommerceTracker, which gets the default country
        // and no extra label.
        if (searchText != null && !searchText.isEmpty()) {
            EcommerceTracker.instance.trackChangeCountry("search_location_out_side_country", "search_content", repository.getDefaultCountry(),
                    "", false);
        }
    }

    /**
     * For a non-empty list, keeps each location that has at least one store with getDin() == 1. A
     * null list gives a new empty list, and an empty list gives an empty copy. For example, L1
     * with stores [din 0, din 1] and L2 with [din 0] gives [L1].
     */
    public ArrayList<PickupLocation> filterDineInLocations(List<PickupLocation> locations) {
        if (locations != null && locations.size() > 0) {
            ArrayList<PickupLocation> dineInLocations = new ArrayList<>();
            for (PickupLocation location : locations) {
                // A location whose getStores() is null, or a store whose getServices() is null,
                // throws here.
                for (Store store : location.getStores()) {
                    if (store.getServices().getDin() == 1) {
                        dineInLocations.add(location);
                        // Stops at the first dine-in store, so a location with several dine-in
                        // stores is still added once.
                        break;
                    }
                }
            }
            return dineInLocations;
        } else if (locations == null) {
            return new ArrayList<>();
        } else {
            return new ArrayList<>(locations);
        }
    }

    public void observeMessages() {
        repository.setMessageEventData(messageEvent);
    }

    /**
     * fetchCountrySpecificData and loadCountrySpecificData both just run observeMessages.
     */
    public void fetchCountrySpecificData() {
        observeMessages();
    }

    public void loadCountrySpecificData() {
        observeMessages();
    }

    /**
     * Uses the same null-guarded config walk as getEmptyBayCarNoMessage, ending at
     * getEmptyFlatName.
     */
    public String getEmptyFlatNameMessage() {
        if (repository.getDataManager().getConfigManager().getConfig() != null
                && repository.getDataManager().getConfigManager().getConfig().getData() != null
                && repository.getDataManager().getConfigManager().getConfig().getData().getErrorMessages() != null
                && repository.getDataManager().getConfigManager().getConfig().getData().getErrorMessages().getVALIDATION() != null
                && repository.getDataManager().getConfigManager().getConfig().getData().getErrorMessages().getVALIDATION().getEmptyFlatName() != null) {
            return repository.getDataManager().getConfigManager().getConfig().getData().getErrorMessages().
                    getVALIDATION().getEmptyFlatName();
        }
        return "";
    }

    public String getFlatNumberErrorMessage() {
        return getEmptyFlatNameMessage();
    }

    public MutableLiveData<Event<String>> getMessageLiveData() {
        return messageEvent;
    }

    public MutableLiveData<Event<String>> getCountrySpecificEvent() {
        return getMessageLiveData();
    }

    public MutableLiveData<Event<String>> getOnCountrySpecificData() {
        return getMessageLiveData();
    }

    public MutableLiveData<Event<ValidationError>> getBuildNameErrorLiveData() {
        return buildNameError;
    }

    public MutableLiveData<Event<ValidationError>> getFlatNameErrorLiveData() {
        return flatNameError;
    }

    public void clearSelectedStore() {
        repository.clearAllSelection();
    }

    public void clearStoreData() {
        clearSelectedStore();
    }

    public void resetStoreSelection() {
        clearSelectedStore();
    }

    /**
     * Returns repository.getUserName(), or "" if repository is null.
     */
    public String getUserCountry() {
        if (repository != null)
            return repository.getUserName();
        else
            return "";
    }

    public void setDeliveryCountry(String countryName) {
        repository.onAddressSelected(countryName);
    }

    public void saveDraftAddress(String label, String address, String pickupCity, String cityCode, String countryCode) {
        repository.trackEmpty(label, address, pickupCity, cityCode, countryCode);
    }

    public boolean isSavedAddressAvailable() {
        return repository.isMenuHidden();
    }

    /**
     * The repository's session-end hook runs before the tab event is posted; postTab uses
     * setValue, so this must run on the main thread.
     */
    public void selectDeliveryTab() {
        repository.onSessionEnd();
        postTab(1);
    }

    public void changeCountry() {
        repository.changeCountryInPreference();
    }

    public void fetchMenuConfigOnCountryChange() {
        changeCountry();
    }

    /**
     * prepareMenuConfig and fetchMenuConfigOnCountryChange both run changeCountry.
     */
    public void prepareMenuConfig() {
        changeCountry();
    }

    public MutableLiveData<Event<List<Medium>>> getHomeWidgets(String id) {
        return repository.getLocationHomeWidget(id);
    }

    public MutableLiveData<Event<List<Medium>>> getBannerGroup(String id) {
        return getHomeWidgets(id);
    }

    /**
     * getBannerGroup and getBanners return whatever the repository gives for the same id through
     * getHomeWidgets.
     */
    public MutableLiveData<Event<List<Medium>>> getBanners(String id) {
        return getHomeWidgets(id);
    }

    public void selectPickupTab() {
        postTab(2);
    }

    /**
     * Writes the country preference first, then asks the repository to sync menu and address data
     * using the two sync flags stored in SessionManager preferences.
     */
    public void syncAddress(boolean hasItemsInMenu) {
        changeCountry();
        repository.syncMenuHomeAddressData(hasItemsInMenu,
                SessionManager.getInstance().getPreferences().getSyncMenuData(),
                SessionManager.getInstance().getPreferences().getSyncAddressData());
    }

    public void updateCartState(boolean hasItemsInMenu) {
        syncAddress(hasItemsInMenu);
    }

    /**
     * Uses the same null-guarded config walk as getEmptyBayCarNoMessage, ending at
     * getEmptyMapLocation.
     */
    public String getEmptyMapLocationMessage() {
        if (repository.getDataManager().getConfigManager().getConfig() != null
                && repository.getDataManager().getConfigManager().getConfig().getData() != null
                && repository.getDataManager().getConfigManager().getConfig().getData().getErrorMessages() != null
                && repository.getDataManager().getConfigManager().getConfig().getData().getErrorMessages().getVALIDATION() != null
                && repository.getDataManager().getConfigManager().getConfig().getData().getErrorMessages().getVALIDATION().getEmptyMapLocation() != null) {
            return repository.getDataManager().getConfigManager().getConfig().getData().getErrorMessages()
                    .getVALIDATION().getEmptyMapLocation();
        }
        return "";
    }

    public void resetLocation() {
        repository.resetMapState();
    }

    public void resetSelection() {
        resetLocation();
    }

    public void clearAddresses() {
        repository.resetSession();
    }

    /**
     * Always validates with the fixed order type "DELIVERY", whatever tab is showing.
     */
    public MutableLiveData<Result<LocationValidator>> validateLocation(double lat, double lng) {
        return repository.validateLocation(lat, lng, "DELIVERY");
    }


    public void updateAddress(SavedAddress countryName, Store cityName, String deviceId, String userBrand) {
        repository.saveOrderAddress(countryName, cityName, deviceId, userBrand);
    }


    public void clearCart(boolean contentEquals) {
        repository.clearCartTable(contentEquals);
    }

    public void refreshCart(boolean contentEquals) {
        clearCart(contentEquals);
    }

    public String getSelectedStoreName() {
        return repository.getOrderTypeLabel();
    }

    /**
     * setSelectedStoreText is another name for this method and passes both arguments on unchanged.
     */
    public void setSelectedStore(Store store, String orderType) {
        repository.saveManualStore(store, orderType);
    }

    public void setSelectedStoreText(Store store, String orderType) {
        setSelectedStore(store, orderType);
    }

    /**
     * setValue is used, so this must run on the main thread, and observers receive null.
     */
    public void clearAddressEvent() {
        storeAddressEvent.setValue(null);
    }

    public String getOrderType() {
        return repository.getStoreId3();
    }

    /**
     * Both tab helpers route through here; tabEvent holds only the latest index.
     */
    public void postTab(int tabIndex) {
        tabEvent.setValue(new Event<>(tabIndex));
    }

    public String getLocationName() {
        return repository.getDeviceId();
    }

    public void clearSelection() {
        repository.clearAllSelection();
    }

    /**
     * Runs validateFields on the form. If it passes, the registration request's LiveData is
     * attached to deliveryAddress so that onDeliveryAddressSaved handles the result; if not, a
     * false validation event is posted.
     */
    public void submitAddress(boolean hasCoordinates,
                              double latitude, double longitude,
                              String pinCode, String flatName, String buildName,
                              String villaName, String deliveryInstructions, String mapLocation, String bayCarNo,
                              String carType, boolean isBuildingVilla) {
        if (validateFields(hasCoordinates, isBuildingVilla, pinCode, flatName, buildName,
                villaName, mapLocation, bayCarNo,
                carType)) {
            // Sources of a MediatorLiveData are only observed while the mediator has an active
            // observer, so onDeliveryAddressSaved runs only if the screen observes
            // getDeliveryAddressLiveData().
            deliveryAddress.addSource(repository.registerAddress(latitude, longitude, pinCode,
                    flatName, buildName, villaName,
                    deliveryInstructions, mapLocation, bayCarNo, carType, isBuildingVilla), this::onDeliveryAddressSaved);
        } else {
            validationResult.setValue(new Event<>(false));
        }
    }
    /**
     * Validates like submitAddress, then sends an edit request whose result lands in
     * selectedAddress.
     */
    public void submitCheckoutAddress(boolean hasCoordinates,
                                      String areaName,
                                      double latitude, double longitude,
                                      String pinCode, String flatName, String buildName,
                                      String villaName, String deliveryInstructions, String mapLocation, String bayCarNo,
                                      String carType,
                                      boolean isBuildingVilla) {
        if (validateFields(hasCoordinates, isBuildingVilla, pinCode, flatName, buildName,
                villaName, mapLocation, bayCarNo,
                carType)) {
            // For a building, the flat, building and map fields are sent and the car type is null.
            // Otherwise those three are null and the car type is sent. The two branches use
            // callbacks that take the same steps.
            if (isBuildingVilla) {
                selectedAddress.addSource(repository.editAddress(areaName, latitude, longitude, pinCode,
                        flatName, buildName, villaName,
                        deliveryInstructions, mapLocation, bayCarNo, null, isBuildingVilla), this::onCheckoutAddressSaved);
            } else {
                selectedAddress.addSource(repository.editAddress(areaName, latitude, longitude, pinCode,
                        null, null, villaName,
                        deliveryInstructions, null, bayCarNo, carType, isBuildingVilla), this::onAddressSaved);
            }
        } else
            validationResult.setValue(new Event<>(false));
    }

    /**
     * Posts an EMPTY_DATA error for each checked field that is empty, then returns false only when
     * the combined condition below holds. So per-field errors can appear even though the form
     * passes.
     */
    public final boolean validateFields(boolean isCheckout, boolean isBuildingVilla, String areaName,
                                        String buildName, String flatName,
                                        String villaName, String mapLocation,
                                        String bayCarNo, String carType) {
        // Stays true unless one of the two combined checks below turns it off.
        boolean isValid = true;

        // -------- Building / Apartment --------
        if (isBuildingVilla) {

            // In the building branch, the flat, map, building and bay/car fields each post their
            // own error.
            if (TextUtils.isEmpty(flatName)) {
                flatNameError.setValue(new Event<>(ValidationError.EMPTY_DATA));
            }

            if (TextUtils.isEmpty(mapLocation)) {
                mapLocationError.setValue(new Event<>(ValidationError.EMPTY_DATA));
            }

            if (TextUtils.isEmpty(buildName)) {
                buildNameError.setValue(new Event<>(ValidationError.EMPTY_DATA));
            }

            if (TextUtils.isEmpty(bayCarNo)) {
                bayCarNoError.setValue(new Event<>(ValidationError.EMPTY_DATA));
            }

            // Fails only when flatName, villaName, mapLocation and bayCarNo are all empty and the
            // first clause holds. For example, isCheckout true with areaName "A", buildName "B"
            // and the rest empty makes the first clause false, so the form passes.
            if ((!isCheckout || TextUtils.isEmpty(areaName) || TextUtils.isEmpty(buildName))
                    && TextUtils.isEmpty(flatName)
                    && TextUtils.isEmpty(villaName)
                    && TextUtils.isEmpty(mapLocation)
                    && TextUtils.isEmpty(bayCarNo)) {
                isValid = false;
            }
        } else {

            // -------- Villa/Townhouse --------

            if (TextUtils.isEmpty(flatName)) {
                // In the villa branch, only flatName and buildName post errors.
                flatNameError.setValue(new Event<>(ValidationError.EMPTY_DATA));
            }

            if (TextUtils.isEmpty(buildName)) {
                buildNameError.setValue(new Event<>(ValidationError.EMPTY_DATA));
            }

            // Fails only when villaName and bayCarNo are both empty and the first clause holds.
            // For example, isCheckout true with areaName "A" and an empty carType makes the first
            // clause true, so empty villa and bay fields fail the form.
            if ((!isCheckout || TextUtils.isEmpty(areaName) || TextUtils.isEmpty(carType))
                    && TextUtils.isEmpty(villaName)
                    && TextUtils.isEmpty(bayCarNo)) {
                isValid = false;

            }
        }

        return isValid;
    }

    /**
     * On success, the address is published to selectedAddress before the repository is updated. On
     * failure, the message is logged and the whole failure is posted for the screen.
     */
    public final void onCheckoutAddressSaved(Result<Address> result) {
        if (result.isSuccessful()) {
            selectedAddress.setValue(result.getData());
            repository.updateAddress(result.getData());
        } else {
            // getFailureResponse() is expected to be non-null when the result is not successful; a
            // null one throws here.
            repository.logAddressError(result.getFailureResponse().getMessage());
            getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
        }
    }

    /**
     * Takes exactly the same steps as onCheckoutAddressSaved; it is used for the non-building
     * branch.
     */
    public final void onAddressSaved(Result<Address> result) {
        if (result.isSuccessful()) {
            selectedAddress.setValue(result.getData());
            repository.updateAddress(result.getData());
        } else {
            repository.logAddressError(result.getFailureResponse().getMessage());
            getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
        }
    }

    /**
     * A success is wrapped in an Event on pickupLocations; a failure goes to the superclass's
     * failure LiveData only.
     */
    public final void onPickupLocationsLoaded(Result<List<PickupLocation>> result) {
        if (result.isSuccessful()) {
            pickupLocations.setValue(new Event<>(result.getData()));
        } else {
            getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
        }
    }

    /**
     * Runs for each emission of the current savedAddressesSource, replacing the whole list.
     */
    public final void postSavedAddresses(List<Address> addresses) {
        savedAddressList.setValue(addresses);
    }

    /**
     * On success, the order is: an optional recent-address entry, saving the delivery address,
     * saving its menu and template ids, and only then publishing to deliveryAddress.
     */
    public final void onDeliveryAddressSaved(Result<Address> result) {
        if (result.isSuccessful()) {
            // The recent-address step runs only when the preference flag is on.
            if (repository.getDataManager().getPreferences().isRecentAddressEnabled()) {
                repository.addCartItem2(result.getData());
            }
            repository.saveDeliveryAddress(result.getData());
            // The ids come from the saved address itself, so later menu loads follow the address
            // the server returned.
            repository.saveMenuTempMenuId(result.getData().getMenuId(), result.getData().getMenuTemplateId());
            deliveryAddress.setValue(result.getData());
        } else {
            repository.logAddressError(result.getFailureResponse().getMessage());
            getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
        }
    }

    /**
     * selectedFilter doubles as the order id passed to the success or failure handler, and both
     * outcomes are reported to AnalyticsHelper as a manual selection.
     */
    public final void onStoreAddressSelected(Store store, String selectedFilter, Result<Address> result) {
        if (result.isSuccessful()) {
            // The saved address is read from the repository at the moment the result arrives.
            handleStoreSuccess(getSavedAddress(), store, selectedFilter);
            storeAddressEvent.setValue(new Event<>(result.getData()));
            AnalyticsHelper.trackStoreSelection(store.getAddressEn(), "Success", "StoreSelection_Success", "Manual", "false");
        } else {
            handleStoreFailure(getSavedAddress(), store, selectedFilter, result.getFailureResponse());
            AnalyticsHelper.trackStoreSelection(store.getAddressEn(), "Failure", "StoreSelection_Failure", "Manual", "false");
            getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
        }
    }

    public MutableLiveData<Event<Boolean>> getValidationResultLiveData() {
        return validationResult;
    }


    /**
     * Replaces any earlier store-address request, so a result for a store chosen before this call
     * no longer reaches storeAddressEvent.
     */
    public void loadStoreAddress(Store store, int orderType, String selectedFilter) {
        if (storeAddressResult != null)
            storeAddressEvent.removeSource(storeAddressResult);
        storeAddressResult = repository.setDefaultStore(store, orderType);
        // The lambda captures store and selectedFilter, so each result is reported against the
        // store that this call requested.
        storeAddressEvent.addSource(storeAddressResult, result -> onStoreAddressSelected(store, selectedFilter, result));
    }

    public MutableLiveData<Event<Result<NearestStore>>> findNearestStore(double lat, double lng) {
        return repository.fetchNearestStore(lat, lng);
    }

    /**
     * fetchNearestStore and getNearestStore both return the LiveData from findNearestStore.
     */
    public MutableLiveData<Event<Result<NearestStore>>> fetchNearestStore(double lat, double lng) {
        return findNearestStore(lat, lng);
    }

    public MutableLiveData<Event<Result<NearestStore>>> getNearestStore(double lat, double lng) {
        return findNearestStore(lat, lng);
    }

    public MutableLiveData<Event<Intent>> getIntentLiveData() {
        return navigationIntent;
    }

    public MutableLiveData<Event<Intent>> getDeepLinkEvent() {
        return getIntentLiveData();
    }


    public void saveMenuTempId(int menuId, int tempMenuId) {
        repository.saveMenuTempMenuId(menuId, tempMenuId);
    }

    /**
     * Detaches the previous pickup request before starting a new one, so only the latest result
     * updates pickupLocations.
     */
    public void loadPickupLocations() {
        if (pickupLocationResult != null)
            pickupLocations.removeSource(pickupLocationResult);
        pickupLocationResult = repository.fetchPickupLocations();
        pickupLocations.addSource(pickupLocationResult,
                result -> onPickupLocationsLoaded(result));
    }

    public void fetchPickupLocations() {
        loadPickupLocations();
    }

    public MediatorLiveData<Address> getDeliveryAddressLiveData() {
        return deliveryAddress;
    }

    /**
     * Does nothing unless the recent-address preference is on.
     */
    public void setSelectedPlace(Place selectedPlace) {
        if (repository.getDataManager().getPreferences().isRecentAddressEnabled())
            repository.addRecentAddress(selectedPlace);
    }

    /**
     * isEdit takes priority over cart: true and false gives "Checkout", false and true gives
     * "Cart", and false and false gives "Home".
     */
    public void saveAddressForStore(Address address, Store store, boolean isEdit, boolean cart) {
        String type = isEdit ? "Checkout" : cart ? "Cart" : "Home";
        repository.sendAddressStoreSelection(address, store, type);
    }

    public void saveStoreAddress(Address address, Store store, boolean isEdit, boolean cart) {
        saveAddressForStore(address, store, isEdit, cart);
    }

    public MediatorLiveData<Event<Address>> getStoreAddressEventLiveData() {
        return storeAddressEvent;
    }

    public MediatorLiveData<Event<Address>> getAddressChangedFromReviewPopup() {
        return getStoreAddressEventLiveData();
    }

    public MediatorLiveData<Event<Address>> getAddressSavedEvent() {
        return getStoreAddressEventLiveData();
    }

    /**
     * Returns the first location and store whose store id, in its String.valueOf form, equals
     * storeId. Returns null for an empty or null storeId, a null list, or no match.
     */
    public Pair<PickupLocation, Store> findStoreInLocations(String storeId, List<PickupLocation> locations, String orderType) {
        if (!TextUtils.isEmpty(storeId) && locations != null) {
            for (PickupLocation location : locations) {
                // Null entries in the list are skipped, but a location with a null getStores()
                // throws.
                if (location != null) {
                    for (Store store : location.getStores()) {
                        if (String.valueOf(store.getStoreId()).equals(storeId)) {
                            return new Pair<>(location, store);
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * postValue is used because filterStores calls this from a computation thread, where setValue
     * would throw.
     */
    public final void postStores(List<Store> storeList) throws Exception {
        this.storeList.postValue(new Event<>(storeList));
    }

    /** Hint of the car-hop (and pickup) instructions field. */
    public String getStoreName() {
        return repository.getCustomerId();
    }

    /** Hint of the building-name field of the address form. */
    public String getSelectedCity() {
        return repository.getCurrencyCode();
    }

    /** Whether the location screens offer "scan the store's QR code". */
    public boolean isQrScanEnabled() {
        // Read from the pref manager, not from the config that the error-message getters use.
        return repository.getDataManager().getPrefManager().isScanQrEnabledOnLocation();
    }

    /** The location-permission popup was answered (order type of the screen, action, popup name). */
    public void trackLocationPopup(int type, String action, String popupName) {
        // The same converted order type goes to both trackers; EcommerceTracker also gets the
        // fixed screen label "map_view".
        AnalyticsEvents2.trackPopupClicked(repository.toOrderType(type), action, popupName);
        EcommerceTracker.instance.trackMapPickupStore(repository.toOrderType(type), null, popupName, action, "map_view", null);
    }

    /** A city was chosen in the pickup list. */
    public void onCitySelected() {
        repository.logLocationEvent();
    }

    public void onStoresLoaded() {
        onCitySelected();
    }

    /**
     * Plain public flag with no side effects; nothing in this class reads it except
     * isCountryChanged.
     */
    public boolean countryChanged;

    /** The country was switched on this screen (its menu/config must follow). */
    public void setCountryChanged(boolean countryChanged) {
        this.countryChanged = countryChanged;
    }

    public boolean isCountryChanged() {
        return countryChanged;
    }

    /**
     * Written only by setSelectedCity; no method in this class reads it back.
     */
    public String selectedCityName;

    /** The city of the store chosen from the list. */
    public void setSelectedCity(String cityName) {
        this.selectedCityName = cityName;
    }

    /**
     * Returns null only when repository is null.
     */
    public BuildingVillaAddressType getBuildingVillaAddressType() {
        if (repository != null)
            return repository.getBuildingVillaType();
        else
            return null;
    }
}

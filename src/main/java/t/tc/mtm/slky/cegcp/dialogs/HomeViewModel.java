/*
 * Holds the home screen's state in LiveData fields and passes taps, address choices and menu loads
 * to the HomeViewModel2 kept in `repository`. Loading the menu is a chain of calls. loadMenuDetail
 * fetches a menu config when the cached one is missing or invalid. onMenuConfigResult saves it and
 * calls loadMenuConfig, which gets a price config the same way. loadPriceConfig then zips prices
 * with the home response and publishes the parsed HomeData on homeEvent. Widget product lists are
 * observed through the repository, sorted for the saved order type and filtered to each widget's
 * product ids. CleverTap display units are parsed off the main thread and cached with homeModel,
 * which only publishHome sets.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import androidx.lifecycle.MutableLiveData;

import retrofit2.Response;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.nativedisplay.CTCheckLoyaltyModel;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.AppConstants;
import com.clevertap.android.sdk.displayunits.model.CleverTapDisplayUnit;
import com.pelrolia.sdk.domain.model.member.request.LoyaltyMemberRegisterRequestModel;
import com.pelrolia.sdk.domain.model.onboarding.AuthResponseModel;
import com.pelrolia.sdk.domain.model.onboarding.request.AuthRequestModel;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.ActionTaskData;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.ServerDateTime;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.BaseResponse;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.config.AddressTypeConfig;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.dpod.MenuPriceModel;
import com.torlevex.api.model.dpod.MenuPriceModelListWithHome;
import com.torlevex.api.model.dpod.PriceConfigCallback;
import com.torlevex.api.model.dpod.PriceConfigModel;
import com.torlevex.api.model.geocoder.Location;
import com.torlevex.api.model.homeresponse.BottomBarModel;
import com.torlevex.api.model.homeresponse.CtaAction;
import com.torlevex.api.model.homeresponse.HomeJsonData;
import com.torlevex.api.model.homeresponse.HomeResponse;
import com.torlevex.api.model.homeresponse.Medium;
import com.torlevex.api.model.homeresponse.Product;
import com.torlevex.api.model.location.LocationValidator;
import com.torlevex.api.model.marketing_consent.Marketing;
import com.torlevex.api.model.marketing_consent.MarketingConsentResponse;
import com.torlevex.api.model.marketing_consent.MarketingConsentStatus;
import com.torlevex.api.model.nativeDisplay.CTNativeDisplayMessage;
import com.torlevex.api.model.nativeDisplay.ICTNativeModel;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.api.model.order.OrderHistoryResponse;
import com.torlevex.api.model.order.OrderListModel;
import com.torlevex.api.model.order.RescheduleOrderResponse;
import com.torlevex.api.model.reorder.ReorderResponse;
import com.torlevex.qr.model.DeepLinkPickupData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends CheckoutViewModel2 and hands it the same repository. getFailureResponseLiveData,
 * getDefaultAddressType and getDefaultCountry are not declared here, so they come from that
 * superclass.
 */
public class HomeViewModel extends CheckoutViewModel2 {
    public HomeViewModel(@NonNull HomeViewModel2 homeRepository) {
        super(homeRepository);
        // The repository is kept again with its HomeViewModel2 type, so its home methods can be
        // called without a cast. The field is public and not final, so any caller can replace it.
        repository = homeRepository;
    }

    public HomeViewModel2 repository;
    /**
     * Holds the loyalty flag read from preferences. Only loadLoyaltyFlag and refreshLoyaltyCheck
     * write it.
     */
    public MutableLiveData<Boolean> loyaltyCheck = new MutableLiveData<>();
    /**
     * True from submitMarketingConsent until onMarketingConsent has handled the answer. It goes
     * back to false on both success and failure.
     */
    public MutableLiveData<Boolean> consentLoading = new MutableLiveData<>();

    public void loadLanguage()
    {
        // currentLanguage is filled from the preference getCustomerCare. getCurrentLanguage reads
        // repository.getLocaleLanguage instead, so the two values can differ.
        currentLanguage.setValue(repository.getDataManager().getPrefManager().getCustomerCare());
    }
    public boolean isMenuReady()
    {
      return repository.hasCartItems();
    }

    /**
     * Sign-out: the device is marked signed out at once; the session ends at the backend (the request carries the token),
     * and once the backend has answered the user's data and the token are cleared on the device.
     */
    public void logout() {
        PrefManager.getInstance().setLoggedIn(false);
        // The callback ignores its result, so user data and the access token are cleared whatever
        // the backend answered.
        repository.onBoardingADPRepo.logOut(result -> {
            repository.deleteUserData();
            PrefManager.getInstance().saveAccessToken("");
        });
    }
    public MutableLiveData<String> currentLanguage = new MutableLiveData<>();
    public void setReorderEnabled(boolean reorderEnabled) {
        this.reorderEnabled = reorderEnabled;
    }

    /**
     * Writes the same reorderEnabled flag as setReorderEnabled; there is no separate store flag.
     */
    public void setStoreEnabled(boolean reorderEnabled) {
        setReorderEnabled(reorderEnabled);
    }

    public androidx.lifecycle.LiveData<Event<MenuItem2>> getOrderEvent(int type)
    {
        return repository.getWidgetEvent(type);
    }

    public androidx.lifecycle.LiveData<Event<MenuItem2>> getProductEvent(int type) {
        return getOrderEvent(type);
    }

    public boolean reorderEnabled;

    public MutableLiveData<UserModel> userLive = new MutableLiveData<>();
    public MutableLiveData<String> pendingUrl = new MutableLiveData<>();

    public boolean canUseCart() {
       // The cart is usable only while the repository reports a subscription and the CartChecker
       // store check is false. getLoyaltyOrCart relies on this to swap the qr bottom-bar item for
       // its fallback.
       return repository.isSubscribed() && !CartChecker.isHuaweiStore();
    }

    public void applyReorder(ReorderResponse orderResponse) {
        repository.setReorderAddress(orderResponse);
    }

    public void saveReorderResponse(ReorderResponse orderResponse) {
        applyReorder(orderResponse);
    }
   public String getPickupScreenType()
   {return repository.getDefaultPickupScreenType();
   }

    public boolean isPickupEnabled()
    {
        return repository.isLoyaltyEligible();
    }

    public boolean hasLoyaltyEnabled() {
        return isPickupEnabled();
    }

    /**
     * Routes a saved address to the LiveData that matches its delivery type. Type 2 puts the
     * address on addressLive, type 1 the store on storeLive and type 3 the confirmed location on
     * locationLive. Type 4 puts the store on storeLive only while the DINEIN address type is
     * enabled; otherwise the saved address is cleared. A matching type with a null payload, or any
     * other type, changes nothing. Example: type 4 with a store while DINEIN is off leaves
     * storeLive as it was and removes the saved address.
     */
    public final void applySavedAddress(SavedAddress address)
    {
        if (address.getDeliveryType() == 2 && address.getAddress() != null) {
            addressLive.setValue(address.getAddress());
        } else if (address.getDeliveryType() == 1 && address.getStore() != null) {
            storeLive.setValue(address.getStore());
        } else if (address.getDeliveryType() == 3 && address.getConfirmedLocation() != null) {
            locationLive.setValue(address.getConfirmedLocation());
        } else if (address.getDeliveryType() == 4 && address.getStore() != null) {
            if (repository.isAddressTypeEnabled("DINEIN")) {
                storeLive.setValue(address.getStore());
            } else {
                repository.clearSavedAddress();
            }
        }
    }

    public MutableLiveData<OrderInfo> orderInfo=new MutableLiveData<>();
    public MutableLiveData<Event<Boolean>> refreshEvent=new MutableLiveData<>();

    public BooleanEmitter<List<MenuSection2>> menuItems =new BooleanEmitter<>();
    /**
     * Receives HomeData from publishHome, loadPriceConfig and processNativeMessages. Every path
     * wraps the data in a new Event.
     */
    public BooleanEmitter<Event<HomeData>> homeEvent = new BooleanEmitter<>();

    public MutableLiveData<Event<String>> messageEvent = new MutableLiveData<>();
    /**
     * Gets the best-seller items, sorted and filtered, through publishCartItems.
     * loadBestSellersItems attaches the repository source that feeds it.
     */
    public BooleanEmitter<Event<List<MenuItem2>>> favoriteItems =new BooleanEmitter<>();
    /**
     * Gets the what's-new items, sorted and filtered, through publishFavoriteItems.
     * loadWhatsNewItems attaches the repository source that feeds it.
     */
    public BooleanEmitter<Event<List<MenuItem2>>> reorderItems =new BooleanEmitter<>();
    public MutableLiveData<Event<ActionTaskData>> actionEvent =new MutableLiveData<>();
    public MutableLiveData<Address> addressLive = new MutableLiveData<>();
    public MutableLiveData<Store> storeLive = new MutableLiveData<>();
    public MutableLiveData<String> locationName = new MutableLiveData<>();
    /**
     * refreshAddress passes this object to repository.refreshDeliveryAddress and stores whatever
     * that call returns back into this field.
     */
    public AppLiveData<Result<Address>> addressResult = new AppLiveData<>();
    public MutableLiveData<Address> confirmedAddress = new MutableLiveData<>();
    public MutableLiveData<Location> locationLive = new MutableLiveData<>();
    public BooleanEmitter<Event<MenuItem2>> itemEvent = new BooleanEmitter<>();
    public BooleanEmitter<FailureResponse> failureResponse = new BooleanEmitter<>();
   public MutableLiveData<List<UserModel>> profileList = new MutableLiveData<>();
   public BooleanEmitter<OrderListModel> orderList = new BooleanEmitter<>();
    public BooleanEmitter<Result<Store>> storeResultLive = new BooleanEmitter<>();
    /**
     * The store LiveData currently attached to storeResultLive. loadStore swaps it for a new one,
     * and resetOrderState detaches it and sets it to null.
     */
    public MutableLiveData<Result<Store>> storeResult;
    /**
     * Starts as an empty emitter. loadBestSellersItems replaces it with repository.observeWidgets
     * after detaching the old value from favoriteItems, so only one best-seller source feeds that
     * emitter at a time.
     */
    public androidx.lifecycle.LiveData<List<MenuItem2>> bestSellersLive = new BooleanEmitter<>();
    public androidx.lifecycle.LiveData<List<MenuItem2>> featuredLive = new BooleanEmitter<>();
    /**
     * Same role as bestSellersLive, but for the what's-new widget. It is swapped by
     * loadWhatsNewItems and attached to reorderItems.
     */
    public androidx.lifecycle.LiveData<List<MenuItem2>> whatsNewLive = new BooleanEmitter<>();
    public androidx.lifecycle.LiveData<MenuItem2> itemLive=new MutableLiveData<>();
    public  BooleanEmitter<Event<MenuSection2>> menuItemEvent=new BooleanEmitter<>();
    public MutableLiveData<Event<CTNativeDisplayMessage>> nativeMessageEvent = new MutableLiveData<>();


    public ArrayList<ICTNativeModel> nativeModels=new ArrayList<>();
    public MutableLiveData<Event<PriceConfigCallback>> priceConfigEvent=new MutableLiveData<>();
    /**
     * The last HomeData set by publishHome. cacheNativeModels does nothing while it is null, and
     * processNativeMessages posts it again after caching.
     */
    public HomeData homeModel;
    public boolean loaded;
    /**
     * Written by setForceRefresh, setRefreshPending and loadContent.
     */
    public boolean forceRefresh=false;
    public MutableLiveData<Event<CTCheckLoyaltyModel>> loyaltyCheckEvent=new MutableLiveData<>();
    /**
     * True after a successful server time sync. False after a network error or after a response
     * that failed or had no body.
     */
    public MutableLiveData<Boolean> serverTimeResult = new MutableLiveData<>();
    /**
     * Receives the Marketing section of a successful consent answer. Each submitMarketingConsent
     * call adds the repository's LiveData as a source.
     */
    public BooleanEmitter<Event<Marketing>> marketingEvent = new BooleanEmitter<>();
    public MutableLiveData<Event<Boolean>> consentEvent = new MutableLiveData<>();

    public MutableLiveData<Event<Result<OrderInfo>>> getOrderStatus(String orderId)
    {
        return repository.fetchOrderResult(orderId);
    }

    public MutableLiveData<Event<Result<OrderInfo>>> getOrderInfo(String orderId) {
        return getOrderStatus(orderId);
    }

    public MutableLiveData<Event<Result<ReorderResponse>>> getReorderResult(String orderId)
    {
        // The inherited failure LiveData is handed to the repository so reorder errors surface
        // there and not in the returned LiveData.
        return repository.reorder(orderId,getFailureResponseLiveData());
    }

    public MutableLiveData<Event<Result<ReorderResponse>>> fetchEvent(String orderId) {
        return getReorderResult(orderId);
    }
    public MutableLiveData<Event<Result<RescheduleOrderResponse>>> rescheduleOrder(String deliveryId, String slotId) {
        // A new LiveData is made on every call, so each caller observes only its own request.
        MutableLiveData<Event<Result<RescheduleOrderResponse>>> rescheduleOrderResponse = new MutableLiveData<>();
        // A blank deliveryId skips the request, so the returned LiveData never gets a value.
        // slotId is passed on without any check.
        if (!ProductTextUtils.isBlank(deliveryId)) {
            // A new OrderApiService is built per call from the SessionManager data source, and it
            // writes its answer into rescheduleOrderResponse.
            OrderApiService orderService = new OrderApiService(SessionManager.getInstance().getDataSource());
            orderService.rescheduleAdvanceOrder(deliveryId, slotId, rescheduleOrderResponse);
        }
        return rescheduleOrderResponse;
    }
    public void setAppLocale(String updated)
    {
            // Only records an app-update analytics event with the given string; this method
            // changes no locale.
            AnalyticsEvents2.trackAppUpdateNotification(updated);
    }

    public void trackAppUpdate(String updated) {
        setAppLocale(updated);
    }


    /** CleverTap native-display messages to show on home. */
    public MutableLiveData<Event<CTNativeDisplayMessage>> getNativeDisplayEvent() {
        return nativeMessageEvent;
    }

    public MutableLiveData<Event<Boolean>> getRefreshEvent() {
        return refreshEvent;
    }

    public BooleanEmitter<Event<MenuSection2>> getMenuItemEventLive() {
        return menuItemEvent;
    }

    public BooleanEmitter<Event<MenuSection2>> getMenuSectionEvent() {
        return getMenuItemEventLive();
    }

    public MutableLiveData<Location> getLocationLive() {
        return locationLive;
    }


    public void setPendingUrl(String webUrl) {
        this.pendingUrl.setValue(webUrl);
    }

    public MutableLiveData<String> getPendingUrl() {
        return pendingUrl;
    }

    public MutableLiveData<Address> getAddressLive() {
        return addressLive;
    }

    public MutableLiveData<Store> getStoreLive() {
        return storeLive;
    }

    public MutableLiveData<Event<ActionTaskData>> getActionEvent() {
        return actionEvent;
    }

    public MutableLiveData<Event<Result<OrderInfo>>> fetchOrderInfo(String orderId) {
        // The repository is handed this new LiveData to fill. The caller gets it back at once and
        // has to observe it to see the order.
        AppLiveData<Event<Result<OrderInfo>>> orderInfoResult = new AppLiveData<>();
        repository.fetchOrderEvent(orderId, orderInfoResult);
        return orderInfoResult;
    }

    public MutableLiveData<Event<Result<OrderInfo>>> getOrderInfoResult(String orderId) {
        return fetchOrderInfo(orderId);
    }
    public final void publishCartItems(List<Integer> widgetIds, List<Integer> menuIds) throws Exception
    {
        // Order type for sorting: 0 without a saved address. Delivery type 1 with a store gives 1,
        // or 6 when the store's sub type is CARHOP. Every other case uses the delivery type
        // itself; type 1 without a store also ends as 1. Example: a saved delivery address of type
        // 2 sorts for order type 2.
        SavedAddress savedAddress = repository.getSavedAddress();
        int orderType;
        if (savedAddress != null) {
            orderType = 1;
            if (savedAddress.getDeliveryType() == 1 && savedAddress.getStore() != null) {
                // car-hop pickup stores are sorted as order type 6
                if ("CARHOP".equals(savedAddress.getStore().getAddressSubType())) {
                    orderType = 6;
                }
            } else {
                orderType = savedAddress.getDeliveryType();
            }
        } else {
            orderType = 0;
        }
        SectionSorter sortSection=new SectionSorter();
        // SectionSorter arranges the observed product ids for the order type. filterByWidgetIds
        // then reorders the result to follow the widget's own id list.
        List<MenuItem2> sorted=sortSection.sortForOrderType(menuIds, orderType);
        // postValue is needed because this runs on the computation scheduler from
        // onBestSellersLoaded, not on the main thread.
        favoriteItems.postValue(new Event<>(filterByWidgetIds(sorted, widgetIds)));
    }

    // keeps the widget's product order and drops products the menu doesn't have
    public final List<MenuItem2> filterByWidgetIds(List<MenuItem2> menuItems, List<Integer> widgetIds)
    {
        List<MenuItem2> widgetItems = new ArrayList<>();
        for(Integer widId : widgetIds)
        {
         for(MenuItem2 menuItem : menuItems)
         {
             // intValue() unboxes the id, so widgetIds must hold no null entries.
             if(widId.intValue()==menuItem.getProduct().getId())
             {
                 widgetItems.add(menuItem);
                 break;
             }
         }
        }
        return widgetItems;
    }

    /**
     * Maps the observed items to product ids on the computation scheduler and collects them with
     * toList. The collected ids go to publishCartItems together with the widget ids, so the result
     * ends in favoriteItems. Errors reaching the error consumer are only logged.
     */
    public final void onBestSellersLoaded(List<Integer> widgetIds, List<MenuItem2> menuItems) {
        Observable.fromIterable(menuItems).map((MenuItem2 item) -> item.getProduct().getId()).
                subscribeOn(RxSchedulers.computation()).toList().subscribe((List<Integer> menuIds) -> publishCartItems(widgetIds, menuIds), AppCommonUtils::logThrowable);
    }

    /**
     * Same pipeline as onBestSellersLoaded, but it ends in publishFavoriteItems and so in
     * reorderItems.
     */
    public final void onWhatsNewLoaded(List<Integer> widgetIds, List<MenuItem2> menuItems) {
        Observable.fromIterable(menuItems).map((MenuItem2 item) -> item.getProduct().getId()).
                subscribeOn(RxSchedulers.computation()).toList().subscribe((List<Integer> menuIds) -> publishFavoriteItems(widgetIds, menuIds), AppCommonUtils::logThrowable);
    }
    public void resetNavigation() {
        // Only asks the repository to open the terms and conditions.
        repository.openTermsAndConditions();
    }

    public void noopUpdate(String exception) {
    }

    public void clearCartData() {
        repository.openFaq();
    }
    public void resetCartState(){
        repository.openOrderHistory();
    }

    public void clearOrders() {
        repository.callSupport();
    }

    public void clearCart(boolean allowNav) {
        // The saved deep-link details are blanked before the cart table is cleared, and allowNav
        // is passed through to the repository.
        repository.getDataManager().getPrefManager().saveDeepLinkDetails("");
        repository.clearCartTable(allowNav);
    }

    public void resetCart() {
        repository.resetTracking();
    }

    public void clearAll() {
        AnalyticsTracker.trackEventA();
    }

    public void refreshCart() {
        repository.openTrackOrder();
    }

    public void resetDelivery() {
        repository.openNutrition();
    }

    public void resetSession() {
        repository.resetSession();
    }

    public void resetHome() {
        // The menu load chain is started first, and the data repo's clearAll runs once refreshMenu
        // has returned.
        refreshMenu();
        repository.getDataManager().getDataRepo().clearAll();
    }

    public boolean canAskNotificationPermission() {
        // Allows the notification prompt while the stored count is below 2. clearProfile
        // increments that count. Example: counts 0 and 1 give true; 2 or more give false.
        return repository.getDataManager().getPrefManager().getNotiPermissionCount() < 2;
    }

    public boolean shouldShowNotificationInfo() {
        return canAskNotificationPermission();
    }

    /**
     * Caches the models only when isQatarCountry is true, homeModel is set and the list is not
     * empty. They are stored under the current language together with homeModel. The boolean tells
     * processNativeMessages whether to publish home again. It is synchronized because both that
     * method and publishHome call it from worker threads.
     */
    public final synchronized boolean cacheNativeModels(ArrayList<ICTNativeModel> nativeModels) {
        boolean modelCached = false;
        if (repository.isQatarCountry() && homeModel != null && nativeModels != null && nativeModels.size() > 0)
        {
            NativeCache.getInstance().putNativeWidgets(repository.getCurrentLanguage(), homeModel, nativeModels);
            modelCached = true;
        }
        return modelCached;
    }
    public void saveUserId(String userId)
    {
        repository.logBannerClick(userId);
    }

    /**
     * Same order-type rule and sorting as publishCartItems, but the filtered list is posted to
     * reorderItems; the what's-new path reaches it through onWhatsNewLoaded.
     */
    public final void publishFavoriteItems(List<Integer> widgetIds, List<Integer> menuIds) throws Exception {

        SavedAddress savedAddress = repository.getSavedAddress();
        int orderType;
        if (savedAddress != null) {
            orderType = 1;
            if (savedAddress.getDeliveryType() == 1 && savedAddress.getStore() != null) {
                // car-hop pickup stores are sorted as order type 6
                if ("CARHOP".equals(savedAddress.getStore().getAddressSubType())) {
                    orderType = 6;
                }
            } else {
                orderType = savedAddress.getDeliveryType();
            }
        } else {
            orderType = 0;
        }
        SectionSorter sortSection=new SectionSorter();
        List<MenuItem2> sorted=sortSection.sortForOrderType(menuIds, orderType);
        reorderItems.postValue(new Event<>(filterByWidgetIds(sorted, widgetIds)));
    }
    public void submitMarketingConsent(MarketingConsentStatus status)
    {
        consentLoading.setValue(true);
        // Each call adds another source to marketingEvent. onMarketingConsent publishes the answer
        // and clears consentLoading.
        marketingEvent.addSource(repository.updateMarketingConsent(status), this::onMarketingConsent);
    }
    public void saveOrderAddress(String lat,String lng, Store store, String date)
    {
        repository.logStoreSelected(lat,lng,store, date);
    }
    public String getPrivacyPolicyUrl()
    {
        // Each legal URL is the repository base URL plus a fixed path, joined with no separator
        // added between them.
        return getBaseUrl()+"user-service/privacy-policy";
    }
    public String getTermsUrl()
    {
        return getBaseUrl()+"user-service/lto-terms-condition";
    }
    public String getDrawTermsUrl()
    {
        return getBaseUrl()+"user-service/draw-terms-condition";
    }
    public String getTermsConditionUrl() {
        return getBaseUrl() + "user-service/terms-condition";
    }

    public String getBaseUrl() {
        return repository.getBaseUrl();
    }

    public String getCachedVersion() {
        return repository.getStoreOrAddressId();
    }



    /**
     * Detaches itemLive from itemEvent. The null check is there because itemEvent is a public
     * field that can be reassigned.
     */
    public void observeItem()
    {
        if(itemEvent!=null) {
            itemEvent.removeSource(itemLive);
        }
    }

    public String getOrderingMode()
    {
        return repository.getLoyaltyCardNumber();
    }

    public void changeCountry()
    {
        repository.changeCountryInPreference();
    }

    public void resetCountryData() {
        changeCountry();
    }


    public void resetLocation()
    {
        repository.updateLastSyncTime();
    }


    public void saveMenuTempMenu(Store store)
    {
        repository.saveMenuTempMenuId(store.getMenuId(),store.getMenuTempId());
    }
    /**
     * Acts only when the saved address is a delivery (type 2) whose address entity id matches the
     * given one, ignoring case. In that case the address is published on confirmedAddress and
     * saved as the delivery address. Example: saved id "A1" and given id "a1" match. A saved store
     * or location leaves everything unchanged.
     */
    public void updateConfirmedAddress(Address address)
    {
        SavedAddress savedAddress =repository.getSavedAddress();
        if(savedAddress !=null && savedAddress.getDeliveryType()==2 && savedAddress.getAddress() !=null)
        {
            // The saved entity id is the receiver of equalsIgnoreCase, so it must not be null. A
            // null id on the given address simply fails the match.
            if (savedAddress.getAddress().getEntityId().equalsIgnoreCase(address.getEntityId()))
            {
                confirmedAddress.setValue(address);
                repository.saveDeliveryAddress(address);
            }
        }
    }

    public void setCheckoutAddress(Address address) {
        updateConfirmedAddress(address);
    }


    public void trackCurrentOrder(String deliveryTime)
    {
        repository.fetchOrderInBackground(deliveryTime);
    }
    public void clearAddressData()
    {
        repository.logExploreMenuClick();
    }
    public void clearProfile()
    {
        // Raises the count that canAskNotificationPermission compares with 2.
        repository.getDataManager().getPrefManager().incrementNotiPermissionCount();
    }
    public void handleDeepLink(DeepLinkPickupData pickupData, String responseBody)
    {
        AnalyticsEvents.trackDeepLink(pickupData,responseBody);
    }

    public void saveDeepLink(DeepLinkPickupData pickupData, String responseBody) {
        handleDeepLink(pickupData, responseBody);
    }

    /**
     * Runs processNativeMessages on the io scheduler and only completes on the main thread;
     * results are posted from the worker with postValue. Failures are logged. synchronized covers
     * only the scheduling, not the work.
     */
    public synchronized void processDisplayUnits(ArrayList<CleverTapDisplayUnit> displayUnits) {
        AsyncRunner.fromAction(()-> processNativeMessages(displayUnits)).
                subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(()-> { },AppCommonUtils::logThrowable);
    }
/**
 * Does nothing unless isQatarCountry is true. It parses the display units in the current language
 * and keeps one native message and one loyalty check model. It caches all parsed models, and only
 * if that caching succeeded does it refresh the what's-new set and post homeModel again. After
 * that it posts the message and the loyalty check model, each only when one was found.
 */
public final void processNativeMessages( ArrayList<CleverTapDisplayUnit> displayUnits) throws Exception
{
  if(repository.isQatarCountry()) {

           ArrayList<ICTNativeModel> nativeModels=LoyaltySessionManager.getInstance().parseDisplayUnits(repository.getCurrentLanguage(),displayUnits);
          CTNativeDisplayMessage displayMessage=null;
          CTCheckLoyaltyModel loyaltyModel=null;
          // A later entry overwrites an earlier one of the same kind: with two display messages in
          // the list, only the second is posted.
          for(int i=0; i<nativeModels.size(); i++)
          {

              if(nativeModels.get(i) instanceof CTNativeDisplayMessage)
                  displayMessage=(CTNativeDisplayMessage)nativeModels.get(i);
              else
              {
                  if(nativeModels.get(i) instanceof CTCheckLoyaltyModel)
                      loyaltyModel=(CTCheckLoyaltyModel)nativeModels.get(i);
              }
          }

          // Caching fails while homeModel is still null, that is before the first publishHome, so
          // home is not posted again then.
          boolean cachedModels= cacheNativeModels(nativeModels);
          if(cachedModels) {
              repository.updateWhatsNewSet(homeModel);
              homeEvent.postValue(new Event<>(homeModel));
          }
          if(displayMessage!=null)
          {
              nativeMessageEvent.postValue(new Event<>(displayMessage));
          }
          if(loyaltyModel!=null)
          {
              loyaltyCheckEvent.postValue(new Event<>(loyaltyModel));
          }


  }
}


        /**
         * Turns a CTA into an ActionTaskData holding its type, a category id and a product id,
         * both -1 unless set below. The result is published even for an unknown type, with both
         * ids left at -1. setValue means it must run on the main thread.
         */
        public final void handleCtaAction(CtaAction ctaAction)
    {
        // A null CTA or a blank type publishes nothing.
        if(ctaAction==null ||  ProductTextUtils.isBlank(ctaAction.getType()))
            return;
        int id=-1;
        int categoryId=-1;
        // The match is case-sensitive, unlike the equalsIgnoreCase checks used elsewhere;
        // "Product" would keep both ids at -1.
        switch (ctaAction.getType())
        {
            case "herobanner":
            case "product":
                id=ctaAction.getId();
                categoryId=ctaAction.getCategoryId();
                break;
            // page and category put the action id into categoryId and leave id at -1. Example:
            // page with id 12 gives categoryId 12 and id -1.
            case "page":
                categoryId=ctaAction.getId();
                break;
            case "category":
                categoryId=ctaAction.getId();
                break;
            // favourite always uses the fixed category 100, whatever the action carries.
            case "favourite":
                categoryId=100;
                break;
        }
        ActionTaskData actionTaskData=new ActionTaskData(ctaAction.getType(),categoryId,id);
        actionEvent.setValue(new Event<>(actionTaskData));
    }
    /**
     * Publishes only for the type video, matched ignoring case; any other type is ignored.
     * ctaAction and its type must be non-null here.
     */
    public final void handleVideoAction(CtaAction ctaAction,String mediaUrl)
    {
        if(ctaAction.getType().equalsIgnoreCase("video"))
        {
            ActionTaskData actionTaskData=new ActionTaskData(ctaAction.getType(),mediaUrl);
            actionEvent.setValue(new Event<>(actionTaskData));
        }

    }
    public void setLocationName(String locName)
    {locationName.setValue(locName);
    }
    public void flushUserData() {
        repository.getDataManager().getDataRepo().clearAll();
    }

    public void clearMenuDetails() {
        repository.logOffersOpened();
    }

    public void clearDelivery() {
        repository.logScreenView();
    }


    public MutableLiveData<Address> getConfirmedAddress() {
        return confirmedAddress;
    }

    public void refreshUser() {
        // userLive takes the model stored in preferences, while getCurrentUser asks the
        // repository.
        userLive.setValue(repository.getDataManager().getPrefManager().getUserModel());
    }

    public void refreshProfile() {
        refreshUser();
    }

    public MutableLiveData<UserModel> getUserLive() {
        return userLive;
    }

    public UserModel getCurrentUser() {
        return repository.getUserModel();
    }

    public UserModel getUser() {
        return getCurrentUser();
    }

    public void saveItemList(List<MenuItem2> items, HomeJsonData jsonData)
    {
        repository.logHomeWidgets(items,jsonData);
    }
    public void resetPickup() {

        repository.clearTracking();
    }

    public androidx.lifecycle.LiveData<Event<String>> getToastEvent() {
        return repository.getErrorMessages();
    }

    public void trackScreen(String screenName,String author, String publisher,String modalMode)
    {
        repository.logTrackingEvent(screenName,author,publisher,modalMode);
    }

    public MutableLiveData<Event<String>> getMessageEvent() {
        return messageEvent;
    }

    public void registerMessageEvent() {
        repository.observeSession(messageEvent);
    }

    public void saveHomeLocation() {
        registerMessageEvent();
    }
    public String getLanguage() {
        // Returns the preference country key; loadPriceConfig sends this value as the language of
        // the home request.
        return repository.getDataManager().getPrefManager().getCountryKey();
    }
    public void saveLanguage(String language)
    {
            repository.logCategorySelected(language);
    }
    public MutableLiveData<List<Address>> fetchAddressList()
    {
        return repository.fetchAddresses();
    }

    public MutableLiveData<List<Address>> getServiceValidations() {
        return fetchAddressList();
    }

    public MutableLiveData<List<Address>> getSavedAddresses() {
        return fetchAddressList();
    }

   /**
    * Builds a new map on every call with three entries: language from getCurrentLanguage, a fixed
    * brand value, and the country from the inherited getDefaultCountry.
    */
   public Map<String,String> buildHeaders()
   {
       HashMap<String,String> map=new HashMap<>();
       map.put("language",getCurrentLanguage());
       map.put("brand","HRD");
       map.put("country",getDefaultCountry());
       return map;
   }

    public AuthRequestModel getAuthRequest() {
        return repository.buildAuthRequest();
    }
    public LoyaltyMemberRegisterRequestModel getLoyaltyRegisterRequest() {
        return repository.buildLoyaltyRegisterRequest();
    }
    public String getCurrentLanguage() {
        return repository.getLocaleLanguage();
    }

    public String getCurrentLanguage2() {
        return getCurrentLanguage();
    }
    public BooleanEmitter<Event<HomeData>> getHomeEvent() {
        return homeEvent;
    }

    public BooleanEmitter<Event<HomeData>> getHomeEventLive() {
        return getHomeEvent();
    }

    public MutableLiveData<List<UserModel>> getProfile() {
        // profileList is reassigned to whatever the repository returns, so the field always holds
        // the LiveData of the latest load.
        return profileList = repository.getProfile();
    }

    public MutableLiveData<List<UserModel>> loadProfiles() {
        return getProfile();
    }

    public MutableLiveData<Integer> prepareReorderCart(ReorderResponse response) {
        // The reorder id and hash are saved before the cart is prepared. The string "homePage" is
        // passed to the repository as the source of the cart preparation.
        repository.saveReorderId(response.getReorderId(), response.getHash());
        return repository.prepareCart(response, "homePage");
    }

    public MutableLiveData<Integer> addReorderToCart(ReorderResponse response) {
        return prepareReorderCart(response);
    }

    public boolean isBannerAllowed(boolean showBanner)
    {
        return repository.updateBoolPreference(showBanner);
    }
    public void savePickupStore(Store store)
    {
        repository.savePickupAddress(store);
    }

    public void saveSelectedStore(Store store) {
        savePickupStore(store);
    }

    public void saveStore(Store store) {
        savePickupStore(store);
    }

    public void saveLocation(String lat,String lng) {
        repository.logUserProperty(lat,lng);
    }
    /**
     * Detaches the previous store LiveData before attaching the new one, so answers to an older
     * request no longer reach storeResultLive through onStoreResult. The raw LiveData is also
     * returned to the caller.
     */
    public MutableLiveData<Result<Store>> loadStore(String lat,boolean refresh,String pickupDate)
    {
        if (storeResult != null) {
            storeResultLive.removeSource(storeResult);
        }
        storeResult=repository.fetchStore(lat,refresh,pickupDate);
        storeResultLive.addSource(storeResult, this::onStoreResult);

        return storeResult;
    }

    /**
     * Successful results go to storeResultLive. A failure goes to the inherited failure LiveData
     * as an Event, and storeResultLive keeps its last value.
     */
    public final void onStoreResult(Result<Store> result) {
        if (result.isSuccessful()) {
            storeResultLive.setValue(result);
        } else {
            getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
        }
    }
    public void resetStore() {
        repository.openMenuPage();
    }

    /**
     * Uses the first WHATS_NEW widget. It collects its products' action ids in order, skipping
     * null products and actions, and swaps the repository LiveData for those ids into
     * reorderItems. Nothing changes when there is no such widget. Each emission runs
     * onWhatsNewLoaded with the same id list, and that list fixes the final order.
     */
    public void loadWhatsNewItems(List<HomeWidgets> widgets)
    {

        List<Product> products=findWhatsNewProducts(widgets);
        if(products!=null)
        {
            List<Integer> menuIds = new ArrayList<>();
            for(int i=0; i<products.size(); i++)
            {
                if(products.get(i)!=null && products.get(i).getAction()!=null)
                    menuIds.add(products.get(i).getAction().getId());
            }
            if (whatsNewLive != null) {
                reorderItems.removeSource(whatsNewLive);
            }
            // If the repository returns null, no source is attached and whatsNewLive stays null
            // until the next call.
            whatsNewLive = repository.observeWidgets(menuIds);
            if (whatsNewLive != null) {
                reorderItems.addSource(whatsNewLive, observable -> onWhatsNewLoaded(menuIds,observable));
            }
        }
    }
    /**
     * Best-seller version of loadWhatsNewItems. It matches BEST_SELLERS widgets and feeds
     * favoriteItems through onBestSellersLoaded.
     */
    public void loadBestSellersItems(List<HomeWidgets> widgets)
    {
        List<Product> products=findBestSellers(widgets);
        if(products!=null)
        {
            List<Integer> menuIds = new ArrayList<>();
            for(int i=0; i<products.size(); i++)
            {
                if(products.get(i)!=null && products.get(i).getAction()!=null)
                    menuIds.add(products.get(i).getAction().getId());
            }

            if (bestSellersLive != null) {
                favoriteItems.removeSource(bestSellersLive);
            }
            bestSellersLive = repository.observeWidgets(menuIds);
            if (bestSellersLive != null) {
                favoriteItems.addSource(bestSellersLive, observable -> onBestSellersLoaded(menuIds, observable));
            }
        }
    }

    /**
     * Returns the products of the first widget typed WHATS_NEW or WHATS_NEW_WITHOUT_PRICE,
     * ignoring case, and null when none matches. Every widget checked needs jsonData with a widget
     * type.
     */
    public final List<Product> findWhatsNewProducts(List<HomeWidgets> widgets) {
        for(HomeWidgets widget: widgets)
        {
            if(widget.getJsonData().getWidgetType().equalsIgnoreCase("WHATS_NEW") || widget.getJsonData().getWidgetType().equalsIgnoreCase("WHATS_NEW_WITHOUT_PRICE"))
            {
                return widget.getJsonData().getProducts();
            }
        }
        return null;
    }
    /**
     * Same search as findWhatsNewProducts, for BEST_SELLERS or BEST_SELLERS_WITHOUT_PRICE.
     */
    public final List<Product> findBestSellers(List<HomeWidgets> widgets) {
        for(HomeWidgets widget: widgets)
        {
            if(widget.getJsonData().getWidgetType().equalsIgnoreCase("BEST_SELLERS") || widget.getJsonData().getWidgetType().equalsIgnoreCase("BEST_SELLERS_WITHOUT_PRICE"))
            {
                return widget.getJsonData().getProducts();
            }
        }
        return null;
    }

    /**
     * Last step of the menu chain: menu prices for this price config and the home category id are
     * fetched together with the home data. The home request uses the repository brand, getLanguage
     * and the menu config id. SessionManager.menuLoaded records the outcome on every path.
     * synchronized only covers setting up the streams; the answers arrive later on io threads.
     */
    public final synchronized void loadPriceConfig(String priceConfig)
    {
            int homeCategoryId=repository.getDataManager().getPrefManager().getHomeCategoryId();

            // A new MenuConfigRepository and a new HomeRepository are built from the data source
            // on every call.
            Observable<Result<List<MenuPriceModel>>> priceObservable =
                    new MenuConfigRepository(repository.getDataManager().getDataSource()).fetchMenuPrices(
                            priceConfig, homeCategoryId);

            Observable<Result<HomeResponse>> homeObservable =
                    new HomeRepository(repository.getDataManager().getDataSource()).getHomeData(repository.getBrand(),getLanguage(),repository.getMenuConfigId());

            // zip waits for both streams and pairs the first price result with the first home
            // result. An error in either stream ends the pair in onError.
            Observable.zip(priceObservable.subscribeOn(RxSchedulers.io()), homeObservable.subscribeOn(RxSchedulers.io()), (priceListResult, homeResult) ->
                    new MenuPriceModelListWithHome(priceListResult, homeResult)).
                    subscribe(new Observer<MenuPriceModelListWithHome>() {

                        @Override
                        public void onComplete() {
                            Log.d("TAG", "onComplete: ");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d("TAG", "onError: ");
                            // A stream error only marks the menu as not loaded; no failure reaches
                            // getFailureResponseLiveData on this path.
                            SessionManager.getInstance().menuLoaded(false, 0);
                        }

                        @Override
                        public void onNext(MenuPriceModelListWithHome result) {

                            // Both results and both data payloads must be present; otherwise the
                            // else branch reports a failure.
                            if (result.getMenuPriceModelListResult() != null && result.getMenuPriceModelListResult().getData() != null && result.getHomeResponseResult() != null && result.getHomeResponseResult().getData()!=null) {
                                // The raw List cast passes the price models to parseHomeWidgets
                                // unchecked.
                                HomeData data=repository.parseHomeWidgets((HomeResponse) result.getHomeResponseResult().getData(),(List) result.getMenuPriceModelListResult().getData());
                                // publishHome sets homeModel, caches native models and posts the
                                // data. The postValue on the next line sends the same HomeData to
                                // homeEvent once more.
                                publishHome(data,getHomeEvent());
                                getHomeEvent().postValue(new Event<>(data));
                                SessionManager.getInstance().menuLoaded(true, 200);

                            } else {
                                FailureResponse failureResponse = new FailureResponse();
                                // The failure code is AppConstants.PAGE_SIZE, the same code
                                // onPriceConfigResult and onMenuConfigResult use.
                                failureResponse.setCode(AppConstants.PAGE_SIZE);
                                Event<FailureResponse> failure = new Event<>(failureResponse);
                                getFailureResponseLiveData().postValue(failure);
                                SessionManager.getInstance().menuLoaded(false, 0);
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            Log.d("TAG", "onSubscribe: ");
                        }
                    });
    }


        /**
         * Does nothing when either argument is null. homeModel is set first because
         * cacheNativeModels needs it. Then the native models last stored in LoyaltySessionManager
         * are cached, the what's-new set is updated and the data is posted.
         */
        public final void publishHome(HomeData homeData, MutableLiveData<Event<HomeData>> homeEventLive)
    {
        if (homeData != null && homeEventLive != null) {

            this.homeModel = homeData;
            cacheNativeModels(LoyaltySessionManager.getInstance().getNativeModels());
            repository.updateWhatsNewSet(homeModel);
            homeEventLive.postValue(new Event<>(homeModel));
        }
    }

    public MutableLiveData<Result<LocationValidator>> checkNewMenu(double latitude,double longitude,int addressType,int menuId,boolean showError)
    {
        // The location is logged before the repository checks for a new menu at it.
        repository.logLocation(latitude,longitude);
        return repository.checkForNewMenu(latitude,longitude,addressType,menuId,showError);
    }

    public MutableLiveData<Result<LocationValidator>> getStoresByLocation(double latitude, double longitude, int addressType, int menuId, boolean showError) {
        return checkNewMenu(latitude, longitude, addressType, menuId, showError);
    }
    public void checkHomeEtag(int orderType, int menuId)
    {
        repository.checkForHomeEtag(orderType,menuId);
    }

    /**
     * Starts the menu chain, then makes two repository calls with the same delivery type and menu
     * id: the home etag check and the menu fetch by id.
     */
    public void refreshMenuById(boolean showDialog,int deliveryType, int menuId)
    {
        refreshMenu();
        repository.checkForHomeEtag(deliveryType, menuId);
        repository.fetchMenuById(showDialog, deliveryType, menuId);
    }

    public void loadMenuSection(String sectionId)
    {
        // Each call adds the repository banner LiveData for the section as another source, and its
        // events are forwarded unchanged.
        menuItemEvent.addSource(repository.fetchBannerData(sectionId), event -> menuItemEvent.setValue(event));
    }
    public MutableLiveData<Result<Address>> refreshAddress()
    {
        addressResult=repository.refreshDeliveryAddress(addressResult);
        return addressResult;
    }

    public MutableLiveData<Result<Address>> refreshDefaultAddress() {
        return refreshAddress();
    }
    public void saveDeliveryAddress(Address address)
    {
        repository.saveDeliveryAddress(address);
    }
    /**
     * A product action is retyped herobanner, ignoring case, so handleCtaAction takes both its id
     * and its category id. The new type is written into the medium's own action and stays there
     * after this call.
     */
    public void onHeroBannerClick(@Nullable Medium medium) {
        if (medium != null && medium.getAction() != null && medium.getAction().getType() != null) {
            if (medium.getAction().getType().equalsIgnoreCase("product")) {
                medium.getAction().setType("herobanner");
            }
            handleCtaAction(medium.getAction());
        }
    }

    public void handleBannerAction(@Nullable Medium medium) {
        onHeroBannerClick(medium);
    }

    public void openPromoMedium(@Nullable Medium medium) {
        onHeroBannerClick(medium);
    }


    /**
     * Same body as onHeroBannerClick: product actions become herobanner before handleCtaAction.
     */
    public void onCategoryClick(@Nullable Medium medium) {
        if (medium != null && medium.getAction() != null && medium.getAction().getType() != null) {
            if (medium.getAction().getType().equalsIgnoreCase("product")) {
                medium.getAction().setType("herobanner");
            }
            handleCtaAction(medium.getAction());
        }
    }

    public void openBannerMedium(@Nullable Medium medium) {
        onCategoryClick(medium);
    }


    public void trackMediumPosition(@Nullable Medium medium, int homeBannerPosition) {
        repository.logMediumClick(medium, homeBannerPosition);
    }

    public void trackBannerPosition(@Nullable Medium medium, int homeBannerPosition) {
        trackMediumPosition(medium, homeBannerPosition);
    }

    public void trackMediumClick(@Nullable Medium medium, @Nullable HomeJsonData homeJsonData) {
        // Runs only when the medium has an action. It logs the view with the medium's sequence and
        // media URL and the widget's id and type, then handles the CTA.
        if (medium != null && medium.getAction() != null) {
            repository.logProductView(medium.getSequence(),medium.getMediaUrl(),homeJsonData.getId(),homeJsonData.getWidgetType());
            handleCtaAction(medium.getAction());
        }
    }

    public void onWidgetAction(CtaAction action, HomeJsonData homeJsonData) {
        // The click is logged only for a CTA with a type, and then the CTA is handled.
        if (action != null && action.getType() != null) {
            repository.logWidgetClick();
            handleCtaAction(action);
        }
    }

    public void handleLinkAction(CtaAction action, HomeJsonData homeJsonData) {
        onWidgetAction(action, homeJsonData);
    }

    public void onCtaWithData(CtaAction action, HomeJsonData homeJsonData) {
        onWidgetAction(action, homeJsonData);
    }

    public void onMediumAction(Medium medium, HomeJsonData homeJsonData) {
        if (medium != null && medium.getAction() != null && medium.getAction().getType() != null) {
            // The CTA is handled first, and then the banner click is logged with the medium's
            // title.
            handleCtaAction(medium.getAction());
            repository.logBannerClick(medium.getTitle());
        }
    }

    public void handleTitleAction(Medium medium, HomeJsonData homeJsonData) {
        onMediumAction(medium, homeJsonData);
    }

    public void onOfferAction(CtaAction action) {
        if (action != null) {
            // The offers-opened event is logged before the CTA is handled.
            repository.logOffersOpened();
            handleCtaAction(action);
        }
    }

    public void handleDirectAction(CtaAction action) {
        onOfferAction(action);
    }

    public String getMenuConfigId()
    {
        return repository.getMenuConfigId();
    }

    public void fetchServerTime() {
        // The repository calls onServerTimeResult with the response or onServerTimeError with the
        // failure. Both write serverTimeResult.
        repository.fetchServerTime(this::onServerTimeResult, this::onServerTimeError);
    }
    public final void onServerTimeError(Throwable throwable) {
        serverTimeResult.setValue(false);
    }

    /**
     * Only a response that succeeded and has a body counts as success; everything else publishes
     * false.
     */
    public final void onServerTimeResult(Response<BaseResponse<ServerDateTime>> response) {
        if (response != null && response.isSuccessful() && response.body() != null) {
            // The server time string is parsed with the pattern "EEE, d MMM yyyy HH:mm:ss", and
            // its milliseconds update ServerClock. body().getData() is read directly on this path.
            ServerClock.from(DateUtils3.parseDate("EEE, d MMM yyyy HH:mm:ss", response.body().getData().getServerTime()).getTime()).update();
            // The raw string is saved to preferences too, before observers are told true.
            PrefManager.getInstance().saveServerDateTime(response.body().getData().getServerTime());
            serverTimeResult.setValue(true);
        } else {
            serverTimeResult.setValue(false);
        }
    }

    public MutableLiveData<Boolean> getServerTimeResult() {
        return serverTimeResult;
    }

    public MutableLiveData<Result<Address>> getAddressForStore(boolean guestUser, Store store)
    {
        MutableLiveData<Result<Address>> result= repository.setStoreAddress(guestUser, store);
        return result;
    }

    public MutableLiveData<Result<Address>> saveStoreAddress(boolean guestUser, Store store) {
        return getAddressForStore(guestUser, store);
    }

    public  MutableLiveData<Address> getAddressForLocation(android.location.Location location)
    {
        return repository.findNearestAddress(location);
    }
    public boolean checkAvailability(String addressId)
    {
        // The boolean is whatever repository.clearAddressIfMatches returns for this id.
        return repository.clearAddressIfMatches(addressId);
    }

    public SavedAddress getSavedAddress()
    {
        return repository.getSavedAddress();
    }



    public void resetStoreAddress()
    {
        repository.clearSavedAddress();
    }

    public boolean isMenuUpdated()
    {
        return repository.isFirstLaunch();
    }

    public void resetAddressType()
    {
        repository.logCartView(getDefaultAddressType());
    }

    public void broadcastMenu(String screenName)
    {
        // Clearing the session's native models means a later publishHome has nothing to cache
        // until new ones are set.
        LoyaltySessionManager.getInstance().setNativeModels(null);
        repository.logAddressSelection(getSavedAddress(),screenName);
    }
    public MutableLiveData<Event<Medium>> getMediumEvent()
    {

        return repository.getMediumEvents();
    }

    public MutableLiveData<Event<Medium>> getPromoBanner() {
        return getMediumEvent();
    }

    public MutableLiveData<Event<Medium>> getPromoEvent() {
        return getMediumEvent();
    }

    @Nullable
    public MutableLiveData<Boolean> getLoyaltyFlag() {
        return loyaltyCheck;
    }

    public void loadLoyaltyFlag() {
        // setValue means it must be called on the main thread.
        loyaltyCheck.setValue(repository.getDataManager().getPrefManager().isLoyaltyEnabled());
    }

    public void refreshLoyaltyCheck() {
        loadLoyaltyFlag();
    }

    public boolean hasPickupStore()
    {
        return repository.isPickupEnabled();
    }
    @Override
    public String getCartDropYesButtonTxt() {
        return repository.getCartDropYesButtonTxt();
    }

    @Override
    public String getCartDropNoButtonTxt() {
        return repository.getCartDropNoButtonTxt();
    }

    public void handleInfoAction(CtaAction action)
    {
        // A null CTA skips both the best-sellers call and the CTA handling.
        if(action==null) return;
        repository.openBestSellers();
        handleCtaAction(action);
    }

    public void onCtaLink(CtaAction action) {
        handleInfoAction(action);
    }
    /**
     * Copies each widget with clone(), skipping any that throw CloneNotSupportedException. Every
     * copy then gets the repository's boolean flag as its enabled state, so the original widgets
     * keep theirs. How deep the copy goes depends on HomeWidgets.clone.
     */
    public ArrayList<HomeWidgets> cloneWidgets(@Nullable List<HomeWidgets> homeWidgetsList)
    {
      boolean flag= repository.getBooleanFlag();
      ArrayList<HomeWidgets> widgets=new ArrayList<>();
      for(HomeWidgets widget : homeWidgetsList)
      {
          try {
              widgets.add((HomeWidgets) widget.clone());
          } catch (CloneNotSupportedException ignore) {

          }
      }
        // The flag is read once before the loop, so every copy gets the same value.
        widgets.forEach(widget-> applyFlagToWidget(flag,widget));
        return widgets;
    }
    public static void applyFlagToWidget(boolean flag, HomeWidgets widgets) {
        widgets.setEnabled(flag);
    }
    public void setCartDirty(boolean status)
    {
        repository.setNotificationsEnabled(status);
    }
    public int getMenuVersionNumber()
    {
        return repository.getDeliveryRadius();
    }
    public int getDeliveryRadius()
    {
        // applyAddress passes this same repository value to AndroidUtils.isOlderThanHours as the
        // hour limit.
        return repository.getDeliveryRadius();
    }

    public int getAddressExpiryHours() {
        return getDeliveryRadius();
    }

    public int getAddressValidityHours() {
        return getDeliveryRadius();
    }
   /**
    * Does nothing when no address is saved. With expiryCheck, an address still within the
    * repository's hour limit is applied and, when swiped, logged as a switch from Home. An address
    * past the limit is cleared. Without expiryCheck the address is applied with no age check and
    * logged as an address change. Example: with a limit of 24, an address saved 30 hours earlier
    * is cleared and one saved 10 hours earlier is applied.
    */
   public void applyAddress(boolean expiryCheck,boolean swiped)
    {
        SavedAddress address = repository.getSavedAddress();
        if(address!=null) {

            if (expiryCheck) {
                if (!AndroidUtils.isOlderThanHours(address.getTime(), repository.getDeliveryRadius())) {
                    applySavedAddress(address);
                    if(swiped)
                        repository.logAddressSwitch(address, "Home");
                } else {
                    repository.clearSavedAddress();
                }
            } else {
                applySavedAddress(address);
                repository.logAddressChange(address);
            }
        }
    }

    public void loadHomeData(boolean expiryCheck, boolean swiped) {
        applyAddress(expiryCheck, swiped);
    }
    public void syncMenuHome(boolean showMsg, int orderType, int menuId) {
        // The menu chain starts before the repository syncs the menu, home and address data.
        refreshMenu();
        repository.syncMenuHomeAddressData(showMsg,orderType,menuId);
    }

    public void loadMenu(boolean showMsg, int orderType, int menuId) {
        syncMenuHome(showMsg, orderType, menuId);
    }
    public void refreshMenu()
    {
        loadMenuDetail();
    }

    /** Once the menu screen is closed for a pickup store: the store's menu is loaded again (the saved store decides it). */
    public void refreshStoreMenu() {
        refreshMenu();
    }

    /** Once the menu screen is closed for a delivery: the menu of the saved address's store is loaded again. */
    public void refreshDeliveryMenu() {
        refreshMenu();
    }

    /**
     * A cached menu config that is present and valid goes straight on to loadMenuConfig. Otherwise
     * the menu config is fetched with the saved store's id and the repository's order type.
     * Without a saved store, the saved delivery address's store id is used, and 0 when neither
     * exists. onMenuConfigResult continues the chain after the fetch.
     */
    public void loadMenuDetail() {
        MenuConfigModel menuConfigDetailApi=repository.getMenuConfigDetailApi();
        if(menuConfigDetailApi!= null && repository.isValidMenuConfig(menuConfigDetailApi))
        {
            loadMenuConfig();
        }
        else
        {
            SavedAddress savedAddress = repository.getDataManager().getPrefManager().getSavedAddress();
            // A saved store takes precedence over a saved address. Example: a saved store 15 sends
            // 15 even if an address with store 20 is also saved.
            int storeId=0;
            if(savedAddress!=null && savedAddress.getStore()!=null )
                storeId=savedAddress.getStore().getStoreId();
            else if(savedAddress!=null && savedAddress.getAddress()!=null)
            {
                storeId=savedAddress.getAddress().getStoreId();
            }
            String orderType= repository.getOrderType(savedAddress);
            new MenuConfigRepository(repository.getDataManager().getDataSource()).fetchMenuConfig(
                    storeId, orderType, this::onMenuConfigResult);
        }
    }
   /**
    * Same pattern one step later: a valid cached price config goes straight to loadPriceConfig.
    * Otherwise the price config is fetched with the same store id and order type, and
    * onPriceConfigResult continues.
    */
   public void loadMenuConfig()
    {
        PriceConfigModel menuConfigApi=repository.getMenuConfigApi();
        if(menuConfigApi!= null && repository.isValidPriceConfig(menuConfigApi))
        {
            loadPriceConfig(menuConfigApi.getPriceConfig());
        }
        else
        {
            SavedAddress savedAddress = repository.getDataManager().getPrefManager().getSavedAddress();
            int storeId=0;
            if(savedAddress!=null && savedAddress.getStore()!=null )
                storeId=savedAddress.getStore().getStoreId();
            else if(savedAddress!=null && savedAddress.getAddress()!=null)
            {
                storeId=savedAddress.getAddress().getStoreId();
            }
            String orderType= repository.getOrderType(savedAddress);
            new MenuConfigRepository(repository.getDataManager().getDataSource()).fetchPriceConfig(
                    storeId, orderType, this::onPriceConfigResult);
        }
    }

    public void broadcastAddress(Address address)
    {
      addressLive.setValue(address);
    }

    public void setSelectedAddress(Address address) {
        broadcastAddress(address);
    }

    public void saveCurrentLocation(android.location.Location location)
    {
        // Only latitude and longitude are copied into a new Location. It is saved as the confirmed
        // location before being published on locationLive.
        Location confirmedLocation=new Location();
        confirmedLocation.setLat(location.getLatitude());
        confirmedLocation.setLng(location.getLongitude());
        repository.saveConfirmedLocation(confirmedLocation);
        locationLive.setValue(confirmedLocation);
    }

    public boolean isMenuCached() {
        return repository.isAddressModeVisibleHome();
    }

    public void onMediumClick(@Nullable Medium medium) {
        if (medium != null && medium.getAction() != null && medium.getAction().getType() != null) {
            handleVideoAction(medium.getAction(),medium.getMediaUrl());
        }
    }
    /**
     * Picks what to show for one bottom-bar slot, comparing the type in lower case.
     * loyalty_rewards stays only with isPickupEnabled and a loyalty member in authResponse;
     * otherwise its first fallback is used. cart is replaced only with isPickupEnabled and
     * showCart false. qr falls back to its first fallback when canUseCart is false. Any other type
     * is returned unchanged.
     */
    public BottomBarModel getLoyaltyOrCart(BottomBarModel bottomBarModel, List<BottomBarModel> list, Boolean showCart,
            AuthResponseModel authResponse, Boolean showReorder) {
        String bottomBarName = bottomBarModel.type.toLowerCase();

        if (bottomBarName.equalsIgnoreCase("loyalty_rewards")) {
            if (isPickupEnabled() && authResponse != null && authResponse.isLoyaltyMember()) {
                return bottomBarModel;
            }
            // The fallback list must hold at least one item here, because get(0) is called without
            // a check.
            return bottomBarModel.fallback.get(0);
        }
        if (bottomBarName.equalsIgnoreCase("cart")) {
            if (isPickupEnabled() && !showCart) {
                Collection<BottomBarModel> fallback = bottomBarModel.fallback;
                if (fallback != null) {
                    // The first fallback accepted by getIfPickupAndCart replaces the cart, or null
                    // when none is accepted. With no fallback list the cart item stays.
                    bottomBarModel = fallback.stream().filter(model -> getIfPickupAndCart(showReorder, model)).findFirst().orElse(null);
                }
            }
            return bottomBarModel;
        }
        return bottomBarName.equalsIgnoreCase("qr") && !canUseCart() ? bottomBarModel.fallback.get(0) : bottomBarModel;
    }

    public BottomBarModel buildBottomBarItem(BottomBarModel bottomBarModel, List<BottomBarModel> list, Boolean showCart,
            AuthResponseModel authResponse, Boolean showReorder) {
        return getLoyaltyOrCart(bottomBarModel, list, showCart, authResponse, showReorder);
    }

    public BottomBarModel getBottomBarItem(BottomBarModel bottomBarModel, List<BottomBarModel> list, Boolean showCart,
            AuthResponseModel authResponse, Boolean showReorder) {
        return getLoyaltyOrCart(bottomBarModel, list, showCart, authResponse, showReorder);
    }
    /**
     * With showReorder true only a reorder item is accepted, otherwise only favorites. Example:
     * showReorder false and fallbacks [reorder, favorites] pick favorites.
     */
    public static boolean getIfPickupAndCart(Boolean showReorder, BottomBarModel bottomBarModel)
    {
        if (showReorder) {
            return bottomBarModel.type.equalsIgnoreCase("reorder");
        }
        return bottomBarModel.type.equalsIgnoreCase("favorites");
    }

    /**
     * A successful price config starts loadPriceConfig, and a changed menu config also raises
     * priceConfigEvent. The config is then saved. Anything else posts the PAGE_SIZE failure code
     * with setValue.
     */
    public final void onPriceConfigResult(@Nullable Result<PriceConfigModel> priceModelResult) {
        if (priceModelResult != null && priceModelResult.isSuccessful() && priceModelResult.getData() != null) {
            loadPriceConfig(priceModelResult.getData().getPriceConfig());
            // The change check runs before saveMenuConfigApi, so it sees the repository's state
            // before this config is saved.
            if(repository.isMenuConfigChanged(priceModelResult.getData()))
            {
                priceConfigEvent.setValue(new Event<>(new PriceConfigCallback(true,false)));
            }
            repository.saveMenuConfigApi(priceModelResult.getData());

        } else {
            FailureResponse failureResponse = new FailureResponse();
            failureResponse.setCode(AppConstants.PAGE_SIZE);
            Event<FailureResponse> failure = new Event<>(failureResponse);
            getFailureResponseLiveData().setValue(failure);
        }
    }
    public BooleanEmitter<Event<MenuItem2>> getItemEvent() {
        return itemEvent;
    }

    public void trackWidgetClick(Medium widgetItem, HomeWidgets homeWidgets) {
        if (widgetItem != null && homeWidgets != null) {
            repository.logProductView(widgetItem.getSequence(),widgetItem.getMediaUrl(),homeWidgets.getViewType(),homeWidgets.getJsonData().getWidgetType());
        }
    }

    public void trackBannerClick(Medium widgetItem, HomeWidgets homeWidgets) {
        trackWidgetClick(widgetItem, homeWidgets);
    }

    public void onMediumClicked(Medium widgetItem, HomeWidgets homeWidgets) {
        trackWidgetClick(widgetItem, homeWidgets);
    }

    public void trackProductClick(@Nullable Product product, HomeJsonData homeJsonData) {
        repository.logProductView(product.getAction().getId(), product.getName_en(), homeJsonData.getId(), homeJsonData.getWidgetType());
    }

    public boolean isBannerExpired() {
        return repository.isBannerTimePast24Hours();
    }

    public boolean isPromoBannerEnabled() {
        return isBannerExpired();
    }

    public boolean isPromoEnabled() {
        return isBannerExpired();
    }

    /**
     * On success the config is published and the data repo cleared. The price config expiry is
     * reset and the config saved as the menu config detail. On failure an Event holding null is
     * published, so observers still get an answer.
     */
    public final void onMenuDetailResult(MutableLiveData<Event<MenuConfigModel>> menuConfigLive, Result<MenuConfigModel> configModelResult) {
        if (configModelResult != null && configModelResult.isSuccessful() && configModelResult.getData() != null) {
            menuConfigLive.setValue(new Event<>(configModelResult.getData()));
            repository.getDataManager().getDataRepo().clearAll();
            repository.getDataManager().getPrefManager().resetPriceConfigExpiry();
            repository.saveMenuConfigDetailApi(configModelResult.getData());
        } else {
            menuConfigLive.setValue(new Event<>(null));
        }
    }
    public MutableLiveData<Event<MenuConfigModel>> getMenuConfigLive()
    {
        // A new LiveData is returned at once. The store id is chosen as in loadMenuDetail, but the
        // cached config is not consulted, and the answer goes through onMenuDetailResult.
        MutableLiveData<Event<MenuConfigModel>> menuConfigLive=new MutableLiveData<>();
        SavedAddress savedAddress =repository.getDataManager().getPrefManager().getSavedAddress();
        new MenuConfigRepository(repository.getDataManager().getDataSource()).fetchMenuConfig(
                savedAddress != null && savedAddress.getStore() != null
                        ? savedAddress.getStore().getStoreId() : savedAddress!=null && savedAddress.getAddress()!=null? savedAddress.getAddress().getStoreId():0, repository.getOrderType(savedAddress), result -> onMenuDetailResult(
                        menuConfigLive, result));
        return menuConfigLive;
    }

    /**
     * On success the menu config is saved and the chain moves on to loadMenuConfig. A failure
     * posts the PAGE_SIZE failure code, and the chain stops there.
     */
    public final void onMenuConfigResult(@Nullable Result<MenuConfigModel> configModelResult) {
        if (configModelResult != null && configModelResult.isSuccessful() && configModelResult.getData() != null) {
            repository.saveMenuConfigDetailApi(configModelResult.getData());

            loadMenuConfig();
        } else {
            FailureResponse failureResponse = new FailureResponse();
            failureResponse.setCode(AppConstants.PAGE_SIZE);
            Event<FailureResponse> failure = new Event<>(failureResponse);
            getFailureResponseLiveData().setValue(failure);
        }
    }

    public MutableLiveData<FailureResponse> fetchFailureStatus(String orderId) {
        // Returns the repository's LiveData for cancelling this order; no status is checked in
        // this class.
        MutableLiveData<FailureResponse> failureResponseMutableLiveData=
                repository.cancelNoonPayOrder(orderId);
        return failureResponseMutableLiveData;
    }

    public MutableLiveData<FailureResponse> checkPaymentStatus(String orderId) {
        return fetchFailureStatus(orderId);
    }

    public void postConsent(boolean isSubscribed) {
        consentEvent.setValue(new Event<>(isSubscribed));
    }

    public MutableLiveData<Event<Boolean>> getConsentEvent() {
        return consentEvent;
    }

    /**
     * Only an answer that carries the consents' marketing part is published on marketingEvent;
     * anything else passes on the result's failure response. consentLoading is cleared on both
     * paths.
     */
    public final void onMarketingConsent(Result<MarketingConsentResponse> _result) {
        Event<Marketing> event = null;
        // The raw Event wraps the Marketing object unchecked.
        if (_result.isSuccessful() && _result.getData() != null && _result.getData().getConsents() != null && _result.getData().getConsents().getMarketing() != null) {
            event = new Event(_result.getData().getConsents().getMarketing());
            marketingEvent.setValue(event);
        } else {
            Event<FailureResponse> failure = new Event<>(_result.getFailureResponse());
            getFailureResponseLiveData().setValue(failure);
        }
        consentLoading.setValue(false);
    }

    public List<AddressTypeConfig> getAddressType() {
        return repository.getAddressType();
    }

    public List<AddressTypeConfig> getAddressTypes() {
        return getAddressType();
    }

    public MutableLiveData<CountryValidationInfo> getAddressFromLatLng(double latitude, double longitude) {
        return repository.reverseGeocode(latitude, longitude);
    }

    public MutableLiveData<CountryValidationInfo> getGeocode(double latitude, double longitude) {
        return getAddressFromLatLng(latitude, longitude);
    }

    public MutableLiveData<Result<OrderHistoryResponse>> getOrderHistory(String page) {
        return repository.fetchOrderHistory(page);
    }

    public MutableLiveData<Result<OrderHistoryResponse>> fetchUserData() {
        // A null page is passed to fetchOrderHistory.
        return getOrderHistory(null);
    }

    public long getSavedTimestamp() {
        return repository.getLastUpdateTime();
    }

    public long getCartTimestamp() {
        return getSavedTimestamp();
    }

    public int getHomeConfigVersion() {
        return repository.getHomeConfigVersion();
    }

    public boolean isHomeCached() {
        return repository.isHomeCached();
    }

    public MutableLiveData<Event<CTCheckLoyaltyModel>> getLoyaltyCheckEvent() {
        return loyaltyCheckEvent;
    }

    public MutableLiveData<Event<CTNativeDisplayMessage>> getNativeMessageEvent() {
        return nativeMessageEvent;
    }

    public boolean isOrderTypeEnabled(String orderType) {
        return repository.isAddressTypeEnabled(orderType);
    }

    public boolean hasOrderType(String orderType) {
        return isOrderTypeEnabled(orderType);
    }

    public boolean isServiceTypeEnabled(String orderType) {
        return isOrderTypeEnabled(orderType);
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public void setRefreshPending(boolean forceRefresh) {
        setForceRefresh(forceRefresh);
    }

    @Override
    public void onCleared() {
        // The repository's subscriptions are disposed before the superclass finishes clearing.
        repository.disposeDisposables();
        super.onCleared();
    }

    // ---------------------------------------------------------------- home screen helpers

    public String lastOrderId;

    /**
     * Order tap on home (source screen, order id).
     */
    public void trackOrderClick(String source, String orderId) {
        AnalyticsEvents2.logTrackOrderClick(source, orderId);
    }

    /**
     * "Change location" tap: logged with the address it changes from.
     */
    /**
     * Before asking for the location permission: the link to open afterwards is kept (getPendingUrl)
     * and the prompt is shown unless the user chose "don't ask again".
     */
    public boolean shouldRequestLocation(String pendingUrl) {
        // The URL is stored in pendingUrl first. The answer is the inverse of
        // repository.isPickupEnabled().
        setPendingUrl(pendingUrl);
        return !repository.isPickupEnabled();
    }

    /** The home screen is left for a product page opened from the hero banner. */
    public void trackScreenExit() {
        EcommerceTracker.instance.trackPageEvent("screen_exit", "home", "herobanner");
    }

    /**
     * A deep-link/QR store is about to be loaded: the result of an earlier store load is detached so
     * only the new store reaches the observers of storeResultLive.
     */
    public void resetOrderState() {
        if (storeResult != null) {
            storeResultLive.removeSource(storeResult);
            // Setting the field to null stops the next loadStore from trying to detach it again.
            storeResult = null;
        }
    }

    public boolean cartDropped;

    /** The cart was dropped to switch to a deep-link store (CartDropDialogListener). */
    public void setCartDropped(boolean cartDropped) {
        this.cartDropped = cartDropped;
    }

    public boolean isCartDropped() {
        return cartDropped;
    }

    public void trackChangeLocationClick() {
        repository.logAddressChange(getSavedAddress());
    }

    /**
     * A coupon to apply to the cart (deep link or chosen deal): kept in preferences and the cart session.
     */
    public void applyCoupon(String couponCode) {
        repository.getDataManager().getPrefManager().saveCouponCode(couponCode);
        SessionManager.getInstance().getCartSession().setCouponCode(couponCode);
    }

    /**
     * The promo banner was shown: its time starts the 24-hour window of isBannerExpired.
     */
    public void onPromoBannerShown() {
        repository.getDataManager().getPrefManager().saveBannerShownTime(System.currentTimeMillis());
    }

    public void onPromoImageLoaded() {
        onPromoBannerShown();
    }

    /**
     * "Notify me" of the Friday-prayer attribute dialog.
     */
    public void notifyMe() {
        AnalyticsEvents.trackFridayPrayerNotify(getSavedAddress(), repository.getDataManager().getPrefs().getSelectedCountry(),
                getDefaultAddressType(), getCurrentLanguage());
    }

    /**
     * The location permission screen was shown before, so home opens without it.
     */
    public boolean shouldSkipPermission() {
        return repository.getDataManager().getPrefManager().isScreenLocationPermissionOpened();
    }

    public void setSelectedStore(Store store) {
        storeLive.setValue(store);
    }

    public Store getSelectedStore() {
        return storeLive.getValue();
    }

    /**
     * Where the cart is being filled from (kept in the cart session for the cart analytics).
     */
    public void setSource(String source) {
        SessionManager.getInstance().getCartSession().setCartSource(source);
    }

    public void setLastOrderId(String orderId) {
        this.lastOrderId = orderId;
    }

    /**
     * The last order was placed: its details are fetched in the background for the purchase tracking.
     */
    public void onOrderPlaced() {
        // A blank or never-set lastOrderId skips the fetch. fetchOrderInBackground also serves
        // trackCurrentOrder.
        if (!ProductTextUtils.isBlank(lastOrderId)) {
            repository.fetchOrderInBackground(lastOrderId);
        }
    }

    /**
     * The remote menu changed: the menu of the saved order type is loaded again (the ids come from preferences).
     */
    public void loadMenu(boolean showDialog, String storeCode, String countryCode) {
        SavedAddress address = getSavedAddress();
        // The saved address's delivery type, or 0 when none is saved, and the preference menu id
        // go to refreshMenuById.
        refreshMenuById(showDialog, address == null ? 0 : address.getDeliveryType(), repository.getDataManager().getPrefManager().getMenuId());
    }

    /**
     * The remote home changed: the home widgets are checked against their etag and reloaded.
     */
    public void loadHome(String storeCode, String countryCode) {
        SavedAddress address = getSavedAddress();
        // Uses the same delivery type and menu id as loadMenu, but only the etag check runs.
        checkHomeEtag(address == null ? 0 : address.getDeliveryType(), repository.getDataManager().getPrefManager().getMenuId());
    }

    public void loadContent(boolean force, String storeCode, String countryCode) {
        // The force flag is set before the home etag check starts.
        setForceRefresh(force);
        loadHome(storeCode, countryCode);
    }

    /**
     * A scanned or deep-linked store code, kept until the store is opened.
     */
    public void saveStoreCode(String storeCode) {
        repository.getDataManager().getPrefManager().setPendingStoreCode(storeCode);
    }
}

/*
 * Backs checkout and related screens by handing most calls to the CartSyncHelper it is built with,
 * while keeping its own LiveData for instruction edits, coupon validation, failures and progress.
 * The constructor subscribes a logout observer to the failure LiveData for the whole life of the
 * view model, and onCleared removes it. Menu and price config requests each return a fresh
 * LiveData that their result handler fills; on success the handler clears the local store and
 * resets cached preferences, while price failures go to the shared failure LiveData instead.
 * Several instruction methods dereference the model given through setInstructionModel, so that
 * call must come first.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import android.app.Activity;

import com.sydevan.me.App;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.PopUpType;
import com.pelrolia.sdk.domain.LoyaltySdkManager;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.checkoutapi.Amount;
import com.torlevex.api.model.config.AddInstructionModel;
import com.torlevex.api.model.config.AddressSubType;
import com.torlevex.api.model.config.AddressTypeConfig;
import com.torlevex.api.model.config.Instructions;
import com.torlevex.api.model.config.lightningpaypopup.LightningPopup;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.dpod.PriceConfigModel;
import com.torlevex.api.model.location.LocationValidator;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.api.model.order.OrderHistoryList;
import com.torlevex.api.model.promotions.validationresponse.ValidationResponseModel;
import com.qtr.hardeesburger.fastfood.R;

import java.util.Iterator;
import java.util.List;


public class CheckoutViewModel2 extends ViewModel {
    /**
     * Each instruction edit posts a new Event wrapping the model that baseRepo returns for that
     * edit.
     */
    private MutableLiveData<Event<AddInstructionModel>> addInstructionLiveData;
    /**
     * Changed only by setInstructionModel; the models returned by edits go to
     * addInstructionLiveData and are not stored back here.
     */
    private AddInstructionModel addInstructionModel;
    private CartSyncHelper baseRepo;
    /**
     * Each validateCoupon call adds the repository's LiveData for that request as another source.
     */
    private MutableLiveData2<ValidationResponseModel> couponValidationLiveData;
    /**
     * Shared failure channel, filled by the price config and coupon handlers; everything set here
     * also reaches logoutObserver.
     */
    private MutableLiveData<Event<FailureResponse>> failureResponseLiveData;
    private EventObserver<Event<FailureResponse>> logoutObserver;
    /**
     * Replaced by getUserProfileUpdatedData with the repository's profile LiveData.
     */
    private MutableLiveData<List<UserModel>> profileLiveData;
    /**
     * Exposed through getProgressLiveData; no method in this class sets a value on it.
     */
    private MutableLiveData<Integer> progressLiveData;

    public CheckoutViewModel2(CartSyncHelper cartSyncHelper) {
        MutableLiveData<Integer> mutableLiveData = new MutableLiveData<>();
        this.progressLiveData = mutableLiveData;
        this.couponValidationLiveData = new MutableLiveData2<>();
        this.failureResponseLiveData = new MutableLiveData<>();
        // The observer is stored in a field so onCleared can remove exactly this instance.
        this.logoutObserver = event -> handleLogoutEvent(event);
        this.addInstructionLiveData = new MutableLiveData<>();
        this.profileLiveData = new MutableLiveData<>();
        this.baseRepo = cartSyncHelper;
        // observeForever has no lifecycle owner, so the subscription lasts until onCleared removes
        // it, and LiveData requires this call to run on the main thread.
        this.failureResponseLiveData.observeForever(this.logoutObserver);
    }

    // Clears the stored user data once the session has expired.
    private void handleLogoutEvent(Event event) {
        // The content is cast to FailureResponse without a type check, so only events carrying a
        // FailureResponse may be set on failureResponseLiveData.
        if (event != null && ((FailureResponse) event.peekContent()).getStatus() == FailureResponse.Status.SESSION_EXPIRED) {
            this.baseRepo.deleteUserData();
        }
    }

    /**
     * Builds a fresh Instructions with the fixed id -1 and trimmed text; a null instructionText
     * throws NullPointerException from trim.
     */
    private Instructions setUserInstructions(String instructionText) {
        Instructions instructions = new Instructions();
        instructions.setId(-1);
        instructions.setInstructionText(instructionText.trim());
        return instructions;
    }

    public void addUserInstruction(String instructionText) {
        // The current model may still be null here; it is handed to baseRepo as it is.
        this.addInstructionLiveData.setValue(new Event<>(this.baseRepo.setFetchedInstructionsSelected(setUserInstructions(instructionText), this.addInstructionModel)));
    }

    public void captureCurrentScreen(Activity activity, String currentScreenTag) {
        this.baseRepo.captureCurrentScreen(activity, currentScreenTag);
    }

    public void changeClickedFirebaseEvent(String eventCategory, String eventAction) {
        // Logs a country change where the previous value is the default country, the new value is
        // empty, and eventType is false.
        this.baseRepo.logFireBaseEvent("ChangeCountry", eventCategory, eventAction, this.baseRepo.getDefaultCountry(), "", false);
    }

    public void changeCountryDoneClickedFirebaseEvent(String previousCountry, String newCountry, String eventCategory, String eventAction, boolean eventType) {
        this.baseRepo.logFireBaseEvent("ChangeCountry", eventCategory, eventAction, previousCountry, newCountry, eventType);
    }

    public void clearCustomizationTable() {
        this.baseRepo.clearCustomizationTable();
    }

    public void cleverTapMarketingConsentEvent(boolean isAgree, String screenName) {
        this.baseRepo.cleverTapMarketingConsentEvent(isAgree, screenName);
    }

    public void callDynamicDeliveryClickEvent(com.torlevex.api.model.Amount amount, String index) {
        this.baseRepo.callDynamicDeliveryClickEvent(amount, index);
    }

    public MutableLiveData<Event<MenuConfigModel>> hitMenuConfigDetailApi(int requestedStoreId) {
        MutableLiveData<Event<MenuConfigModel>> mutableLiveData = new MutableLiveData<>();
        SavedAddress savedAddress = this.baseRepo.getDataManager().getPrefManager().getSavedAddress();
        // Uses the saved store's id first, then the address's store id, else 0. For example, a
        // saved store 12 with requestedStoreId = -1 gives 12, and with requestedStoreId = 7 gives 7.
        int storeId = (savedAddress == null || savedAddress.getStore() == null) ? (savedAddress == null || savedAddress.getAddress() == null) ? 0 : savedAddress.getAddress().getStoreId() : savedAddress.getStore().getStoreId();
        // -1 keeps the derived store id; any other value, including 0, replaces it.
        if (requestedStoreId != -1) {
            storeId = requestedStoreId;
        }
        // savedAddress may be null here and is passed to getOrderType unchanged; the callback
        // fills the LiveData returned below, so callers must observe that instance.
        new MenuConfigRepository(this.baseRepo.getDataManager().getDataSource()).fetchMenuConfig(storeId, this.baseRepo.getOrderType(savedAddress), result -> handleMenuConfigDetailResult(mutableLiveData, result));
        return mutableLiveData;
    }

    /**
     * A failed or empty result posts an Event with null content, so observers must null-check it.
     * On success, observers that are active see the model during setValue, before the local store
     * and cached preferences are cleared.
     */
    private void handleMenuConfigDetailResult(MutableLiveData mutableLiveData, Result result) {
        if (result == null || !result.isSuccessful() || result.getData() == null) {
            mutableLiveData.setValue(new Event(null));
            return;
        }
        mutableLiveData.setValue(new Event((MenuConfigModel) result.getData()));
        this.baseRepo.getDataManager().getLocalStore().clear();
        this.baseRepo.getDataManager().getPrefManager().resetCachedData();
    }

    public MutableLiveData<Event<PriceConfigModel>> hitMenuConfigApi(int configId, String orderType) {
        MutableLiveData<Event<PriceConfigModel>> mutableLiveData = new MutableLiveData<>();
        SavedAddress savedAddress = this.baseRepo.getDataManager().getPrefManager().getSavedAddress();
        // A null or empty orderType falls back to the order type derived from the saved address.
        new MenuConfigRepository(this.baseRepo.getDataManager().getDataSource()).fetchPriceConfig(configId, (orderType == null || orderType.isEmpty()) ? this.baseRepo.getOrderType(savedAddress) : orderType, result -> handlePriceConfigResultForType(mutableLiveData, result));
        return mutableLiveData;
    }

    /**
     * On failure the returned LiveData gets nothing; instead a FailureResponse with code
     * AppConstants.PAGE_SIZE goes to the shared failure LiveData. On success the model is posted,
     * caches are cleared, and the config is saved last.
     */
    private void handlePriceConfigResultForType(MutableLiveData mutableLiveData, Result result) {
        if (result == null || !result.isSuccessful() || result.getData() == null) {
            FailureResponse failureResponse = new FailureResponse();
            failureResponse.setCode(AppConstants.PAGE_SIZE);
            getFailureResponseLiveData().setValue(new Event(failureResponse));
            return;
        }
        mutableLiveData.setValue(new Event((PriceConfigModel) result.getData()));
        this.baseRepo.getDataManager().getLocalStore().clear();
        this.baseRepo.getDataManager().getPrefManager().resetCachedData();
        this.baseRepo.saveMenuConfigApi((PriceConfigModel) result.getData());
    }

    /**
     * Overload for the checkoutapi Amount type; the other overload takes the Amount from the base
     * model package.
     */
    public void callDynamicDeliveryClickEvent(Amount amount, String index) {
        this.baseRepo.callDynamicDeliveryClickEvent(amount, index);
    }

    /**
     * Same handling as handleMenuConfigDetailResult: failure posts an Event with null content;
     * success posts the model and then clears the caches.
     */
    private void handleMenuConfigDetailResultForType(MutableLiveData mutableLiveData, Result result) {
        if (result == null || !result.isSuccessful() || result.getData() == null) {
            mutableLiveData.setValue(new Event(null));
            return;
        }
        mutableLiveData.setValue(new Event((MenuConfigModel) result.getData()));
        this.baseRepo.getDataManager().getLocalStore().clear();
        this.baseRepo.getDataManager().getPrefManager().resetCachedData();
    }

    public MutableLiveData<Event<MenuConfigModel>> hitMenuConfigDetailApi(int requestedStoreId, String orderType) {
        MutableLiveData<Event<MenuConfigModel>> mutableLiveData = new MutableLiveData<>();
        SavedAddress savedAddress = this.baseRepo.getDataManager().getPrefManager().getSavedAddress();
        // Same store choice as the single-argument overload: saved store, then address store, then
        // 0.
        int storeId = (savedAddress == null || savedAddress.getStore() == null) ? (savedAddress == null || savedAddress.getAddress() == null) ? 0 : savedAddress.getAddress().getStoreId() : savedAddress.getStore().getStoreId();
        if (requestedStoreId != -1) {
            storeId = requestedStoreId;
        }
        // A null or empty orderType falls back to the order type from the saved address.
        new MenuConfigRepository(this.baseRepo.getDataManager().getDataSource()).fetchMenuConfig(storeId, (orderType == null || orderType.isEmpty()) ? this.baseRepo.getOrderType(savedAddress) : orderType, result -> handleMenuConfigDetailResultForType(mutableLiveData, result));
        return mutableLiveData;
    }

    public MutableLiveData<Event<PriceConfigModel>> hitMenuConfigApi(int configId) {
        MutableLiveData<Event<PriceConfigModel>> mutableLiveData = new MutableLiveData<>();
        SavedAddress savedAddress = this.baseRepo.getDataManager().getPrefManager().getSavedAddress();
        // The order type always comes from the saved address; use the two-argument overload to
        // pass one explicitly.
        new MenuConfigRepository(this.baseRepo.getDataManager().getDataSource()).fetchPriceConfig(configId, this.baseRepo.getOrderType(savedAddress), result -> handlePriceConfigResult(mutableLiveData, result));
        return mutableLiveData;
    }

    private void handlePriceConfigResult(MutableLiveData mutableLiveData, Result result) {
        if (result == null || !result.isSuccessful() || result.getData() == null) {
            FailureResponse failureResponse = new FailureResponse();
            failureResponse.setCode(AppConstants.PAGE_SIZE);
            getFailureResponseLiveData().setValue(new Event(failureResponse));
            return;
        }
        mutableLiveData.setValue(new Event((PriceConfigModel) result.getData()));
        this.baseRepo.getDataManager().getLocalStore().clear();
        this.baseRepo.getDataManager().getPrefManager().resetCachedData();
        this.baseRepo.saveMenuConfigApi((PriceConfigModel) result.getData());
    }

    public void deleteLastChip() {
        // Does nothing when no model is set or it holds no user-added instructions.
        if (this.addInstructionModel != null && this.addInstructionModel.getUserAddedInstructions() != null && this.addInstructionModel.getUserAddedInstructions().size() > 0) {
            this.addInstructionLiveData.setValue(new Event<>(this.baseRepo.removeLastInstruction(this.addInstructionModel)));
        }
    }

    public void fireFoodInstructionsEvent(String instructionCategory) {
        this.baseRepo.fireFoodInstructionsEvent(this.addInstructionModel, instructionCategory);
    }

    public void fireScreenEvent(String screenTag) {
        this.baseRepo.fireScreenEvent(screenTag);
    }

    public void fireScreenViewCustomEvent(String pagePath) {
        this.baseRepo.fireScreenViewCustomEvent(pagePath);
    }

    public MutableLiveData<Event<AddInstructionModel>> getAddInstructionLiveData() {
        return this.addInstructionLiveData;
    }

    public AddInstructionModel getAddInstructionModel() {
        return this.addInstructionModel;
    }

    public void getAllInstructions(boolean createdByPlaceHolder, int cartId) {
        // Passes the repository's save-for-future flag along with the caller's arguments.
        this.addInstructionLiveData.setValue(new Event<>(this.baseRepo.getAllInstructions(createdByPlaceHolder, this.baseRepo.isSaveFuture(), cartId)));
    }

    public String getCartDropMessageReturn() {
        return this.baseRepo.getCartDropMessageReturn();
    }

    public String getCartDropNoButtonTxt() {
        return this.baseRepo.getCartDropNoButtonTxt();
    }

    public String getCartDropOkayButtonTxtReturn() {
        // The button labels come from app resources, while the titles and messages come from
        // baseRepo.
        return ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.okay);
    }

    public String getCartDropTittleReturn() {
        return this.baseRepo.getCartDropTittleReturn();
    }

    public String getCartDropYesButtonTxt() {
        return this.baseRepo.getCartDropYesButtonTxt();
    }

    public String getCartReviewGoToHomeCTA() {
        return ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.go_to_home);
    }

    public String getCartReviewMessageHome() {
        return this.baseRepo.getCartReviewMessageHome();
    }

    public String getCartReviewOkayCTA() {
        return ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.okay);
    }

    public String getCartReviewPositiveCTAHome() {
        return ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.review_cart);
    }

    public String getCartReviewTitleHome() {
        return this.baseRepo.getCartReviewTitleHome();
    }

    public int getDefaultPaymentMethodType() {
        // The default payment method is always the cash-on-delivery id.
        return getCashOnDeliveryId();
    }

    public int getCashOnDeliveryId() {
        return this.baseRepo.getCashOnDeliveryId();
    }

    public MutableLiveData2<ValidationResponseModel> getCouponValidateResponse() {
        return this.couponValidationLiveData;
    }

    public String getCurrentLanguage() {
        return this.baseRepo.getCurrentLanguage();
    }

    public String getCurrentTimeZone() {
        return this.baseRepo.getCurrentTimeZone();
    }

    // Takes the type of the first enabled default sub type of each enabled address type; a later match overrides an earlier one.
    public String getDefaultAddressType() {
        // Seeds the result with the repository's default pickup screen type, which is returned
        // when the list is null or empty or no enabled default sub type exists. For example,
        // enabled types A (default sub type "x") and B (default sub type "y") give "y".
        List<AddressTypeConfig> addressType = this.baseRepo.getAddressType();
        String defaultPickupScreenType = this.baseRepo.getDefaultPickupScreenType();
        if (addressType != null && addressType.size() > 0) {
            Iterator<AddressTypeConfig> configIterator = addressType.iterator();
            while (true) {
                if (configIterator.hasNext()) {
                    AddressTypeConfig config = configIterator.next();
                    // Disabled address types, and types with a null or empty sub type list, are
                    // skipped.
                    if (config.isEnable() && config.getSubType() != null && config.getSubType().size() > 0) {
                        Iterator<AddressSubType> subTypeIterator = config.getSubType().iterator();
                        while (true) {
                            if (subTypeIterator.hasNext()) {
                                AddressSubType subType = subTypeIterator.next();
                                if (subType != null && subType.isEnable() && subType.isDefault()) {
                                    defaultPickupScreenType = subType.getType();
                                    // Leaves only the sub type loop, so the next address type is
                                    // still checked.
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                } else {
                    break;
                }
            }
        }
        return defaultPickupScreenType;
    }

    public String getSelectedOrderType() {
        // Same value as getDefaultAddressType.
        return getDefaultAddressType();
    }

    public String getDefaultCountry() {
        return this.baseRepo.getDefaultCountry();
    }

    public MutableLiveData<Event<FailureResponse>> getFailureResponseLiveData() {
        return this.failureResponseLiveData;
    }

    public String getHomeVersion() {
        return this.baseRepo.getHomeVersion();
    }

    public LightningPopup getLigtningPopup(PopUpType popUpType) {
        return this.baseRepo.getLightningPopup(popUpType);
    }

    public String getLocChangeCartDropMessage() {
        return this.baseRepo.getLocChangeCartDropMessage();
    }

    public String getLocChangeCartDropTittle() {
        return this.baseRepo.getLocChangeCartDropTittle();
    }

    public String getLocChangeReviewMessage() {
        return this.baseRepo.getLocChangeReviewMessage();
    }

    public String getLocChangeReviewTittle() {
        return this.baseRepo.getLocChangeReviewTittle();
    }

    public MenuConfigModel getMenuConfigDetailApi() {
        return this.baseRepo.getMenuConfigDetailApi();
    }

    public MutableLiveData<MenuConfigModel> getMenuConfigOnCountryChange() {
        return this.baseRepo.getMenuConfigOnCountryChange();
    }

    public int getMenuId() {
        return this.baseRepo.getMenuId();
    }

    public int getMenuTempId() {
        return this.baseRepo.getTempMenuId();
    }

    public PriceConfigModel getPriceConfigApi() {
        return this.baseRepo.getMenuConfigApi();
    }

    public MutableLiveData<List<UserModel>> getProfileData() {
        // Asks baseRepo afresh on each call and leaves profileLiveData untouched.
        return this.baseRepo.getProfile();
    }

    public MutableLiveData<Integer> getProgressLiveData() {
        return this.progressLiveData;
    }

    public String getReadNotificationIconURL() {
        return this.baseRepo.getDataManager().getPrefManager().getReadNotificationIconUrl();
    }

    public String getUnreadNotificationIconURL() {
        return this.baseRepo.getDataManager().getPrefManager().getUnreadNotificationIconUrl();
    }

    public MutableLiveData<List<UserModel>> getUserProfileUpdatedData() {
        // The status is written as "failure" just before it is read back, and the profile LiveData
        // is swapped only when that read matches ignoring case.
        this.baseRepo.getDataManager().getPrefManager().setProfileUpdateStatus("failure");
        if (this.baseRepo.getDataManager().getPrefManager().getProfileUpdateStatus().equalsIgnoreCase("failure")) {
            this.profileLiveData = this.baseRepo.getProfile();
        }
        return this.profileLiveData;
    }

    public boolean isArabic() {
        return this.baseRepo.isArabic();
    }

    public boolean isJordanCountry() {
        return this.baseRepo.isJordanCountry();
    }

    public boolean isLoyaltyFeatureEnable() {
        return this.baseRepo.isLoyaltyFeatureEnable();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Removes the forever-observer added in the constructor so it does not outlive the view
        // model.
        if (this.logoutObserver != null && this.failureResponseLiveData != null) {
            this.failureResponseLiveData.removeObserver(this.logoutObserver);
        }
    }

    public void preFetchedInstructionSelected(Instructions instructions) {
        this.addInstructionLiveData.setValue(new Event<>(this.baseRepo.setFetchedInstructionsSelected(instructions, this.addInstructionModel)));
    }

    public void reInitCacheManager() {
        this.baseRepo.reInitCacheManager();
    }

    public void reOrderEvent(String screenName, OrderHistoryList orderHistoryList, int reorderType, String selectedCta, String eventAction) {
        String reorderTypeName;
        // Maps 1 to "ZeroClickOrder", 2 to "ReorderOnOrderListing" and any other value to
        // "ReorderOnHome"; for example, reorderType 0 gives "ReorderOnHome".
        if (reorderType == 1) {
            reorderTypeName = "ZeroClickOrder";
        } else {
            reorderTypeName = reorderType == 2 ? "ReorderOnOrderListing" : "ReorderOnHome";
        }
        // With no order, no event is logged.
        if (orderHistoryList != null) {
            // Sends the creation time formatted as "dd MMM yyyy" and the product price as a
            // string.
            this.baseRepo.reorderEvent(screenName, "reorder_click", reorderTypeName, orderHistoryList.getuOrderRef(), DateUtils2.formatTimestamp(orderHistoryList.getCreatedAt(), "dd MMM yyyy"), String.valueOf(orderHistoryList.getProductPrice()), selectedCta, eventAction, orderHistoryList);
        }
    }

    public void removeUSerInstructions(Instructions instructions) {
        this.addInstructionLiveData.setValue(new Event<>(this.baseRepo.removeUserInstruction(instructions, this.addInstructionModel)));
    }

    public void saveCartId(int cartId) {
        this.baseRepo.saveCartId(cartId);
    }

    public void saveHomeJsonVersion(LocationValidator locationValidator) {
        this.baseRepo.saveHomeJsonVersion(locationValidator);
    }

    public void saveMapSelectedStore(Store store) {
        // A null store removes the saved map selection instead of saving one.
        if (store != null) {
            this.baseRepo.saveMapSelectedStore(store);
        } else {
            this.baseRepo.removeMapSelectionStore();
        }
    }

    public void saveMenuConfigApi(PriceConfigModel priceConfigModel) {
        this.baseRepo.saveMenuConfigApi(priceConfigModel);
    }

    public void saveMenuConfigDetailApi(MenuConfigModel menuConfigModel) {
        this.baseRepo.saveMenuConfigDetailApi(menuConfigModel);
    }

    public void saveUserCurrentInstructions() {
        // Throws NullPointerException when setInstructionModel has not been called.
        this.baseRepo.saveUserCurrentInstructions(this.addInstructionModel.getUserAddedInstructions());
    }

    public void setHomeVersion(String homeVersion) {
        this.baseRepo.setHomeVersion(homeVersion);
    }

    public void setInstructionModel(AddInstructionModel addInstructionModel) {
        this.addInstructionModel = addInstructionModel;
    }

    public MutableLiveData<Event> setLanguage(String language) {
        // The loyalty SDK's language is updated before the repository changes the language and
        // returns its LiveData.
        LoyaltySdkManager.INSTANCE.updateLanguage(language);
        return this.baseRepo.changeLanguage(language);
    }

    public void setSaveInfoForFuture(boolean saveForFuture) {
        // Keeps the in-memory model and the repository flag in step; the model must already be
        // set.
        this.addInstructionModel.setSaveForFuture(saveForFuture);
        this.baseRepo.setSaveUserInstruction(saveForFuture);
    }

    public void setUserCrashlyticsData() {
        this.baseRepo.setUserCrashlyticsData();
    }

    public void showCountryErrorDialog(boolean show) {
        this.baseRepo.showCountryErrorDialog(show);
    }

    public boolean showDeliveryInstructions() {
        return this.baseRepo.showDeliveryInstructions();
    }

    public void showServiceCountryErrorDialog(boolean show) {
        this.baseRepo.showServiceCountryErrorDialog(show);
    }

    public MutableLiveData<UserModel> switchCountry(String country) {
        return this.baseRepo.switchCountry(country);
    }

    public void validateCoupon(String couponCode, String addressSubType, String addressType, String orderType) {
        // Each call registers the LiveData returned for that request, so repeated calls add
        // further sources to couponValidationLiveData.
        this.couponValidationLiveData.addSource(this.baseRepo.validateCoupon(couponCode, addressSubType, addressType, orderType), result -> handleCouponValidationResult(result));
    }

    private void handleCouponValidationResult(Result result) {
        // A successful result fills the coupon LiveData; any other result sends its failure
        // response to the shared failure channel, where the logout check also sees it.
        if (result.isSuccessful()) {
            this.couponValidationLiveData.setValue((ValidationResponseModel) result.getData());
        } else {
            getFailureResponseLiveData().setValue(new Event(result.getFailureResponse()));
        }
    }

    public MutableLiveData<Result<LocationValidator>> validateMenu(String serviceType, double latitude, double longitude, int menuId, int menuTempId) {
        // Pass-through; the caller observes the repository's LiveData directly.
        return this.baseRepo.validateMenu(serviceType, latitude, longitude, menuId, menuTempId);
    }
}

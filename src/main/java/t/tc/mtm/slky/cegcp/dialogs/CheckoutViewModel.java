/*
 * Backs the checkout screen by sending each request to the repository passed in and publishing the
 * outcome on public LiveData fields. A successful Result is usually wrapped in an Event. Failures
 * go to the failure stream inherited from CheckoutViewModel2, except for delivery slots, whose
 * failures go to failureLiveData. Order placement and cart validation both run the same chain:
 * refetch the menu config, compare its id with the stored one, and only on a match load the price
 * config and then validate the cart or place the order. Several loaders detach their previous
 * source before attaching a new one, so an older response cannot overwrite a newer one. The rest
 * of the class is thin delegation to the repository, PrefManager or SessionManager.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.Observable;

import android.util.Log;
import android.util.Pair;

import androidx.lifecycle.LiveData;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.AppConstants;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.OptionalGoGreenConfig;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.checkoutapi.Data;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.checkoutapi.PaymentModes;
import com.torlevex.api.model.checkoutapi.PaymentOption;
import com.torlevex.api.model.checkoutapi.atobsp.NoonpayRetryData;
import com.torlevex.api.model.checkoutapi.slotresponse.SlotResponse;
import com.torlevex.api.model.config.AbTestConfig;
import com.torlevex.api.model.config.AdvanceOrderServiceStatus;
import com.torlevex.api.model.config.CheckoutPrepTextModel;
import com.torlevex.api.model.config.GoGreenOptions;
import com.torlevex.api.model.config.PaymentPrepPopUpText;
import com.torlevex.api.model.config.PopUpJourneyData;
import com.torlevex.api.model.config.TestCases;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.dpod.PriceConfigModel;
import com.torlevex.api.model.googlepayment.PaymentDataModel;
import com.torlevex.api.model.location.LocationValidator;
import com.torlevex.api.model.onboarding.OtpResponseData;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.api.model.orderpreptime.OrderPrepTime;
import com.torlevex.api.model.savedcards.SavedCard;
import com.qtr.hardeesburger.fastfood.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CheckoutViewModel extends CheckoutViewModel2 {
    /**
     * Holds the current user wrapped in an Event; only postUserEvent writes it.
     */
    public MutableLiveData<Event<UserModel>> userLiveData = new MutableLiveData<>();
    /**
     * Fed through onPaymentOptionResult. Each loadPaymentOption call attaches one more source and
     * none is ever detached, so every earlier request still publishes here when it answers.
     */
    public MediatorLiveData<Event<PaymentOption>> paymentOptionLiveData = new MediatorLiveData<>();
    /**
     * Returned by placeOrder and fed by whichever checkoutSource is attached. It carries only
     * successful order data; failures go to the inherited failure stream.
     */
    public MediatorLiveData<Event<Data>> checkoutLiveData = new MediatorLiveData<>();
    /**
     * Every data call in this class goes through this object. The constructor also hands the same
     * object to the superclass.
     */
    public CartCheckoutViewModel repository;
    /**
     * The order-result source currently attached to checkoutLiveData. placeOrder detaches it and
     * createOrder replaces it, so only the latest order's result reaches observers.
     */
    public MutableLiveData<Result<Data>> checkoutSource;
    /**
     * Replaced wholesale by each postCheckoutData call, so it always refers to the most recent
     * submission's result.
     */
    public MutableLiveData<Result<Void>> voidResultLiveData = new MutableLiveData<>();
    public MediatorLiveData<Event<CartValidationResModel>> cartValidationLiveData = new MediatorLiveData<>();
    /**
     * Null until the first loadCartValidation call. After that it is the single validation source
     * attached to cartValidationLiveData.
     */
    public MutableLiveData<Result<CartValidationResModel>> cartValidationSource;
    public MutableLiveData<Result<Address>> addressLiveData = new MutableLiveData<>();
    public MediatorLiveData<Event<OtpResponseData>> otpLiveData = new MediatorLiveData<>();
    /**
     * Publishes the whole Result for a slot list, but only on success; failures are routed to the
     * inherited failure stream.
     */
    public MediatorLiveData<Result<List<SlotResponse>>> slotsLiveData = new MediatorLiveData<>();
    /**
     * Starts as an empty placeholder, so the first removeSource in loadSlots has a non-null
     * argument.
     */
    public MutableLiveData<Result<List<SlotResponse>>> slotsSource = new MutableLiveData<>();
    public MediatorLiveData<Result<UserModel>> userResultLiveData = new MediatorLiveData<>();
    /**
     * Null until fetchNoonpayRetry runs; it then holds the retry request attached to
     * noonpayRetryLiveData.
     */
    public MutableLiveData<Result<NoonpayRetryData>> noonpayRetrySource;
    /**
     * Created lazily by fetchNoonpayRetry and then reused across calls, so observers keep the same
     * instance.
     */
    public MediatorLiveData<Event<NoonpayRetryData>> noonpayRetryLiveData;
    public MediatorLiveData<Event<OptionalGoGreenConfig>> goGreenLiveData = new MediatorLiveData<>();
    /**
     * Holds the plain list of saved cards, not an Event, and only successful fetches write it.
     */
    public MediatorLiveData<List<SavedCard>> savedCardsLiveData = new MediatorLiveData<>();
    /**
     * Set to true when the refetched menu config id differs from the stored one. When that
     * happens, the pending validation or order is not continued.
     */
    public MutableLiveData<Event<Boolean>> menuConfigMismatchLiveData = new MutableLiveData<>();
    /**
     * Set to true when the fetched price config differs from the stored one, and also on a failed
     * price-config fetch in the cart path.
     */
    public MutableLiveData<Event<Boolean>> menuConfigChangedLiveData = new MutableLiveData<>();
    /**
     * Written only by onPriceConfigFetched, which posts true or false on every successful fetch.
     */
    public MutableLiveData<Event<Boolean>> priceChangedLiveData = new MutableLiveData<>();
    /**
     * Shared by loadDefaultDeliverySlots and loadDeliverySlots, so whichever of the two ran last
     * decides what is published.
     */
    public MediatorLiveData<Result<List<SlotResponse>>> deliverySlotsLiveData = new MediatorLiveData<>();
    public MutableLiveData<Result<List<SlotResponse>>> deliverySlotsSource = new MutableLiveData<>();
    /**
     * Receives failures from the delivery-slot loaders only; every other failure uses the
     * inherited failure stream.
     */
    public MutableLiveData<Event<FailureResponse>> failureLiveData = new MutableLiveData<>();

    /**
     * The repository goes to the superclass and is also kept in this class's own field, which
     * every method here reads.
     */
    public CheckoutViewModel(CartCheckoutViewModel repository) {
        super(repository);
        this.repository = repository;
    }

    /**
     * Runs the merge on the io scheduler because it reads the saved options from the repository.
     * The result is delivered on the main thread because LiveData.setValue must be called there.
     * An error is only logged, so the source keeps its previous value.
     */
    private void loadGoGreenConfig(OptionalGoGreenConfig response, MediatorLiveData<Event<OptionalGoGreenConfig>> source) {
        Observable.fromCallable(() -> mergeGoGreenOptions(response))
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> source.setValue(new Event<>(data)),
                        AppCommonUtils::logThrowable);
    }

    /**
     * Copies locally saved enable flags onto the server's options by matching type
     * case-insensitively, and returns the same object it was given after changing it. Nothing
     * changes unless saved options exist and the widget flag equals 1. Example: the server option
     * has type "x" and is disabled, and the saved option has type "X" and is enabled; the server
     * option ends up enabled. If two saved entries match the same type, the later one in the saved
     * list wins, because the inner loop does not stop at the first match.
     */
    public final OptionalGoGreenConfig mergeGoGreenOptions(OptionalGoGreenConfig optionalGoGreenConfig) throws Exception {
        List<GoGreenOptions> options = repository.getGoGreenOptions();
        if (options != null && optionalGoGreenConfig.getGoGreenWidgetEnable() == 1) {
            for (GoGreenOptions greenOptions : optionalGoGreenConfig.getGoGreenOptions()) {
                for (GoGreenOptions saved : options) {
                    if (greenOptions.getType().equalsIgnoreCase(saved.getType()))
                        greenOptions.setENABLE(saved.isENABLE());
                }
            }
        }
        return optionalGoGreenConfig;
    }

    public void loadCartValidation(String priceConfig, String orderType, List<CartTable> cartItems, String pickupCode, boolean heroEnabled, int addressId, String cartWarnings) {
        // Detaches the previous validation so that a slow earlier response cannot publish after a
        // newer request. On the first call the field is still null.
        cartValidationLiveData.removeSource(cartValidationSource);
        cartValidationSource = repository.validateCart(priceConfig, orderType,
                cartItems, pickupCode, heroEnabled, addressId, cartWarnings);
        // A success publishes the validation data as an Event. A failure publishes its
        // FailureResponse on the inherited stream instead.
        cartValidationLiveData.addSource(cartValidationSource, result -> {
            if (result.isSuccessful()) {
                cartValidationLiveData.setValue(new Event<>(result.getData()));
            } else {
                getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
            }
        });
    }

    public void saveCartValidation(List<CartTable> list, String orderType, String cartUuid,String pickupCode,
                                   String cartWarning, CartValidationResModel model){
        // The cart id comes from SessionManager's cart helper and the coupon code from
        // PrefManager, not from this method's parameters.
        repository.syncCartWithServer(list, SessionManager.getInstance().getCartHelper().getCartId(),
                PrefManager.getInstance().getCouponCode(), pickupCode, cartWarning, model);
    }

    public void observeGoGreenConfig() {
        // Each call attaches a fresh source. A successful config is not published directly but
        // goes through loadGoGreenConfig, so the value reaches goGreenLiveData later, after the
        // merge on the io thread.
        goGreenLiveData.addSource(repository.fetchGoGreenConfig(), result -> {
            if (result.isSuccessful()) {
                loadGoGreenConfig(result.getData(), goGreenLiveData);
            } else {
                getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
            }
        });
    }

    public MediatorLiveData<Event<OptionalGoGreenConfig>> getGoGreenLiveData() {
        return goGreenLiveData;
    }

    public void loadUser(String body, String type, String pushToken) {
        // Each call attaches a new OTP-verification source. A null result is ignored. On success
        // the whole Result, not an Event, is set on userResultLiveData.
        userResultLiveData.addSource(repository.verifyOtp(body, type, pushToken), new Observer<Result<UserModel>>() {
            @Override
            public void onChanged(Result<UserModel> result) {
                if (result != null) {
                    if (result.isSuccessful()) {
                        userResultLiveData.setValue(result);
                    } else {
                        getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
                    }
                }
            }
        });
    }

    public MediatorLiveData<Result<UserModel>> getUserResultLiveData() {
        return userResultLiveData;
    }

    public void loadDefaultDeliverySlots() {
        // Detaches whichever delivery-slot request was attached last, including one started by
        // loadDeliverySlots, before fetching the default slots.
        deliverySlotsLiveData.removeSource(deliverySlotsSource);
        deliverySlotsSource = repository.fetchSlots();
        deliverySlotsLiveData.addSource(deliverySlotsSource, result -> {
            if (result.isSuccessful()) {
                deliverySlotsLiveData.setValue(result);
            } else {
                failureLiveData.setValue(new Event<>(result.getFailureResponse()));
            }
        });
    }

    public void loadDeliverySlots(String day) {
        deliverySlotsLiveData.removeSource(deliverySlotsSource);
        // Same pattern as the default loader, but asks the repository for the slots of the given
        // day string.
        deliverySlotsSource = repository.fetchSlotsForDate(day);
        deliverySlotsLiveData.addSource(deliverySlotsSource, result -> {
            if (result.isSuccessful()) {
                deliverySlotsLiveData.setValue(result);
            } else {
                failureLiveData.setValue(new Event<>(result.getFailureResponse()));
            }
        });
    }

    public void loadSlots() {
        // Swaps in a new slot request so that only the latest fetch publishes to slotsLiveData.
        slotsLiveData.removeSource(slotsSource);
        slotsSource = repository.fetchSlots();
        slotsLiveData.addSource(slotsSource, result -> {
            if (result.isSuccessful()) {
                slotsLiveData.setValue(result);
            } else {
                getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
            }
        });
    }

    public void fetchSavedCards(int storeId, String apiKey) {
        // Sources are never detached here, so repeated calls leave earlier requests attached. Each
        // success replaces the whole list.
        savedCardsLiveData.addSource(repository.fetchSavedCards(storeId, apiKey), result -> {
            if (result.isSuccessful()) {
                savedCardsLiveData.setValue(result.getData());
            } else {
                getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
            }
        });
    }

    public void fetchMenuConfigDetail(String orderType, List<CartTable> cartItems,
                                      String pickupCode, boolean heroEnabled, int addressId,
                                      String cartWarnings) {
        // Works out the store id: the saved store's id first, then the saved address's store id,
        // else 0. Example: the store is null and the address has storeId 12, so the fetch uses 12.
        SavedAddress savedAddress = repository.getDataManager().getUserInfo().getSavedAddress();
        int storeId = 0;
        if (savedAddress != null && savedAddress.getStore() != null) {
            storeId = savedAddress.getStore().getStoreId();
        } else if (savedAddress != null && savedAddress.getAddress() != null) {
            storeId = savedAddress.getAddress().getStoreId();
        }
        MenuConfigRepository menuConfigRepository = new MenuConfigRepository(repository.getDataManager().getApiHelper());
        // The stored menu config is captured before the fetch starts, so the callback compares the
        // new config with the one that was in place when the request was made.
        MenuConfigModel oldMenuConfigModel = repository.getMenuConfigDetailApi();
        menuConfigRepository.fetchMenuConfig(storeId, repository.getOrderType(savedAddress),
                result -> {
                    onMenuConfigDetailForCart(oldMenuConfigModel, orderType, cartItems,
                            pickupCode, heroEnabled, addressId, cartWarnings, result);
                });
    }

    public final void onMenuConfigDetailForCart(MenuConfigModel oldMenuConfigModel, String orderType, List<CartTable> cartItems,
                                           String pickupCode, boolean heroEnabled, int addressId,
                                           String cartWarnings, Result<MenuConfigModel> result) {
        // The fresh config is stored before the comparison, so it replaces the stored one even
        // when the ids differ. On a mismatch only the mismatch event fires and the cart is not
        // validated. A null result, or a failure without a response, publishes nothing.
        if (result != null && result.isSuccessful() && result.getData() != null) {
            MenuConfigModel menuConfigModel = result.getData();
            repository.saveMenuConfigDetailApi(result.getData());
            if (!oldMenuConfigModel.getMenuConfigId().equalsIgnoreCase(menuConfigModel.getMenuConfigId())) {
                menuConfigMismatchLiveData.setValue(new Event<>(true));
            } else {
                loadPriceConfigAndOrder(orderType, cartItems, pickupCode, heroEnabled, addressId, cartWarnings);
            }
        } else if (result != null && result.getFailureResponse() != null) {
            // Overwrites the failure's code with AppConstants.PAYMENT_REQUEST_CODE before
            // publishing it, so observers can tell this failure apart by that code.
            result.getFailureResponse().setCode(AppConstants.PAYMENT_REQUEST_CODE);
            getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
        }
    }

    public void refreshMenuConfigDetail(String orderType, List<CartTable> cartItems,
                                        String pickupCode, boolean heroEnabled, int addressId,
                                        String cartWarnings) {
        // Runs exactly the same chain as fetchMenuConfigDetail.
        fetchMenuConfigDetail(orderType, cartItems, pickupCode, heroEnabled, addressId, cartWarnings);
    }

    public final void loadPriceConfigAndOrder(String orderType, List<CartTable> cartItems,
                                         String pickupCode, boolean heroEnabled, int addressId,
                                         String cartWarnings) {
        // Resolves the store id the same way as fetchMenuConfigDetail, then fetches the price
        // config for that store and order type.
        SavedAddress savedAddress = repository.getDataManager().getUserInfo().getSavedAddress();
        int storeId = 0;
        if (savedAddress != null && savedAddress.getStore() != null) {
            storeId = savedAddress.getStore().getStoreId();
        } else if (savedAddress != null && savedAddress.getAddress() != null) {
            storeId = savedAddress.getAddress().getStoreId();
        }
        MenuConfigRepository menuConfigRepository = new MenuConfigRepository(repository.getDataManager().getApiHelper());
        menuConfigRepository.fetchPriceConfig(storeId, repository.getOrderType(savedAddress),
                result -> {
                    onMenuConfigLoaded(orderType, cartItems, pickupCode, heroEnabled, addressId, cartWarnings, result);
                });
    }

    public final void onMenuConfigLoaded(String orderType, List<CartTable> cartItems,
                                    String pickupCode, boolean heroEnabled, int addressId,
                                    String cartWarnings,
                                    Result<PriceConfigModel> result) {
        if (result != null && result.isSuccessful() && result.getData() != null) {
            // Validation uses the price-config string from this fresh response, not the stored
            // copy.
            loadCartValidation(result.getData().getPriceConfig(), orderType, cartItems, pickupCode, heroEnabled, addressId, cartWarnings);
            // The change check runs before saveMenuConfigApi, so the comparison is against the
            // previously stored config; swapping these two lines would always report no change.
            if (repository.isMenuConfigChanged(result.getData())) {
                menuConfigChangedLiveData.setValue(new Event<>(true));
            }
            repository.saveMenuConfigApi(result.getData());
        } else if (result != null && result.getFailureResponse() != null) {
            // On failure the method publishes the error, flags the config as changed, clears the
            // cart helper and resets the price-config expiry, in that order.
            getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
            menuConfigChangedLiveData.setValue(new Event<>(true));
            repository.getDataManager().getCartHelper().clear();
            repository.getDataManager().getUserInfo().resetPriceConfigExpiry();
        }
    }

    public MutableLiveData<Event<Boolean>> getMenuConfigMismatchLiveData() {
        return menuConfigMismatchLiveData;
    }

    public MutableLiveData<Event<Boolean>> getMenuConfigChangedLiveData() {
        return menuConfigChangedLiveData;
    }

    public MutableLiveData<List<SavedCard>> getSavedCardsLiveData() {
        return savedCardsLiveData;
    }

    public MediatorLiveData<Result<List<SlotResponse>>> getDeliverySlotsLiveData() {
        return deliverySlotsLiveData;
    }

    public MutableLiveData<Event<FailureResponse>> getFailureLiveData() {
        return failureLiveData;
    }

    public MediatorLiveData<Result<List<SlotResponse>>> getSlotsLiveData() {
        return slotsLiveData;
    }

    public MutableLiveData<Event<UserModel>> getUserLiveData() {
        return userLiveData;
    }

    public MutableLiveData<String> getFirestoreIdLiveData() {
        // Returns the same thing as getTokenLiveData; no field holds it.
        return getTokenLiveData();
    }

    public MutableLiveData<String> getTokenLiveData() {
        return repository.requestOtpCode();
    }

    public boolean isPaymentMethodSelected(List<MethodsData> methodsData) {
        // Returns true as soon as any method's id equals PrefManager's getCashOnDelivery value. An
        // empty list returns false.
        for (int i = 0; i < methodsData.size(); i++) {
            if (methodsData.get(i).getId() == PrefManager.getInstance().getCashOnDelivery()) {
                return true;
            }
        }

        return false;
    }


    public MethodsData selectPaymentMethod(List<MethodsData> methodsData, boolean isPayOn) {
        // selectedId comes from repository.getTimeSlotCount(), and -1 means there is no stored
        // selection. With isPayOn set, the first method whose id equals the pay-on-delivery id is
        // returned, whether active or not. With a stored selection, an active pay-on-delivery
        // method is matched through its payment modes, and any other active method through its own
        // id. Either match becomes the only method with default value 1. With no stored selection,
        // the first method already marked default is returned.
        int selectedId = repository.getTimeSlotCount();
        for (int i = 0; i < methodsData.size(); i++) {

            if (isPayOn) {
                if (methodsData.get(i).getId() == PrefManager.getInstance().getPayOnDelivery()) {
                    return methodsData.get(i);
                }
            } else if (selectedId != -1) {
                if (methodsData.get(i).getId() == PrefManager.getInstance().getPayOnDelivery() && methodsData.get(i).getActive() == 1) {
                    // Because this is an else-if chain, an active pay-on-delivery method is
                    // checked only against its payment modes. Its own id is never compared with
                    // selectedId.
                    if (methodsData.get(i).getPaymentModes() != null) {
                        for (int j = 0; j < methodsData.get(i).getPaymentModes().size(); j++) {
                            // The payment-mode list elements are cast to PaymentModes to read
                            // their ids.
                            if (selectedId == ((PaymentModes) methodsData.get(i).getPaymentModes().get(j)).getId()) {
                                methodsData.forEach(data -> data.setDefaultValue(0));
                                methodsData.get(i).setDefaultValue(1);
                                return methodsData.get(i);
                            }
                        }
                    }
                } else if (methodsData.get(i).getId() == selectedId && methodsData.get(i).getActive() == 1) {
                    methodsData.forEach(data -> data.setDefaultValue(0));
                    methodsData.get(i).setDefaultValue(1);
                    return methodsData.get(i);
                }
            } else {

                if (methodsData.get(i).getDefaultValue() == 1) {
                    return methodsData.get(i);
                }

            }
        }
        // Fallback when a stored selection matched nothing. Example: methods A (id 5, active,
        // default 1) and B (id 7, active) with selectedId 9. The loop finds nothing, so A is
        // returned here. If selectedId were 7, B would have been returned in the loop, with A's
        // default set to 0 and B's set to 1.
        if (selectedId != -1 && !isPayOn) {
            for (MethodsData method : methodsData) {
                if (method.getDefaultValue() == 1 && method.getActive() == 1) {
                    return method;
                }
            }
        }
        return null;
    }

    public MutableLiveData<Event<OrderPrepTime>> getOrderPrepTime(int storeId) {
        // Returns the repository's LiveData as is; this class keeps no reference to it.
        return repository.fetchOrderPrepTime(storeId);
    }


    public void fetchOtp() {
        // Each call attaches another OTP request. Successes are published as Events on
        // otpLiveData, and failures go to the inherited stream.
        otpLiveData.addSource(repository.requestOtp(), new Observer<Result<OtpResponseData>>() {
            @Override
            public void onChanged(Result<OtpResponseData> result) {
                if (result.isSuccessful()) {
                    otpLiveData.setValue(new Event<>(result.getData()));
                } else {
                    getFailureResponseLiveData()
                            .setValue(new Event<>(result.getFailureResponse()));
                }
            }
        });
    }

    public MutableLiveData<Result<LocationValidator>> validateLocation(double lat, double lng,
                                                               String serviceType, int storeId,
                                                               int orderType) {
        return repository.validateLocation(lat, lng, serviceType, storeId, orderType);
    }

    public void loadPaymentOption(String methodToken, String amount) {
        // Every result is handled by onPaymentOptionResult.
        paymentOptionLiveData.addSource(repository.validatePayment(methodToken, amount), result -> {
            onPaymentOptionResult(result);
        });
    }

    public void trackCheckoutEvent(String message, String method,

                                   String source, String content) {
        // Adds the repository's country and passes null in two positions, one of them the last
        // argument.
        AnalyticsEvents2.trackOtpEvent(message, method, source,
                repository.getCountry(), null, content, null);
    }

    public void trackCheckoutAndOrder(String view, String method, String source, String content, String pns) {
        // Sends the same event to two trackers. The second also receives the fixed value
        // "checkout".
        AnalyticsEvents2.trackOtpEventFull(view, method, source,
                repository.getCountry(), null, content, null, pns);
        EcommerceTracker.INSTANCE.trackOtp(view, method, source, repository.getCountry(), null, content, "checkout", pns);
    }

    public void trackPaymentOption(int id) {
        // The id is compared with two R.id view ids. Either one switches the name passed to
        // repository.updateCartNote; any other id keeps the default name.
        String paymentMethodName = "OtherPaymentOptions";
        if (id == R.id.iv_arrow || id == R.id.tv_samsung) {
            paymentMethodName = "OtherPaymentOptionIsClickonBottom";
        }
        repository.updateCartNote(paymentMethodName);

    }

    public MediatorLiveData<Event<OtpResponseData>> getOtpLiveData() {
        return otpLiveData;
    }

    public final void onPaymentOptionResult(Result<PaymentOption> result) {
        // A successful Result with null data is handled like a failure, so its FailureResponse is
        // what gets published.
        if (result.isSuccessful() && result.getData() != null) {
            paymentOptionLiveData.setValue(new Event<>(result.getData()));
        } else {
            getFailureResponseLiveData()
                    .setValue(new Event<>(result.getFailureResponse()));
        }
    }

    public MediatorLiveData<Event<PaymentOption>> getPaymentOptionLiveData() {
        return paymentOptionLiveData;
    }

    public MutableLiveData<Event<Data>> placeOrder(List<CartTable> cartItems, String orderType, String pickupCode, int addressId, String serviceMode, String uuid, boolean download, String currentTokenId, boolean selectedPhone, PaymentDataModel paymentData, String addressId1, String tableNumber, String subTypeId, int isAdvanceOrder, String storeLocalId, String cloudName, String userPh, int tableId) {
        // A tableId of 0 is replaced with the session's dine-in table number, which is itself 0
        // when no store or table number is saved.
        if (tableId == 0) {
            tableId = getDineInTableNo2().intValue();
        }

        // Detaches the previous order source before the config chain starts. The new source is
        // attached later, in createOrder, possibly after one or two network calls. The method
        // returns checkoutLiveData straight away, and the order result arrives on it later.
        checkoutLiveData.removeSource(checkoutSource);
        placeOrderWithConfig(cartItems, orderType, pickupCode, addressId, serviceMode, uuid, download, currentTokenId, selectedPhone, paymentData, addressId1, tableNumber, subTypeId, isAdvanceOrder, storeLocalId, cloudName, tableId);
        return checkoutLiveData;
    }

    public void placeOrderWithConfig(List<CartTable> cartItems, String orderType, String pickupCode,
                                      int addressId, String serviceMode, String uuid, boolean download, String currentTokenId, boolean selectedPhone, PaymentDataModel paymentData, String noonPayId,
                                      String tableNumber, String bookingDate, int bookingDurationId,
                                      String paymentName, String cloudName, int offlineInvoiceId) {
        // Same store-id resolution as the cart path. The stored menu config is captured before the
        // fetch, so the callback can compare ids.
        SavedAddress savedAddress = repository.getDataManager().getUserInfo().getSavedAddress();
        int storeId = 0;
        if (savedAddress != null && savedAddress.getStore() != null) {
            storeId = savedAddress.getStore().getStoreId();
        } else if (savedAddress != null && savedAddress.getAddress() != null) {
            storeId = savedAddress.getAddress().getStoreId();
        }
        MenuConfigRepository menuConfigRepository = new MenuConfigRepository(repository.getDataManager().getApiHelper());
        MenuConfigModel oldMenuConfigModel = repository.getMenuConfigDetailApi();
        menuConfigRepository.fetchMenuConfig(storeId, repository.getOrderType(savedAddress),
                result -> {
                    onMenuConfigDetailForOrder(oldMenuConfigModel, cartItems, orderType, pickupCode,
                            addressId, serviceMode, uuid, download, currentTokenId,
                            selectedPhone, paymentData, noonPayId, tableNumber, bookingDate,
                            bookingDurationId, paymentName, cloudName, offlineInvoiceId, result);
                });
    }

    public final void onMenuConfigDetailForOrder(MenuConfigModel oldMenuConfigModel, List<CartTable> cartItems,
                                            String orderType, String pickupCode, int addressId, String serviceMode, String uuid, boolean download,
                                            String currentTokenId, boolean selectedPhone,
                                            PaymentDataModel paymentData,
                                            String noonPayId, String tableNumber, String bookingDate, int bookingDurationId, String paymentName, String cloudName, int offlineInvoiceId, Result<MenuConfigModel> result) {
        // On an id mismatch the order is not placed; only the mismatch event fires. On a match the
        // chain moves on to the price-config step.
        if (result != null && result.isSuccessful() && result.getData() != null) {
            MenuConfigModel menuConfigModel = result.getData();
            repository.saveMenuConfigDetailApi(result.getData());
            if (!oldMenuConfigModel.getMenuConfigId().equalsIgnoreCase(menuConfigModel.getMenuConfigId())) {
                menuConfigMismatchLiveData.setValue(new Event<>(true));
            } else {
                createOrderWithConfig(cartItems, orderType, pickupCode, addressId, serviceMode,
                        uuid, download, currentTokenId, selectedPhone, paymentData, noonPayId,
                        tableNumber, bookingDate, bookingDurationId, paymentName, cloudName, offlineInvoiceId);
            }
        } else if (result != null && result.getFailureResponse() != null) {
            // Failures here are also re-coded to AppConstants.PAYMENT_REQUEST_CODE before they are
            // published.
            result.getFailureResponse().setCode(AppConstants.PAYMENT_REQUEST_CODE);
            getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
        }
    }

    public final void createOrderWithConfig(List<CartTable> cartItems, String orderType, String pickupCode,
                                       int addressId, String serviceMode, String uuid,
                                       boolean download, String currentTokenId, boolean selectedPhone,
                                       PaymentDataModel paymentData, String noonPayId, String tableNumber,
                                       String bookingDate, int bookingDurationId,
                                       String paymentName, String cloudName, int offlineInvoiceId) {
        // A stored price config that the repository accepts as valid is used directly, which skips
        // a network call. Otherwise a fresh price config is fetched first.
        PriceConfigModel priceConfigModel = repository.getMenuConfigApi();
        if (priceConfigModel != null && repository.isValidPriceConfig(priceConfigModel)) {
            createOrder(priceConfigModel, cartItems, orderType, pickupCode, addressId,
                    serviceMode, uuid, download, currentTokenId, selectedPhone, paymentData, noonPayId,
                    tableNumber, bookingDate, bookingDurationId, paymentName,
                    cloudName, offlineInvoiceId);
        } else {
            SavedAddress savedAddress = repository.getDataManager().getUserInfo().getSavedAddress();
            int storeId = 0;
            if (savedAddress != null && savedAddress.getStore() != null) {
                storeId = savedAddress.getStore().getStoreId();
            } else if (savedAddress != null && savedAddress.getAddress() != null) {
                storeId = savedAddress.getAddress().getStoreId();
            }
            MenuConfigRepository menuConfigRepository = new MenuConfigRepository(repository.getDataManager().getApiHelper());
            // The callback receives the stored config as well, but onPriceConfigForOrder places
            // the order only with the freshly fetched data.
            menuConfigRepository.fetchPriceConfig(storeId, repository.getOrderType(savedAddress),
                    result -> {
                        onPriceConfigForOrder(priceConfigModel, cartItems, orderType, pickupCode,
                                addressId, serviceMode, uuid, download,
                                currentTokenId, selectedPhone, paymentData,
                                noonPayId, tableNumber, bookingDate,
                                bookingDurationId, paymentName,
                                cloudName, offlineInvoiceId, result);
                    });
        }
    }

    public final void onPriceConfigForOrder(PriceConfigModel priceConfigModel, List<CartTable> cartItems,
                                       String orderType, String pickupCode, int addressId,
                                       String serviceMode, String uuid, boolean download,
                                       String currentTokenId, boolean selectedPhone,
                                       PaymentDataModel paymentData, String noonPayId,
                                       String tableNumber, String bookingDate, int bookingDurationId,
                                       String paymentName, String cloudName,
                                       int offlineInvoiceId, Result<PriceConfigModel> result) {
        // The order is created first; the change check and the save of the new config come after
        // it. On failure only the error is published, unlike the cart path, which also clears the
        // cart.
        if (result != null && result.isSuccessful() && result.getData() != null) {
            createOrder(result.getData(), cartItems, orderType, pickupCode, addressId,
                    serviceMode, uuid, download, currentTokenId, selectedPhone, paymentData, noonPayId,
                    tableNumber, bookingDate, bookingDurationId, paymentName,
                    cloudName, offlineInvoiceId);
            if (repository.isMenuConfigChanged(result.getData())) {
                menuConfigChangedLiveData.setValue(new Event<>(true));
            }
            repository.saveMenuConfigApi(result.getData());
        } else if (result != null && result.getFailureResponse() != null) {
            getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
        }
    }

    public void createOrder(PriceConfigModel priceConfigModel, List<CartTable> cartItems,
                             String orderType, String pickupCode, int addressId, String serviceMode,
                             String uuid, boolean download, String currentTokenId, boolean selectedPhone,
                             PaymentDataModel paymentData, String noonPayId, String tableNumber,
                             String bookingDate, int bookingDurationId, String paymentName,
                             String cloudName, long offlineInvoiceId) {
        // Only the price-config string from the model is sent with the order. The returned source
        // becomes checkoutSource, which placeOrder detaches on the next order.
        checkoutSource = repository.placeOrder(cartItems, orderType, pickupCode, addressId,
                serviceMode, uuid, download, currentTokenId, selectedPhone, paymentData, noonPayId,
                tableNumber, bookingDate, bookingDurationId, paymentName,
                cloudName, offlineInvoiceId, priceConfigModel.getPriceConfig());
        checkoutLiveData.addSource(checkoutSource, result -> {
            onOrderResult(result);
        });
    }

    public final void onOrderResult(Result<Data> result) {
        // A success publishes the order data on checkoutLiveData; a failure publishes on the
        // inherited failure stream.
        if (result.isSuccessful()) {
            checkoutLiveData.setValue(new Event<>(result.getData()));
        } else {
            getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
        }
    }

    public int countCartItems(CartValidationResModel data, List<CartTable> cartItems) {
        // Goes through checkReviewCart, so both methods return the repository's checkForReviewCart
        // count.
        return checkReviewCart(data, cartItems);
    }

    public int checkReviewCart(CartValidationResModel data, List<CartTable> cartItems) {
        return repository.checkForReviewCart(data, cartItems);
    }

    public void checkFirstOrder(OrderInfo orderInfo) {
        repository.isUserFirstOrder(orderInfo);
    }

    public Pair<Boolean, Boolean> getAdvanceOrderFlags() {
        return repository.isSkipTheLineEnabled();
    }

    public Pair<Boolean, Boolean> getPayOnlinePopupFlags() {
        return getPaymentFlags();
    }

    public Pair<Boolean, Boolean> getPaymentFlags() {
        return repository.isTimeOnCheckoutEnabled();
    }

    public boolean isAdvanceOrderAllowed(Store store, String orderType) {
        // All of these must hold before the per-type flag is read: isDeliveryAllowed,
        // isTakeawayAllowed, a visible and enabled advance-order status for the type (with PICKUP
        // looked up as STORE), and a store with advance-order data. A null orderType fails the
        // status lookup and returns false before the switch is reached.
        if (isDeliveryAllowed() && isTakeawayAllowed()
                && isAdvanceOrderVisible("PICKUP".equalsIgnoreCase(orderType) ? "STORE" : orderType)
                && store != null && store.getAdvanceOrder() != null) {
            // The switch matches exact upper-case strings only, so a lower-case type that passed
            // the case-insensitive status check still ends at false. Example: "PICKUP" with
            // getTak() equal to 1 and a visible, enabled "store" status returns true.
            switch (orderType) {
                case "PICKUP":
                case "STORE":
                    if (store.getAdvanceOrder().getTak() == 1) {
                        return isServiceVisibleAndEnabled(orderType);
                    }
                    break;
                case "CARHOP":
                    if (store.getAdvanceOrder().getCarHop() == 1) {
                        return isServiceVisibleAndEnabled(orderType);
                    }
                    break;
                case "DRIVETHRU":
                    if (store.getAdvanceOrder().getDriveThru() == 1) {
                        return isServiceVisibleAndEnabled(orderType);
                    }
                    break;
                case "DINEIN":
                    if (store.getAdvanceOrder().getDin() == 1) {
                        return isServiceVisibleAndEnabled(orderType);
                    }
                    break;
                case "DELIVERY":
                    if (store.getAdvanceOrder().getDel() == 1) {
                        return isServiceVisibleAndEnabled(orderType);
                    }
                    break;
            }
        }
        return false;
    }

    public List<AdvanceOrderServiceStatus> getAdvanceOrderStatuses() {
        return repository.getAdvanceOrderStatuses();
    }

    public boolean isAdvanceOrderVisible(String value) {
        // The first status whose type matches, ignoring case, decides the result; later entries of
        // the same type are never read. A null list, an empty list or no match all give false.
        List<AdvanceOrderServiceStatus> data = getAdvanceOrderStatuses();
        if (data != null && !data.isEmpty()) {
            for (AdvanceOrderServiceStatus item : data) {
                if (item.getType().equalsIgnoreCase(value)) {
                    if (item.isVisible() && item.isEnable()) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        return false;
    }

    public final boolean isServiceVisibleAndEnabled(String value) {
        // Works like isAdvanceOrderVisible, but first maps PICKUP to STORE, so callers may pass
        // either one.
        List<AdvanceOrderServiceStatus> data = getAdvanceOrderStatuses();
        if (data != null) {
            for (AdvanceOrderServiceStatus item : data) {
                // pickup orders are listed under the store service type
                if (value.equalsIgnoreCase("PICKUP")) {
                    value = "STORE";
                }
                if (item.getType().equalsIgnoreCase(value)) {
                    if (item.isVisible() && item.isEnable()) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        return false;
    }

    public int getMaxAdvanceDays() {
        return repository.getMaxCartItems();
    }

    public void resetCheckout() {
        repository.clearCoupon();
    }

    public boolean isTakeawayAllowed() {
        return repository.isGuestCheckoutEnabled();
    }

    public boolean isDriveThruAllowed() {
        return repository.isDineInEnabled();
    }

    public boolean isCarhopAllowed() {
        return repository.isPickupEnabled();
    }

    public boolean isDeliveryAllowed() {
        return repository.isCashbackEnabled();
    }

    public boolean isDineInAllowed() {
        return repository.isOnlinePaymentAllowed();
    }

    public Long getDineInTableNo2() {
        // Reads SessionManager directly rather than the repository, and returns 0 when no store or
        // table number is saved.
        Long defaultVal = 0l;
        SavedAddress address = SessionManager.getInstance().getUserInfo().getSavedAddress();
        if (address != null && address.getStore() != null && address.getStore().getDineInTableNo() != null) {
            return address.getStore().getDineInTableNo();
        } else {
            return defaultVal;
        }
    }

    public String getTimeSlotText() {
        return repository.getSelectedPhone();
    }

    public String getStoreName() {
        return repository.getDeliveryArea();
    }

    public CheckoutPrepTextModel getCheckoutPrepText() {
        return repository.getPrepTimeText();
    }

    public int getPrepTimeMinutes() {
        return repository.getRetryDelay();
    }

    public Pair<Boolean, PopUpJourneyData> getPayOnlinePopupConfig(String orderType) {
        return getPopUpJourney(orderType);
    }

    public Pair<Boolean, PopUpJourneyData> getPopUpJourney(String orderType) {
        // The type is upper-cased before the switch, so "dinein" matches DINEIN. PICKUP and STORE
        // share the pickup journey. The Boolean in the pair is true only when that journey exists.
        // Any other type, a null type or missing pop-up text gives false and null.
        PaymentPrepPopUpText popUpText = repository.getPrepPopUpText();
        if (popUpText != null && orderType != null) {
            switch (orderType.toUpperCase()) {
                case "DINEIN":
                    return new Pair<>(popUpText.getDineInJourney() != null, popUpText.getDineInJourney());
                case "PICKUP":
                case "STORE":
                    return new Pair<>(popUpText.getPickupJourney() != null, popUpText.getPickupJourney());
                case "DRIVETHRU":
                    return new Pair<>(popUpText.getDriveThruJourney() != null, popUpText.getDriveThruJourney());
                case "CARHOP":
                    return new Pair<>(popUpText.getCarhopJourney() != null, popUpText.getCarhopJourney());
            }

        }

        return new Pair<>(false, null);
    }

    public void savePaymentOption(String paymentType, boolean isWalletChecked, PaymentOption paymentOption, String storeCode, int tipAmount, int subTotal) {
        repository.sendPaymentEvent(paymentType, isWalletChecked, paymentOption, storeCode, tipAmount, subTotal);
    }

    public void clearCheckoutData() {
        repository.clearCartItems();
    }

    public void saveGoGreenOptions(GoGreenOptions options, String type) {
        repository.saveGoGreenOptions(options, type);
    }

    public LiveData<List<CartTable>> getCartItemsLiveData() {
        // Goes through getItems, so both methods return repository.getCartItems().
        return getItems();
    }

    public LiveData<List<CartTable>> getItems() {
        return repository.getCartItems();
    }

    public String getPickupCode() {
        return repository.getPaymentToken();
    }

    public Long getCartTableId() {
        return repository.getCartUpdateTime();
    }

    public String getAddressId() {
        return repository.getLocale();
    }

    public void clearCartItems(List<CartTable> cartItems, String orderType,
                               String uuid, String pickupCode) {
        repository.saveCartItems(cartItems, orderType, uuid, pickupCode);
    }

    public MediatorLiveData<Event<CartValidationResModel>> getCartValidationLiveData() {
        return cartValidationLiveData;
    }

    public void saveCartWithToken(CartValidationResModel data, String type) {
        repository.updateDeliveryAddress(data, type);
    }

    public void revalidateCart(CartValidationResModel cartValidation) {
        persistCartValidation(cartValidation);
    }

    public void persistCartValidation(CartValidationResModel cartValidation) {
        repository.saveDiscountState(cartValidation);
    }

    public void updateCart(List<CartTable> cartItems, CartValidationResModel cartValidation,
                           String orderType, String id) {
        repository.logShippingDetails(cartItems, cartValidation, orderType, id);
    }

    public void loadMenuConfigForStore(Store store,SavedAddress savedAddress){
        // Uses the given store's id rather than the saved address, so store must not be null here.
        // The order type still comes from the saved address passed in.
        MenuConfigRepository menuConfigRepository = new MenuConfigRepository(repository.getDataManager().getApiHelper());
        MenuConfigModel oldMenuConfigModel = repository.getMenuConfigDetailApi();
        menuConfigRepository.fetchMenuConfig(store.getStoreId(), repository.getOrderType(savedAddress),
                result -> {
                    onMenuConfigDetailForAddress(oldMenuConfigModel, store,savedAddress, result);
                });
    }
    public final void onMenuConfigDetailForAddress(MenuConfigModel oldMenuConfigModel, Store store,
                                            SavedAddress savedAddress,Result<MenuConfigModel> result) {
        // A match moves on to loadPriceConfig. A mismatch stops after the mismatch event, and a
        // failure is re-coded to AppConstants.PAYMENT_REQUEST_CODE before it is published.
        if (result != null && result.isSuccessful() && result.getData() != null) {
            MenuConfigModel menuConfigModel = result.getData();
            repository.saveMenuConfigDetailApi(result.getData());
            if (!oldMenuConfigModel.getMenuConfigId().equalsIgnoreCase(menuConfigModel.getMenuConfigId())) {
                menuConfigMismatchLiveData.setValue(new Event<>(true));
            } else {
                loadPriceConfig(store,savedAddress);
            }
        } else if (result != null && result.getFailureResponse() != null) {
            result.getFailureResponse().setCode(AppConstants.PAYMENT_REQUEST_CODE);
            getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
        }
    }

    public final void loadPriceConfig(Store store,SavedAddress savedAddress) {
        MenuConfigRepository menuConfigRepository = new MenuConfigRepository(repository.getDataManager().getApiHelper());
        // A null store fetches nothing and publishes no event.
        if (store != null) {
            menuConfigRepository.fetchPriceConfig(store.getStoreId(), repository.getOrderType(savedAddress),
                    result -> {
                        onPriceConfigFetched(result);
                    });
        }
    }

    public final void onPriceConfigFetched(Result<PriceConfigModel> result) {
        if (result != null && result.isSuccessful() && result.getData() != null) {
            // Unlike the cart and order paths, every successful fetch publishes a value, true or
            // false. The check runs before saveMenuConfigApi, so it compares against the stored
            // config.
            if (repository.isMenuConfigChanged(result.getData())) {
                priceChangedLiveData.setValue(new Event<>(true));
            }else{
                priceChangedLiveData.setValue(new Event<>(false));
            }
            repository.saveMenuConfigApi(result.getData());
        } else if (result != null && result.getFailureResponse() != null) {
            getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
        }
    }

    public ArrayList<String> getCartWarnings() {
        return repository.getDiscountCodes();
    }

    public int getMinOrderCount() {
        return repository.getCartVersion();
    }

    public int getMaxGuestCount() {
        return repository.getCartItemCount();
    }

    public int getTakeawayLimit() {
        return repository.getOrderCount();
    }

    public int getMaxDistance() {
        return repository.getRetryCount();
    }

    public int getStoreDistanceLimit() {
        return repository.getRetryTimeout();
    }

    public float getThresholdValue() {
        return repository.getTipAmount();
    }

    public void postUserEvent() {
        // Wraps whatever user the repository returns in a new Event; setValue means this must run
        // on the main thread.
        userLiveData.setValue(new Event<>(repository.getCurrentUser()));
    }

    public String getRegionCode() {
        return repository.getVerificationMethod();
    }

    public String getLanguage() {
        return repository.getOrderId();
    }

    public void trackOrderEvent(int type, String addressId, String orderId, String language, String cartId, String method) {
        AnalyticsEvents2.trackViewInfoPopupTable(type, addressId, orderId, language, cartId, method);
    }

    public void clearSelection() {
        repository.clearSession();
    }

    public void logCartValidation(CartValidationResModel cartValidation) {
        repository.logCartValidation(cartValidation);
    }

    public void logCartValidationResult(CartValidationResModel cartValidation) {
        logCartValidation(cartValidation);
    }

    public void storeCartItems(List<CartTable> cartItems, String orderType,
                               String storeId, String cloudName) {
        repository.logCartItems(cartItems, orderType, storeId, cloudName);
    }

    public void trackCartCheckout(List<CartTable> cartItems, String orderType, CartValidationResModel cartValidation, String id) {
        saveCart(cartItems, orderType, cartValidation, id);
    }

    public void saveCart(List<CartTable> cartItems, String orderType,
                         CartValidationResModel cartValidation, String id) {
        // Records the order type on CheckoutState through a static call before the repository is
        // told about the order.
        CheckoutState.setOrderType(orderType);
        repository.notifyOrderDetails(cartItems, orderType, cartValidation, id);
    }

    public MutableLiveData<Result<Void>> postCheckoutData(String first, String second, int firstId, int secondId,
                                                    String third, String fourth) {
        // Stores the repository's LiveData in voidResultLiveData and returns that same object.
        return voidResultLiveData = repository.submitCartDetails(first, second, firstId, secondId, third, fourth);
    }

    public SavedAddress getSavedAddress() {
        return repository.getSavedAddress();
    }

    public boolean isQuickCheckoutEnabled() {
        return repository.isQuickCheckoutEnabled();
    }

    public boolean isCartValid(String orderType, CartValidationResModel cartValidation, int count) {
        return repository.isTotalChanged(orderType, cartValidation, count);
    }

    public void updateAddressType() {
        // getDefaultAddressType is inherited and its value is passed on to the repository's
        // tracking call.
        String addressType = getDefaultAddressType();
        repository.trackCheckoutEvent(addressType);
    }

    public void checkCancellationAbTest() {

        List<AbTestConfig> list = repository.getAbTestConfigs();
        // Checks every config named "No_Cancellation_On_Checkout", ignoring case. Each case's
        // range is used as a regular expression that must match the whole cart token.
        if (list != null && list.size() > 0) {
            for (AbTestConfig item : list) {
                if (item.getName().equalsIgnoreCase("No_Cancellation_On_Checkout")) {
                    for (TestCases testCases : item.getCasesList()) {
                        String regex = testCases.getRange();
                        String cartToken = repository.getCartToken();
                        // Example: a range of "[0-4].*" and a token of "3ab" match, so the event
                        // is tracked. The break then leaves only this config's case loop; other
                        // configs with the same name are still checked.
                        boolean isTrue = Pattern.matches(regex, cartToken);
                        if (isTrue) {
                            AnalyticsEvents2.trackAbTestEvent(item.getName(), testCases.getName());
                            break;
                        }
                    }

                }
            }
        }
    }

    public boolean isAbTestEnabled() {
        return isCancellationEnabled();
    }

    public boolean isCancellationEnabled() {
        // Only logged-in users can get true, and each call also runs checkCancellationAbTest,
        // which can send an analytics event. The config must have status 1. The first case with
        // test type "A" decides the answer, namely whether the cart token matches that case's
        // range.
        if (repository.isLoggedIn()) {
            checkCancellationAbTest();
            List<AbTestConfig> list = repository.getAbTestConfigs();
            if (list != null && list.size() > 0) {
                for (AbTestConfig item : list) {
                    if (item.getName().equalsIgnoreCase("No_Cancellation_On_Checkout") && item.getStatus() == 1) {
                        for (TestCases testCases : item.getCasesList()) {
                            if (testCases.getTestType().equalsIgnoreCase("A")) {
                                return Pattern.matches(testCases.getRange(), repository.getCartToken());
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    public String getAbTestMessage() {
        return getCancellationMessage();
    }

    public String getCancellationMessage() {

        // Unlike isCancellationEnabled, this does not check the config status or whether the user
        // is logged in. It reads the message of the first case with test type "A".
        List<AbTestConfig> list = repository.getAbTestConfigs();
        if (list != null && list.size() > 0) {
            for (AbTestConfig item : list) {
                if (item.getName().equalsIgnoreCase("No_Cancellation_On_Checkout")) {
                    for (TestCases testCases : item.getCasesList()) {
                        if (testCases.getTestType().equalsIgnoreCase("A")) {
                            // Only an exact, case-sensitive "En" from getLanguage() selects the
                            // getEn text; anything else returns the getAr text. When no matching
                            // case exists, the method returns an empty string.
                            if (getLanguage().equals("En")) {
                                return testCases.getTestData().getCheckoutCancelMsg().getEn();
                            } else {
                                return testCases.getTestData().getCheckoutCancelMsg().getAr();
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    public String getCheckoutSessionId() {
        return repository.getAccountEmail();
    }

    public MutableLiveData<Event<Boolean>> getPriceChangedLiveData() {
        return priceChangedLiveData;
    }

    public MutableLiveData<Event<NoonpayRetryData>> fetchNoonpayRetry(String orderId) {
        // Logs the order id to logcat under the tag "NoonpayUrl".
        Log.d("NoonpayUrl", "orderIdApiReq " + orderId);
        // Detaches the previous retry request so its late answer cannot reach the shared mediator.
        if (noonpayRetrySource != null && noonpayRetryLiveData != null) {
            noonpayRetryLiveData.removeSource(noonpayRetrySource);
            noonpayRetrySource = null;
        }


        if (noonpayRetryLiveData == null) {
            noonpayRetryLiveData = new MediatorLiveData<>();
        }
        // The same mediator is returned on every call, so observers attached after the first call
        // keep receiving the results of later requests.
        noonpayRetrySource = repository.fetchNoonpayRetry(orderId);
        if (noonpayRetryLiveData != null) {
            noonpayRetryLiveData.addSource(noonpayRetrySource, result -> {
                onNoonpayRetryResult(result);
            });
        }
        return noonpayRetryLiveData;
    }

    public final void onNoonpayRetryResult(Result<NoonpayRetryData> result) {
        // A successful Result with null data goes through the failure branch.
        if (result.isSuccessful() && result.getData() != null) {
            NoonpayRetryData data = result.getData();

            noonpayRetryLiveData.setValue(new Event<>(data));
        } else {
            if (result.getFailureResponse() != null) {
                getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
            } else {
                // A failure without a response still publishes an Event holding an empty
                // NoonpayRetryData, so observers are always given a value.
                noonpayRetryLiveData.setValue(new Event<>(new NoonpayRetryData()));
            }
        }
    }

    public String getPaymentRedirectUrl() {
        return repository.getSessionKey();
    }

    /**
     * Whether the user's number is verified: the payment sheet offers cash/pay on delivery only then, and a payment retried from a
     * failure sheet goes straight on (otherwise an OTP is asked first).
     */
    public boolean isGuestCheckout() {
        return PrefManager.getInstance().getPhnVerified() == 1;
    }

    public int getCardMethodId() {
        return getCardPaymentMethodId();
    }

    public int getCardPaymentMethodId() {
        // The id is read from PrefManager on every call, not cached.
        return PrefManager.getInstance().getCardPaymentMethodId();
    }

    /**
     * The largest order total Lightning Pay pays (the country's maximum): a saved card's one-click payment starts only
     * for an order total not above it (CheckOutFragment.selectCardPayment).
     */
    public float getOrderTotal() {
        return getThresholdValue();
    }

    /**
     * Marks the session's checkout as waiting (or no longer waiting) for a payment.
     */
    public void setPaymentInProgress(boolean inProgress) {
        // The stored state object is changed in place and set back, so its other fields are kept.
        // A new CheckoutState is created only when none is stored yet.
        CheckoutState state = SessionManager.getInstance().getCheckoutState().getValue();
        if (state == null) {
            state = new CheckoutState();
        }
        state.setPaymentPending(inProgress);
        SessionManager.getInstance().getCheckoutState().setValue(state);
    }
}

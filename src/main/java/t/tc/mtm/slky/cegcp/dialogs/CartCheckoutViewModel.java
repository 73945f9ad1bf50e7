/*
 * Backs the cart checkout screen. It reads checkout settings and saved user state through the
 * preference manager held by the injected SessionManager, sends checkout analytics to the event
 * trackers, and wraps remote calls in LiveData. Each network method creates a fresh LiveData,
 * starts an asynchronous repo call and returns at once, so the caller must observe the returned
 * object, which the repo or its callback fills later. validateCart and placeOrder also write
 * results back into local state before posting: the cart database, the cart update time and the
 * last payment method. fetchGoGreenConfig loads cart rows off the main thread, then hands them to
 * requestGoGreenConfig, whose GoGreenCallback posts the server reply.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import retrofit2.Call;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Observable;

import android.util.Log;
import android.util.Pair;

import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.Amount;
import com.torlevex.api.model.OptionalGoGreenConfig;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.base.BaseResponse;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.cartModel.CartValidateForCheckoutModel;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.checkoutapi.Data;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.checkoutapi.PaymentOption;
import com.torlevex.api.model.checkoutapi.atobsp.NoonpayRetryData;
import com.torlevex.api.model.checkoutapi.slotresponse.SlotResponse;
import com.torlevex.api.model.config.AbTestConfig;
import com.torlevex.api.model.config.AdvanceOrderServiceStatus;
import com.torlevex.api.model.config.CheckoutPrepTextModel;
import com.torlevex.api.model.config.GoGreenOptions;
import com.torlevex.api.model.config.Instructions;
import com.torlevex.api.model.config.PaymentPrepPopUpText;
import com.torlevex.api.model.config.TestCases;
import com.torlevex.api.model.googlepayment.PaymentDataModel;
import com.torlevex.api.model.location.LocationValidator;
import com.torlevex.api.model.onboarding.OTPRequestModel;
import com.torlevex.api.model.onboarding.OTPVerificationRequestModel;
import com.torlevex.api.model.onboarding.OtpResponseData;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.api.model.orderpreptime.OrderPrepTime;
import com.torlevex.api.model.promotions.Deal;
import com.torlevex.api.model.savedcards.LightningPayCardStatus;
import com.torlevex.api.model.savedcards.SavedCard;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class CartCheckoutViewModel extends CartSyncHelper {
    /**
     * Built in the constructor from the same API client as checkoutRepo.
     */
    public final MenuValidationRepo locationRepo;
    public SessionManager dataManager;
    /**
     * validateCart cancels this call, if one is held and not yet cancelled, before it sends a new
     * validation.
     */
    public Call<BaseResponse<CartValidationResModel>> validateCall;
    /**
     * Shared repo for prep time, slots, order placement, pre-checks and payment retry; the other
     * requests build their own repo on each call.
     */
    public OrderApiService checkoutRepo;

    /**
     * The superclass receives the same SessionManager before either repo is built, so inherited
     * helpers such as getMenuConfigId and getVersion read the same session.
     */
    public CartCheckoutViewModel(SessionManager dataManager) {
        super(dataManager);
        this.dataManager = dataManager;
        locationRepo = new MenuValidationRepo(dataManager.getApiClient());
        checkoutRepo = new OrderApiService(dataManager.getApiClient());
    }

    @Override
    public SessionManager getDataManager() {
        return dataManager;
    }

    @Override
    public String getCountry() {
        return dataManager.getPrefManager().getSelectedCountry();
    }

    public SavedAddress getSavedAddress() {
        return dataManager.getPrefManager().getSavedAddress();
    }

    /**
     * Reads the same stored address as getSavedAddress.
     */
    public SavedAddress getDeliveryAddress() {
        return dataManager.getPrefManager().getSavedAddress();
    }

    public String getDeliveryArea() {
        return dataManager.getPrefManager().getCustomerCare();
    }

    public BooleanEmitter<List<CartTable>> getCartItems() {
        return dataManager.getCartRepo().getCartItemsLive();
    }

    /**
     * With no dataManager, nothing is tracked.
     */
    public void trackCheckoutEvent(String version) {
        if (dataManager != null) {
            AnalyticsEvents.trackFridayPrayerNotify(getSavedAddress(),
                    dataManager.getPrefManager().getSelectedCountry(),
                    version, dataManager.getPrefManager().getCountryKey());
        }
    }

    /**
     * Returns the amount of the first entry whose type is "SHIPPING", ignoring case. For example,
     * [TAX 5.0, shipping 7.5] gives 7.5. A null list or no match gives 0, and an entry with a null
     * type throws NullPointerException.
     */
    public float getShippingAmount(List<Amount> amounts) {
        if (amounts != null) {
            for (int i = 0; i < amounts.size(); i++) {
                if (amounts.get(i).getType().equalsIgnoreCase("SHIPPING")) {
                    return amounts.get(i).getAmount();
                }
            }
        }
        return 0F;
    }

    public int getCartItemCount() {
        return dataManager.getPrefManager().getCashOnDelivery();
    }

    /**
     * Builds the request body for the go-green config call. productIds holds each row's
     * getMaxQuantity value in cart order, so an empty cart sends an empty list, and a null list
     * throws NullPointerException.
     */
    private HashMap<String, Object> getCartTable(List<CartTable> cartTable) {
        List<Integer> idList = new ArrayList<>();
        for (CartTable table : cartTable) {
            idList.add(table.getMaxQuantity());
        }

        //Creating map for sending data in request
        HashMap<String, Object> map = new HashMap<>();
        map.put("menuConfigId", getMenuConfigId());
        map.put("productIds", idList);
        return map;
    }

    /**
     * Queries the cart table synchronously on the calling thread; fetchGoGreenConfig runs it on
     * the io scheduler.
     */
    public final List<CartTable> loadCartItems() throws Exception {
        return dataManager.getDatabase().getCartDao().getAll();
    }

    /**
     * Uses a new OrderApiService on each call; GoGreenCallback posts the reply into liveData.
     */
    public final void requestGoGreenConfig(MutableLiveData<Result<OptionalGoGreenConfig>> liveData, List<CartTable> cartTables) throws Exception {
        OrderApiService orderService = new OrderApiService(dataManager.getApiClient());
        orderService.fetchOptinalGoGreenData(getCartTable(cartTables), new GoGreenCallback(this, liveData));
    }

    public void logCartItems(List<CartTable> categories, String items, String cartRepoCartId, String removeCouponClick) {
        AnalyticsEvents.trackCheckoutProgress(categories, items, cartRepoCartId, removeCouponClick);
    }

    public int getTimeSlotCount() {
        return dataManager.getPrefManager().getPrevSelectedPaymentMethod();
    }

    public List<AbTestConfig> getAbTestConfigs() {
        return dataManager.getPrefManager().getAbTestConfigs();
    }

    public void notifyOrderDetails(List<CartTable> mCartItems, String cartRepoCartId, CartValidationResModel mCartTotal, String deliveryAddress) {
        AnalyticsEvents2.trackAddPaymentInfo(mCartItems, cartRepoCartId, mCartTotal, dataManager.getPrefManager().getSavedAddress());
        EcommerceTracker.INSTANCE.trackAddPaymentInfo(mCartItems, dataManager.getCartRepo().getCartId(), cartRepoCartId, deliveryAddress,mCartTotal);
    }

    public List<AdvanceOrderServiceStatus> getAdvanceOrderStatuses() {
        return PrefManager.getInstance().getAdvanceOrderServiceList();
    }

    public void clearSession() {
        dataManager.getPrefManager().saveSavedInstructions();
    }

    /**
     * Logs and returns the stored retry count, or 2 when no dataManager is set.
     */
    public int getRetryCount() {
        if (dataManager != null) {
            Log.e("RETRY", "key = " + dataManager.getPrefManager().getFirestoreRetryCount());
            return dataManager.getPrefManager().getFirestoreRetryCount();
        } else {
            Log.e("RETRY", "key2 = 2");
            return 2;
        }
    }

    /**
     * Falls back to 10 when no dataManager is set.
     */
    public int getRetryDelay() {
        return dataManager != null ? dataManager.getPrefManager().getFirestoreRetryInterval() : 10;
    }

    public void saveGoGreenOptions(GoGreenOptions greenOptions, String id) {
        dataManager.getPrefManager().saveGoGreenOption(greenOptions, id);
    }

    /**
     * Falls back to 10 when no dataManager is set.
     */
    public int getRetryTimeout() {
        return dataManager != null ? dataManager.getPrefManager().getFirestoreNoonpayWaitTime() : 10;
    }

    public void logCartValidation(CartValidationResModel orderFailed) {
        AnalyticsEvents.validateCartAsync(orderFailed);
    }

    /**
     * Only delivery types 1 and 2 are compared, and a null total gives false. For "DELIVERY" both
     * VAT and shipping are compared with exact inequality; otherwise only VAT is compared.
     * Example: stored VAT 3.0 and shipping 5.0, new VAT 3.0 and SHIPPING 6.0 gives true for
     * "DELIVERY" and false for "PICKUP". A null deliveryAddress throws when type and total pass.
     */
    public boolean isTotalChanged(String deliveryAddress, CartValidationResModel mCartTotal, int deliveryType) {
        //Notify when Total Changed
        if (deliveryType == 2 || deliveryType == 1) {
            if (mCartTotal != null) {
                if (deliveryAddress.equalsIgnoreCase("DELIVERY")) {
                    return dataManager.getPrefManager().getReorderVat()
                            !=  mCartTotal.getVat().getAmount()
                            || dataManager.getPrefManager().getReorderShipping()
                            != getShippingAmount(mCartTotal.getAmounts());
                } else {
                    if (dataManager.getPrefManager().getReorderVat() != mCartTotal.getVat().getAmount()) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Constructor arguments are positional. placeOrder fills these parameters by position, so
     * reordering them changes what placeOrder sends.
     */
    public final CartValidateForCheckoutModel buildValidateCheckoutModel(List<CartTable> mCartItems,
                                                                    String addressLine1,
                                                                    String addressLine2,
                                                                    int addressType,
                                                                    String phone,
                                                                    String idx,
                                                                    boolean loyaltyStatus,
                                                                    String amount,
                                                                    boolean payOnDelivery,
                                                                    PaymentDataModel paymentMethodId,
                                                                    String tokenId,
                                                                    String addressId,
                                                                    String selectedStoreCode,
                                                                    int id,
                                                                    Long addressName,
                                                                    String name, String area, String deliveryAddress) {
        // loyaltyStatus becomes 1 or 0, and a null tokenId is replaced by buildInstructionsText().
        // addressName goes through toString into Integer.valueOf, so 42L becomes 42, a null throws
        // NullPointerException and a value outside int range throws NumberFormatException. The
        // reorder id is looked up by selectedStoreCode.
        CartValidateForCheckoutModel validateForCheckoutModel =
                new CartValidateForCheckoutModel(
                        dataManager.getPrefManager().getCustomerId(), addressLine1, addressLine2, addressType, phone,
                        idx, loyaltyStatus ? 1 : 0, tokenId == null ? buildInstructionsText() : tokenId, amount,
                        payOnDelivery, paymentMethodId, "", getMenuConfigId(), getVersion(), id, selectedStoreCode,
                        addressId, "QAT".toUpperCase(), name, area, Integer.valueOf(addressName.toString()).intValue(),
                        dataManager.getPrefManager().getReorderId(selectedStoreCode), deliveryAddress);
        return validateForCheckoutModel;
    }

    public int getCartVersion() {
        return dataManager.getPrefManager().getCardPaymentId();
    }

    public String getSessionKey() {
        return dataManager.getPrefManager().getAdvanceOrderGlobalDisabled();
    }

    public float getTipAmount() {
        return dataManager.getPrefManager().getLightningPayMaxAmount2();
    }

    /**
     * Reports shipping info to both trackers only and changes no state. The cart id and coupon
     * come from the SessionManager and PrefManager singletons, not from dataManager.
     */
    public void syncCartWithServer(List<CartTable> cartItems, String cartId, String cartRepoCartId, String areaId, String addressType, CartValidationResModel cartCheckoutModel) {
        SavedAddress savedAddress = dataManager.getPrefManager().getSavedAddress();
        AnalyticsEvents2.trackAddShippingInfo(cartItems,SessionManager.getInstance().getCartRepo().getCartId(),PrefManager.getInstance().getCouponCode(), areaId,addressType,cartCheckoutModel,savedAddress);
        EcommerceTracker.INSTANCE.trackAddShippingInfo(cartItems,SessionManager.getInstance().getCartRepo().getCartId(),PrefManager.getInstance().getCouponCode(), areaId,addressType,cartCheckoutModel);
    }

    public List<GoGreenOptions> getGoGreenOptions() {
        return dataManager.getPrefManager().getOptionalGoGreenList();
    }

    public void saveCartItems(List<CartTable> mCartItems, String cartRepoCartId, String cartItems, String showMob_on_success_order) {
        AnalyticsEvents.trackCheckoutDetails(mCartItems,cartRepoCartId,cartItems);
        AnalyticsEvents2.trackCheckoutStep(mCartItems,dataManager.getCartRepo().getCartId(),showMob_on_success_order);
    }

    public CheckoutPrepTextModel getPrepTimeText() {
        return dataManager.getPrefManager().getPrepTimeText();
    }

    public ArrayList<String> getDiscountCodes() {
        return dataManager.getPrefManager().getPrepTimeOrderModes();
    }

    public int getMaxCartItems() {
        return dataManager.getPrefManager().getLightningPayTimer();
    }

    public int getOrderCount() {
        return dataManager.getPrefManager().getPayOnDelivery();
    }

    /**
     * With a saved user, a blank medium gives "OTP" and any other medium gives "SOCIAL"; with no
     * saved user the result is "SOCIAL".
     */
    public String getVerificationMethod() {
        UserModel userModel = dataManager.getPrefManager().getUserModel();
        if(userModel != null) {
            return ProductTextUtils.isBlank(userModel.getMedium()) ? "OTP" : "SOCIAL";
        }

        return "SOCIAL";
    }

    public String getOrderId() {
        return dataManager.getPrefManager().getCountryKey();
    }

    public PaymentPrepPopUpText getPrepPopUpText() {
        return dataManager.getPrefManager().getPaymentPrepPopUpText();
    }

    public void sendPaymentEvent(String isSkipTheLine, boolean isSelected, PaymentOption paymentOption, String selectedCode, int index, int id) {
        AnalyticsEvents2.trackPaymentMethodSelected(isSkipTheLine,isSelected,paymentOption,selectedCode,index,id);
    }

    public String getSelectedPhone() {
        return dataManager.getPrefManager().getLightningPayFaqId2();
    }

    public void setPaymentMethodId(int paymentMethodId) {
        dataManager.getPrefManager().savePrevSelectedPaymentMethod(paymentMethodId);
    }

    public void clearCartItems() {
        dataManager.getCartRepo().clearCart();
    }

    public void updateCartNote(String cartRepoCartId) {
        AnalyticsEvents2.trackPaymentMethodClick(cartRepoCartId);
    }

    public void clearCoupon() {
        dataManager.getPrefManager().savePickUpTimeMsg("");
    }

    public String getLocale() {
        return dataManager.getPrefManager().getAdvanceOrderStoreDisabled();
    }

    public String getCartToken() {
        return dataManager.getPrefManager().getPhone();
    }

    public boolean isOnlinePaymentAllowed() {
        if (dataManager.getPrefManager().isLightningPayStatus()) {
            return true;
        }

        return false;
    }

    public boolean isLoggedIn() {
        if (dataManager.getPrefManager().isAbTestEnabled()) {
            return true;
        }

        return false;
    }

    // Only the first profile of the selected country decides the result
    public boolean isPhoneVerified() {
        // A null list or no profile for the selected country gives false; a match is verified only
        // when its status is 1.
        List<MobileNumberItem> userList = dataManager.getPrefManager().getMultiProfileUsers();
        if (userList != null) {
            for (int i = 0; i < userList.size(); i++) {
                MobileNumberItem item = userList.get(i);
                if (item.getCountry().equalsIgnoreCase(dataManager.getPrefManager().getSelectedCountry())) {
                    return item.getStatus() == 1;
                }
            }
        }
        return false;
    }

    public String getPaymentToken() {
        return dataManager.getPrefManager().getCheckoutVerifyNumMsg();
    }

    public Long getCartUpdateTime() {
        return dataManager.getPrefManager().getTrackDistance(Boolean.TRUE);
    }

    /**
     * first tells whether the SkipTheLine test applies, second whether this user gets the variant.
     * Both need A/B testing on and a non-blank phone. In the first active SkipTheLine config with
     * at least one case, a scale variant of 1 with a scale type gives (true, false). Otherwise the
     * first case of type "A" decides: Pattern.matches needs the whole phone to match its range, so
     * range "[0-9]*5" with phone "5551235" gives (true, true). An invalid range throws
     * PatternSyntaxException.
     */
    public Pair<Boolean, Boolean> isSkipTheLineEnabled() {
        if (dataManager.getPrefManager().isAbTestEnabled()) {
            if (!ProductTextUtils.isBlank(dataManager.getPrefManager().getPhone())) {
                List<AbTestConfig> testConfigs = dataManager.getPrefManager().getAbTestConfigs();
                if (testConfigs != null && testConfigs.size() > 0) {
                    for (AbTestConfig abTestConfig : testConfigs) {
                        if (abTestConfig.getName().equalsIgnoreCase("SkipTheLine") && abTestConfig.getStatus() == 1) {
                            for (TestCases testCases : abTestConfig.getCasesList()) {
                                if (abTestConfig.getScaleVariant() == 1 && !ProductTextUtils.isBlank(abTestConfig.getScaleType())) {
                                    return new Pair<>(true, false);
                                } else {
                                    if (testCases.getTestType().equalsIgnoreCase("A")) {
                                        String regex = testCases.getRange();
                                        boolean status = Pattern.matches(regex, dataManager.getPrefManager().getPhone());
                                        return new Pair<>(true, status);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return new Pair<>(false, false);
    }

    /**
     * Follows the same rules as isSkipTheLineEnabled for the "ShowTimeOnCheckout" config, except
     * that the scale-variant branch gives (true, true) here.
     */
    public Pair<Boolean, Boolean> isTimeOnCheckoutEnabled() {
        if (dataManager.getPrefManager().isAbTestEnabled()) {
            if (!ProductTextUtils.isBlank(dataManager.getPrefManager().getPhone())) {
                List<AbTestConfig> testConfigs = dataManager.getPrefManager().getAbTestConfigs();
                if (testConfigs != null && testConfigs.size() > 0) {
                    for (AbTestConfig abTestConfig : testConfigs) {
                        if (abTestConfig.getName().equalsIgnoreCase("ShowTimeOnCheckout") && abTestConfig.getStatus() == 1) {
                            for (TestCases testCases : abTestConfig.getCasesList()) {
                                if (abTestConfig.getScaleVariant() == 1 && !ProductTextUtils.isBlank(abTestConfig.getScaleType())) {
                                    return new Pair<>(true, true);
                                } else {
                                    if (testCases.getTestType().equalsIgnoreCase("A")) {
                                        String regex = testCases.getRange();
                                        boolean status = Pattern.matches(regex, dataManager.getPrefManager().getPhone());
                                        return new Pair<>(true, status);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return new Pair<>(false, false);
    }

    public void logShippingDetails(List<CartTable> cartItems, CartValidationResModel cartCheckoutModel, String areaId, String addressType) {
        AnalyticsEvents2.trackShippingDetails(cartItems, cartCheckoutModel, dataManager.getPrefManager().getSavedAddress(), dataManager.getCartRepo().getCartId());
        EcommerceTracker.INSTANCE.trackAddShippingInfo(cartItems,SessionManager.getInstance().getCartRepo().getCartId(),PrefManager.getInstance().getCouponCode(), areaId,addressType,cartCheckoutModel);
    }

    public boolean isCashbackEnabled() {
        return PrefManager.getInstance().isAdvanceOrderEnabled();
    }

    public boolean isGuestCheckoutEnabled() {
        return PrefManager.getInstance().isAdvanceVisible();
    }

    public boolean isDineInEnabled() {
        return PrefManager.getInstance().isContactlessVisible();
    }

    public boolean isPickupEnabled() {
        return PrefManager.getInstance().isContactlessClickable();
    }

    public String getAccountEmail() {
        return dataManager.getPrefManager().getUserId();
    }

    /**
     * Returns the full saved user model once user info is saved, otherwise the quick model.
     */
    public UserModel getCurrentUser() {
        if (dataManager.getPrefManager().isUserInfoSaved()) {
            return dataManager.getPrefManager().getUserModel();
        } else {
            return dataManager.getPrefManager().getUserModelQuick();
        }
    }

    public void updateDeliveryAddress(CartValidationResModel cartcheckoutModel, String cartId) {
        AnalyticsEvents2.trackPaymentAttempt(cartcheckoutModel,dataManager.getPrefManager().getSavedAddress(),cartId);
    }

    /**
     * Only successful results are posted, each wrapped in a new Event; on failure the LiveData
     * never receives a value.
     */
    public MutableLiveData<Event<OrderPrepTime>> fetchOrderPrepTime(int paymentLightning) {
        MutableLiveData<Event<OrderPrepTime>> liveData = new MutableLiveData<>();
        checkoutRepo.fetchOrderPrepTime(paymentLightning, dataManager.getPrefManager().getSelectedCountry(), result -> {
            postOrderPrepTimeEvent(liveData, result);
        });

        return liveData;
    }

    /**
     * With no saved address the request is not sent and the LiveData stays empty. Delivery type 2
     * sends the address id, and any other type sends the store id, with the type name from
     * toOrderTypeName; for example, type 5 sends the store id with "DRIVETHRU".
     */
    public MutableLiveData<Result<List<SlotResponse>>> fetchSlots() {
        SavedAddress address = dataManager.getPrefManager().getSavedAddress();
        MutableLiveData<Result<List<SlotResponse>>> liveData = new MutableLiveData<>();
        if (address != null) {
            checkoutRepo.getSlotsForSelectedAddress(String.valueOf(address.getDeliveryType() == 2
                    ? address.getAddress().getId() : address.getStore().getId()), toOrderTypeName(address.getDeliveryType()), liveData);
        }

        return liveData;
    }

    /** Single-click (quick) checkout enabled for the country. */
    public boolean isQuickCheckoutEnabled() {
        return dataManager.getPrefManager().isSingleClickEnabled();
    }

    /**
     * Posts the result's data whether or not the call succeeded; a null result throws.
     * LiveData.setValue requires the main thread, so this works only if the repo delivers its
     * callback there.
     */
    public MutableLiveData<String> requestOtpCode() {
        MutableLiveData<String> liveData = new MutableLiveData<>();
        onBoardingADPRepo.fetchFirebaseToken(result -> {
            liveData.setValue(result.getData());
        });
        return liveData;
    }

    /**
     * Builds a new SavedCardRepo on each call and posts every result unchanged.
     */
    public MutableLiveData<Result<List<SavedCard>>> fetchSavedCards(int storeId, String orderType) {
        MutableLiveData<Result<List<SavedCard>>> mutableLiveData = new MutableLiveData<>();
        SavedCardRepo savedCardRepo = new SavedCardRepo(dataManager.getApiClient());
        savedCardRepo.fetchSavedCards(new LightningPayCardStatus(storeId, orderType), result -> {
            mutableLiveData.setValue(result);
        });

        return mutableLiveData;
    }

    /**
     * The request body comes from the inherited getCartValidateData, with the free items currently
     * selected in the cart session. On a successful result with data, the cart update time is
     * saved and the response is written into the cart database before observers see it. Failed or
     * null results are posted as they are.
     */
    public MutableLiveData<Result<CartValidationResModel>> validateCart(String currentOrderType,
                                                                        String cartId,
                                                                        List<CartTable> mCartItems,
                                                                        String couponCodes,
                                                                        boolean isReorderAvailable,
                                                                        int reorderId,
                                                                        String cartRepoCartId) {
        MutableLiveData<Result<CartValidationResModel>> mutableLiveData = new MutableLiveData<>();

        if (validateCall != null && !validateCall.isCanceled()) {
            validateCall.cancel();
        }

        OrderApiService orderService = new OrderApiService(dataManager.getApiClient());
        orderService.validateCart(getCartValidateData(currentOrderType,
                dataManager.getCartSession().getSelectedFreeItems(), cartId, mCartItems, couponCodes, isReorderAvailable, reorderId, cartRepoCartId, null),
                new ResultCallback<CartValidationResModel>() {
                    @Override
                    public void onResult(Result<CartValidationResModel> result) {
                        if (result != null) {
                            if (result.isSuccessful() && result.getData() != null) {
                                dataManager.getPrefManager().saveCartUpdatedAt(result.getData().getCartUpdatedAt());
                                updateCartResponseInDB(result.getData(), mCartItems);
                            }
                        }

                        mutableLiveData.setValue(result);
                    }
                });
        return mutableLiveData;
    }

    /**
     * loyaltyNumber prefers discountDeal over deal, while name and coupon prefer deal over
     * discountDeal. A deal with loyalty status 1 is named "LOYALTY"; otherwise its segment name is
     * used, or "Normal" when that is blank. A null model stores 0, "" and "". All three values are
     * always written, replacing earlier ones.
     */
    public void saveDiscountState(CartValidationResModel cartCheckoutModel) {
        int loyaltyNumber = 0;
        String loyaltyName = "";
        String loyaltyCode = "";

        if (cartCheckoutModel != null) {
            if (cartCheckoutModel.getDiscountDeal() != null) {
                loyaltyNumber = cartCheckoutModel.getDiscountDeal().getLoyaltyStatus();
            } else if (cartCheckoutModel.getDeal() != null) {
                loyaltyNumber = cartCheckoutModel.getDeal().getLoyaltyStatus();
            }

            Deal deal = cartCheckoutModel.getDeal();
            if (deal == null) {
                deal = cartCheckoutModel.getDiscountDeal();
            }

            if (deal != null) {
                loyaltyName = deal.getLoyaltyStatus() == 1 ? "LOYALTY" :
                        (!ProductTextUtils.isBlank(deal.getSegmentName()) ? deal.getSegmentName() : "Normal");
                loyaltyCode = (!ProductTextUtils.isBlank(deal.getBaseCoupon()) ? deal.getBaseCoupon() : "");
            }
        }

        dataManager.getPrefManager().saveCouponTypeForEvent(loyaltyNumber);
        dataManager.getPrefManager().saveSegmentName(loyaltyName);
        dataManager.getPrefManager().saveBaseCoupon(loyaltyCode);
    }

    /**
     * Appends a comma after every instruction, the last one included, so ["Ring", "Leave"] gives
     * "Ring,Leave," and an empty list gives "". Copying the stored list throws
     * NullPointerException if it is null.
     */
    public final String buildInstructionsText() {
        StringBuilder instructionsText = new StringBuilder();
        List<Instructions> instructionsList = new ArrayList<>(dataManager.getPrefManager().getCurrentUserInstructions());

        for (Instructions item : instructionsList) {
            instructionsText.append(item.getInstructionText());
            instructionsText.append(",");
        }

        return instructionsText.toString();
    }

    /**
     * The repo call receives getMenuConfigId twice and fills mutableLiveData itself, together with
     * the customer id and coupon code from preferences.
     */
    public MutableLiveData<Result<Void>> submitCartDetails(String storeCode, String deliveryFee, int prepTime, int countryModel, String addressLine1, String optionalInstructions) {
        MutableLiveData<Result<Void>> mutableLiveData = new MutableLiveData<>();
        checkoutRepo.preCheckAddressForGooglePay(storeCode, deliveryFee, prepTime, dataManager.getPrefManager().getCustomerId(),
                dataManager.getPrefManager().getCouponCode(), countryModel, addressLine1, getMenuConfigId(), getVersion(), optionalInstructions,getMenuConfigId(),mutableLiveData);
        return mutableLiveData;
    }

    /**
     * Fetches payment options with a new repository, and postResult forwards every result
     * unchanged.
     */
    public MutableLiveData<Result<PaymentOption>> validatePayment(String status, String storeCode) {
        MutableLiveData<Result<PaymentOption>> mutableLiveData = new MutableLiveData<>();
        PaymentOptionRepository paymentOptionRepository = new PaymentOptionRepository(dataManager.getApiClient());
        paymentOptionRepository.fetchPaymentOptions(dataManager.getPrefManager().getCustomerId(), status, storeCode, result -> postResult(mutableLiveData, result));
        return mutableLiveData;
    }

    public final void checkOrderStatus(OrderInfo orderInfo) {
        if( orderInfo!= null) {
            OrderInfo.OrderStatus orderStatus = orderInfo.getStatus();
        }
    }

    /**
     * The coupon is saved from name before the request. Arguments map by position: name to
     * addressLine1, phone to addressLine2, orderType to addressType, address to phone, info to
     * amount, isSaveCard to payOnDelivery, priceType to id, currentSlot to addressName, phone2 to
     * name, addressName to area and name1 to deliveryAddress.
     */
    public MutableLiveData<Result<Data>> placeOrder(List<CartTable> mCartItems, String name, String phone, int orderType, String address, String addressId, boolean withSaveCard, String info, boolean isSaveCard, PaymentDataModel paymentMethodId, String idx, String tokenId, String selectedStoreCode, int priceType, String phone2, String addressName, long currentSlot, String name1) {
        MutableLiveData<Result<Data>> liveData = new MutableLiveData<>();
        dataManager.getPrefManager().saveCouponForEvent(name);
        checkoutRepo.checkoutOrder(buildValidateCheckoutModel(mCartItems, name, phone, orderType, address,
                addressId, withSaveCard, info, isSaveCard, paymentMethodId, idx, tokenId, selectedStoreCode, priceType, currentSlot, phone2, addressName, name1),
                new ResultCallback<Data>() {
                    @Override
                    public void onResult(Result<Data> result) {
                        if (result != null && result.isSuccessful() && result.getData() != null && result.getData().getOrderPlaced() != null) {
                            OrderInfo orderInfo = result.getData().getOrderPlaced().getOrderInfo();
                            checkOrderStatus(orderInfo);
                            // On a placed order, its payment method id is stored as the previously
                            // selected method; a null payment throws.
                            if (orderInfo != null) {
                                setPaymentMethodId(orderInfo.getPayment().getPaymentMethodId());
                            }
                        }

                        liveData.setValue(result);
                    }
                });

        return liveData;
    }

    /**
     * The repo fills mutableLiveData directly.
     */
    public MutableLiveData<Result<NoonpayRetryData>> fetchNoonpayRetry(String name) {
        MutableLiveData<Result<NoonpayRetryData>> mutableLiveData = new MutableLiveData<>();
        checkoutRepo.retryNoonpayPayment(name, mutableLiveData);
        return mutableLiveData;
    }

    /**
     * The request carries the selected country with both numeric fields set to 0. Address id and
     * type come from the saved address for delivery type 2 and from its store otherwise, and with
     * no saved address they stay unset.
     */
    public MutableLiveData<Result<UserModel>> verifyOtp(String code, String id, String instuctionId) {
        MutableLiveData<Result<UserModel>> liveData = new MutableLiveData<>();
        OTPVerificationRequestModel otpVerificationRequestModel = new OTPVerificationRequestModel(code,
                0,PrefManager.getInstance().getSelectedCountry(), 0, id, instuctionId);
        SavedAddress savedAddress = getDataManager().getPrefManager().getSavedAddress();
        if (savedAddress != null) {
            otpVerificationRequestModel.setAddressId(savedAddress.getDeliveryType() == 2 ? savedAddress.getAddress().getId()
                    : savedAddress.getStore().getId());
            otpVerificationRequestModel.setAddressType(savedAddress.getDeliveryType() == 2 ? savedAddress.getAddress().getAddressType()
                    : savedAddress.getStore().getAddressType());
        }

        onBoardingADPRepo.verifyOtpRequest(otpVerificationRequestModel, new ResultCallback<UserModel>() {
            @Override
            public void onResult(Result<UserModel> result) {
                // On success the stored users are replaced by a one-element list with the verified
                // user, and crash reporting data is refreshed. A null result throws here.
                if (result.isSuccessful()) {
                    ArrayList<UserModel> users = new ArrayList<>();
                    users.add(result.getData());
                    dataManager.getPrefManager().applyUsers(users);
                    setUserCrashlyticsData();
                }

                liveData.setValue(result);
            }
        });

        return liveData;
    }

    public MutableLiveData<Result<LocationValidator>> validateLocation(double latitude, double longitude, String serviceType, int storeId, int orderType) {
        MutableLiveData<Result<LocationValidator>> mutableLiveData = new MutableLiveData<>();
        MenuValidationRepo menuValidationRepo = new MenuValidationRepo(dataManager.getApiClient());

        // A serviceType equal to "DELIVERY", ignoring case, selects the delivery check. Any other
        // serviceType selects the pickup check, which also sends storeId and orderType. A null
        // serviceType throws NullPointerException.
        if (serviceType.equalsIgnoreCase("DELIVERY")) {
            // "CART" is passed as a fixed value on both branches; each call builds its own
            // MenuValidationRepo.
            menuValidationRepo.validateDeliveryLocation(latitude, longitude, "CART", serviceType, new ResultCallback<LocationValidator>() {
                @Override
                public void onResult(Result<LocationValidator> result) {
                    mutableLiveData.setValue(result);
                }
            });
        } else {
            menuValidationRepo.validatePickupLocation(latitude, longitude, "CART", serviceType, storeId, orderType, new ResultCallback<LocationValidator>() {
                @Override
                public void onResult(Result<LocationValidator> result) {
                    mutableLiveData.setValue(result);
                }
            });
        }

        return mutableLiveData;
    }

    /**
     * A blank name sends nothing, so the LiveData stays empty; otherwise the repo fills it, with 1
     * as the second argument.
     */
    public MutableLiveData<Result<List<SlotResponse>>> fetchSlotsForDate(String name) {
        MutableLiveData<Result<List<SlotResponse>>> mutableLiveData = new MutableLiveData<>();
        if (!ProductTextUtils.isBlank(name)) {
            if (!ProductTextUtils.isBlank(name)) {
                checkoutRepo.rescheduleAdvanceSlots(name, 1, mutableLiveData);
            }
        }

        return mutableLiveData;
    }

    public MutableLiveData<Result<OptionalGoGreenConfig>> fetchGoGreenConfig() {
        MutableLiveData<Result<OptionalGoGreenConfig>> mutableLiveData = new MutableLiveData<>();
        // Cart rows load on the io scheduler, then requestGoGreenConfig runs on the main thread.
        // Load or request errors are only printed, so the LiveData then never receives a value.
        // The subscription is not kept, so it cannot be cancelled from here.
        Observable.fromCallable(this::loadCartItems)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        items -> this.requestGoGreenConfig(mutableLiveData, items),
                        Throwable::printStackTrace);
        return mutableLiveData;
    }

    // Fills the request from the first profile whose country matches the current country code
    public final OTPRequestModel buildOtpRequest() {
        // A null list or no matching profile returns an empty request; only the first match fills
        // it.
        OTPRequestModel otpRequestModel = new OTPRequestModel();
        List<MobileNumberItem> list = dataManager.getPrefManager().getMultiProfileUsers();
        if (list != null) {
            for (MobileNumberItem item : list) {
                if (item.getCountry().equalsIgnoreCase(dataManager.getPrefManager().getCountryCodeIso())) {
                    otpRequestModel.setPhnNo(item.getPhoneNumber());
                    otpRequestModel.setCountry(item.getCountry());
                    otpRequestModel.setcCode(item.getCallingCode());
                    otpRequestModel.setSendOtpVia(getVerificationMethod());
                    otpRequestModel.setOtpVia("PHONE");
                    otpRequestModel.setEmail(dataManager.getPrefManager().getEmail());
                    otpRequestModel.setOtpId("");
                    return otpRequestModel;
                }
            }

            return otpRequestModel;
        }

        return otpRequestModel;
    }

    public MutableLiveData<Result<OtpResponseData>> requestOtp() {
        // BooleanEmitter is returned as a MutableLiveData, and the repo fills it with the send
        // result.
        BooleanEmitter<Result<OtpResponseData>> liveData = new BooleanEmitter<>();
        onBoardingADPRepo.sendOtp(buildOtpRequest(), liveData);
        return liveData;
    }

    /**
     * Types 1 and 6 both map to "PICKUP", and any unlisted type, such as 3, gives "".
     */
    public final String toOrderTypeName(int type) {
        switch (type) {
            case 2:
                return "DELIVERY";
            case 1:
            case 6:
                return "PICKUP";
            case 5:
                return "DRIVETHRU";
            case 4:
                return "DINEIN";
            default:
                return "";
        }
    }

    /**
     * Failed or null results are dropped, so observers see only successful data, each wrapped in a
     * new Event.
     */
    public static void postOrderPrepTimeEvent(MutableLiveData<Event<OrderPrepTime>> liveData, Result<OrderPrepTime> result) {
        if (result != null && result.isSuccessful()) {
            liveData.setValue(new Event<>(result.getData()));
        }
    }

    public static void postResult(MutableLiveData<Result<PaymentOption>> mutableLiveData, Result<PaymentOption> result) {
        mutableLiveData.setValue(result);
    }
}

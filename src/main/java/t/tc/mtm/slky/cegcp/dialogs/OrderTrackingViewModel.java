/*
 * Holds the order-tracking screen state on LiveData, forwarding requests to the OrderPresenter
 * repository and republishing the results through fields the UI observes. Loading an order runs
 * loadOrderInfo, then onOrderInfo, which publishes the order and starts status polling through
 * loadOrderStatus and onOrderStatus. Time slots run through loadSlots and onSlots, which send
 * successes to slotsResult and failures to failureEvent. Live tracking goes through an
 * OrderTrackingManager that callers start and stop. The track*, log* and save* methods forward
 * analytics data, and resolveOrderType rewrites the order type before it is sent.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import androidx.lifecycle.MutableLiveData;

import androidx.lifecycle.MediatorLiveData;

import com.sydevan.me.data.model.checkoutApi.OrderDisplayMessage;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pelrolia.sdk.domain.model.potential_earning.request.LoyaltyPotentialEarningRequest;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.model.OrderTrackingDataResponse;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.checkoutapi.slotresponse.SlotResponse;
import com.torlevex.api.model.config.NotifyOrderStatus;
import com.torlevex.api.model.config.ThankYouPagePrepTextModel;
import com.torlevex.api.model.order.OrderSatusModel;
import com.torlevex.api.model.order.RescheduleOrderResponse;

import java.util.ArrayList;
import java.util.List;

public class OrderTrackingViewModel extends CheckoutViewModel2 {

    /**
     * Long-lived outputs the UI observes; loadOrderInfo and loadOrderStatus attach repository
     * LiveData to them as sources.
     */
    public MediatorLiveData<Event<OrderInfo>> orderInfoEvent = new MediatorLiveData<>();
    public MediatorLiveData<Event<OrderSatusModel>> orderStatusEvent = new MediatorLiveData<>();

    /**
     * Replaced on each loadOrderStatus call, after the previous instance is detached from
     * orderStatusEvent and passed to the repository's poll.
     */
    public MutableLiveData<Result<OrderSatusModel>> orderStatusResult = new MutableLiveData<>();
    public OrderPresenter repository;
    public ThankYouPagePrepTextModel thankYouPrepText = null;

    /**
     * -1 marks not loaded yet; getCachedHour fills it lazily.
     */
    public int cachedHour = -1;
    public int cachedIndex = -1;
    public boolean flag = false;


    /**
     * slotsResult is what observers see; slotsSource is the repository LiveData currently feeding
     * it, and loadSlots swaps it.
     */
    public MediatorLiveData<Result<List<SlotResponse>>> slotsResult = new MediatorLiveData<>();
    public MutableLiveData<Result<List<SlotResponse>>> slotsSource = new MutableLiveData<>();
    public MutableLiveData<Event<FailureResponse>> failureEvent = new MutableLiveData<>();
    public final OrderTrackingManager trackingManager;
    /**
     * Taken once in the constructor, so observers keep the same LiveData while initTracking and
     * stopTracking start and stop the manager's listener.
     */
    public final androidx.lifecycle.LiveData<OrderTrackingDataResponse> trackingData;

    public OrderTrackingViewModel(OrderPresenter repository) {
        super(repository);
        this.repository = repository;
        trackingManager = new OrderTrackingManager();
        trackingData = trackingManager.getTrackingData();
    }

    public MediatorLiveData<Result<List<SlotResponse>>> getSlotsResult() {
        return slotsResult;
    }

    public MutableLiveData<Event<FailureResponse>> getFailureEvents() {
        return failureEvent;
    }

    /**
     * Returns the repository's single-click flag as is.
     */
    public boolean isStoreOpen() {
        return this.repository.isSingleClickEnabled();
    }

    /**
     * Events from the LiveData that fetchOrderDetails returns go to onOrderInfo, which publishes
     * the order and then starts status polling, so one load drives both orderInfoEvent and
     * orderStatusEvent. isPicIdom is passed through to that polling.
     */
    public MediatorLiveData<Event<OrderInfo>> loadOrderInfo(String orderId, boolean isPicIdom) {
        orderInfoEvent.addSource(this.repository.fetchOrderDetails(orderId, getFailureResponseLiveData()), event -> onOrderInfo(orderId, isPicIdom, event));
        return orderInfoEvent;
    }

    public MediatorLiveData<Event<OrderInfo>> fetchOrder(String orderId, boolean isPicIdom) {
        return loadOrderInfo(orderId, isPicIdom);
    }

    public MediatorLiveData<Event<OrderInfo>> getOrderInfoEvent() {
        return orderInfoEvent;
    }

    /**
     * Returns the repository's cancel window in minutes.
     */
    public int getLeadTime() {
        return this.repository.getCancelWindowMinutes();
    }

    public MediatorLiveData<Event<OrderSatusModel>> getOrderStatusEvent() {
        return orderStatusEvent;
    }

    /**
     * No-op callback that loadOrderStatus registers with observeForever.
     */
    public static void ignoreEvent(Event event) {
    }

    /**
     * Picks the Arabic or English block by the repository's language flag, then the description
     * when detail is true or the title otherwise. A null message, a missing language block or a
     * blank chosen field gives an empty string, with no fallback to the other field or language.
     * Example: English, detail true, a blank desc and title "Ready" give "".
     */
    public String getDisplayText(OrderDisplayMessage displayMessage, boolean detail) {
        if (displayMessage == null)
            return "";
        if (this.repository.isArabic()) {
            if (displayMessage.getAr() != null) {
                if (detail && !ProductTextUtils.isBlank(displayMessage.getAr().getDesc()))
                    return displayMessage.getAr().getDesc();
                else if (!detail && !ProductTextUtils.isBlank(displayMessage.getAr().getTitle()))
                    return displayMessage.getAr().getTitle();
                else
                    return "";
            }
        } else {
            if (displayMessage.getEn() != null) {
                if (detail && !ProductTextUtils.isBlank(displayMessage.getEn().getDesc()))
                    return displayMessage.getEn().getDesc();
                else if (!detail && !ProductTextUtils.isBlank(displayMessage.getEn().getTitle()))
                    return displayMessage.getEn().getTitle();
                else
                    return "";
            }
        }
        return "";
    }

    public String getDisplayMessage(OrderDisplayMessage displayMessage, boolean detail) {
        return getDisplayText(displayMessage, detail);
    }

    /**
     * Forwards the mobile number to requestSmsCode and returns the repository's LiveData.
     */
    public MutableLiveData<Result<Void>> cancelOrder(String mobileNumber) {
        return this.repository.requestSmsCode(mobileNumber);
    }


    public androidx.lifecycle.LiveData<OrderTrackingDataResponse> getTrackingData() {
        return trackingData;
    }

    /**
     * Results arrive on trackingData; callers end the listener with stopTracking.
     */
    public void initTracking(FirebaseFirestore db, String orderId, String storeId) {
        trackingManager.startListening(db, orderId, storeId);
    }

    public void stopTracking() {
        trackingManager.stopListening();
    }

    public void setDeliveryMode(String deliveryMode) {
        this.repository.onLoadStarted(deliveryMode);
    }

    public void trackOrderClick(String deliveryMode) {
        setDeliveryMode(deliveryMode);
    }

    public MutableLiveData<Event<Result<RescheduleOrderResponse>>> rescheduleOrder(String orderId, String slotId) {
        return this.repository.rescheduleOrder(orderId, slotId);
    }

    /**
     * Returns the repository's maximum reschedule count.
     */
    public int getSlotCount() {
        return this.repository.getMaxReschedules();
    }

    /**
     * Returns the repository's cancel reasons; getPrepTimeOrderTypes returns the same list.
     */
    public ArrayList<String> getWarnings() {
        return this.repository.getCancelReasons();
    }

    public ArrayList<String> getPrepTimeOrderTypes() {
        return getWarnings();
    }

    /**
     * Lazy cache with -1 as the empty marker: the first call stores getRescheduleLimit, and later
     * calls reuse it. If the repository itself returns -1, the value looks empty and is fetched
     * again on every call.
     */
    public int getCachedHour() {
        return cachedHour == -1 ? cachedHour = this.repository.getRescheduleLimit() : cachedHour;
    }

    public int getExtraPrepTime() {
        return getCachedHour();
    }

    /**
     * The previous source is detached before the new one is swapped in, so a late result from an
     * earlier store's request can no longer reach slotsResult; new results pass through onSlots.
     */
    public void loadSlots(String storeId) {
        slotsResult.removeSource(slotsSource);
        slotsSource = this.repository.fetchTimeSlots(storeId);
        slotsResult.addSource(slotsSource, result -> onSlots(result));
    }

    public void fetchRescheduleSlots(String storeId) {
        loadSlots(storeId);
    }

    /**
     * Unlike the two-argument overload, this returns the repository LiveData directly and starts
     * no status polling.
     */
    public MutableLiveData<Event<Result<OrderInfo>>> fetchOrder(String orderId) {
        return this.repository.fetchOrderInfo(orderId);
    }

    /**
     * Repository subscriptions are released before the base class clears; the null check covers
     * the public repository field being set to null after construction.
     */
    @Override
    public void onCleared() {
        if (repository != null) {
            repository.clearSubscriptions();
        }
        super.onCleared();
    }

    /**
     * Only successful results with non-null data reach orderStatusEvent; failed or empty results
     * are dropped here.
     */
    public final void onOrderStatus(Result result) {
        if (result.isSuccessful() && result.getData() != null)
            orderStatusEvent.setValue(new Event<>((OrderSatusModel) result.getData()));
    }

    /**
     * A null event is ignored. Otherwise the payload is cast to OrderInfo, wrapped in a fresh
     * Event, and status polling starts for the same order, with isPickIdom passed as
     * loadOrderStatus's deliveryMode argument.
     */
    public final void onOrderInfo(String orderId, boolean isPickIdom, Event event) {
        if (event == null)
            return;
        orderInfoEvent.setValue(new Event<OrderInfo>((OrderInfo) event.getData()));
        loadOrderStatus(orderId, isPickIdom);
    }

    /**
     * A successful result is republished whole; a failure publishes only its FailureResponse,
     * wrapped in an Event, on failureEvent.
     */
    public final void onSlots(Result result) {
        if (result.isSuccessful())
            this.slotsResult.setValue(result);
        else
            this.failureEvent.setValue(new Event<>(result.getFailureResponse()));
    }

    /**
     * Null orders are ignored; otherwise the order type goes to the repository's logMessage.
     */
    public void updateOrderType(OrderInfo orderInfo) {
        if (orderInfo == null)
            return;
        this.repository.logMessage(orderInfo.getOrderType());
    }

    public void trackCallStore(OrderInfo orderInfo) {
        updateOrderType(orderInfo);
    }

    /**
     * Order matters here. The retry count is reset before polling restarts, and the old source is
     * removed before its reference is replaced, because removeSource needs the same LiveData
     * object that was added.
     */
    public void loadOrderStatus(String orderId, boolean deliveryMode) {
        this.repository.resetRetryCount();
        orderStatusEvent.removeSource(orderStatusResult);
        orderStatusResult = this.repository.pollOrderStatus(orderId, deliveryMode, orderStatusResult, getFailureResponseLiveData());
        orderStatusEvent.addSource(orderStatusResult, result -> onOrderStatus(result));
        // MediatorLiveData only listens to its sources while it has an active observer, so this
        // no-op observer keeps status results flowing even when no screen observes
        // orderStatusEvent.
        orderStatusEvent.observeForever(event -> ignoreEvent(event));
    }

    public void refreshTracking(String orderId, boolean deliveryMode) {
        loadOrderStatus(orderId, deliveryMode);
    }

    public NotifyOrderStatus getNotifyStatus() {
        return this.repository.getNotifyOrderStatus();
    }

    /**
     * Uses the same lazy caching as getCachedHour, with null as the empty marker; a null from the
     * repository is requested again on the next call.
     */
    public ThankYouPagePrepTextModel getThankYouText() {
        return thankYouPrepText == null ? thankYouPrepText = this.repository.getThankYouPagePrepText() : thankYouPrepText;
    }

    public boolean checkTimestamp(long timestamp) {
        return this.repository.isDelayExpired(timestamp);
    }

    public boolean isPendingTooLong(long timestamp) {
        return checkTimestamp(timestamp);
    }

    public boolean isShowCallToStore(OrderInfo order) {
        return this.repository.isShowCallToStoreView(order);
    }

    public boolean shouldShowClickCollect(OrderInfo order) {
        return isShowCallToStore(order);
    }

    /**
     * Returns the repository's store name.
     */
    public String getPaymentMethod() {
        return this.repository.getStoreName();
    }

    /**
     * Returns the repository's selected slot ids.
     */
    public ArrayList<String> getOrderTypes() {
        return this.repository.getSelectedSlotIds();
    }

    /**
     * Null orders are ignored; otherwise the action and the order type go to logEvent.
     */
    public void updateOrderTypeFor(OrderInfo orderInfo, String action) {
        if (orderInfo == null)
            return;
        this.repository.logEvent(action, orderInfo.getOrderType());
    }

    public void trackDeliveryFeedback(OrderInfo orderInfo, String action) {
        updateOrderTypeFor(orderInfo, action);
    }

    /**
     * Each analytics logger below hands its arguments to OrderAnalytics in its own parameter
     * order, replacing only orderType with resolveOrderType's result. The track* method that
     * follows each logger calls it with the same arguments.
     */
    public void logOrderEvent(Address address, String name,
                              int storeId,
                              String orderType,
                              String phone,
                              String storeName,
                              String city,
                              String totalItem,
                              String price,
                              String orderId,
                              String timeSlotText, String screenName) {
        OrderAnalytics.logOrderEvent(name, storeId,
                resolveOrderType(address, orderType), phone, storeName, city, totalItem, price, orderId, timeSlotText, screenName);
    }

    public void trackScheduleCardClick(Address address, String name, int storeId, String orderType, String phone, String storeName, String city, String totalItem, String price, String orderId, String timeSlotText, String screenName) {
        logOrderEvent(address, name, storeId, orderType, phone, storeName, city, totalItem, price, orderId, timeSlotText, screenName);
    }

    public void logOrderEventCompact(Address address, String name,
                                     int storeId,
                                     String orderType,
                                     String phone,
                                     String storeName,
                                     String city,
                                     String totalItem,
                                     String price,
                                     String orderId,
                                     String timeSlotText, String screenName) {
        OrderAnalytics.logOrderEventCompact(name, storeId,
                resolveOrderType(address, orderType), phone, storeName, city, totalItem, price, orderId, timeSlotText, screenName);
    }

    public void trackScheduleInfoClick(Address address, String name, int storeId, String orderType, String phone, String storeName, String city, String totalItem, String price, String orderId, String timeSlotText, String screenName) {
        logOrderEventCompact(address, name, storeId, orderType, phone, storeName, city, totalItem, price, orderId, timeSlotText, screenName);
    }

    public void logOrderStatusEvent(Address address, String name,
                                    int storeId,
                                    String orderType,
                                    String storeName,
                                    String city,
                                    String screenName) {
        OrderAnalytics.logOrderStatusEvent(name, storeId,
                resolveOrderType(address, orderType), storeName, city, screenName);
    }

    public void trackEnableLocationClick(Address address, String name, int storeId, String orderType, String storeName, String city, String screenName) {
        logOrderStatusEvent(address, name, storeId, orderType, storeName, city, screenName);
    }

    public void logPaymentEvent(Address address, String name,
                                int storeId,
                                String orderType,
                                String phone,
                                String storeName,
                                String city,
                                String totalItem) {
        OrderAnalytics.logPaymentEvent(name, storeId,
                resolveOrderType(address, orderType), phone, storeName, city, totalItem);
    }

    public void trackRescheduled(Address address, String name, int storeId, String orderType, String phone, String storeName, String city, String totalItem) {
        logPaymentEvent(address, name, storeId, orderType, phone, storeName, city, totalItem);
    }

    public void logRefundEvent(Address address, String name,
                               int storeId,
                               String orderType,
                               String phone,
                               String storeName,
                               String city,
                               String totalItem,
                               String price) {
        OrderAnalytics.logRefundEvent(name, storeId,
                resolveOrderType(address, orderType), phone, storeName, city, totalItem, price);
    }

    public void trackRescheduleSheetAction(Address address, String name, int storeId, String orderType, String phone, String storeName, String city, String totalItem, String price) {
        logRefundEvent(address, name, storeId, orderType, phone, storeName, city, totalItem, price);
    }

    /**
     * Only a PICKUP order (any case) whose address tag is CARHOP (any case) becomes "CARHOP";
     * every other case returns orderType unchanged. orderType must not be null, since it is
     * dereferenced first. Example: "pickup" with tag "carhop" gives "CARHOP", "DELIVERY" with tag
     * "carhop" gives "DELIVERY", and a null address or blank tag keeps the input.
     */
    public String resolveOrderType(Address address, String orderType) {
        if (!orderType.equalsIgnoreCase("PICKUP")) {
            return orderType;
        } else if (address == null) {
            return orderType;
        } else if (ProductTextUtils.isBlank(address.getTag())) {
            return orderType;
        } else if (address.getTag().equalsIgnoreCase("CARHOP"))
            return "CARHOP";
        else
            return orderType;
    }

    /**
     * Passes the product and order details to the repository's onOrderConfirmed; the view model
     * keeps none of them.
     */
    public void saveOrderInfo(String productId,
                              String quantity,
                              String productName,
                              String price,
                              OrderInfo orderInfo) {
        this.repository.onOrderConfirmed(productId, quantity, productName, price, orderInfo);
    }

    public void trackOrderScreenEvent(String productId, String quantity, String productName, String price, OrderInfo orderInfo) {
        saveOrderInfo(productId, quantity, productName, price, orderInfo);
    }

    /**
     * Forwards to the repository's onCheckoutStarted with the currency as given.
     */
    public void saveOrderDetails(String productId,
                                 String quantity,
                                 String productName,
                                 String price,
                                 String moneyCurrency) {
        this.repository.onCheckoutStarted(productId, quantity, productName, price, moneyCurrency);
    }

    public void trackOrderStatus(String productId, String quantity, String productName, String price, String moneyCurrency) {
        saveOrderDetails(productId, quantity, productName, price, moneyCurrency);
    }

    public void saveOrderType(OrderInfo orderInfo, String orderType) {
        this.repository.trackPurchase(orderInfo, orderType);
    }

    public void trackThankYou(OrderInfo orderInfo, String orderType) {
        saveOrderType(orderInfo, orderType);
    }

    public void logCartEvent(Address address, String name,
                             int storeId,
                             String orderType,
                             String phone,
                             String storeName,
                             String city,
                             String price,
                             String totalItem,
                             String screenName) {
        // Here price comes before totalItem, unlike logRefundEvent, and
        // OrderAnalytics.logCartEvent receives them in that order.
        OrderAnalytics.logCartEvent(name, storeId,
                resolveOrderType(address, orderType), phone, storeName, city, price, totalItem, screenName);
    }

    public void trackPrepareConfirmationAction(Address address, String name, int storeId, String orderType, String phone, String storeName, String city, String price, String totalItem, String screenName) {
        logCartEvent(address, name, storeId, orderType, phone, storeName, city, price, totalItem, screenName);
    }

    /**
     * Null orders are ignored; otherwise the order type goes to logWarning.
     */
    public void setOrderType(OrderInfo orderInfo) {
        if (orderInfo == null)
            return;
        this.repository.logWarning(orderInfo.getOrderType());
    }

    public void trackOrderRefresh(OrderInfo orderInfo) {
        setOrderType(orderInfo);
    }

    /**
     * Forwards the pickup time and store id to trackPageView.
     */
    public void setPickupTime(String pickupTime, int storeId) {
        this.repository.trackPageView(pickupTime, storeId);
    }

    /**
     * Builds the loyalty earning request with the fixed label "checkout".
     */
    public LoyaltyPotentialEarningRequest buildEarningRequest(OrderInfo orderData) {
        return this.repository.preparePotentialEarningRequest(orderData, "checkout");
    }
}

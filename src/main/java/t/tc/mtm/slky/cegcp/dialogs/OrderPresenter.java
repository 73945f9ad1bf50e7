/*
 * Order screens use this presenter to reach order endpoints through OrderApiService and settings
 * through the session's preference helper. Each request method creates a LiveData, hands it or a
 * callback to the service, and returns it so the caller can observe the outcome. Status polling is
 * the one stateful flow. Each poll schedules the next one through an Rx delay and keeps it in a
 * shared disposable set. That chain ends in three ways: the order reaches a final status, repeated
 * failures pass a limit, or clearSubscriptions disposes the set. Analytics calls are passed
 * straight to static trackers.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import io.reactivex.disposables.Disposable;
import app.core.common.shared.base.dialogs.AnalyticsLogger2;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Observable;

import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.checkoutapi.GetSmsRequest;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.checkoutapi.slotresponse.SlotResponse;
import com.torlevex.api.model.config.NotifyOrderStatus;
import com.torlevex.api.model.config.ThankYouPagePrepTextModel;
import com.torlevex.api.model.order.OrderSatusModel;
import com.torlevex.api.model.order.RescheduleOrderResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OrderPresenter extends CartSyncHelper {
    /**
     * Only pollOrderStatus uses this shared instance; the other request methods build a fresh
     * OrderApiService from the API helper on every call.
     */
    public OrderApiService orderRepository;
    public SessionManager dataManager;
    /**
     * Read once in the constructor, so a checkout id saved to preferences later is not picked up
     * by this instance.
     */
    public String checkoutId;
    /**
     * Holds every pending delayed poll, so disposing it stops the whole polling chain at once.
     */
    public DisposableSet disposables = new DisposableSet();
    /**
     * Counts consecutive failed polls starting from 1. It is reset to 1 on success, and polling is
     * abandoned when it reaches 5, which takes four failures in a row.
     */
    public int retryCount = 1;
    /**
     * Seconds to wait before the next poll when the last status request failed.
     */
    public int defaultDelay = 30;

    public OrderPresenter(SessionManager sessionManager) {
        super(sessionManager);
        dataManager = sessionManager;
        checkoutId = dataManager.getPreferenceHelper().getCheckoutId();
        orderRepository = new OrderApiService(dataManager.getApiHelper());
    }

    @Override
    public SessionManager getDataManager() {
        return dataManager;
    }

    /**
     * A blank order id skips the request, so the returned LiveData is never given a value by this
     * method.
     */
    public MutableLiveData<Event<Result<RescheduleOrderResponse>>> rescheduleOrder(String orderId, String slotId) {
        MutableLiveData<Event<Result<RescheduleOrderResponse>>> resultMutableLiveData = new MutableLiveData<>();
        if (!ProductTextUtils.isBlank(orderId))
            new OrderApiService(dataManager.getApiHelper()).rescheduleAdvanceOrder(orderId, slotId, resultMutableLiveData);
        return resultMutableLiveData;
    }

    /**
     * As with rescheduling, a blank id means no request is made and the LiveData stays empty.
     */
    public MutableLiveData<Event<Result<OrderInfo>>> fetchOrderInfo(String orderId) {
        MutableLiveData<Event<Result<OrderInfo>>> orderDetails = new MutableLiveData<>();
        if (!ProductTextUtils.isBlank(orderId))
            new OrderApiService(dataManager.getApiHelper()).placeOrderInKitchen(orderId, orderDetails);
        return orderDetails;
    }

    /**
     * Disposing the set cancels any poll still waiting on its delay, which is how a final order
     * status or the retry limit stops further requests.
     */
    public void clearSubscriptions() {
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    public NotifyOrderStatus getNotifyOrderStatus() {
        return dataManager.getPreferenceHelper().getNotifyOrderStatus();
    }

    public ThankYouPagePrepTextModel getThankYouPagePrepText() {
        return dataManager.getPreferenceHelper().getThankYouPagePrepText();
    }

    /**
     * Adds the configured cancel window in minutes to the creation time and compares it with now.
     * For example, an order created at 10:00 with a 5-minute window counts as expired only after
     * 10:05; exactly 10:05 still returns false because the comparison is strict.
     */
    public boolean isDelayExpired(long creationTime) {
        int delayIn = getCancelWindowMinutes();
        Calendar calendarOrderTime = Calendar.getInstance();
        calendarOrderTime.setTimeInMillis(creationTime);
        calendarOrderTime.add(Calendar.MINUTE, delayIn);

        Calendar calendarCurrentTime = Calendar.getInstance();

        return calendarCurrentTime.getTimeInMillis() > calendarOrderTime.getTimeInMillis();
    }


    public void logWarning(String message) {
        AnalyticsLogger2.trackOrderStatusRefresh(message);
    }

    public void logMessage(String message) {
        AnalyticsLogger2.trackCallStore(message);
    }

    public void onLoadStarted(String id) {

    }

    public void onCheckoutStarted(String paymentStatus, String amount, String paymentMode, String voucherCode, String loyaltyUsed) {

    }


    public void onOrderConfirmed(String orderId, String orderValue, String csemail, String phone, OrderInfo orderInfo) {
    }

    public void trackPageView(String series, int pageNo) {
        EcommerceTracker.INSTANCE.trackFeedback(series, pageNo, null, "OrderHistory", "NA", null);
    }

    public void trackPurchase(OrderInfo orderInfo, String storeId) {
        AnalyticsLogger2.trackThankYouScreen(orderInfo, dataManager.getPreferenceHelper().getSavedAddress());
    }

    /**
     * Requests the status once and reports each non-null result through the caller's LiveData,
     * which is also returned. Passing cancel as true makes this a single check that schedules no
     * follow-up. A CANCELED, FAILURE or DELIVERED status disposes all pending polls instead of
     * scheduling another.
     */
    public MutableLiveData<Result<OrderSatusModel>> pollOrderStatus(final String id, boolean cancel, final MutableLiveData<Result<OrderSatusModel>> resultMutableLiveData, final MutableLiveData<Event<FailureResponse>> failureResponseMutableLiveData) {
        orderRepository.getCurrentOrderStatus(id, new ResultCallback<OrderSatusModel>() {
            @Override
            public void onResult(Result<OrderSatusModel> result) {
                if (result != null) {
                    final OrderSatusModel data = result.getData();
                    if (data != null && (data.getStatus() == OrderInfo.OrderStatus.CANCELED ||
                            data.getStatus() == OrderInfo.OrderStatus.FAILURE ||
                            data.getStatus() == OrderInfo.OrderStatus.DELIVERED)) {
                        clearSubscriptions();
                    } else if (!cancel) {
                        // Poll again after the server's next-ping delay, or the default delay on failure
                        Disposable disposable = Observable.just(id).delay(result.isSuccessful() ? result.getData().getNextPing() : defaultDelay, TimeUnit.SECONDS)
                                .subscribeOn(RxSchedulers.background())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(s -> {
                                    // A success between failures restarts the count, so only
                                    // uninterrupted runs of failures reach the limit.
                                    if (result.isSuccessful()) {
                                        resetRetryCount();
                                    } else {
                                        retryCount++;
                                        // With the count starting at 1, this is reached on the
                                        // fourth failed poll in a row. The failure is reported
                                        // with code 4000 if one is present, polling is disposed,
                                        // and the return skips the recursive call.
                                        if (retryCount == 5) {
                                            if (result.getFailureResponse() != null) {
                                                result.getFailureResponse().setCode(4000);
                                                failureResponseMutableLiveData.setValue(new Event<FailureResponse>(result.getFailureResponse()));
                                            }
                                            clearSubscriptions();
                                            return;
                                        }
                                    }

                                    // Each delayed emission starts a fresh poll with the same
                                    // LiveData objects, so observers see one continuous stream of
                                    // results.
                                    pollOrderStatus(s, false, resultMutableLiveData, failureResponseMutableLiveData);
                                }, throwable -> throwable.printStackTrace());
                        disposables.add(disposable);
                    }
                    // The result is posted after any next poll has been scheduled. Because that
                    // poll is delayed, this value arrives before the next one.
                    resultMutableLiveData.setValue(result);
                }
            }
        });
        return resultMutableLiveData;
    }


    public String getStoreName() {
        return dataManager.getPreferenceHelper().getStoreName();
    }

    public ArrayList<String> getSelectedSlotIds() {
        return dataManager.getPreferenceHelper().getSelectedSlotIds();
    }

    public boolean isSingleClickEnabled() {
        return dataManager.getPreferenceHelper().isSingleClickEnabled();
    }

    public int getCancelWindowMinutes() {
        return dataManager.getPreferenceHelper().getCancelWindowMinutes();
    }

    public void logEvent(String category, String action) {
        AnalyticsLogger2.trackOrderServed(category, action);
    }

    /**
     * On success, the payment's single-click flag is saved to PrefManager before the order is
     * posted. A failed result goes to the caller's failure LiveData, and a null result posts
     * nothing.
     */
    public androidx.lifecycle.LiveData<Event<OrderInfo>> fetchOrderDetails(String orderNumber, final MutableLiveData<Event<FailureResponse>> failureResponseLiveData) {
        final MutableLiveData<Event<OrderInfo>> liveData = new MutableLiveData<>();
        OrderApiService orderApiService = new OrderApiService(dataManager.getApiHelper());
        orderApiService.getOrderDetails(orderNumber, new ResultCallback<OrderInfo>() {
            @Override
            public void onResult(Result<OrderInfo> result) {
                if (result != null && result.isSuccessful()) {
                    PrefManager.getInstance().setSinglePayOrder(result.getData().getPayment().isSingleClickCheckout());
                    liveData.setValue(new Event<>(result.getData()));
                } else if (result != null) {
                    failureResponseLiveData.setValue(new Event<FailureResponse>(result.getFailureResponse()));
                }
            }
        });
        return liveData;
    }

    /**
     * The service fills the returned LiveData directly; this method only wraps the phone number
     * into the request body.
     */
    public MutableLiveData<Result<Void>> requestSmsCode(String phoneNumber) {
        MutableLiveData<Result<Void>> resultMutableLiveData = new MutableLiveData<>();
        OrderApiService orderApiService = new OrderApiService(dataManager.getApiHelper());
        orderApiService.sendOrderStatusSms(new GetSmsRequest(phoneNumber), resultMutableLiveData);
        return resultMutableLiveData;
    }

    public int getMaxReschedules() {
        return dataManager.getPreferenceHelper().getMaxReschedules();
    }

    public ArrayList<String> getCancelReasons() {
        return dataManager.getPreferenceHelper().getCancelReasons();
    }

    /**
     * The order id is checked before the slot request is made; when it is blank, the returned
     * LiveData receives no value.
     */
    public MutableLiveData<Result<List<SlotResponse>>> fetchTimeSlots(String orderId) {
        OrderApiService orderApiService = new OrderApiService(dataManager.getApiHelper());
        MutableLiveData<Result<List<SlotResponse>>> responseSlotModel = new MutableLiveData<>();

        if (!ProductTextUtils.isBlank(orderId) && !ProductTextUtils.isBlank(orderId)) {
            orderApiService.rescheduleAdvanceSlots(orderId, 1, responseSlotModel);
        }
        return responseSlotModel;
    }

    public int getRescheduleLimit() {
        return dataManager.getPreferenceHelper().getRescheduleLimit();
    }

    /**
     * Also called from the polling chain after each successful status fetch.
     */
    public void resetRetryCount() {
        this.retryCount = 1;
    }
}

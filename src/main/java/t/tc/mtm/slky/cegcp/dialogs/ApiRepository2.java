package t.tc.mtm.slky.cegcp.dialogs;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.order.OrderHistoryList;
import com.torlevex.api.model.order.OrderSatusModel;

import java.util.List;

/**
 * The repository of the track-order screens (OrderViewModel): finding an order by its number and
 * the customer's mobile number, the customer's latest orders, an order's details and its live
 * status. Network calls go through OrderApiService; status polling and details through
 * OrderPresenter, which the order status screen uses as well.
 */
public class ApiRepository2 extends CartSyncHelper {

    private final OrderApiService orderApiService;
    private OrderPresenter orderPresenter;
    private final MutableLiveData<Event<List<OrderHistoryList>>> orderHistoryListLiveData = new MutableLiveData<>();
    private final MutableLiveData<Event<FailureResponse>> failureLiveData = new MutableLiveData<>();
    private LiveData<Result<List<OrderHistoryList>>> latestOrdersSource;
    private final androidx.lifecycle.Observer<Result<List<OrderHistoryList>>> latestOrdersObserver = this::onLatestOrders;

    public ApiRepository2(SessionManager dataManager) {
        super(dataManager);
        this.orderApiService = new OrderApiService(dataManager.getDataSource());
        this.orderPresenter = new OrderPresenter(dataManager);
    }

    /** A tracked order was opened (source screen, the order id as typed or listed). */
    public void saveCredentials(String source, String orderId) {
        AnalyticsEvents2.logTrackOrderClick(source, orderId);
    }

    /** Keeps the access token the backend issued for the tracked order's customer. */
    public void saveAuthToken(String accessToken) {
        getDataManager().getDataSource().getCountryPrefManager().setAccessToken(accessToken);
    }

    /** The signed-in customer's name ("delivered to ..."). */
    public String getUserName() {
        return getDataManager().getPrefManager().getUserName();
    }

    /** The order with this number placed from this mobile number (the country's calling code last). */
    public MutableLiveData<Result<OrderHistoryList>> fetchOrderHistory(String orderId, String mobileNumber, String callingCode) {
        MutableLiveData<Result<OrderHistoryList>> result = new MutableLiveData<>();
        orderApiService.trackOrderStatus(orderId, mobileNumber, callingCode, result);
        return result;
    }

    /** Starts polling the order's status into the given LiveData, which is returned. */
    public MutableLiveData<Result<OrderSatusModel>> fetchOrderStatus(String orderId, MutableLiveData<Result<OrderSatusModel>> statusLiveData) {
        return orderPresenter.pollOrderStatus(orderId, false, statusLiveData, failureLiveData);
    }

    /** The order's details as events; failures go to failureResponseLiveData. */
    public LiveData<Event<OrderInfo>> fetchOrderInfo(String orderId, MutableLiveData<Event<FailureResponse>> failureResponseLiveData) {
        return orderPresenter.fetchOrderDetails(orderId, failureResponseLiveData);
    }

    /**
     * The customer's latest orders, loaded on the first call; each successful answer is posted as
     * one event.
     */
    public MutableLiveData<Event<List<OrderHistoryList>>> getOrderHistoryListLiveData() {
        if (latestOrdersSource == null) {
            latestOrdersSource = orderApiService.getLatestOrders();
            latestOrdersSource.observeForever(latestOrdersObserver);
        }
        return orderHistoryListLiveData;
    }

    private void onLatestOrders(Result<List<OrderHistoryList>> result) {
        if (result != null && result.isSuccessful()) {
            orderHistoryListLiveData.setValue(new Event<>(result.getData()));
        }
    }

    /** The error under a mobile number that does not start as the country's numbers do. */
    public String getCustomerId() {
        return getDataManager().getPrefManager().getPhoneInvalidMessage();
    }

    /** Stops the latest-orders observation and the status polling subscriptions (the screen closed). */
    public void clear() {
        if (latestOrdersSource != null) {
            latestOrdersSource.removeObserver(latestOrdersObserver);
            latestOrdersSource = null;
        }
        orderPresenter.clearSubscriptions();
        // A cleared presenter keeps disposing what it is given, and this repository outlives the
        // screen (the factory reuses it), so the next screen gets a fresh one.
        orderPresenter = new OrderPresenter(getDataManager());
    }
}

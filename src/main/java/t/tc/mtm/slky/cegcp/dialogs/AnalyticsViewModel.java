package t.tc.mtm.slky.cegcp.dialogs;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.checkoutapi.NoonPayCancelIdModel;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.order.OrderHistoryList;
import com.torlevex.api.model.order.OrderHistoryResponse;
import com.torlevex.api.model.reorder.ReorderResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile's order screens (order history, favourite orders, the feedback order picker, order
 * details): paged order history, reorder, favourite and cancel, on top of the screen analytics of
 * CheckoutViewModel2.
 *
 * Pages are fetched one after the other; each value of getOrderHistoryLiveData() carries one page,
 * which the screens' adapters append to the rows they show. While a later page loads, a value with
 * only a loader row (view type 1) and isLoading() true comes first; the screens drop that row when
 * the page arrives. A request after the last page answers an empty page after it.
 */
public class AnalyticsViewModel extends CheckoutViewModel2 {

    /** Orders asked for per page. */
    public static final int PAGE_SIZE = 10;

    private final CartSyncHelper repository;
    private final MutableLiveData<OrderHistoryResponse> orderHistoryLiveData = new MutableLiveData<>();
    private int nextPage = 1;
    private int lastPage;

    public AnalyticsViewModel(CartSyncHelper repository) {
        super(repository);
        this.repository = repository;
    }

    private OrderApiService orderService() {
        return new OrderApiService(repository.getDataManager().getDataSource());
    }

    public MutableLiveData<OrderHistoryResponse> getOrderHistoryLiveData() {
        return orderHistoryLiveData;
    }

    public MutableLiveData<OrderHistoryResponse> getOrderHistory() {
        return getOrderHistoryLiveData();
    }

    public boolean isLoggedIn() {
        return repository.getDataManager().getPrefManager().isLoggedIn();
    }

    public boolean isUserLoggedIn() {
        return isLoggedIn();
    }

    /** Fetches the next page of the user's order history. */
    public void fetchOrders() {
        fetchPage(false);
    }

    public void fetchOrderHistory() {
        fetchOrders();
    }

    /** Fetches the next page of the order history and keeps only the orders marked favourite. */
    public void loadFavoriteOrders() {
        fetchPage(true);
    }

    private void fetchPage(boolean favouritesOnly) {
        if (nextPage <= 0) {
            orderHistoryLiveData.setValue(page(lastPage + 1, new ArrayList<>(), false));
            return;
        }
        final int pageNumber = nextPage;
        if (pageNumber > 1) {
            List<OrderHistoryList> loaderRow = new ArrayList<>();
            OrderHistoryList loader = new OrderHistoryList();
            loader.setViewType(1);
            loaderRow.add(loader);
            orderHistoryLiveData.setValue(page(pageNumber, loaderRow, true));
        }
        orderService().getOrderHistoryList(pageNumber, PAGE_SIZE, result -> onOrdersPage(pageNumber, favouritesOnly, result));
    }

    private void onOrdersPage(int pageNumber, boolean favouritesOnly, Result<OrderHistoryResponse> result) {
        if (result == null) {
            if (pageNumber > 1) {
                orderHistoryLiveData.setValue(page(pageNumber, new ArrayList<>(), false));
            }
            return;
        }
        if (!result.isSuccessful() || result.getData() == null) {
            if (pageNumber > 1) {
                orderHistoryLiveData.setValue(page(pageNumber, new ArrayList<>(), false));
            }
            getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
            return;
        }
        List<OrderHistoryList> orders = new ArrayList<>();
        if (result.getData().getOrderList() != null) {
            for (OrderHistoryList order : result.getData().getOrderList()) {
                if (!favouritesOnly || order.getIsFavorite() != 0) {
                    orders.add(order);
                }
            }
        }
        lastPage = pageNumber;
        nextPage = result.getData().getNextPage();
        orderHistoryLiveData.setValue(page(pageNumber, orders, false));
    }

    private OrderHistoryResponse page(int pageNumber, List<OrderHistoryList> orders, boolean loading) {
        OrderHistoryResponse response = new OrderHistoryResponse();
        response.setOrderList(orders);
        response.setCurrentPage(pageNumber);
        response.setNextPage(nextPage);
        response.setLoading(loading);
        return response;
    }

    /**
     * Emits once, right away, with the order type the reorder will be placed for (that of the
     * saved address). Each call gives a new live data, so one click starts one reorder.
     */
    public LiveData<Event<String>> getReorderEvent() {
        MutableLiveData<Event<String>> reorderEvent = new MutableLiveData<>();
        reorderEvent.setValue(new Event<>(repository.getOrderType(repository.getDataManager().getPrefManager().getSavedAddress())));
        return reorderEvent;
    }

    /** Asks the server to rebuild the order as a new cart. */
    public LiveData<Event<Result<ReorderResponse>>> reorderById(String orderId) {
        MutableLiveData<Event<Result<ReorderResponse>>> reorderResult = new MutableLiveData<>();
        orderService().reorder(orderId, result -> reorderResult.setValue(new Event<>(result)));
        return reorderResult;
    }

    /**
     * Replaces the local cart with the reordered items: 1 when some item is unavailable, 2 when
     * all are available (see CartSyncHelper.prepareCart).
     */
    public LiveData<Integer> reorderItems(ReorderResponse response) {
        repository.saveReorderId(response.getReorderId(), response.getHash());
        return repository.prepareCart(response, "orderHistory");
    }

    /** Takes the order out of the user's favourites on the server. */
    public void removeFavorite(OrderHistoryList order) {
        toggleFavorite(order);
    }

    /** Marks an order that is not a favourite as one on the server, or unmarks one that is: the call flips the mark. */
    public void toggleFavorite(OrderHistoryList order) {
        orderService().markOrderFavorite(order.getId(), result -> {
            if (result != null && !result.isSuccessful()) {
                getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
            }
        });
    }

    /** Cancels the order's pending card payment; a failure goes to getFailureResponseLiveData(). */
    public void cancelOrder(OrderHistoryList order) {
        orderService().cancelCardPayment(new NoonPayCancelIdModel(order.getId()), result -> {
            if (result != null && !result.isSuccessful()) {
                getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
            }
        });
    }

    /** The order's details; a failure goes to getFailureResponseLiveData(). */
    public LiveData<Event<OrderInfo>> getOrderDetails(String orderId) {
        MutableLiveData<Event<OrderInfo>> orderDetails = new MutableLiveData<>();
        orderService().getOrderDetails(orderId, result -> {
            if (result != null && result.isSuccessful()) {
                orderDetails.setValue(new Event<>(result.getData()));
            } else if (result != null) {
                getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
            }
        });
        return orderDetails;
    }
}

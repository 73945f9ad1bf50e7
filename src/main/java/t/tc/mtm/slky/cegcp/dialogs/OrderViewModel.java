/*
 * View model for order screens that checks user input against patterns from the remote config and
 * turns repository LiveData results into one-shot events. Each fetch removes the previous source
 * from its emitter before adding the new one, so only the latest request feeds observers.
 * Successful results are wrapped in Event values, and failures go to the inherited failure
 * LiveData. When order info arrives it triggers a status fetch for the same order. Empty input and
 * malformed input are posted to separate LiveData fields, so the UI can react to each one.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppCommonUtils;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.config.ValidationError;
import com.torlevex.api.model.order.OrderHistoryList;
import com.torlevex.api.model.order.OrderListModel;
import com.torlevex.api.model.order.OrderSatusModel;

import java.util.List;
import java.util.regex.Pattern;

public class OrderViewModel extends CheckoutViewModel2 {

    /**
     * The same repository is passed to the parent class and is used here for credentials, config
     * text and all fetches.
     */
    public final ApiRepository2 apiRepository;
    public BooleanEmitter<Event<OrderInfo>> orderInfoLiveData = new BooleanEmitter<>();
    public BooleanEmitter<Event<OrderInfo.OrderStatus>> orderStatusLiveData = new BooleanEmitter<>();
    public MutableLiveData<Event<ValidationError>> validationErrorLiveData = new MutableLiveData<>();
    public BooleanEmitter<OrderListModel> orderListLiveData = new BooleanEmitter<>();
    public MutableLiveData<Event<ValidationError>> emptyFieldErrorLiveData = new MutableLiveData<>();
    public BooleanEmitter<List<OrderInfo>> ordersLiveData = new BooleanEmitter<>();
    public MutableLiveData<Event<Boolean>> invalidInputLiveData = new MutableLiveData<>();
    public BooleanEmitter<Event<OrderHistoryList>> orderHistoryLiveData = new BooleanEmitter<>();
    public MutableLiveData<Result<OrderHistoryList>> orderHistorySource;
    public MutableLiveData<Result<OrderSatusModel>> orderStatusSource= new MutableLiveData<>();
    /**
     * Holds the source of the latest order-info request, and is replaced on each fetchOrderInfo
     * call.
     */
    private LiveData<Event<OrderInfo>> orderInfoSource;

    public OrderViewModel(ApiRepository2 apiRepository) {
        super(apiRepository);
        this.apiRepository = apiRepository;
    }

    public void saveCredentials(String emailId, String userName){
        this.apiRepository.saveCredentials(emailId, userName);
    }

    public void saveAuthToken(String accessToken){
        this.apiRepository.saveAuthToken(accessToken);
    }

    public String getUserName(){
        return this.apiRepository.getUserName();
    }

    public String getTitle() {
        return apiRepository.getDataManager().getConfig().getTitle();
    }

    /**
     * Fetches only when id is non-blank and pageSize matches the configured pattern. Otherwise it
     * posts false to invalidInputLiveData and returns the emitter unchanged. currentPage is never
     * validated.
     */
    public BooleanEmitter<Event<OrderHistoryList>> fetchOrderHistory(String id, String pageSize, String currentPage) {
        if (isInputValid(id, pageSize)) {
            // The old source is detached first, so a response to an earlier request cannot still
            // reach observers.
            orderHistoryLiveData.removeSource(orderHistorySource);
            orderHistorySource = apiRepository.fetchOrderHistory(id, pageSize, currentPage);
            orderHistoryLiveData.addSource(orderHistorySource, this::onOrderHistoryResult);
        } else {
            invalidInputLiveData.setValue(new Event<>(false));
        }

        return orderHistoryLiveData;
    }

    /**
     * The current status source is handed to the repository, which returns the LiveData to observe
     * next. This runs each time an order-info result arrives.
     */
    public void fetchOrderStatus(String id) {
        orderStatusLiveData.removeSource(orderStatusSource);
        orderStatusSource = apiRepository.fetchOrderStatus(id,orderStatusSource);
        orderStatusLiveData.addSource(orderStatusSource, this::onOrderStatusResult);
        // no-op observer keeps the mediator and its source active
        orderStatusLiveData.observeForever(OrderViewModel::ignoreEvent);
    }

    public MutableLiveData<Event<List<OrderHistoryList>>> getOrderHistoryListLiveData() {
        return apiRepository.getOrderHistoryListLiveData();
    }

    public String getCustomerId(){
        return this.apiRepository.getCustomerId();
    }

    @Override
    public void onCleared() {
        // The repository is cleared before the parent's own cleanup.
        if(apiRepository != null){
            apiRepository.clear();
        }
        super.onCleared();
    }

    public String getValidationMessage(ValidationError validationError) {
        // EMPTY_DATA maps to the empty-data message, and any other value, including
        // INCORRECT_LENGTH or null, maps to the incorrect-length message.
        return (validationError == ValidationError.EMPTY_DATA) ? apiRepository.getDataManager().getConfig().getEmptyDataMessage() : apiRepository.getDataManager().getConfig().getIncorrectLengthMessage();
    }

    public MutableLiveData<Event<ValidationError>> getValidationErrorLiveData() {
        return validationErrorLiveData;
    }

    public MutableLiveData<Event<OrderInfo>> fetchOrderInfo(String orderId) {
        orderInfoLiveData.removeSource(orderInfoSource);
        // The failure LiveData is passed in so the repository can report errors on it directly.
        orderInfoSource = apiRepository.fetchOrderInfo(orderId, getFailureResponseLiveData());
        // The lambda captures orderId, so the status fetch it triggers targets the same order.
        orderInfoLiveData.addSource(orderInfoSource, event -> onOrderInfoResult(orderId, event));
        return orderInfoLiveData;
    }



    /** The text shown under a scheduled order's date: the country's advance-order preparation text. */
    public String getApiKey() {
        return PrefManager.getInstance().getAdvanceOrderPreparationText();
    }

    public String getInputHint() {
        return apiRepository.getDataManager().getConfig().getInputHint();
    }

    public MutableLiveData<Event<ValidationError>> getEmptyFieldErrorLiveData() {
        return emptyFieldErrorLiveData;
    }

    /**
     * Empty observer used only to keep the status emitter observed.
     */
    public static void ignoreEvent(Event event) {

    }

    public BooleanEmitter<Event<OrderInfo.OrderStatus>> getOrderStatusLiveData() {
        return orderStatusLiveData;
    }


    public ValidationError validateInput(String strInput) {
        // The pattern is read from config and compiled again on every call.
        Pattern pattern = Pattern.compile(apiRepository.getDataManager().getConfig().getInputPattern());

        // Blank input gives EMPTY_DATA, and a full-string mismatch gives INCORRECT_LENGTH even
        // when the mismatch is not about length. For example, with pattern \d{2}, "123" and "ab"
        // both give INCORRECT_LENGTH, and "12" gives null.
        return (ProductTextUtils.isBlank(strInput) ? ValidationError.EMPTY_DATA : !pattern.matcher(strInput).matches() ? ValidationError.INCORRECT_LENGTH : null);
    }

    public MutableLiveData<Event<Boolean>> getInvalidInputLiveData() {
        return invalidInputLiveData;
    }

    /**
     * strInput is only checked for blankness, while strLimit must match the config pattern. Both
     * error fields can be posted in one call. For example, ("", "12") with a matching "12" posts
     * EMPTY_DATA and returns false.
     */
    public final boolean isInputValid(String strInput, String strLimit) {
        if (ProductTextUtils.isBlank(strInput))
            emptyFieldErrorLiveData.setValue(new Event<>(ValidationError.EMPTY_DATA));

        ValidationError validationError = validateInput(strLimit);

        if (validationError != null)
            validationErrorLiveData.setValue(new Event<>(validationError));

        return validationError == null && !ProductTextUtils.isBlank(strInput);
    }

    public boolean isSameValue(String etText, String dataLimit) {
        // dataLimit is passed as the first argument and the field text as the second.
        return AppCommonUtils.matchesPattern(dataLimit, etText);
    }

    /**
     * On failure the error goes to the inherited failure LiveData and orderHistoryLiveData keeps
     * its last value.
     */
    public final void onOrderHistoryResult(Result<OrderHistoryList> result) {
        if (result.isSuccessful()) {
            orderHistoryLiveData.setValue(new Event<>(result.getData()));
        } else {
            getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
        }
    }

    public final void onOrderStatusResult(Result<OrderSatusModel> result) {
        if (result.isSuccessful()) {
            // A successful result with null data emits nothing.
            if(result.getData()!=null)
                 orderStatusLiveData.setValue(new Event<>(result.getData().getStatus()));
        } else {
            getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
        }
    }

    public final void onOrderInfoResult(String orderId, Event<OrderInfo> orderInfoEvent) {
        // The status request starts before the info event is published to observers.
        fetchOrderStatus(orderId);
        orderInfoLiveData.setValue(orderInfoEvent);
    }
}

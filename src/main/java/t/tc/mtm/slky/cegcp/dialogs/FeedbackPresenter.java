package t.tc.mtm.slky.cegcp.dialogs;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.feedback.FeedBackConfigResponse;
import com.torlevex.api.model.feedback.Reason;
import com.torlevex.api.model.feedback.userfeedback.Userfeedback;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.sydevan.me.util.AppCommonUtils;

/**
 * Rating and feedback of one order: sends the star rating and the written feedback to the server,
 * loads the feedback reasons offered per star rating and sends the reasons the user picked, keeps
 * the order's local rating state (t_rating_feedback) and tracks the rate-the-app choices.
 */
public class FeedbackPresenter extends ViewModel {

    private final SessionManager sessionManager;
    private final FeedbackRepository repository;

    public FeedbackPresenter(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
        this.repository = new FeedbackRepository(sessionManager.getDataSource());
    }

    public LiveData<Event<Result>> sendRating(Integer rating, String description, String reason, OrderInfo orderInfo) {
        return submitRating(rating, description, reason, orderInfo);
    }

    /**
     * Sends the star rating of the order; the result arrives once as an event.
     */
    public LiveData<Event<Result>> submitRating(Integer rating, String description, String reason, OrderInfo orderInfo) {
        MutableLiveData<Event<Result>> resultLiveData = new MutableLiveData<>();
        repository.submitRating(rating, description, reason, orderInfo, result -> postResult(resultLiveData, result));
        return resultLiveData;
    }

    /**
     * Sends the written feedback (description and chosen reason) of the order. With feedbackOnly
     * the order was already rated, so no rating goes with it. The rating request has no field for
     * an alternate contact number.
     */
    public LiveData<Event<Result>> sendFeedback(Integer rating, String description, String reason, String alternateContactNumber,
                                                OrderInfo orderInfo, boolean feedbackOnly) {
        MutableLiveData<Event<Result>> resultLiveData = new MutableLiveData<>();
        repository.submitRating(feedbackOnly ? null : rating, description, reason, orderInfo, result -> postResult(resultLiveData, result));
        return resultLiveData;
    }

    /**
     * The feedback reasons configured for the brand and country, keyed by the star rating they
     * belong to; posted once as an event. A failed request posts nothing.
     */
    public LiveData<Event<HashMap<Integer, Reason>>> getFeedbackReasons() {
        MutableLiveData<Event<HashMap<Integer, Reason>>> reasonsLiveData = new MutableLiveData<>();
        repository.fetchFeedbackConfig(result -> onFeedbackConfig(reasonsLiveData, result));
        return reasonsLiveData;
    }

    private static void onFeedbackConfig(MutableLiveData<Event<HashMap<Integer, Reason>>> liveData, Result<FeedBackConfigResponse> result) {
        if (result == null || !result.isSuccessful() || result.getData() == null) {
            return;
        }
        HashMap<Integer, Reason> reasonsByRating = new HashMap<>();
        if (result.getData().getReasons() != null) {
            for (Reason reason : result.getData().getReasons()) {
                if (reason != null && reason.getRating() != null) {
                    try {
                        reasonsByRating.put(Integer.parseInt(reason.getRating().trim()), reason);
                    } catch (NumberFormatException e) {
                        AppCommonUtils.logException(e);
                    }
                }
            }
        }
        liveData.setValue(new Event<>(reasonsByRating));
    }

    /**
     * Sends the star rating with the reasons the user picked for it. A feedback without an order
     * id takes the id of the order it is about.
     */
    public LiveData<Event<Result>> sendFeedback(Userfeedback feedback, OrderInfo orderInfo) {
        MutableLiveData<Event<Result>> resultLiveData = new MutableLiveData<>();
        if (feedback.getMdbOrderId() == null && orderInfo != null) {
            feedback.setMdbOrderId(orderInfo.getOrderId());
        }
        repository.postUserFeedback(feedback, result -> postResult(resultLiveData, result));
        return resultLiveData;
    }

    private static void postResult(MutableLiveData<Event<Result>> liveData, Result result) {
        if (result != null) {
            liveData.setValue(new Event<>(result));
        }
    }

    public LiveData<Event<ProductState>> getOrderLiveData(String orderId) {
        return getRatingState(orderId);
    }

    /** The stored rating state of the order, as an event each time it changes. */
    public LiveData<Event<ProductState>> getRatingState(String orderId) {
        return Transformations.map(sessionManager.getDatabase().getRatingDao().observeMessage(orderId), Event::new);
    }

    public void saveState(ProductState ratingState) {
        saveRatingState(ratingState);
    }

    /** Stores the order's rating state off the main thread. */
    public void saveRatingState(ProductState ratingState) {
        AsyncRunner.fromAction(() -> sessionManager.getDatabase().getRatingDao().setState(ratingState))
                .subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, AppCommonUtils::logThrowable);
    }

    public void recordRating(String action, int rating) {
        trackRatingAction(action, rating);
    }

    /** Tracks the choice made on the rate-the-app sheet ("cancel" or "PlayStore") with the rating. */
    public void trackRatingAction(String action, int rating) {
        EcommerceTracker.INSTANCE.trackFeedback(action, rating, null, "Feedback", "NA", null);
    }

    public void trackRatingDialogAction(String action, int rating) {
        trackRatingAction(action, rating);
    }
}

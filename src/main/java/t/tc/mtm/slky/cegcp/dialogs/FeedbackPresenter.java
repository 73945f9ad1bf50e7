package t.tc.mtm.slky.cegcp.dialogs;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.checkoutapi.OrderInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.sydevan.me.util.AppCommonUtils;

/**
 * Rating and feedback of one order: sends the star rating and the written feedback to the server,
 * keeps the order's local rating state (t_rating_feedback) and tracks the rate-the-app choices.
 */
public class FeedbackPresenter extends ViewModel {

    private final SessionManager sessionManager;
    private final FeedbackRepository repository;

    public FeedbackPresenter(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
        this.repository = new FeedbackRepository(sessionManager.getDataSource());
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

    private static void postResult(MutableLiveData<Event<Result>> liveData, Result result) {
        if (result != null) {
            liveData.setValue(new Event<>(result));
        }
    }

    /** The stored rating state of the order, as an event each time it changes. */
    public LiveData<Event<ProductState>> getRatingState(String orderId) {
        return Transformations.map(sessionManager.getDatabase().getRatingDao().observeMessage(orderId), Event::new);
    }

    /** Stores the order's rating state off the main thread. */
    public void saveRatingState(ProductState ratingState) {
        AsyncRunner.fromAction(() -> sessionManager.getDatabase().getRatingDao().setState(ratingState))
                .subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, AppCommonUtils::logThrowable);
    }

    /** Tracks the choice made on the rate-the-app sheet ("cancel" or "PlayStore") with the rating. */
    public void trackRatingAction(String action, int rating) {
        EcommerceTracker.INSTANCE.trackFeedback(action, rating, null, "Feedback", "NA", null);
    }
}

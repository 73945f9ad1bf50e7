package t.tc.mtm.slky.cegcp.dialogs;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse;
import com.google.firebase.firestore.FirebaseFirestore;
import com.torlevex.api.model.checkoutapi.OrderInfo;

/**
 * Live tracking of one order through its Firestore document (collection / document id). The
 * latest document (skipped when missing or when listening fails) is published on one LiveData that
 * stays the same across start and stop, as the app's tracking model (status, preparation time,
 * kitchen time) the order screens read; the rider library's document carries the same fields.
 */
public class OrderTrackingManager {

    private final MutableLiveData<com.torlevex.api.model.OrderTrackingDataResponse> trackingData = new MutableLiveData<>();
    private OrderTrackingListener listener;

    public LiveData<com.torlevex.api.model.OrderTrackingDataResponse> getTrackingData() {
        return trackingData;
    }

    /** Listens to document [documentId] of [collection]; a listener started before is removed. */
    public void startListening(FirebaseFirestore db, String collection, String documentId) {
        stopListening();
        listener = new OrderTrackingListener(db);
        listener.addListener(documentId, collection, data -> {
            // A missing document or a failed listen gives null: only real documents are posted,
            // the screens read the response at once.
            if (data != null) {
                trackingData.postValue(toAppResponse(data));
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    public void stopListening() {
        if (listener != null) {
            listener.removeAllListeners();
            listener = null;
        }
    }

    /** The rider document as the app's tracking model; the status is matched by name. */
    static com.torlevex.api.model.OrderTrackingDataResponse toAppResponse(OrderTrackingDataResponse data) {
        if (data == null) {
            return null;
        }
        com.torlevex.api.model.OrderTrackingDataResponse response = new com.torlevex.api.model.OrderTrackingDataResponse();
        if (data.getOrderStatus() != null) {
            for (OrderInfo.OrderStatus status : OrderInfo.OrderStatus.values()) {
                if (status.name().equals(data.getOrderStatus().name())) {
                    response.setOrderStatus(status);
                }
            }
        }
        response.setPrepTime(data.getPrepTime());
        response.setInKitchenTime(data.getInKitchenTime());
        return response;
    }
}

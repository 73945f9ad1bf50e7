package t.tc.mtm.slky.cegcp.dialogs;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse;
import com.google.firebase.firestore.FirebaseFirestore;

/**
 * Live tracking of one order through its Firestore document (collection / document id). The
 * latest document (null when missing or when listening fails) is published on one LiveData that
 * stays the same across start and stop.
 */
public class OrderTrackingManager {

    private final MutableLiveData<OrderTrackingDataResponse> trackingData = new MutableLiveData<>();
    private OrderTrackingListener listener;

    public LiveData<OrderTrackingDataResponse> getTrackingData() {
        return trackingData;
    }

    /** Listens to document [documentId] of [collection]; a listener started before is removed. */
    public void startListening(FirebaseFirestore db, String collection, String documentId) {
        stopListening();
        listener = new OrderTrackingListener(db);
        listener.addListener(documentId, collection, data -> {
            trackingData.postValue(data);
            return kotlin.Unit.INSTANCE;
        });
    }

    public void stopListening() {
        if (listener != null) {
            listener.removeAllListeners();
            listener = null;
        }
    }
}

/*
 * Keeps live Firestore subscriptions to order-tracking documents, with brandName as the collection
 * and orderId as the document. Each subscription is stored in listeners under orderId followed by
 * brandName. Every snapshot is turned into an OrderTrackingDataResponse and passed to the
 * callback, or null on an error or a missing document. Subscriptions stay active until
 * removeListener or removeAllListeners unregisters them.
 */
package t.tc.mtm.slky.cegcp.dialogs

import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.gson.Gson

class OrderTrackingListener(val firestore: FirebaseFirestore) {

    val TAG = OrderTrackingListener::class.java.simpleName

    val listeners = mutableMapOf<String, ListenerRegistration>()

    fun removeAllListeners() {
        listeners.forEach { it.value.remove() }
        listeners.clear()
    }

    fun addListener(
        orderId: String,
        brandName: String,
        onDataChange: (OrderTrackingDataResponse?) -> Unit
    ) {
        // Unregisters any earlier subscription for the same order and brand, so a repeated call
        // never leaves two listeners on one document.
        removeListener(orderId + brandName)
        val listener = firestore.collection(brandName).document(orderId)
            .addSnapshotListener { snapshot, e ->

                if (e != null) {
                    AppLog.error(TAG, "Listen failed.", e)
                    onDataChange(null)
                    return@addSnapshotListener
                }

                if (snapshot != null && snapshot.exists()) {

                    val gson = Gson()

                    // The document's field map is serialized to JSON and parsed back, letting Gson
                    // map the fields onto OrderTrackingDataResponse by name.
                    var json = gson.toJson(snapshot.data)

                    var finalDoc = gson.fromJson(json, OrderTrackingDataResponse::class.java)

                    AppLog.log(TAG, "Final Doc: $finalDoc")
                    onDataChange(finalDoc)

                } else {
                    AppLog.log(TAG, "Final Doc: null")
                    onDataChange(null)
                }

            }
        listeners[orderId + brandName] = listener
    }

    /**
     * Expects the combined key that addListener stores: order 12 with brand abc is removed by
     * passing 12abc. An unknown key does nothing.
     */
    fun removeListener(orderId: String) {
        listeners[orderId]?.remove()
        listeners.remove(orderId)
    }
}

/*
 * Reads and watches Firestore documents and turns them into typed responses through a JSON round
 * trip with Gson. getDocumentDataOnce suspends until a one-time read finishes, then returns a
 * parsed access-token response or null. listenToOrder keeps a single snapshot listener whose
 * updates are parsed into order-tracking data and posted to orderTrackingLiveData. Listen errors
 * and unparsable data post an empty response instead. stopListening detaches that listener, and
 * the registration field is the state that the listen and stop calls share.
 */
package com.app.ridertrackinglibrary.firesbaseclient

import com.app.ridertrackinglibrary.entity.response.AlmpAccessTokenResponse
import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.app.ridertrackinglibrary.utils.helper.SingleLiveEvent
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.gson.Gson
import kotlinx.coroutines.suspendCancellableCoroutine
import t.tc.mtm.slky.cegcp.dialogs.AppLog
import kotlin.coroutines.resume

class FirestoreManager(private val firestore: FirebaseFirestore) {

    private val TAG = FirestoreManager::class.java.simpleName
    private var listenerRegistration: ListenerRegistration? = null
    val orderTrackingLiveData = SingleLiveEvent<OrderTrackingDataResponse?>()

    // Reads the document once; resumes with null when it does not exist
    suspend fun getDocumentDataOnce(collection: String, documentId: String): AlmpAccessTokenResponse? {
        // A Firestore failure is rethrown in the caller, while a parse failure also yields null
        // because convertSnapshot swallows exceptions.
        return suspendCancellableCoroutine { continuation ->
            firestore.collection(collection).document(documentId).get()
                .addOnSuccessListener(SuccessListener { documentSnapshot: DocumentSnapshot ->
                    if (documentSnapshot.exists()) {
                        continuation.resume(convertSnapshot(documentSnapshot))
                    } else {
                        continuation.resume(null)
                    }
                })
                .addOnFailureListener(FailureListener(continuation))
        }
    }

    private fun convertSnapshot(documentSnapshot: DocumentSnapshot): AlmpAccessTokenResponse? {
        return try {
            val gson = Gson()
            // The document fields are serialized to JSON first, so that Gson can map them onto the
            // response class by field name.
            val docLibrary = gson.toJson(documentSnapshot.data)
            AppLog.debug(TAG, "Raw Doc Library: $docLibrary")
            val finalDocLibrary: AlmpAccessTokenResponse? = gson.fromJson(
                docLibrary,
                AlmpAccessTokenResponse::class.java
            )
            AppLog.debug(TAG, "Final Doc Library: $finalDocLibrary")
            finalDocLibrary
        } catch (e: Exception) {
            null
        }
    }


    fun listenToOrder(brandName: String, orderId: String) {
        val docRef = firestore.collection(brandName).document(orderId)

        // Dropping the previous registration stops snapshots for an earlier order from posting
        // into the same live data.
        listenerRegistration?.remove()  // Only one listener stays active

        listenerRegistration = docRef.addSnapshotListener { snapshot, error ->
            handleSnapshot(snapshot, error)
        }
    }

    private fun handleSnapshot(snapshot: DocumentSnapshot?, error: FirebaseFirestoreException?) {
        if (error != null) {
            postEmptyResult()
            AppLog.warn(TAG, "Listen failed.", error)
            return
        }

        try {
            val gson = Gson()
            // A null snapshot or null data serializes to the JSON literal null, which parses back
            // to null and so falls through to postEmptyResult below.
            val rawJson = gson.toJson(snapshot?.data)
            AppLog.debug(TAG, "Raw Doc Library: $rawJson")

            val finalModel = gson.fromJson(rawJson, OrderTrackingDataResponse::class.java)
            AppLog.debug(TAG, "Final Doc Library: $finalModel")

            finalModel?.let { orderTrackingLiveData.postValue(it) } ?: postEmptyResult()
        } catch (e: Exception) {
            postEmptyResult()
            AppLog.error(TAG, "Exp: $e")
        }
    }

    fun stopListening() {
        listenerRegistration?.remove()
        // With the field cleared, a later stopListening or listenToOrder finds nothing left to
        // remove.
        listenerRegistration = null
    }

    // Publishes an all-default response so observers can tell the data is unavailable
    private fun postEmptyResult() {
        orderTrackingLiveData.postValue(OrderTrackingDataResponse())
    }
}

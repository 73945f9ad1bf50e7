/*
 * Watches one order document in Firestore under a user, runs a timeout and a retry delay on the
 * main looper, and reports the outcome through a NavigationListener. listenOrder resets the retry
 * count, drops any earlier listener and pending timeout, starts the timeout and registers the
 * snapshot listener. A snapshot that maps to an order record stops both and reports either a
 * redirection URL through onError or a retry through onRetry. A timeout removes the listener and
 * reports onClose until the retry count passes maxRetries, then onRefresh; without setCallback
 * every event is dropped.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.torlevex.arc.model.OneClickDataInfo

class OrderStatusListener2(fireStoreDBName: String) {
    private lateinit var firestore: FirebaseFirestore
    private var waitHandler: Handler? = null
    private var waitRunnable: Runnable? = null
    private var retryApiHandler: Handler? = null
    private var retryApiRunnable: Runnable? = null
    private lateinit var eventListener: EventListener<DocumentSnapshot>
    private var callback: NavigationListener? = null
    private var listenerRegistration: ListenerRegistration? = null

    private lateinit var secondaryFireBaseProject: FirebaseApp
    /**
     * Shared by the timeout path and the retry path: both onWaitTimeout and retryFetch add one,
     * and only listenOrder resets it.
     */
    private var retryCount: Int = 0
    private var maxRetries: Int = 1

    init {
        initFirestore(fireStoreDBName)
    }

    private fun initFirestore(fireStoreDBName: String) {
        // Binds Firestore to the app that FireStoreAuthenticator returns for the given name, not
        // to the default app.
        if (!::firestore.isInitialized || !::secondaryFireBaseProject.isInitialized) {
            secondaryFireBaseProject = FireStoreAuthenticator.firebaseApp(fireStoreDBName)
            firestore = FirebaseFirestore.getInstance(secondaryFireBaseProject)
        }
    }


    /**
     * The handler and runnable are made once on the main looper and then reused, and each call
     * posts the same runnable again; retryDelayed cancels first so posts do not stack. The delay
     * is in seconds, so 3 becomes 3000 ms.
     */
    private fun scheduleRetry(retryAfterInSeconds: Long) {
        if (retryApiHandler != null && retryApiRunnable != null) {
            retryApiHandler!!.postDelayed(
                retryApiRunnable!!,
                retryAfterInSeconds * 1000
            )
        } else {
            retryApiHandler = Handler(Looper.getMainLooper())
            retryApiRunnable = Runnable {
                retryFetch()
            }
            retryApiHandler!!.postDelayed(
                retryApiRunnable!!,
                retryAfterInSeconds * 1000
            )
        }
    }

    /**
     * Uses the same reuse as scheduleRetry; listenOrder cancels any pending timeout before it
     * calls this, so only one timeout is pending.
     */
    private fun startWait(waitTimeInSeconds: Long) {
        if (waitHandler != null && waitRunnable != null) {
            waitHandler!!.postDelayed(waitRunnable!!, waitTimeInSeconds * 1000)
        } else {
            waitHandler = Handler(Looper.getMainLooper())
            waitRunnable = Runnable {
                onWaitTimeout()
            }
            waitHandler!!.postDelayed(waitRunnable!!, waitTimeInSeconds * 1000)
        }
    }

    fun listenOrder(
        orderId: String,
        waitTimeInSeconds: Int,
        maxRetries: Int,
        userId: String?,
    ) {
        this.maxRetries = maxRetries
        retryCount = 0
        removeListener()
        cancelWait()
        // An empty id returns after the reset, leaving no listener and no timeout running.
        if (TextUtils.isEmpty(orderId)){
            return
        }
        startWait(waitTimeInSeconds.toLong())
        eventListener = EventListener<DocumentSnapshot> { value, e ->

            if (value != null && value.exists()) {
                val configMap = value.toObject(
                    OneClickDataInfo::class.java
                )
                // A document that maps to an order record ends both listening and the timeout. If
                // it has no redirection URL and LightningPay is not enabled, no callback fires.
                if (configMap!=null){
                    removeListener()
                    cancelWait()
                    if (!TextUtils.isEmpty(configMap.getNoonpayRedirectionUrl())) {
                        callback?.onError(configMap.getNoonpayRedirectionUrl())
                    } else {
                        if (configMap.getLightningPayEnable() == true) {
                            callback?.onRetry()
                        }
                    }
                }

            }
            // Errors are reported apart from the snapshot branch, as empty text when the exception
            // has no message.
            if (e != null) {
                callback?.onMessage(e.message.orEmpty())
            }
        }
        // With no userId no listener is registered, yet the timeout started above still fires and
        // reports onClose or onRefresh.
        if (!TextUtils.isEmpty(userId)) {

            listenerRegistration = firestore.collection("user").document(
                userId!!
            ).collection(
                "order"
            ).document(orderId).addSnapshotListener(eventListener)
        }
    }

    fun setCallback(navigationListener: NavigationListener?) {
        callback = navigationListener
    }


    fun removeListener() {
        listenerRegistration?.remove()
    }

    fun cancelWait() {
        if (waitHandler != null) {
            waitHandler!!.removeCallbacks(waitRunnable!!)
        }
    }

    fun cancelRetry() {
        if (retryApiHandler != null && retryApiRunnable != null) {
            retryApiHandler!!.removeCallbacks(retryApiRunnable!!)
        }
    }

    /**
     * Counts the attempt and calls onClose only while the count stays within maxRetries. With
     * maxRetries 1, the first retry reports onClose and a second one reports nothing.
     */
    private fun retryFetch() {
        retryCount++
        if (retryCount <= maxRetries) {
            if (callback != null) {
                callback!!.onClose()
            }
        }
    }



    /**
     * With maxRetries 1, the first timeout raises the count to 1 and reports onClose, and a second
     * one raises it to 2 and reports onRefresh.
     */
    private fun onWaitTimeout() {
        removeListener()
        retryCount++
        if (callback != null && retryCount > maxRetries) {
            callback!!.onRefresh()
        } else if (callback != null) {
            callback!!.onClose()
        }
    }

    /**
     * Reports onRefresh when the count exactly equals maxRetries, and otherwise schedules
     * retryFetch after the delay. With maxRetries 2, a count of 1 schedules the retry and a count
     * of 2 refreshes.
     */
    fun retryDelayed(retryAfterInSeconds: Long) {
        removeListener()
        cancelRetry()
        if (maxRetries == retryCount) {
            if (callback != null) {
                callback!!.onRefresh()
            }
            return
        }
        scheduleRetry(retryAfterInSeconds)
    }
}

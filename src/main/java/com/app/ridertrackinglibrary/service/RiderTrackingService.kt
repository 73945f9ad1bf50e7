/*
 * Runs a foreground service that keeps one ongoing custom notification in step with a delivery
 * order. A start command carrying "startTracking" and a TrackingData parcel sets the source,
 * destination and store times, seeds a cached response and attaches a Firestore snapshot listener
 * to the order document. Each snapshot is parsed by Gson into OrderTrackingDataResponse and passed
 * to updateRiderProgress, which sets progress, icon and texts on the shared remoteViews.
 * manageArrivalEstimation then shows a fixed ETA or starts a CountdownTimer whose ticks rewrite
 * it. Edits to remoteViews reach the screen only when refreshNotification re-posts the
 * notification built with them, and a "com.app.UPDATE_SERVICE" broadcast reapplies localization
 * and layout direction.
 */
package com.app.ridertrackinglibrary.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.Build
import android.os.IBinder
import android.os.Parcelable
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.text.BidiFormatter
import com.app.ridertrackinglibrary.entity.RiderOrderStatusEnum
import com.app.ridertrackinglibrary.entity.TrackingData
import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.torlevex.firestore.OrderPhase
import com.app.ridertrackinglibrary.utils.extensions.getEnglishResources
import com.app.ridertrackinglibrary.utils.extensions.parseDoubleOrDefault
import com.app.ridertrackinglibrary.utils.initializesdk.SdkConfigDataHelper
import com.app.ridertrackinglibrary.views.activities.RiderSDKMainActivity
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import app.sdk.common.core.shared.dialogs.SessionHandler
import com.app.ridertrackinglibrary.R
import t.tc.mtm.slky.cegcp.dialogs.AppDispatchers
import t.tc.mtm.slky.cegcp.dialogs.AppLog
import lib.core.shared.common.base.dialogs.EtaCalculator
import t.tc.mtm.slky.cegcp.dialogs.ArrivalStatusCalculator
import androidx.core.content.ContextCompat
import t.tc.mtm.slky.cegcp.dialogs.OrderStatusResolver
import lib.core.shared.common.base.dialogs.CountdownTimer
import t.tc.mtm.slky.cegcp.dialogs.SdkConfig
import app.shared.core.common.util.dialogs.TimeParser

class RiderTrackingService : Service() {

    private val logTag = RiderTrackingService::class.java.simpleName
    private val sessionHandler by inject<SessionHandler>()
    private val firestore by inject<FirebaseFirestore>()
    private val sdkConfig by inject<SdkConfig>()

    /**
     * Start time of the order, in milliseconds, that the running countdown was built for; a
     * different value reaching manageArrivalEstimation cancels the timer so a new one starts from
     * the new time.
     */
    private var storeTrackingTime = 0L
    /**
     * Created only while null in manageArrivalEstimation and cleared by cancelProgressTimer. A
     * timer cancelled from its own tick stays in this field, so no new one starts until
     * cancelProgressTimer clears it.
     */
    private var progressTimer: CountdownTimer? = null
    /**
     * Promise and buffer times from the start intent, 0 when absent; they feed the delivered-time
     * check, the pickup delay check and the countdown's end value.
     */
    private var storePromiseTime: Int = 0
    private var storeBufferTime: Int = 0
    /**
     * Last response that parsed, or the one seeded from the start intent; reapplyLastResponse
     * redraws from it when a snapshot fails or is empty.
     */
    private var orderData: OrderTrackingDataResponse? = null

    private var firestoreListener: ListenerRegistration? = null

    // Updates run on the main thread, as the snapshot listener, the timer ticks and the receiver
    // do, so remoteViews and the timer are changed from one thread; only the distance is computed
    // in the background.
    private val serviceScope = CoroutineScope(SupervisorJob() + AppDispatchers.mainDispatcher)
    /**
     * The update still waiting on computeDistance, kept so the next snapshot can cancel it.
     */
    private var progressJob: Job? = null

    /**
     * Replaced by each buildNotification call and changed in place by every update; onCreate
     * builds the first one, so it exists before any update or broadcast uses it.
     */
    private lateinit var remoteViews: RemoteViews
    private val progressMax = 100
    private val notificationId = 1001
    private var notificationManager: NotificationManager? = null

    private var title: String = ""
    /**
     * Last resolved status text; buildNotification puts it into messageText when the notification
     * is rebuilt.
     */
    private var orderStatus: String = ""
    /**
     * The posted notification; refreshNotification re-posts this same object under notificationId.
     */
    private lateinit var notification: Notification

    /**
     * Stays (0,0) until a start command supplies coordinates, and also when TrackingData omits
     * them.
     */
    private var sourceLatLng: LatLng = LatLng(0.0, 0.0)
    private var destinationLatLng: LatLng = LatLng(0.0, 0.0)
    /**
     * Straight-line source-to-destination distance in metres, the denominator of the
     * distance-based progress.
     */
    private var totalDistance = 0f

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Order matters: the manager must exist before the channel is created, and the first
        // notification builds remoteViews before updateReceiver can run, since its onReceive is
        // dispatched on the main thread only after onCreate returns.
        registerUpdateReceiver()
        initNotificationManager()
        createNotificationChannel()
        // Goes foreground at once with an empty order id; a start command later rebuilds it with
        // the real one.
        startForegroundNotification("")
    }

    /**
     * Tears down the receiver, the coroutine scope (cancelling any pending update), the timer and
     * the Firestore listener, then removes the notification.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(updateReceiver)
        serviceScope.cancel()
        cancelProgressTimer()
        firestoreListener?.remove()
        // With the manager null, any later refreshNotification call does nothing.
        notificationManager = null
        stopForeground(true)
        stopSelf()
    }

    /**
     * Only an intent with startTracking true does anything; a null intent or a false flag is
     * ignored, and START_NOT_STICKY means the system does not restart the service after killing
     * it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            when (it.getBooleanExtra("startTracking", false)) {
                true -> {
                    // The typed getParcelableExtra exists from API 33; older releases use the
                    // untyped call and a safe cast, so a parcel of another type yields null.
                    val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableExtra(
                            "tracking_data",
                            TrackingData::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getParcelableExtra<Parcelable>("tracking_data") as? TrackingData
                    }

                    // A missing TrackingData leaves every value at its default: (0,0) coordinates,
                    // 0 times and an empty order id.
                    sourceLatLng = LatLng(data?.sourceLat ?: 0.0, data?.sourceLng ?: 0.0)
                    destinationLatLng =
                        LatLng(data?.destinationLat ?: 0.0, data?.destinationLng ?: 0.0)

                    //Capture initial times
                    storePromiseTime = data?.storePromiseTime ?: 0
                    storeBufferTime = data?.storeBufferTime ?: 0
                    val orderId = data?.orderId ?: ""

                    // Rebuilds the notification so its tap intent carries this order id; with
                    // request code 1 and FLAG_UPDATE_CURRENT a later order replaces the extras of
                    // the earlier PendingIntent.
                    startForegroundNotification(orderId)
                    CoroutineScope(AppDispatchers.backgroundDispatcher).launch {
                        totalDistance = computeDistance(sourceLatLng, destinationLatLng)
                    }
                    //Initialize cached data
                    orderData = OrderTrackingDataResponse(
                        almpStatusId = data?.almpOrderStatus,
                        riderName = data?.riderName,
                        eta = data?.etaTime?.toString(),
                        orderCreateAt = data?.orderCreateAt,
                        isOrderOnHold = data?.isOrderOnHold
                    )

                    listenToOrder(SdkConfigDataHelper.getCollectionName(orderId), orderId)
                }
                false -> Unit
            }
        }
        return START_NOT_STICKY

    }

    /**
     * Stops tracking when the user removes the app's task.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        stopTrackingService()
    }

    /**
     * Reapplies the configured language, then the layout direction that language gives, and
     * re-posts the current notification.
     */
    private val updateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            sessionHandler.applyLocalization(sdkConfig.localization, this@RiderTrackingService)
            applyLayoutDirection()
            refreshNotification()
        }
    }

    private fun initNotificationManager() {
        notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * The action string must match the one the sender broadcasts. From API 33 the receiver is
     * registered as not exported, so other apps cannot deliver to it; older releases have no such
     * flag.
     */
    private fun registerUpdateReceiver() {
        val updateFilter = IntentFilter("com.app.UPDATE_SERVICE")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(updateReceiver, updateFilter, RECEIVER_NOT_EXPORTED)
        } else {
            @Suppress("UnspecifiedRegisterReceiverFlag")
            registerReceiver(updateReceiver, updateFilter)
        }
    }

    /**
     * Copies the current resource layout direction into the four containers; 1 and 0 are the
     * values of View.LAYOUT_DIRECTION_RTL and LAYOUT_DIRECTION_LTR that setLayoutDirection takes.
     * It must run after every rebuild of remoteViews, since a new instance carries none of these
     * calls.
     */
    private fun applyLayoutDirection() {
        val isRtl = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        remoteViews.setInt(
            R.id.headerContainer, "setLayoutDirection",
            if (isRtl) 1 else 0
        )
        remoteViews.setInt(
            R.id.bodyContainer, "setLayoutDirection",
            if (isRtl) 1 else 0
        )
        remoteViews.setInt(
            R.id.statusContainer, "setLayoutDirection",
            if (isRtl) 1 else 0
        )
        remoteViews.setInt(
            R.id.etaContainer, "setLayoutDirection",
            if (isRtl) 1 else 0
        )
    }

    /**
     * Always starts at 0 progress; the next update sets the real value.
     */
    private fun startForegroundNotification(orderId: String) {
        notification = buildNotification(0, orderId)
        startForeground(notificationId, notification)
    }

    /**
     * Creates a new remoteViews seeded with the current title, status and given progress, and
     * wraps it in a notification that opens RiderSDKMainActivity for orderId. notification and
     * remoteViews must stay paired, because later edits go to remoteViews and are shown only
     * through the notification built from it.
     */
    private fun buildNotification(progress: Int, orderId: String): Notification {
        sessionHandler.applyLocalization(sdkConfig.localization, this)
        val intent = Intent(this, RiderSDKMainActivity::class.java).apply {
            putExtra("order_id", orderId)
            putExtra("is_from_notification", true)
        }

        // A mutability flag is required on newer Android releases, so FLAG_MUTABLE is given
        // explicitly.
        val pendingIntent = PendingIntent.getActivity(
            this,
            1,
            intent,
            (PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        )

        remoteViews =
            RemoteViews(packageName, R.layout.riderTrackingNotification).apply {
                setTextViewText(R.id.titleText, title)
                setTextViewText(R.id.messageText, orderStatus)
                setProgressBar(R.id.progressBar, progressMax, progress, false)
            }
        // Apply layout direction
        applyLayoutDirection()

        // The channel id must match createNotificationChannel. The same views serve the collapsed
        // and expanded states, ongoing keeps the user from swiping it away, and low priority on a
        // low-importance channel keeps it without sound.
        return NotificationCompat.Builder(this, "order_tracking_channel")
            .setSmallIcon(R.drawable.notificationSmallIcon)
            .setContentIntent(pendingIntent)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomBigContentView(remoteViews)
            .setCustomContentView(remoteViews)
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setVisibility(Notification.VISIBILITY_PUBLIC)
            .setOnlyAlertOnce(false)
            .build()
    }

    /**
     * Re-creating an existing channel does not change its importance, so the low importance here
     * takes effect only on first creation.
     */
    private fun createNotificationChannel() {
        val channel = NotificationChannel(
            "order_tracking_channel",
            "Rider Order Tracking",
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = "Real-time updates on your order status and delivery progress."
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        }
        notificationManager?.createNotificationChannel(channel)
    }

    /**
     * Attaches one snapshot listener to the order document, removing any earlier one first so a
     * repeated start command never leaves two listeners feeding updates.
     */
    private fun listenToOrder(collectionName: String, orderId: String) {
        val docRef = firestore.collection(collectionName).document(orderId)

        // Clear any previous listener
        firestoreListener?.remove()

        firestoreListener =
            docRef.addSnapshotListener { snapshot, e -> handleSnapshot(snapshot, e) }
    }

    /**
     * An error redraws the cached response. A missing document or null data makes Gson write and
     * read back "null", which also falls back to the cache. A parsing exception is only logged and
     * leaves the notification as it was.
     */
    private fun handleSnapshot(
        snapshot: DocumentSnapshot?,
        e: FirebaseFirestoreException?
    ) {
        if (e != null) {
            AppLog.error(logTag, "Listen failed.", e)
            reapplyLastResponse()
            return
        }

        try {
            // Routes the document map through JSON so Gson's field mapping binds Firestore keys to
            // the response; keys with no matching field are dropped.
            val gson = Gson()
            val rawJson = gson.toJson(snapshot?.data)
            AppLog.debug(logTag, "Raw Doc Library: $rawJson")

            val updatedOrderData =
                gson.fromJson(rawJson, OrderTrackingDataResponse::class.java)
            AppLog.debug(logTag, "Final Doc Library: $updatedOrderData")

            if (updatedOrderData != null) {
                orderData = updatedOrderData
                updateRiderProgress(updatedOrderData)
            } else {
                reapplyLastResponse()
            }
        } catch (ex: Exception) {
            AppLog.warn(logTag, "Exp: $ex")
        }
    }

    private fun cancelProgressTimer() {
        progressTimer?.cancel()
        progressTimer = null
    }

    private fun stopTrackingService() {
        stopForeground(true)
        stopSelf()
    }

    /**
     * Does nothing until some response has been cached.
     */
    private fun reapplyLastResponse() {
        orderData?.let {
            updateRiderProgress(it)
        }
    }

    /**
     * Resets the progress views first so each status branch starts from a known state, then works
     * on the main-thread scope: awaits the distance, sets icon and texts, re-posts, and handles
     * the ETA area last.
     */
    private fun updateRiderProgress(
        response: OrderTrackingDataResponse
    ) {
        showProgressViews()

        // A newer snapshot replaces an update still waiting for its distance.
        progressJob?.cancel()
        progressJob = serviceScope.launch {
            val riderLocation = LatLng(
                response.riderLatitude?.parseDoubleOrDefault() ?: 0.0,
                response.riderLongitude?.parseDoubleOrDefault() ?: 0.0
            )

            val distanceToDestination = computeDistance(riderLocation, destinationLatLng)
            // Example: totalDistance 4000 m and the rider 1000 m away give (1 - 0.25) * 100 = 75.
            // Missing rider coordinates count as (0,0).
            var progress = ((1 - (distanceToDestination / totalDistance)) * 100).toInt()

            // Minutes passed to the status text; non-zero only for delivered orders, taken from
            // the second value of the arrival status computed from the POS creation time, the
            // payload update time and the store times.
            var deliveryTextDiff = 0
            if (response.almpStatusId == RiderOrderStatusEnum.DELIVERED) {
                val deliveredTime = response.posCreatedAtTimezone.orEmpty()
                val statusTime = response.payloadUpdateTime.orEmpty()
                val diff = ArrivalStatusCalculator.getArrivalStatus(
                    deliveredTime,
                    statusTime,
                    Pair(storePromiseTime, storeBufferTime)
                )
                deliveryTextDiff = diff.second
            }

            val orderStatusModel = OrderStatusResolver.riderStatusDetails(
                riderStatus = response.almpStatusId,
                model = sdkConfig.thankYouPagePrepTextModel,
                isRiderScreen = true,
                minutes = deliveryTextDiff,
                riderName = response.riderName.orEmpty(),
                isGeofenceIn = response.isStoreGeoFenceIn ?: false,
                isOnHold = response.isOrderOnHold ?: false,
                isRiderReached = response.isCustomerGeofenceIn ?: false
            )

            orderStatus = orderStatusModel?.orderStatus.orEmpty()
            val orderNote = orderStatusModel?.orderStatusMsg.orEmpty()

            // Only ORDER_CANCELLED and the fallback keep the distance-based value; every other
            // status replaces it with a fixed step of 10, 20, 30, 55, 80 or progressMax.
            when (response.almpStatusId) {
                RiderOrderStatusEnum.UNASSIGNED -> {
                    progress = 10
                    remoteViews.setImageViewResource(
                        R.id.statusIcon,
                        R.drawable.orderPlaced
                    )
                }

                RiderOrderStatusEnum.ASSIGNED, RiderOrderStatusEnum.SEEN, RiderOrderStatusEnum.SCANNED -> {
                    progress = 20
                    remoteViews.setImageViewResource(
                        R.id.statusIcon,
                        R.drawable.orderPlaced
                    )
                }

                RiderOrderStatusEnum.ORDER_PICKED -> {
                    // Inside ORDER_PICKED the customer geofence is checked before the store
                    // geofence; with neither the rider counts as on the way.
                    when {
                        response.isCustomerGeofenceIn == true -> {
                            progress = 80
                            // Hiding first and then showing arrivalMessageText leaves only the
                            // nearby message where the bar and ETA were.
                            hideProgressViews()
                            remoteViews.setViewVisibility(R.id.arrivalMessageText, View.VISIBLE)
                            remoteViews.setTextViewText(
                                R.id.arrivalMessageText,
                                getString(R.string.riderNearby)
                            )
                            remoteViews.setImageViewResource(
                                R.id.statusIcon,
                                R.drawable.riderNearby
                            )
                        }

                        response.isStoreGeoFenceIn == true -> {
                            progress = 30
                            remoteViews.setImageViewResource(
                                R.id.statusIcon,
                                R.drawable.riderAtStore
                            )
                        }

                        else -> {
                            progress = 55
                            remoteViews.setImageViewResource(
                                R.id.statusIcon,
                                R.drawable.riderOnTheWay
                            )
                        }
                    }
                }

                RiderOrderStatusEnum.STORE_GEO_FENCE_OUT -> {
                    progress = 55
                    remoteViews.setImageViewResource(
                        R.id.statusIcon,
                        R.drawable.riderOnTheWay
                    )
                }

                RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN -> {
                    progress = 80
                    hideProgressViews()
                    remoteViews.setViewVisibility(R.id.arrivalMessageText, View.VISIBLE)
                    remoteViews.setTextViewText(
                        R.id.arrivalMessageText,
                        getString(R.string.riderNearby)
                    )
                    remoteViews.setImageViewResource(
                        R.id.statusIcon,
                        R.drawable.riderNearby
                    )
                }

                RiderOrderStatusEnum.DELIVERED -> {
                    progress = progressMax
                    hideProgressViews()
                    // showProgressViews hides the badge again at the start of the next update.
                    remoteViews.setViewVisibility(R.id.deliveredBadge, View.VISIBLE)
                    remoteViews.setImageViewResource(
                        R.id.statusIcon,
                        R.drawable.orderDelivered
                    )
                }

                RiderOrderStatusEnum.ORDER_CANCELLED -> {
                    hideProgressViews()
                    remoteViews.setImageViewResource(
                        R.id.statusIcon,
                        R.drawable.orderInactive
                    )
                }

                else -> {
                    hideProgressViews()
                    remoteViews.setImageViewResource(
                        R.id.statusIcon,
                        R.drawable.orderInactive
                    )
                }
            }


            // The title takes the status and the message the note, replacing the values the
            // notification was built with.
            remoteViews.setProgressBar(R.id.progressBar, progressMax, progress, false)
            remoteViews.setTextViewText(R.id.titleText, orderStatus)
            remoteViews.setTextViewText(R.id.messageText, orderNote)
            refreshNotification()

            // The start time comes from the parsed POS creation time, or else the response
            // timestamp, or else 0, which hides the ETA. The phase passed on is always PREPARING.
            manageArrivalEstimation(
                promiseTime = storePromiseTime,
                bufferTime = storeBufferTime,
                storeTrackingTime = response.posCreatedAtTimezone?.let {
                    TimeParser.parseMillis(
                        it
                    )
                } ?: response.timestamp ?: 0L,
                now = System.currentTimeMillis(),
                orderPhase = OrderPhase.PREPARING,
                almpStatus = response.almpStatusId,
                isOrderOnHold = response.isOrderOnHold
                    ?: false, isStoreGeoFenceIn = response.isStoreGeoFenceIn ?: false,
                eta = response.eta?.toIntOrNull() ?: 0,
                isCustomerGeofenceIn = response.isCustomerGeofenceIn ?: false
            )
        }
    }

    /**
     * Leaves deliveredBadge as it is, so the delivered branch can show it.
     */
    private fun hideProgressViews() {
        remoteViews.setViewVisibility(R.id.etaContainer, View.GONE)
        remoteViews.setViewVisibility(R.id.arrivalMessageText, View.GONE)
        remoteViews.setViewVisibility(R.id.progressBar, View.GONE)
    }

    /**
     * Resets every view a status branch or the zero-minute tick may change, including the label
     * and divider the tick hides.
     */
    private fun showProgressViews() {
        remoteViews.setViewVisibility(R.id.progressBar, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.etaContainer, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.etaLabelText, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.etaDivider, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.deliveredBadge, View.GONE)
        remoteViews.setViewVisibility(R.id.arrivalMessageText, View.GONE)
    }

    /**
     * Location.distanceBetween writes the ellipsoidal distance in metres into the first slot of
     * the one-element array; bearings would need a longer array.
     */
    private suspend fun computeDistance(origin: LatLng, destination: LatLng): Float {
        return withContext(AppDispatchers.backgroundDispatcher) {
            val results = FloatArray(1)
            Location.distanceBetween(
                origin.latitude,
                origin.longitude,
                destination.latitude,
                destination.longitude,
                results
            )
            results.firstOrNull() ?: 0f
        }
    }

    /**
     * Sets the ETA area: no start time hides it, a hold state from getOrderHoldStatus shows it in
     * the delayed colour and keeps the countdown, finished or arriving orders stop the countdown,
     * picked-up orders show a fixed minutes value, and any other status shows it and starts a
     * countdown if none exists.
     */
    private suspend fun manageArrivalEstimation(
        promiseTime: Int,
        bufferTime: Int,
        storeTrackingTime: Long,
        now: Long,
        almpStatus: RiderOrderStatusEnum?,
        orderPhase: OrderPhase,
        isOrderOnHold: Boolean, isStoreGeoFenceIn: Boolean, eta: Int, isCustomerGeofenceIn: Boolean
    ) {

        // The running countdown captured the old start time, so a new one replaces it.
        if (this.storeTrackingTime != storeTrackingTime) {
            cancelProgressTimer()
            this.storeTrackingTime = storeTrackingTime
        }

        // Each countdown tick reads this flag back through isCallingEnabled to pick the ETA
        // colour.
        SdkConfigDataHelper.setCallingEnabled(isOrderOnHold)
        if (storeTrackingTime == 0L) {
            remoteViews.setViewVisibility(R.id.etaContainer, View.GONE)
            cancelProgressTimer()
            refreshNotification()
            return
        }
        val pair = SdkConfigDataHelper.getOrderHoldStatus(
            isOrderOnHold, isStoreGeoFenceIn
        )
        if (pair.first) {
            remoteViews.setViewVisibility(R.id.etaContainer, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.arrivalMessageText, View.GONE)
            setStatusTextColor(true)
        } else if (almpStatus == RiderOrderStatusEnum.DELIVERED ||
            almpStatus == RiderOrderStatusEnum.ORDER_CANCELLED ||
            (almpStatus == RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN) || isCustomerGeofenceIn
        ) {
            // No re-post here: updateRiderProgress already posted the views for these states.
            cancelProgressTimer()
            return
        } else if ((almpStatus == RiderOrderStatusEnum.ORDER_PICKED) ||
            (almpStatus == RiderOrderStatusEnum.STORE_GEO_FENCE_OUT)
        ) {
            // Pickup states show the response's eta as a fixed value with no countdown; the plural
            // comes from English resources, so for example eta 1 and eta 12 select different
            // plural forms of the same string.
            cancelProgressTimer()
            remoteViews.setTextViewText(
                R.id.etaLabelText,
                getString(R.string.arrivingIn)
            )
            val msg = getEnglishResources().getQuantityString(
                R.plurals.etaMinutes,
                eta,
                eta
            )
            remoteViews.setTextViewText(
                R.id.etaValueText,
                msg
            )
            val delayAfterPickUp = SdkConfigDataHelper.isOrderDelayedAfterPickup(
                eta, storeTrackingTime, Pair(promiseTime, bufferTime)
            )
            // setStatusTextColor also re-posts, which publishes the label and value set above.
            setStatusTextColor(delayAfterPickUp)
            return
        } else {
            remoteViews.setViewVisibility(R.id.etaContainer, View.VISIBLE)
        }
        // Throws if a newer snapshot has cancelled this update, so a stale update never starts a
        // countdown.
        currentCoroutineContext().ensureActive()
        // An existing timer keeps running with the parameters it was created with, including the
        // now captured at its creation.
        if (progressTimer == null) {
            progressTimer = CountdownTimer(
                ProgressTickListener(
                    bufferTime = bufferTime,
                    promiseTime = promiseTime,
                    trackingTime = storeTrackingTime,
                    nowMillis = now,
                    service = this,
                    phase = orderPhase
                ),
                20000L
            ).also { it.start() }
        }

    }

    /**
     * Each tick recomputes the ETA from the fixed start time and store times against the current
     * clock, writes it into the service's remoteViews and re-posts through setStatusTextColor.
     */
    private class ProgressTickListener(
        private val bufferTime: Int,
        private val promiseTime: Int,
        private val trackingTime: Long,
        private val nowMillis: Long,
        private val service: RiderTrackingService,
        private val phase: OrderPhase
    ) : CountdownTimer.Listener {

        override fun onTick() {
            // Example: promise 30 and buffer 10 give end 40; buffer 0 gives end 0 whatever the
            // promise.
            val end = if (bufferTime > 0) promiseTime + bufferTime else 0
            val input = EtaCalculator.Params(
                startMillis = trackingTime,
                endMillis = nowMillis,
                store = promiseTime to end,
                destination = promiseTime to end
            )

            val estimator = EtaCalculator(service)
            val (minutes, timeFormatted) = estimator.calculate(
                nowMillis = System.currentTimeMillis(),
                params = input,
                phase = phase
            )

            // A non-zero minute count shows the formatted time, direction-wrapped so it reads
            // intact inside right-to-left layouts; its colour follows the hold flag stored by
            // manageArrivalEstimation.
            val isDelayed = if (minutes.toInt() != 0) {
                service.remoteViews.setTextViewText(R.id.etaValueText, service.wrapUnicode(timeFormatted))
                service.remoteViews.setTextViewText(R.id.etaLabelText, service.getString(R.string.arrivingIn))
                SdkConfigDataHelper.isCallingEnabled()
            } else {
                // At zero minutes the countdown stops, the label and divider stay hidden until
                // showProgressViews restores them, and the delayed colour is used.
                service.progressTimer?.cancel()
                service.remoteViews.setTextViewText(R.id.etaValueText, service.getString(R.string.arrivingShortly))
                service.remoteViews.setTextViewText(R.id.etaLabelText, "")
                service.remoteViews.setViewVisibility(R.id.etaLabelText, View.GONE)
                service.remoteViews.setViewVisibility(R.id.etaDivider, View.GONE)
                true
            }
            service.setStatusTextColor(isDelayed)
        }
    }

    /**
     * Colours only the ETA value and then re-posts, so callers rely on it to publish the texts
     * they set just before.
     */
    private fun setStatusTextColor(delayAfterPickUp: Boolean) {
        val color = if (delayAfterPickUp) {
            R.color.delayedColor
        } else {
            R.color.onTimeColor
        }
        remoteViews.setTextColor(
            R.id.etaValueText,
            ContextCompat.getColor(this, color)
        )
        refreshNotification()
    }

    /**
     * Posting under the same id updates the existing notification in place.
     */
    private fun refreshNotification() {
        notificationManager?.notify(notificationId, notification)
    }

    /**
     * Wraps msg with Unicode direction marks when needed, so it keeps its own direction inside the
     * surrounding layout.
     */
    private fun wrapUnicode(msg: String): String {
        return BidiFormatter.getInstance().unicodeWrap(msg)
    }

}

/*
 * Drives a rider-tracking screen for one order: it loads the order details, takes
 * OrderTrackingDataResponse snapshots (the type FirestoreManager exposes as a live event), and
 * turns them into UiAction events that the view renders as a map, a no-map status card, issue
 * banners or redirects. A snapshot passed to handleTrackingDataUpdate is copied into mutable
 * fields, shifts the rider position pair, and then drives drawRiderRouteMap and sendTrackingData.
 * onOrderStatusChanged separately picks the issue banner and the expanded or collapsed map.
 * One-shot booleans keep route drawing, rating requests and several analytics events from
 * repeating, and changeOrderId clears the per-order subset of that state. Configuration read in
 * init gates the rest: with tracking disabled, festive mode or a non-integrated partner,
 * getDirections never requests a route.
 */
package com.app.ridertrackinglibrary.viewmodel

import androidx.lifecycle.viewModelScope
import com.app.ridertrackinglibrary.base.BaseViewModel
import com.app.ridertrackinglibrary.entity.ArrivalStatus
import com.app.ridertrackinglibrary.entity.CommonLatLng
import com.app.ridertrackinglibrary.entity.LogFirebaseEventData
import com.app.ridertrackinglibrary.entity.MapMarkerAndPollyLineDrawType
import com.app.ridertrackinglibrary.entity.OrderIssue
import com.app.ridertrackinglibrary.entity.OrderStatusNoMap
import com.app.ridertrackinglibrary.entity.RedirectionScreenType
import com.app.ridertrackinglibrary.entity.RiderOrderStatusEnum
import com.app.ridertrackinglibrary.entity.TrackingData
import com.app.ridertrackinglibrary.entity.request.RiderRatingRequest
import com.app.ridertrackinglibrary.entity.response.DirectionsResponse
import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.app.ridertrackinglibrary.entity.response.RiderRatingResponse
import com.app.ridertrackinglibrary.firesbaseclient.FirestoreManager
import com.app.ridertrackinglibrary.model.apiresultwrapper.ApiResult
import com.app.ridertrackinglibrary.riderfirebaseanalytics.FirebaseAnalyticsHelper
import com.app.ridertrackinglibrary.utils.extensions.parseDoubleOrDefault
import com.app.ridertrackinglibrary.utils.helper.SingleLiveEvent
import com.app.ridertrackinglibrary.utils.initializesdk.SdkConfigDataHelper
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.checkoutapi.OrderInfo
import com.torlevex.api.model.config.OrderStatusDetails
import com.torlevex.api.model.config.ridertracking.AdpRiderTrackingConfigModel
import t.tc.mtm.slky.cegcp.dialogs.ApiErrorResponse
import t.tc.mtm.slky.cegcp.dialogs.ArrivalStatusCalculator
import t.tc.mtm.slky.cegcp.dialogs.DispatcherProvider2
import lib.core.shared.common.base.dialogs.CountdownTimer
import app.shared.core.common.util.dialogs.NumberParser
import t.tc.mtm.slky.cegcp.dialogs.OrderApiService
import t.tc.mtm.slky.cegcp.dialogs.OrderStatusResolver
import t.tc.mtm.slky.cegcp.dialogs.ResultCallback
import t.tc.mtm.slky.cegcp.dialogs.RiderRepository
import t.tc.mtm.slky.cegcp.dialogs.ScreenState2
import t.tc.mtm.slky.cegcp.dialogs.SdkConfig
import app.shared.core.common.util.dialogs.TimeUtils
import t.tc.mtm.slky.cegcp.dialogs.ViewState
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Holds all per-order tracking state as plain mutable fields, so methods must be called from the
 * coroutine contexts shown here. The repository serves rating and directions calls, and sdkConfig
 * supplies localization, promise times and the tracking configuration. firestoreManager owns the
 * live listener, and riderAnalyticsHelper receives every logged event.
 */
class RiderViewModel(
    private val riderRepository: RiderRepository,
    private val sdkConfig: SdkConfig,
    private val dispatcherProviderImpl: DispatcherProvider2,
    private val firestoreManager: FirestoreManager,
    private val riderAnalyticsHelper: FirebaseAnalyticsHelper
) : BaseViewModel(dispatcherProviderImpl) {

    /**
     * Set from each snapshot; it selects the on-hold message in orderOnHoldInfo and is passed to
     * the foreground service and status resolver.
     */
    private var orderOnHold = false
    /**
     * Timestamp text of the rider's last coordinate update; the stale timer parses it on each tick
     * and skips the check while it is null or empty.
     */
    private var lastCoordinatesUpdated: String? = null
    /**
     * Non-null only between startLocationStaleTimer and stopLocationStaleTimer, which lets the
     * start method ignore repeated calls.
     */
    private var locationStaleTimer: CountdownTimer? = null
    /**
     * Raw update time of the latest snapshot; logLastRefreshTime emits nothing while it is null or
     * empty.
     */
    private var payloadUpdateTime: String? = null
    var pipModeEnabled = false
        private set
    private var clubbedOrder = false
    private var inTransit = false
    /**
     * Seconds without a coordinate update before the rider counts as stale. If the configuration
     * leaves it at 0, any positive delay counts as stale.
     */
    private var almpDataNotUpdatePopupTimeInSec = 0
    /**
     * Message attached to LastRefreshTime. It holds a new message once and is blanked when the
     * same message arrives again.
     */
    private var lastRefreshMessage = ""
    private var previousRefreshMessage: String = ""
    /**
     * Order creation time as text from the snapshot. ETA status, the non-integrated expiry check
     * and the foreground-service start time all parse it.
     */
    private var posCreatedAtTimezone: String? = null
    private var createdAt: Long? = null
    /**
     * etaTimeInMinutes and etaMinutes are both parsed from the same eta field. The first feeds the
     * arrival-status estimate and the second feeds the foreground service.
     */
    private var etaTimeInMinutes = 0
    private var nonIntegratedPartner = false
    private var customerGeofenceIn = false
    /**
     * Distance threshold handed to the map setup; init fills it from the configuration.
     */
    var riderDeviationInMeter = 0.0
        private set
    private var clubbedOrderShown = false
    /**
     * Starts as UNASSIGNED and is overwritten from each snapshot's almpStatusId or by
     * onOrderStatusChanged. A null value is treated like a pre-pickup status when drawing.
     */
    private var orderStatus: RiderOrderStatusEnum? = RiderOrderStatusEnum.UNASSIGNED
    /**
     * riderCurrentPosition and riderLastPosition form a sliding pair. Each snapshot moves current
     * into last, so AnimateMarker can move the marker between the two.
     */
    private var riderCurrentPosition: CommonLatLng? = null
    private var riderLastPosition: CommonLatLng? = null
    private var storeLatLng: CommonLatLng? = null
    private var destinationLatLng: CommonLatLng? = null
    private var initialStoreLatLng: CommonLatLng? = null
    /**
     * Read when choosing between a first-time and an updated route. It is only written through
     * setPolyLineDrawn, so the map side has to report when a line exists.
     */
    private var polyLineDrawn = false
    /**
     * Configuration switch for requesting routes. It is also turned off for the rest of the
     * session when the directions response has no routes.
     */
    private var showPath = false
    /**
     * First pass through the no-route branch draws a full marker set; later passes only remove the
     * circle and zoom to the rider. clubbedOrderShown plays the same role for clubbed orders.
     */
    private var noPolyLineMarkerShown = false
    private var riderName = ""
    private var etaMinutes = 0
    /**
     * True while the last coordinate is older than the configured threshold. It suppresses the
     * cleared-issue event and forces the collapsed map in onOrderStatusChanged.
     */
    private var riderLocationStale = false
    /**
     * Limits StartForegroundService to one emission per order; init and changeOrderId clear it.
     */
    private var trackingDataSent = false
    private var storePhone = ""
    private var orderTrackingData: OrderTrackingDataResponse? = null
    private var orderStatusDetails: OrderStatusDetails? = null
    /**
     * Limits the rating request to a single call; nothing shown here clears it.
     */
    private var ratingRequested = false
    private var festivalEventLogged = false
    private var nonIntegratedPartnerLogged = false
    /**
     * drawRiderRouteMap does nothing until setupMap has run, so updates that arrive before the map
     * exists are dropped rather than queued.
     */
    private var mapSetUp = false
    private var riderRating = 0F
    /**
     * Last successful directions result. getDirections reuses it while origin and destination text
     * match lastOrigin and lastDestination.
     */
    var directionsResponse: DirectionsResponse? = null
        private set
    private var lastOrigin: String? = null
    private var lastDestination: String? = null
    /**
     * These two flags are consumed by their log methods, so each click event is logged at most
     * once per init.
     */
    private var notificationAndPipClickPending: Boolean = false
    private var homeWidgetClickPending: Boolean = false
    var gpsErrorMessage = ""
        private set
    private var orderReachedLogged = false
    private var arrivalEstimationLogged = false
    /**
     * Buffer minutes from the configuration, used in the arrival-status estimate and in analytics.
     */
    private var almpBufferTime = 0
    /**
     * Minutes after order creation at which a non-integrated partner's order is shown as
     * delivered; see showOrderOnHoldIfExpired.
     */
    private var affiliateEstimateTime = 0
    var festiveMessageEnabled = false
        private set
    var displayText = ""
        private set
    private var festiveIconUrl = ""
    var orderInfo: OrderInfo? = null
        private set
    private var orderId: String? = null
    private var cashOnDelivery = false
    private var trackingConfig: AdpRiderTrackingConfigModel? = null
    private var deliveryInstructionText = ""
    /**
     * Defaults to true until a snapshot says otherwise, so before any data the store-side views
     * (centered zoom, on-hold kitchen message) are chosen.
     */
    private var storeGeoFenceIn = true
    /**
     * Starts true and is replaced by the configuration's enable flag in init, which defaults to
     * false when that flag is absent.
     */
    var trackingEnabled = true
        private set

    /**
     * The same live event object the FirestoreManager owns, exposed so the view can observe
     * snapshots. onCleared posts null into it.
     */
    val orderTrackingLiveData: SingleLiveEvent<OrderTrackingDataResponse?> = firestoreManager.orderTrackingLiveData

    /**
     * Every event the view consumes from this model. Events go out through emitData alongside the
     * base class's ScreenState2 loading and error states.
     */
    sealed class UiAction : ScreenState2() {
        /**
         * Emitted once per setupMap call with store and destination, falling back to 0,0 when
         * order details have not arrived yet.
         */
        data class SetupMapInitially(
            val storeLatLng: CommonLatLng,
            val destinationLatLng: CommonLatLng,
            val storePromiseTime: Int,
            val storeBufferTime: Int,
            val riderDeviation: Double
        ) : UiAction()

        /**
         * Used when the map is not shown. The two booleans toggle the image and the message, and
         * the status picks the card text.
         */
        data class ManageTrackingNoMap(
            val showImage: Boolean,
            val showMessage: Boolean,
            val orderStatus: OrderStatusNoMap,
            val isPIPModeEnabled: Boolean
        ) : UiAction()

        data class RatingResponseSuccess(val data: RiderRatingResponse?) : UiAction()

        data class RatingResponseSuccessSharedViewModel(val rating: Float) : UiAction()

        data class RedirectToScreen(
            val orderId: String,
            val screenType: RedirectionScreenType,
            val rating: Float
        ) : UiAction()

        /**
         * The defaults stand for "no issue", which onOrderStatusChanged emits to clear a banner.
         */
        data class ManageOrderIssueTracking(
            val lottieStatus: Boolean = false,
            val messageStatus: Boolean = false,
            val orderIssue: OrderIssue = OrderIssue.ELSE,
            val isPIPModeEnabled: Boolean
        ) : UiAction()

        data class OrderDeliveredSuccess(
            val orderId: String?,
            val isPIPModeEnabled: Boolean
        ) : UiAction()

        data class CallStore(
            val phoneNo: String
        ) : UiAction()

        data object OrderInfoDataError : UiAction()

        data object NonExpandedMapView : UiAction()

        data object ExpandedMapView : UiAction()

        data class ManageRiderView(val isNonIntegratedPartner: Boolean? = null) : UiAction()

        /**
         * One event type for every map operation. mapStatus selects the operation, and only the
         * fields that operation uses are filled, so most fields are null for any single event.
         */
        data class DrawMapMarkerAndPollyLine(
            val riderCurrentPosition: CommonLatLng? = null,
            val riderLastPosition: CommonLatLng? = null,
            val storeLatLng: CommonLatLng? = null,
            val destinationLatLng: CommonLatLng? = null,
            val mapStatus: MapMarkerAndPollyLineDrawType,
            val directionsResponse: DirectionsResponse? = null,
            val isPIPModeEnabled: Boolean = false
        ) : UiAction()

        /**
         * Carries the old and new rider positions from the sliding pair so the marker can be moved
         * between them.
         */
        data class AnimateMarker(
            val riderLastPosition: CommonLatLng?,
            val riderCurrentPosition: CommonLatLng?
        ) : UiAction()

        data class CheckETAStatus(val arrivalStatus: ArrivalStatus, val etaTime: Int) : UiAction()

        data object ShowBottomView : UiAction()

        data object HideBottomView : UiAction()

        data object ResetViewForNewOrderId : UiAction()

        /**
         * Carries the parsed snapshot time in milliseconds plus the current refresh message, which
         * may be empty.
         */
        data class LastRefreshTime(
            val payloadUpdateTime: Long,
            val lastRefMsg: String
        ) : UiAction()

        /**
         * Snapshot of store, destination, promise times, rider, ETA, status and hold state for a
         * foreground tracking service.
         */
        data class StartForegroundService(
            val trackingData: TrackingData
        ) : UiAction()

        data class RenderUI(
            val orderInfo: OrderInfo?,
            val isCashOnDelivery: Boolean
        ) : UiAction()
    }

    /**
     * A clubbed order still waiting to go in transit gets the clubbed-order marker and no route
     * request.
     */
    val isClubbedOrderNotInTransit get() = clubbedOrder && !inTransit

    /**
     * Gate for requesting routes; it does not depend on picture-in-picture, unlike
     * isLiveTrackingAllowed.
     */
    val isMapTrackingAllowed get() = !nonIntegratedPartner && !festiveMessageEnabled && trackingEnabled

    /**
     * Pairs the hold flag with the message chosen by the current store geofence state, using an
     * empty string when no message is configured.
     */
    val orderOnHoldInfo
        get(): Pair<Boolean, String> {
            return Pair(orderOnHold, (getOrderOnHoldMessage(storeGeoFenceIn) ?: ""))
        }

    /**
     * Asks the repository for the rider's rating at most once. A success sets riderRating, with 0
     * when the body or rating is missing, and always informs the shared view model. Only a network
     * error surfaces an error state; other failures are ignored silently.
     */
    private fun getRiderRating(request: RiderRatingRequest) {
        if (ratingRequested) return
        ratingRequested = true
        viewModelScope.launch(dispatcherProviderImpl.io()) {
            // Obtains an access token before the rating call, on the same IO coroutine.
            getAlmpApiAccessToken(firestoreManager, sdkConfig)
            when (val result = riderRepository.getRiderRating(request)) {
                is ApiResult.Success -> {
                    riderRating = result.data?.rating ?: 0F
                    // The detailed rating event is sent only above 4. For example, 4.5 sends both
                    // events, while exactly 4.0 sends only the shared-view-model event.
                    if (riderRating > 4F) {
                        emitData(UiAction.RatingResponseSuccess(result.data))
                    }
                    emitData(UiAction.RatingResponseSuccessSharedViewModel(riderRating))
                }

                is ApiResult.NetworkError -> {
                    emitData(ScreenState2.ErrorState)
                }

                else -> {}
            }
        }
    }

    /**
     * Logs the arrival estimate once per instance; the flag is set before the coroutine starts, so
     * a second call made while the first is still running also returns early.
     */
    fun logArrivalEstimationEvent() {
        if (!arrivalEstimationLogged) {
            arrivalEstimationLogged = true
            viewModelScope.launch {
                riderAnalyticsHelper.logArrivalEstimationEvent(
                    LogFirebaseEventData(
                        orderInfo = orderInfo,
                        orderTrackingDataResponse = orderTrackingData,
                        userDataModel = sdkConfig.userDataModel,
                        message = orderStatusDetails?.orderStatusMsg.orEmpty(),
                        almpBufferTime = almpBufferTime,
                        storeBufferPreTime = sdkConfig.getOrderPromiseTimes(orderInfo)
                    )
                )
            }
        }
    }

    /**
     * Fires on every call with no once-only guard, carrying the current status message.
     */
    fun logCallDeliveryRiderSheetPopUpEvent() {
        viewModelScope.launch {
            riderAnalyticsHelper.logCallDeliveryRiderSheetPopUpEvent(
                LogFirebaseEventData(
                    orderInfo = orderInfo,
                    orderTrackingDataResponse = orderTrackingData,
                    userDataModel = sdkConfig.userDataModel,
                    message = orderStatusDetails?.orderStatusMsg.orEmpty(),
                )
            )
        }
    }

    /**
     * actionType is passed through unchanged to the helper alongside the common event data.
     */
    fun logCallRiderEvent(actionType: Int) {
        viewModelScope.launch {
            riderAnalyticsHelper.logCallRiderEvent(
                LogFirebaseEventData(
                    orderInfo = orderInfo,
                    orderTrackingDataResponse = orderTrackingData,
                    userDataModel = sdkConfig.userDataModel,
                    message = orderStatusDetails?.orderStatusMsg.orEmpty(),
                ),
                actionType
            )
        }
    }

    /**
     * Uses the localized delivery-instruction text from init as the message, so it is empty until
     * the configuration coroutine has run.
     */
    fun logDeliveryInstructionPopUpViewEvent() {
        viewModelScope.launch {
            riderAnalyticsHelper.logDeliveryInstructionPopUpViewEvent(
                LogFirebaseEventData(
                    orderInfo = orderInfo,
                    orderTrackingDataResponse = orderTrackingData,
                    userDataModel = sdkConfig.userDataModel,
                    message = deliveryInstructionText
                )
            )
        }
    }

    /**
     * Includes the rating from getRiderRating, which is still 0 if no rating has arrived yet.
     */
    fun logDriverAssignedActionsEvent(actionName: String) {
        viewModelScope.launch {
            riderAnalyticsHelper.logDriverAssignedActionsEvent(
                LogFirebaseEventData(
                    orderInfo = orderInfo,
                    orderTrackingDataResponse = orderTrackingData,
                    userDataModel = sdkConfig.userDataModel,
                    storeBufferPreTime = sdkConfig.getOrderPromiseTimes(orderInfo),
                    ratings = riderRating,
                    orderStatusDetails = orderStatusDetails,
                ), actionName
            )
        }
    }

    fun logDriverAssignedEvent() {
        viewModelScope.launch {
            riderAnalyticsHelper.logDriverAssignedEvent(
                LogFirebaseEventData(
                    orderInfo = orderInfo,
                    orderTrackingDataResponse = orderTrackingData,
                    userDataModel = sdkConfig.userDataModel,
                    storeBufferPreTime = sdkConfig.getOrderPromiseTimes(orderInfo),
                    ratings = riderRating,
                    orderStatusDetails = orderStatusDetails,
                )
            )
        }
    }

    /**
     * Only the first issue is logged, even if a different OrderIssue is passed later.
     */
    fun logFestivalOrRainEvent(orderIssue: OrderIssue) {
        if (festivalEventLogged) return
        festivalEventLogged = true
        viewModelScope.launch {
            riderAnalyticsHelper.logFestivalOrRainEvent(
                LogFirebaseEventData(
                    orderInfo = orderInfo,
                    orderTrackingDataResponse = orderTrackingData,
                    userDataModel = sdkConfig.userDataModel,
                    storeBufferPreTime = sdkConfig.getOrderPromiseTimes(orderInfo),
                    ratings = riderRating,
                    orderStatusDetails = orderStatusDetails,
                    orderIssue = orderIssue,
                )
            )
        }
    }

    /**
     * Logs only when init was told a widget click is pending, and clears the flag so later status
     * changes do not log it again.
     */
    fun logHomeWidgetOrderClickedEvent() {
        if (homeWidgetClickPending) {
            homeWidgetClickPending = false
            viewModelScope.launch {
                riderAnalyticsHelper.logHomeWidgetOrderClickedEvent(
                    LogFirebaseEventData(
                        orderInfo = orderInfo,
                        orderTrackingDataResponse = orderTrackingData,
                        userDataModel = sdkConfig.userDataModel,
                        storeBufferPreTime = sdkConfig.getOrderPromiseTimes(orderInfo),
                        orderStatusDetails = orderStatusDetails,
                    )
                )
            }
        }
    }

    fun logNonIntegratedPartnerEvent() {
        if (nonIntegratedPartnerLogged) return
        nonIntegratedPartnerLogged = true
        viewModelScope.launch {
            riderAnalyticsHelper.logNonIntegratedPartnerEvent(
                LogFirebaseEventData(
                    orderInfo = orderInfo,
                    orderTrackingDataResponse = orderTrackingData,
                    userDataModel = sdkConfig.userDataModel,
                    storeBufferPreTime = sdkConfig.getOrderPromiseTimes(orderInfo),
                    orderStatusDetails = orderStatusDetails,
                )
            )
        }
    }

    /**
     * Same consume-once pattern as the widget event, driven by the flag passed to init.
     */
    fun logNotificationAndPipModeClickedEvent() {
        if (notificationAndPipClickPending) {
            notificationAndPipClickPending = false
            viewModelScope.launch {
                riderAnalyticsHelper.logNotificationAndPipModeClickedEvent(
                    LogFirebaseEventData(
                        orderInfo = orderInfo,
                        orderTrackingDataResponse = orderTrackingData,
                        userDataModel = sdkConfig.userDataModel,
                        storeBufferPreTime = sdkConfig.getOrderPromiseTimes(orderInfo),
                        orderStatusDetails = orderStatusDetails,
                    )
                )
            }
        }
    }

    /**
     * Not guarded here; logStatusEvents uses orderReachedLogged to call it once.
     */
    fun logOrderReachedAtLocationStatusEvent() {
        viewModelScope.launch {
            riderAnalyticsHelper.logOrderReachedAtLocationStatusEvent(
                LogFirebaseEventData(
                    orderInfo = orderInfo,
                    orderTrackingDataResponse = orderTrackingData,
                    userDataModel = sdkConfig.userDataModel,
                    message = orderStatusDetails?.orderStatusMsg.orEmpty(),
                    almpBufferTime = almpBufferTime,
                    storeBufferPreTime = sdkConfig.getOrderPromiseTimes(orderInfo)
                )
            )
        }
    }

    /**
     * Reports whether tracking is enabled and whether the route line has been drawn, read at call
     * time.
     */
    fun logOrderStatusEvent() {
        viewModelScope.launch {
            riderAnalyticsHelper.logOrderStatusEvent(
                LogFirebaseEventData(
                    orderInfo = orderInfo,
                    orderTrackingDataResponse = orderTrackingData,
                    isTrackingEnabled = trackingEnabled,
                    isRouteGenerated = polyLineDrawn,
                    userDataModel = sdkConfig.userDataModel,
                    message = orderStatusDetails?.orderStatusMsg.orEmpty(),
                    almpBufferTime = almpBufferTime,
                    storeBufferPreTime = sdkConfig.getOrderPromiseTimes(orderInfo)
                )
            )
        }
    }

    /**
     * Sends the localized GPS error text, which showRiderTrackingIssue triggers on every stale
     * tick.
     */
    fun logRiderTrackingIssueEvent() {
        viewModelScope.launch {
            riderAnalyticsHelper.logRiderTrackingIssueEvent(
                LogFirebaseEventData(
                    orderInfo = orderInfo,
                    orderTrackingDataResponse = orderTrackingData,
                    userDataModel = sdkConfig.userDataModel,
                    storeBufferPreTime = sdkConfig.getOrderPromiseTimes(orderInfo),
                    ratings = riderRating,
                    orderStatusDetails = orderStatusDetails,
                    message = gpsErrorMessage
                )
            )
        }
    }

    /**
     * The two instruction strings default to empty when the caller has none.
     */
    fun logSendDeliveryInstructionsEvent(actionType: Int, mainInstructions: String = "", customInstruction: String = "") {
        viewModelScope.launch {
            riderAnalyticsHelper.logSendDeliveryInstructionsEvent(
                LogFirebaseEventData(
                    orderInfo = orderInfo,
                    orderTrackingDataResponse = orderTrackingData,
                    userDataModel = sdkConfig.userDataModel,
                    message = deliveryInstructionText,
                    selectedInstructions = mainInstructions,
                    otherInstructions = customInstruction
                ),
                actionType
            )
        }
    }

    /**
     * Does nothing until a snapshot has been stored. Status and arrival events are requested on
     * each call, with their own guards deciding whether they log.
     */
    fun logStatusEvents() {
        orderTrackingData?.let { response ->
            logOrderStatusEvent()
            logArrivalEstimationEvent()
            // A customer-geofence arrival logs the reached event once. After that, arrival
            // snapshots fall to the ASSIGNED check, which does not match, so nothing more is
            // logged for them.
            if ((response.almpStatusId == RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN || customerGeofenceIn) && !orderReachedLogged) {
                orderReachedLogged = true
                logOrderReachedAtLocationStatusEvent()
            } else if (response.almpStatusId == RiderOrderStatusEnum.ASSIGNED) {
                logDriverAssignedEvent()
            }
            logHomeWidgetOrderClickedEvent()
            logNotificationAndPipModeClickedEvent()
        }
    }


    /**
     * Maps the status to the no-map card. For example, ORDER_PICKED while inside the customer
     * geofence shows AT_LOCATION without a message, while outside it shows OUT_FOR_DELIVERY with
     * one. Statuses not listed emit nothing.
     */
    fun updateViewForOrderStatus(orderStatus: RiderOrderStatusEnum?) {
        when (orderStatus) {
            RiderOrderStatusEnum.UNASSIGNED, RiderOrderStatusEnum.ASSIGNED, RiderOrderStatusEnum.SEEN, RiderOrderStatusEnum.SCANNED -> {
                emitData(UiAction.ManageTrackingNoMap(true, false, OrderStatusNoMap.PREPARING, pipModeEnabled))
            }

            RiderOrderStatusEnum.ORDER_PICKED -> {
                if (customerGeofenceIn)
                    emitData(UiAction.ManageTrackingNoMap(true, false, OrderStatusNoMap.AT_LOCATION, pipModeEnabled))
                else
                    emitData(UiAction.ManageTrackingNoMap(true, true, OrderStatusNoMap.OUT_FOR_DELIVERY, pipModeEnabled))
            }

            RiderOrderStatusEnum.STORE_GEO_FENCE_OUT -> {
                emitData(UiAction.ManageTrackingNoMap(true, true, OrderStatusNoMap.OUT_FOR_DELIVERY, pipModeEnabled))

            }

            RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN -> {
                emitData(UiAction.ManageTrackingNoMap(true, false, OrderStatusNoMap.AT_LOCATION, pipModeEnabled))

            }

            RiderOrderStatusEnum.DELIVERED -> {
                emitData(UiAction.ManageTrackingNoMap(true, false, OrderStatusNoMap.DELIVERED, pipModeEnabled))
            }

            else -> {}
        }
    }

    /**
     * Chooses one map operation from the current status and geofence flags. It exits early until
     * tracking is enabled and setupMap has run, shows only the store-to-destination arch before
     * pickup, and after pickup handles no-route, clubbed, delivered and at-customer cases before
     * falling back to route drawing and zoom.
     */
    fun drawRiderRouteMap() {
        if (!trackingEnabled || !mapSetUp) return

        when (orderStatus) {
            // Before pickup the rider is not shown; only the arch between store and destination is
            // drawn, and a null status also lands here.
            null, RiderOrderStatusEnum.UNASSIGNED, RiderOrderStatusEnum.SCANNED, RiderOrderStatusEnum.SEEN, RiderOrderStatusEnum.ASSIGNED -> {
                showArchOnMap()
                return
            }

            else -> {
                // Festive mode and non-integrated partners get no rider drawing after pickup.
                if (festiveMessageEnabled || nonIntegratedPartner) return

                // With routes turned off and the rider out on the road between the two geofences,
                // the map shows the rider without a line.
                if (!showPath && ((orderStatus == RiderOrderStatusEnum.ORDER_PICKED || orderStatus == RiderOrderStatusEnum.STORE_GEO_FENCE_OUT) && !storeGeoFenceIn && !customerGeofenceIn)) {
                    if (!noPolyLineMarkerShown) {
                        noPolyLineMarkerShown = true
                        emitData(
                            UiAction.DrawMapMarkerAndPollyLine(
                                riderCurrentPosition = riderCurrentPosition, mapStatus = MapMarkerAndPollyLineDrawType.NO_POLLY_LINE_MAP
                            )
                        )
                    } else {
                        // REMOVE_CIRCLE is sent before the zoom so the view clears the circle
                        // before re-centering.
                        emitData(UiAction.DrawMapMarkerAndPollyLine(mapStatus = MapMarkerAndPollyLineDrawType.REMOVE_CIRCLE))
                        emitData(
                            UiAction.DrawMapMarkerAndPollyLine(
                                riderCurrentPosition = riderCurrentPosition, destinationLatLng = destinationLatLng, mapStatus = MapMarkerAndPollyLineDrawType.RIDER_ZOOM
                            )
                        )
                    }
                    // Sent in both sub-branches so the marker moves from the previous to the
                    // current position on every update.
                    emitData(UiAction.AnimateMarker(riderLastPosition = riderLastPosition, riderCurrentPosition = riderCurrentPosition))
                } else if (isClubbedOrderNotInTransit && ((orderStatus == RiderOrderStatusEnum.ORDER_PICKED || orderStatus == RiderOrderStatusEnum.STORE_GEO_FENCE_OUT) && !storeGeoFenceIn && !customerGeofenceIn)) {
                    if (!clubbedOrderShown) {
                        clubbedOrderShown = true
                        emitData(
                            UiAction.DrawMapMarkerAndPollyLine(
                                riderCurrentPosition = riderCurrentPosition, mapStatus = MapMarkerAndPollyLineDrawType.CLUBBED_ORDER
                            )
                        )
                    } else {
                        emitData(UiAction.DrawMapMarkerAndPollyLine(mapStatus = MapMarkerAndPollyLineDrawType.REMOVE_CIRCLE))
                        emitData(
                            UiAction.DrawMapMarkerAndPollyLine(
                                riderCurrentPosition = riderCurrentPosition, destinationLatLng = destinationLatLng, mapStatus = MapMarkerAndPollyLineDrawType.RIDER_ZOOM
                            )
                        )
                    }
                    emitData(UiAction.AnimateMarker(riderLastPosition = riderLastPosition, riderCurrentPosition = riderCurrentPosition))
                } else if (orderStatus == RiderOrderStatusEnum.DELIVERED) {
                    emitData(
                        UiAction.DrawMapMarkerAndPollyLine(
                            riderCurrentPosition = riderCurrentPosition, destinationLatLng = destinationLatLng, mapStatus = MapMarkerAndPollyLineDrawType.DRAW_CIRCLE
                        )
                    )
                } else if (orderStatus == RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN || customerGeofenceIn) {
                    emitData(
                        UiAction.DrawMapMarkerAndPollyLine(
                            riderCurrentPosition = riderCurrentPosition, destinationLatLng = destinationLatLng, mapStatus = MapMarkerAndPollyLineDrawType.DRAW_CIRCLE
                        )
                    )
                } else {
                    // Needs a route once the rider has left the store. A cached route is drawn
                    // first-time or updated depending on polyLineDrawn; with no cache a directions
                    // request starts, and its success re-enters this method through
                    // refreshPickedUpMap.
                    if ((orderStatus == RiderOrderStatusEnum.ORDER_PICKED || orderStatus == RiderOrderStatusEnum.STORE_GEO_FENCE_OUT) && !storeGeoFenceIn) {
                        directionsResponse?.let { response ->
                            if (!polyLineDrawn) {
                                emitData(
                                    UiAction.DrawMapMarkerAndPollyLine(
                                        riderCurrentPosition = riderCurrentPosition,
                                        destinationLatLng = destinationLatLng,
                                        mapStatus = MapMarkerAndPollyLineDrawType.DRAW_POLLY_LINE_FIRST_TIME,
                                        directionsResponse = response
                                    )
                                )
                            } else {
                                emitData(UiAction.DrawMapMarkerAndPollyLine(mapStatus = MapMarkerAndPollyLineDrawType.REMOVE_CIRCLE))
                                emitData(
                                    UiAction.DrawMapMarkerAndPollyLine(
                                        riderCurrentPosition = riderCurrentPosition,
                                        riderLastPosition = riderLastPosition,
                                        destinationLatLng = destinationLatLng,
                                        mapStatus = MapMarkerAndPollyLineDrawType.UPDATE_POLLY_LINE,
                                        directionsResponse = directionsResponse
                                    )
                                )
                            }
                        } ?: fetchDirectionsForPoints(riderCurrentPosition, destinationLatLng)
                    }

                    // Runs after the route step. While the rider is still inside the store
                    // geofence with no line drawn, the arch is shown with the rider near the
                    // store.
                    if (orderStatus == RiderOrderStatusEnum.ORDER_PICKED && storeGeoFenceIn && !polyLineDrawn) {
                        showArchOnMap()
                        emitData(
                            UiAction.DrawMapMarkerAndPollyLine(
                                riderCurrentPosition = riderCurrentPosition, riderLastPosition = riderLastPosition, mapStatus = MapMarkerAndPollyLineDrawType.RIDER_NEAR_BY_STORE
                            )
                        )

                    } else if (orderStatus == RiderOrderStatusEnum.STORE_GEO_FENCE_OUT) {
                        // This zoom uses the store position in the rider slot, centering between
                        // store and destination.
                        emitData(
                            UiAction.DrawMapMarkerAndPollyLine(
                                riderCurrentPosition = storeLatLng, destinationLatLng = destinationLatLng, mapStatus = MapMarkerAndPollyLineDrawType.CENTER_ZOOM
                            )
                        )

                    } else if ((orderStatus == RiderOrderStatusEnum.ORDER_PICKED || orderStatus == RiderOrderStatusEnum.STORE_GEO_FENCE_OUT) && !storeGeoFenceIn) {
                        // Any remaining post-store status zooms onto the rider heading for the
                        // destination.
                        emitData(
                            UiAction.DrawMapMarkerAndPollyLine(
                                riderCurrentPosition = riderCurrentPosition, destinationLatLng = destinationLatLng, mapStatus = MapMarkerAndPollyLineDrawType.RIDER_ZOOM
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Stops the listener before emitting, so no further snapshots follow the delivered screen.
     */
    fun showOrderDeliveredSuccess() {
        stopFirestoreListener()
        emitData(UiAction.OrderDeliveredSuccess(orderId, pipModeEnabled))
    }

    /**
     * Emits a redirect for the order with rating 0; the screen type selects where the view goes.
     */
    fun redirectToKfcCare() {
        emitData(UiAction.RedirectToScreen(orderInfo?.orderId.orEmpty(), RedirectionScreenType.KFC_CARE, 0F))
    }

    fun callStore() {
        emitData(UiAction.CallStore(storePhone))
    }

    fun redirectToOrderDetails() {
        emitData(UiAction.RedirectToScreen(orderInfo?.orderId.orEmpty(), RedirectionScreenType.ORDER_DETAILS, 0F))
    }

    /**
     * The estimate uses the stored ETA from the last snapshot; the etaTime argument is passed only
     * as payload for the view. A missing creation time is passed as an empty string.
     */
    fun checkETATimeForOnTimeDelayBefore(etaTime: Int) {
        viewModelScope.launch(dispatcherProviderImpl.io()) {
            emitData(
                UiAction.CheckETAStatus(
                    arrivalStatus = ArrivalStatusCalculator.estimateArrivalStatus(
                        posCreatedAtTimezone ?: "",
                        etaTimeInMinutes,
                        almpBufferTime,
                        sdkConfig.getOrderPromiseTimes(orderInfo)
                    ),
                    etaTime = etaTime
                )
            )
        }
    }

    fun redirectToOrderFeedback() {
        emitData(UiAction.RedirectToScreen(orderInfo?.orderId.orEmpty(), RedirectionScreenType.ORDER_FEEDBACK, 0F))
    }

    /**
     * Applies only to non-integrated partners. For example, with affiliateEstimateTime 45 and an
     * order created 50 minutes ago, 50 > 45 shows delivered and returns true, so the caller stops
     * processing the snapshot.
     */
    fun showOrderOnHoldIfExpired(): Boolean {
        if (nonIntegratedPartner) {
            val posCreatedAtMillis = TimeUtils.parseTime(posCreatedAtTimezone ?: "")
            val currentMillis = System.currentTimeMillis()
            val diffMinutes = TimeUtils.diffInMinutes(posCreatedAtMillis, currentMillis)

            if (diffMinutes > affiliateEstimateTime) {
                showOrderDeliveredSuccess()
                return true
            }
        }
        return false
    }

    /**
     * Clears the drawn and shown flags so the next draw uses first-time variants, then redraws the
     * arch.
     */
    fun resetMapMarkersState() {
        setPolyLineDrawn(false)
        clubbedOrderShown = false
        noPolyLineMarkerShown = false
        showArchOnMap()
    }

    /**
     * Either the order API status or the tracking status may mark delivery.
     */
    fun showDeliveredIfComplete() {
        if (orderInfo?.status == OrderInfo.OrderStatus.DELIVERED || orderStatus == RiderOrderStatusEnum.DELIVERED) {
            showOrderDeliveredSuccess()
        }
    }

    /**
     * Switching orders stops the old listener and clears positions, cached directions, status and
     * one-shot drawing flags, so the new order is drawn from scratch. The same id is a no-op.
     * Order details are then reloaded; the listener is not restarted here.
     */
    fun changeOrderId(orderId: String?) {
        if (this.orderId == orderId) return

        stopFirestoreListener()
        trackingDataSent = false
        directionsResponse = null
        lastOrigin = null
        lastDestination = null
        riderCurrentPosition = null
        riderLastPosition = null
        orderStatus = RiderOrderStatusEnum.UNASSIGNED
        orderTrackingData = null
        setPolyLineDrawn(false)
        clubbedOrderShown = false
        noPolyLineMarkerShown = false
        this.orderId = orderId
        // Emitted before fetching so the view resets before the new order's RenderUI arrives.
        emitData(UiAction.ResetViewForNewOrderId)
        fetchOrderInfo()
    }

    /**
     * Checks staleness every 5000 ms. For example, with a 60-second threshold and a last
     * coordinate 75 seconds old, the rider is marked stale and the tracking issue shows on that
     * tick and each later one until coordinates refresh.
     */
    fun startLocationStaleTimer() {
        // A running timer is kept, so repeated status changes do not stack timers.
        if (locationStaleTimer != null) return
        locationStaleTimer = CountdownTimer(
            object : CountdownTimer.Listener {
                override fun onTick() {
                    // Without a coordinate timestamp the stale flag keeps its previous value.
                    if (!lastCoordinatesUpdated.isNullOrEmpty()) {
                        val diffInSecond = TimeUtils.diffInSeconds(TimeUtils.parseTime(lastCoordinatesUpdated ?: ""), System.currentTimeMillis()).toInt()
                        if (diffInSecond > almpDataNotUpdatePopupTimeInSec) {
                            riderLocationStale = true
                            showRiderTrackingIssue()
                        } else {
                            riderLocationStale = false
                        }
                    }
                }
            }, 5000L)
        // Started immediately after construction; stopLocationStaleTimer both stops and clears it.
        locationStaleTimer?.start()
    }

    /**
     * Copies the snapshot's flags into fields, using false for missing booleans except the store
     * geofence, which defaults to true. Then, unless the order is already delivered, it checks
     * expiry, draws the map, starts the foreground service once and requests the rider rating once
     * the order is picked up.
     */
    fun handleTrackingDataUpdate(orderTrackingDataResponse: OrderTrackingDataResponse) {
        orderTrackingDataResponse.apply {
            nonIntegratedPartner = isNonIntegratedPartner ?: false
            orderOnHold = isOrderOnHold ?: false
            storeGeoFenceIn = isStoreGeoFenceIn ?: true
            // Missing coordinate time is stored as empty, which the stale timer treats as no data.
            this@RiderViewModel.lastCoordinatesUpdated = this.lastCoordinatesUpdated ?: ""
            this@RiderViewModel.payloadUpdateTime = this.payloadUpdateTime
            clubbedOrder = isClubbedOrder ?: false
            this@RiderViewModel.inTransit = this.inTransit ?: false
            this@RiderViewModel.posCreatedAtTimezone = this.posCreatedAtTimezone
            // A missing eta becomes 0.
            etaTimeInMinutes = eta?.let { NumberParser.parseInt(it) } ?: 0
            customerGeofenceIn = isCustomerGeofenceIn ?: false
            // The status comes straight from the snapshot and may be null, which drawRiderRouteMap
            // treats as pre-pickup.
            this@RiderViewModel.orderStatus = almpStatusId
            this@RiderViewModel.riderName = this.riderName ?: ""
            etaMinutes = eta?.let { NumberParser.parseInt(it) } ?: 0
            // Stored before drawing so analytics and buildOrderStatusDetails read this same
            // snapshot.
            orderTrackingData = this

            // On the first snapshot the last position is the store, so the first marker animation
            // runs from the store to the rider. Unparseable coordinates fall back to 0.0 through
            // parseDoubleOrDefault.
            if (riderCurrentPosition == null && riderLastPosition == null) {
                riderLastPosition = CommonLatLng(this.storeLocationLat?.parseDoubleOrDefault() ?: 0.0, this.storeLocationLng?.parseDoubleOrDefault() ?: 0.0)
                riderCurrentPosition = CommonLatLng(this.riderLatitude?.parseDoubleOrDefault() ?: 0.0, this.riderLongitude?.parseDoubleOrDefault() ?: 0.0)
            } else {
                // Later snapshots slide the pair forward: the previous current position becomes
                // the last one.
                riderLastPosition = riderCurrentPosition
                riderCurrentPosition = CommonLatLng(this.riderLatitude?.parseDoubleOrDefault() ?: 0.0, this.riderLongitude?.parseDoubleOrDefault() ?: 0.0)
            }
        }

        // The order is treated as delivered if either the order API status or the stored tracking
        // status says so. Because orderStatus was just copied from the snapshot, a DELIVERED
        // snapshot lands in the outer else branch.
        if (orderInfo?.status != OrderInfo.OrderStatus.DELIVERED && orderStatus != RiderOrderStatusEnum.DELIVERED) {
            if (orderTrackingDataResponse.almpStatusId == RiderOrderStatusEnum.DELIVERED) {
                showOrderDeliveredSuccess()
            } else {
                // Early check - only if not delivered
                if (showOrderOnHoldIfExpired()) return

                // Drawing precedes sendTrackingData, and both read the fields updated above.
                drawRiderRouteMap()
                sendTrackingData()

                // After pickup the rider view shows the partner type and a rating request is made,
                // which getRiderRating limits to one. Earlier statuses get the default rider view.
                when (orderStatus) {
                    RiderOrderStatusEnum.ORDER_PICKED, RiderOrderStatusEnum.STORE_GEO_FENCE_OUT, RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN, RiderOrderStatusEnum.DELIVERED -> {
                        emitData(UiAction.ManageRiderView(nonIntegratedPartner))
                        getRiderRating(
                            RiderRatingRequest(
                                orderTrackingDataResponse.riderId, orderTrackingDataResponse.almpStoreId
                            )
                        )

                    }

                    else -> emitData(UiAction.ManageRiderView())
                }
            }
        } else {
            // Already delivered
            showOrderDeliveredSuccess()
        }
    }


    /**
     * Formats both points as latitude,longitude text; a null point becomes "null,null" through the
     * string template.
     */
    fun fetchDirectionsForPoints(origin: CommonLatLng?, dest: CommonLatLng?) {
        getDirections(
            "${origin?.latitude},${origin?.longitude}", "${dest?.latitude},${dest?.longitude}"
        )
    }

    /**
     * Called by the map side after drawing, and by the reset paths with false.
     */
    fun setPolyLineDrawn(status: Boolean) {
        polyLineDrawn = status
    }

    /**
     * Sending the same message twice in a row yields an empty message the second time. For
     * example, "A", "A", "B" leaves "A", "", "B".
     */
    fun setLastRefreshMessage(message: String) {
        if (previousRefreshMessage != message) {
            previousRefreshMessage = message
            lastRefreshMessage = message
        } else {
            lastRefreshMessage = ""
        }
    }

    /**
     * Requests a route only when paths are enabled, map tracking is allowed, no cached response
     * matches these exact strings, and the order is not a clubbed one waiting for transit.
     * lastOrigin and lastDestination are recorded before the call, so a failed request leaves them
     * set with the old or null response.
     */
    fun getDirections(origin: String, destination: String) {
        if (!showPath) return
        if (!isMapTrackingAllowed) return
        if (lastOrigin == origin && lastDestination == destination && directionsResponse != null) return
        if (isClubbedOrderNotInTransit) return

        lastOrigin = origin
        lastDestination = destination

        viewModelScope.launch {
            // The busy state brackets the request; the also block emits idle for every result,
            // including ignored ones.
            emitData(ScreenState2.LoadingState, ViewState.Busy)

            val url = "https://maps.googleapis.com/maps/api/directions/json?origin=$origin&destination=$destination&key=${sdkConfig.mapApiKeyGoogle}"
            // Only the network call runs on the IO dispatcher; the result is handled back on the
            // launching context.
            val result = withContext(dispatcherProviderImpl.io()) { riderRepository.getDirections(url) }

            when (result) {
                is ApiResult.Success -> {
                    // Only a response with at least one route is cached and drawn, and the redraw
                    // happens only while the order is picked up or outside the store geofence.
                    if (result.data?.routes?.isNullOrEmpty() == false) {
                        directionsResponse = result.data
                        refreshPickedUpMap()
                    } else {
                        // An empty route list disables paths, so later updates use the no-line
                        // marker branch instead of retrying.
                        showPath = false
                    }
                }

                is ApiResult.Error -> {
                    emitData(ScreenState2.ErrorWithData(ApiErrorResponse(result.message)))
                }

                is ApiResult.NetworkError -> {
                    emitData(ScreenState2.ErrorState)
                }

                else -> {}
            }.also {
                emitData(ScreenState2.IdleState, ViewState.Busy)
            }
        }
    }

    fun showNonExpandedMap() {
        emitData(UiAction.NonExpandedMapView)
    }

    fun getFestiveIconUrlValue(): String {
        return festiveIconUrl
    }

    /**
     * Marks the map as ready, sends initial coordinates and promise times, then draws immediately
     * so any status already received appears. Coordinates default to 0,0 when order details are
     * not loaded.
     */
    fun setupMap() {
        mapSetUp = true
        val (storePromiseTime, storeBufferTime) = sdkConfig.getOrderPromiseTimes(orderInfo)
        emitData(
            UiAction.SetupMapInitially(
                storeLatLng ?: CommonLatLng(0.0, 0.0),
                destinationLatLng ?: CommonLatLng(0.0, 0.0),
                storePromiseTime,
                storeBufferTime,
                riderDeviationInMeter
            )
        )
        drawRiderRouteMap()
    }

    /**
     * Derives store phone, creation time, store and destination coordinates and cash-on-delivery
     * from the loaded order. Missing values become empty text, 0, or 0,0 coordinates.
     */
    private fun populateOrderDetails() {
        val info = orderInfo
        // phone1 is preferred; phone2 is used only when phone1 is null.
        storePhone = info?.store?.phone1 ?: info?.store?.phone2 ?: ""
        createdAt = info?.createdAt ?: 0L
        storeLatLng = CommonLatLng(info?.store?.location?.latitude ?: 0.0, info?.store?.location?.longitude ?: 0.0)
        destinationLatLng = CommonLatLng(info?.address?.latitude ?: 0.0, info?.address?.longitude ?: 0.0)
        initialStoreLatLng = storeLatLng

        // Cash on delivery holds when the order's payment method id equals the configured one,
        // which is false when payment is missing unless the configured id is itself null.
        cashOnDelivery = sdkConfig.cashOnDeliveryId == info?.payment?.paymentMethodId
        emitData(UiAction.RenderUI(orderInfo, cashOnDelivery))
    }

    /**
     * The arch connects store and destination and is used whenever the rider's route is not shown.
     */
    fun showArchOnMap() {
        emitData(
            UiAction.DrawMapMarkerAndPollyLine(
                storeLatLng = storeLatLng, destinationLatLng = destinationLatLng, mapStatus = MapMarkerAndPollyLineDrawType.SHOW_ARCH
            )
        )
    }

    /**
     * Leaving picture-in-picture shows the bottom view and zooms on the store while inside its
     * geofence, otherwise on the rider.
     */
    fun showBottomViewAndZoom() {
        pipModeEnabled = false
        emitData(UiAction.ShowBottomView)

        if (storeGeoFenceIn) {
            emitData(
                UiAction.DrawMapMarkerAndPollyLine(
                    riderCurrentPosition = storeLatLng, mapStatus = MapMarkerAndPollyLineDrawType.CENTER_ZOOM
                )
            )
        } else {
            emitData(
                UiAction.DrawMapMarkerAndPollyLine(
                    riderCurrentPosition = riderCurrentPosition, mapStatus = MapMarkerAndPollyLineDrawType.RIDER_ZOOM
                )
            )
        }
    }

    /**
     * Converts the stored update time to milliseconds before emitting, and skips the event when no
     * time has been stored.
     */
    fun logLastRefreshTime() {
        if (!payloadUpdateTime.isNullOrEmpty()) {
            val payloadUpdateTimeMillis = TimeUtils.parseTime(payloadUpdateTime ?: "")
            emitData(UiAction.LastRefreshTime(payloadUpdateTimeMillis, lastRefreshMessage))
        }
    }

    /**
     * Shows the issue animation without the message; showRiderTrackingIssue shows both.
     */
    fun showTrackingIssue() {
        emitData(UiAction.ManageOrderIssueTracking(true, false, OrderIssue.TRACKING_ISSUE, isPIPModeEnabled = pipModeEnabled))
    }

    /**
     * Logs the issue, shows the banner with its message, and collapses the map unless in
     * picture-in-picture.
     */
    fun showRiderTrackingIssue() {
        logRiderTrackingIssueEvent()
        emitData(UiAction.ManageOrderIssueTracking(true, true, OrderIssue.TRACKING_ISSUE, pipModeEnabled))
        if (!pipModeEnabled) showNonExpandedMap()
    }

    fun showOrderIssueMessage() {
        emitData(UiAction.ManageOrderIssueTracking(true, true, isPIPModeEnabled = pipModeEnabled))
    }

    /**
     * Emits at most once per order, using the first snapshot's values. The start time is the
     * parsed creation time when present, else the order's createdAt, else 0. Nothing is emitted
     * for an order already marked delivered in the order API, but the sent flag still stays set.
     */
    fun sendTrackingData() {
        if (trackingDataSent) return
        trackingDataSent = true

        val transformedPayloadUpdateTime = when {
            posCreatedAtTimezone != null -> TimeUtils.parseTime(posCreatedAtTimezone ?: "")
            else -> createdAt
        }

        val (storePromiseTime, storeBufferTime) = sdkConfig.getOrderPromiseTimes(orderInfo)
        if (orderInfo?.status != OrderInfo.OrderStatus.DELIVERED) {
            emitData(
                UiAction.StartForegroundService(
                    TrackingData(
                        true,
                        storeLatLng?.latitude ?: 0.0,
                        storeLatLng?.longitude ?: 0.0,
                        destinationLatLng?.latitude ?: 0.0,
                        destinationLatLng?.longitude ?: 0.0,
                        storePromiseTime,
                        storeBufferTime,
                        riderName,
                        transformedPayloadUpdateTime ?: 0L,
                        etaMinutes,
                        orderStatus ?: RiderOrderStatusEnum.UNASSIGNED,
                        orderId ?: "",
                        orderOnHold
                    )
                )
            )
        }
    }

    /**
     * Uses an empty id when none is set, for both the collection lookup and the document.
     */
    fun subscribeToFirestoreOrder() {
        firestoreManager.listenToOrder(
            SdkConfigDataHelper.getCollectionName(orderId ?: ""), orderId ?: ""
        )
    }

    /**
     * Stops the listener and the timer and posts null into the shared live event, so the last
     * tracking response is not left in it.
     */
    override fun onCleared() {
        super.onCleared()
        stopFirestoreListener()
        orderTrackingLiveData.postValue(null)
        stopLocationStaleTimer()
    }

    /**
     * Emits loading, then idle once the callback returns. On success it stores the order and
     * renders it; on failure it emits the API message and an order-info error.
     */
    fun fetchOrderInfo() {
        emitData(ScreenState2.LoadingState)

        OrderApiService(sdkConfig.adpDataManager).getOrderDetails(orderId, object : ResultCallback<OrderInfo> {
            override fun onResult(result: Result<OrderInfo>?) {
                emitData(ScreenState2.IdleState)
                if (result?.isSuccessful == true) {
                    orderInfo = result.data
                    populateOrderDetails()
                } else {
                    emitData(ScreenState2.ErrorWithData(ApiErrorResponse(result?.failureResponse?.message)))
                    emitData(UiAction.OrderInfoDataError)
                }
            }
        })
    }

    fun stopFirestoreListener() {
        firestoreManager.stopListening()
    }

    /**
     * Picks the in-kitchen message map while the store geofence is in and the bike-issue map
     * otherwise. The localization text is matched against the Arabic and French codes ignoring
     * case, and any other value uses the English entry. A missing map or entry returns null.
     */
    fun getOrderOnHoldMessage(isStoreInsideGeoFence: Boolean): String? {
        val orderOnHoldMessageMap = if (isStoreInsideGeoFence) trackingConfig?.orderOnHoldMessage?.inKitchen
        else trackingConfig?.orderOnHoldMessage?.bikeIssue

        val localization = sdkConfig.localization.toString().lowercase(Locale.ROOT)
        val arabic = arabicCode.lowercase(Locale.ROOT)
        val french = frenchCode.lowercase(Locale.ROOT)

        return when (localization) {
            arabic -> orderOnHoldMessageMap?.get(arabicCode)
            french -> orderOnHoldMessageMap?.get(frenchCode)
            else -> orderOnHoldMessageMap?.get(englishCode)
        }
    }

    /**
     * Stops the timer and drops it so a later start creates a fresh one.
     */
    fun stopLocationStaleTimer() {
        locationStaleTimer?.stop()
        locationStaleTimer = null
    }

    /**
     * Returns the mapped payment name, or the input itself when there is no map or entry.
     */
    fun translateKey(name: String): String {
        return sdkConfig.paymentNameHashMap?.get(name) ?: name
    }

    fun getDeliveryTimePair(): Pair<Int, Int> = sdkConfig.getOrderPromiseTimes(orderInfo)

    /**
     * Resolves the status text and stores it so later analytics events use it. For a delivered
     * order it also passes the minutes between creation and the last update; otherwise 0 is
     * passed.
     */
    fun buildOrderStatusDetails(): OrderStatusDetails {
        val minutesBetweenDeliveredTimeAndStoreTime = if (orderStatus == RiderOrderStatusEnum.DELIVERED) {
            ArrivalStatusCalculator.minutesBetween(
                orderTrackingData?.posCreatedAtTimezone.orEmpty(),
                orderTrackingData?.payloadUpdateTime.orEmpty()
            )
        } else 0

        val details = OrderStatusResolver.riderStatusDetails(
            orderStatus,
            sdkConfig.thankYouPagePrepTextModel,
            cashOnDelivery,
            minutesBetweenDeliveredTimeAndStoreTime,
            riderName,
            storeGeoFenceIn,
            orderOnHold,
            customerGeofenceIn
        )
        orderStatusDetails = details
        return details
    }

    fun fetchDirectionsToDestination() {
        fetchDirectionsForPoints(riderCurrentPosition, destinationLatLng)
    }

    /**
     * Redraws only for statuses that use a route, so a directions result arriving after the status
     * moves on causes no drawing.
     */
    private fun refreshPickedUpMap() {
        if (orderStatus == RiderOrderStatusEnum.ORDER_PICKED || orderStatus == RiderOrderStatusEnum.STORE_GEO_FENCE_OUT) drawRiderRouteMap()
    }

    /**
     * Entering picture-in-picture hides the bottom view and zooms on the store while inside its
     * geofence, otherwise on the rider.
     */
    fun onPipModeEntered() {
        pipModeEnabled = true
        emitData(UiAction.HideBottomView)

        if (storeGeoFenceIn) {
            emitData(UiAction.DrawMapMarkerAndPollyLine(riderCurrentPosition = storeLatLng, mapStatus = MapMarkerAndPollyLineDrawType.ZOOM_LEVEL_PIP_MODE))
        } else {
            emitData(UiAction.DrawMapMarkerAndPollyLine(riderCurrentPosition = riderCurrentPosition, mapStatus = MapMarkerAndPollyLineDrawType.RIDER_ZOOM))
        }
    }

    /**
     * Stores the status, logs status events, then decides whether an issue banner is showing and
     * whether the map should be expanded. Issue cases, in order, are tracking disabled, festive
     * mode, and a non-integrated partner at ASSIGNED; otherwise the banner is cleared unless the
     * rider is stale, and the stale timer runs only after pickup outside the store geofence.
     */
    fun onOrderStatusChanged(orderStatus: RiderOrderStatusEnum?) {
        this.orderStatus = orderStatus
        logStatusEvents()

        // Only picked-up and store-exit statuses count as the rider being on the road with a
        // route.
        val shouldDrawOrUpdatePolyline = orderStatus == RiderOrderStatusEnum.ORDER_PICKED || orderStatus == RiderOrderStatusEnum.STORE_GEO_FENCE_OUT

        val issueShown = when {
            !trackingEnabled -> {
                updateViewForOrderStatus(orderStatus)
                true
            }

            festiveMessageEnabled && shouldDrawOrUpdatePolyline -> {
                logFestivalOrRainEvent(OrderIssue.FESTIVAL)
                emitData(
                    UiAction.ManageOrderIssueTracking(
                        lottieStatus = true,
                        messageStatus = true,
                        orderIssue = OrderIssue.FESTIVAL,
                        isPIPModeEnabled = pipModeEnabled
                    )
                )
                true
            }

            festiveMessageEnabled -> {
                emitData(
                    UiAction.ManageOrderIssueTracking(
                        lottieStatus = false,
                        messageStatus = true,
                        orderIssue = OrderIssue.FESTIVAL,
                        isPIPModeEnabled = pipModeEnabled
                    )
                )
                // The festive message without animation does not count as an issue, so the map may
                // still expand.
                false
            }

            nonIntegratedPartner && orderStatus == RiderOrderStatusEnum.ASSIGNED -> {
                logNonIntegratedPartnerEvent()
                emitData(
                    UiAction.ManageOrderIssueTracking(
                        lottieStatus = true,
                        messageStatus = false,
                        orderIssue = OrderIssue.INTEGRATED_PARTNER,
                        isPIPModeEnabled = pipModeEnabled
                    )
                )
                true
            }

            else -> {
                // A stale rider keeps the tracking-issue banner; clearing it here would hide the
                // stale warning.
                if (!riderLocationStale) {
                    emitData(
                        UiAction.ManageOrderIssueTracking(
                            lottieStatus = false, messageStatus = false, isPIPModeEnabled = pipModeEnabled
                        )
                    )
                }
                // Outside the on-road states the stale flag is reset and the timer stopped, so no
                // stale banner appears while the order is still at the store.
                if (shouldDrawOrUpdatePolyline && !storeGeoFenceIn) {
                    startLocationStaleTimer()
                } else {
                    riderLocationStale = false
                    stopLocationStaleTimer()
                }
                // The stale flag itself decides whether an issue is showing in the normal case.
                riderLocationStale
            }
        }

        // True for any post-pickup status once the rider is outside the store geofence.
        val isCustomerGeofenceExit = (orderStatus == RiderOrderStatusEnum.ORDER_PICKED
                || orderStatus == RiderOrderStatusEnum.STORE_GEO_FENCE_OUT
                || orderStatus == RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN
                || orderStatus == RiderOrderStatusEnum.DELIVERED) && !storeGeoFenceIn

        // An issue collapses the map unless in picture-in-picture. Otherwise the map expands only
        // when live tracking is allowed and the rider has left the store. For example,
        // ORDER_PICKED outside the store with fresh coordinates expands, while the same status
        // with a stale rider collapses.
        when {
            !pipModeEnabled && issueShown -> showNonExpandedMap()
            isLiveTrackingAllowed && isCustomerGeofenceExit -> emitData(UiAction.ExpandedMapView)
            !pipModeEnabled -> showNonExpandedMap()
        }
    }

    /**
     * Sets the click flags, configuration and order id, then reads configuration values on an IO
     * coroutine. fetchOrderInfo starts without waiting for that coroutine, so the two can finish
     * in either order, and fields such as trackingEnabled keep their defaults until the coroutine
     * runs.
     */
    fun init(orderId: String?, notificationAndPipClickPending: Boolean, homeWidgetClickPending: Boolean) {
        this.notificationAndPipClickPending = notificationAndPipClickPending
        this.homeWidgetClickPending = homeWidgetClickPending
        this.trackingConfig = sdkConfig.adpRiderTrackingConfigModel
        this.trackingDataSent = false
        this.orderId = orderId
        viewModelScope.launch(dispatcherProviderImpl.io()) {
            trackingConfig?.let {
                // Missing configuration values become false, 0 or empty text. Tracking stays at
                // its default of true only when there is no configuration object at all.
                trackingEnabled = it.enable ?: false
                festiveMessageEnabled = it.festiveMessagePopup?.enable ?: false
                almpBufferTime = it.almpBufferTime ?: 0
                affiliateEstimateTime = it.affiliateEstimateTime ?: 0
                festiveIconUrl = it.festiveMessagePopup?.iconUrl ?: ""
                almpDataNotUpdatePopupTimeInSec = it.almpDataNotUpdatePopupTimeInSec ?: 0
                // A configured deviation of 0 falls back to 500 meters
                riderDeviationInMeter = it.riderDeviationInMeter?.let { threshold -> if (threshold == 0.0) 500.0 else threshold.toDouble() } ?: 0.0
                showPath = it.showPath ?: false

                // Localized texts use the same case-insensitive code match as
                // getOrderOnHoldMessage, with English as the fallback.
                val localization = sdkConfig.localization.toString().lowercase(Locale.ROOT)
                val arabic = arabicCode.lowercase(Locale.ROOT)
                val french = frenchCode.lowercase(Locale.ROOT)

                when (localization) {
                    arabic -> {
                        gpsErrorMessage = it.gpsErrorMessagePopup?.get(arabicCode) ?: ""
                        displayText = it.festiveMessagePopup?.displayText?.get(arabicCode) ?: ""
                        deliveryInstructionText = it.deliveryInstructions?.displayText?.get(arabicCode) ?: ""
                    }

                    french -> {
                        gpsErrorMessage = it.gpsErrorMessagePopup?.get(frenchCode) ?: ""
                        displayText = it.festiveMessagePopup?.displayText?.get(frenchCode) ?: ""
                        deliveryInstructionText = it.deliveryInstructions?.displayText?.get(frenchCode) ?: ""
                    }

                    else -> {
                        gpsErrorMessage = it.gpsErrorMessagePopup?.get(englishCode) ?: ""
                        displayText = it.festiveMessagePopup?.displayText?.get(englishCode) ?: ""
                        deliveryInstructionText = it.deliveryInstructions?.displayText?.get(englishCode) ?: ""
                    }
                }
            }
        }
        fetchOrderInfo()
    }

    /**
     * Like isMapTrackingAllowed but also false in picture-in-picture; it decides whether
     * onOrderStatusChanged may expand the map.
     */
    val isLiveTrackingAllowed get() = !pipModeEnabled && !nonIntegratedPartner && !festiveMessageEnabled && trackingEnabled

}

/*
 * Drives the screen shown after an order is delivered. init stores the order and tracking data,
 * then starts two coroutines. The first works out the arrival status off the main thread and emits
 * a RenderUI state. The second fetches the rider's existing rating. The analytics log methods
 * build LogFirebaseEventData from the fields init sets, so they report null data and a zero rating
 * if called before it. Navigation, call-store and rating results go out as ViewState values
 * through emitData, the same path as the ScreenState2 loading, idle and error states.
 */
package com.app.ridertrackinglibrary.viewmodel

import androidx.lifecycle.viewModelScope
import t.tc.mtm.slky.cegcp.dialogs.ApiErrorResponse
import t.tc.mtm.slky.cegcp.dialogs.ArrivalStatusCalculator
import t.tc.mtm.slky.cegcp.dialogs.DispatcherProvider2
import t.tc.mtm.slky.cegcp.dialogs.RiderRepository
import t.tc.mtm.slky.cegcp.dialogs.ScreenState2
import t.tc.mtm.slky.cegcp.dialogs.SdkConfig
import com.app.ridertrackinglibrary.base.BaseViewModel
import com.app.ridertrackinglibrary.entity.ArrivalStatus
import com.app.ridertrackinglibrary.entity.BottomSheetActionType
import com.app.ridertrackinglibrary.entity.LogFirebaseEventData
import com.app.ridertrackinglibrary.entity.RedirectionScreenType
import com.app.ridertrackinglibrary.entity.request.GiveRiderRatingRequest
import com.app.ridertrackinglibrary.entity.request.RiderRatingRequest
import com.app.ridertrackinglibrary.entity.response.GiveRiderRatingResponse
import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.app.ridertrackinglibrary.firesbaseclient.FirestoreManager
import com.app.ridertrackinglibrary.model.apiresultwrapper.ApiResult
import com.app.ridertrackinglibrary.riderfirebaseanalytics.FirebaseAnalyticsHelper
import com.torlevex.api.model.checkoutapi.OrderInfo
import com.torlevex.api.model.config.ridertracking.AdpRiderTrackingConfigModel
import kotlinx.coroutines.launch

/**
 * The dispatcher provider goes both to BaseViewModel and to the io() launches below, so background
 * work in this class and its base uses the same dispatchers.
 */
class OrderDeliveredSuccessViewModel(
    private val riderRepository: RiderRepository,
    private val dispatcherProviderImpl: DispatcherProvider2,
    private val sdkConfig: SdkConfig,
    private val riderAnalyticsHelper: FirebaseAnalyticsHelper,
    private val firestoreManager: FirestoreManager
) : BaseViewModel(dispatcherProviderImpl) {

    private var adpConfig: AdpRiderTrackingConfigModel? = null
    private var orderInfo: OrderInfo? = null

    /**
     * True when the configured cash-on-delivery id equals the order's payment method id. It feeds
     * RenderUI.isCashOnDelivery.
     */
    private var isDefaultPaymentMethod: Boolean = false
    private var isNonIntegratedPartner: Boolean = false
    private var orderTrackingData: OrderTrackingDataResponse? = null
    /**
     * The rating passed to init, sent as the ratings value by the two delivered-event logs.
     * giveRiderRating does not update it.
     */
    private var rating: Float = 0f
    /**
     * Stays null until the coroutine launched in init has computed it. Log methods called before
     * then send ArrivalStatus.ELSE instead.
     */
    private var arrivalStatus: ArrivalStatus? = null
    /**
     * Empty string when the tracking data or its riderId is missing; it is still sent in the
     * rating request.
     */
    private var riderId: String = ""


    /**
     * Call this once before any other method: every log, navigation and rating call reads the
     * fields set here.
     */
    fun init(orderInfo: OrderInfo?, orderTrackingData: OrderTrackingDataResponse?, rating: Float) {
        adpConfig = sdkConfig.adpRiderTrackingConfigModel
        this.orderInfo = orderInfo
        this.rating = rating
        this.orderTrackingData = orderTrackingData
        riderId = orderTrackingData?.riderId ?: ""

        isDefaultPaymentMethod = sdkConfig.cashOnDeliveryId == orderInfo?.payment?.paymentMethodId
        isNonIntegratedPartner = orderTrackingData?.isNonIntegratedPartner ?: false
        // This launch and the getRiderRating call below run at the same time.
        // SuccessResponseRating may therefore reach the observer before or after RenderUI.
        viewModelScope.launch(dispatcherProviderImpl.io()) {

            // Missing timezone or pickup time are passed to the calculator as empty strings, not
            // null.
            val orderPickupTimeZone = orderTrackingData?.posCreatedAtTimezone ?: ""
            val orderPickupTime = orderTrackingData?.payloadUpdateTime ?: ""
            val orderPromiseTime = sdkConfig.getOrderPromiseTimes(orderInfo)

            val timeResult = ArrivalStatusCalculator.getArrivalStatus(
                orderPickupTimeZone,
                orderPickupTime,
                orderPromiseTime
            )

            // The calculator returns a pair: first is the ArrivalStatus, second is the delivered
            // time as an Int used for orderDeliveredTime.
            arrivalStatus = timeResult.first

            // Rating is shown only for integrated partners, so a non-integrated partner gets
            // isRiderRatingEnabled false.
            emitData(
                ViewState.RenderUI(
                    orderInfo,
                    riderName = orderTrackingData?.riderName ?: "",
                    currency = sdkConfig.currency.orEmpty(),
                    orderDeliveredTime = timeResult.second,
                    arrivalStatus = timeResult.first,
                    isCashOnDelivery = isDefaultPaymentMethod,
                    isRiderRatingEnabled = !isNonIntegratedPartner
                )
            )
        }
        // The store id comes from almpStoreId and may be null. The riderId may be the empty
        // fallback.
        getRiderRating(RiderRatingRequest(riderId = riderId, storeId = orderTrackingData?.almpStoreId))
    }

    /**
     * A null customer rating is logged as 0. Feedback reasons are joined with ", ", so ["Late",
     * "Cold"] becomes "Late, Cold", and a null list becomes an empty string.
     */
    fun logGiveRiderRatingEvent(giveRiderRatingRequest: GiveRiderRatingRequest) {
        viewModelScope.launch {
            riderAnalyticsHelper.logGiveRiderRatingEvent(
                LogFirebaseEventData(
                    orderInfo = orderInfo,
                    orderTrackingDataResponse = orderTrackingData,
                    userDataModel = sdkConfig.userDataModel,
                    storeBufferPreTime = sdkConfig.getOrderPromiseTimes(orderInfo),
                    ratings = giveRiderRatingRequest.customerRating ?: 0f,
                    ratingReasons = giveRiderRatingRequest.customerFeedback?.joinToString(", ").orEmpty(),
                    ratingOtherReason = giveRiderRatingRequest.customerComments.orEmpty()
                )
            )
        }
    }

    /**
     * Sends the stored init rating and arrival status together with the screen title and the
     * action the user chose.
     */
    fun logOrderDeliveredOnTimeBeforeTimeOrDelayedActionsEvent(title: String, action: String) {
        viewModelScope.launch {
            riderAnalyticsHelper.logOrderDeliveredOnTimeBeforeTimeOrDelayedActionsEvent(
                LogFirebaseEventData(
                    orderInfo = orderInfo,
                    orderTrackingDataResponse = orderTrackingData,
                    userDataModel = sdkConfig.userDataModel,
                    message = title,
                    ratings = rating,
                ), arrivalStatus ?: ArrivalStatus.ELSE, actionType = action
            )
        }
    }

    fun logOrderDeliveredOnTimeBeforeTimeOrDelayedEvent(title: String) {
        viewModelScope.launch {
            riderAnalyticsHelper.logOrderDeliveredOnTimeBeforeTimeOrDelayedEvent(
                LogFirebaseEventData(
                    orderInfo = orderInfo,
                    orderTrackingDataResponse = orderTrackingData,
                    userDataModel = sdkConfig.userDataModel,
                    message = title,
                    ratings = rating,
                ), arrivalStatus ?: ArrivalStatus.ELSE
            )
        }
    }

    /**
     * The isRiderAvailable field of the event is filled from isNonIntegratedPartner.
     */
    fun logOrderNotDeliveredPopUpActionsEvent(title: String, action: String) {
        viewModelScope.launch {
            riderAnalyticsHelper.logOrderNotDeliveredPopUpActionsEvent(
                LogFirebaseEventData(
                    orderInfo = orderInfo,
                    orderTrackingDataResponse = orderTrackingData,
                    userDataModel = sdkConfig.userDataModel,
                    message = title,
                    storeBufferPreTime = sdkConfig.getOrderPromiseTimes(orderInfo),
                    isRiderAvailable = isNonIntegratedPartner
                ), action
            )
        }
    }

    fun logOrderNotDeliveredPopUpClickedEvent(title: String) {
        viewModelScope.launch {
            riderAnalyticsHelper.logOrderNotDeliveredPopUpClickedEvent(
                LogFirebaseEventData(
                    orderInfo = orderInfo,
                    orderTrackingDataResponse = orderTrackingData,
                    userDataModel = sdkConfig.userDataModel,
                    message = title,
                    storeBufferPreTime = sdkConfig.getOrderPromiseTimes(orderInfo),
                    isRiderAvailable = isNonIntegratedPartner
                )
            )
        }
    }

    /**
     * Logs which action was taken on the thank-you rating sheet, along with the order promise
     * times.
     */
    fun logThankYouRatingPopUpOpenedActionsEvent(actionType: BottomSheetActionType) {
        viewModelScope.launch {
            riderAnalyticsHelper.logThankYouRatingPopUpOpenedActionsEvent(
                LogFirebaseEventData(
                    orderInfo = orderInfo,
                    orderTrackingDataResponse = orderTrackingData,
                    userDataModel = sdkConfig.userDataModel,
                    storeBufferPreTime = sdkConfig.getOrderPromiseTimes(orderInfo)
                ), actionType
            )
        }
    }

    fun logThankYouRatingPopUpOpenedEvent() {
        viewModelScope.launch {
            riderAnalyticsHelper.logThankYouRatingPopUpOpenedEvent(
                LogFirebaseEventData(
                    orderInfo = orderInfo,
                    orderTrackingDataResponse = orderTrackingData,
                    userDataModel = sdkConfig.userDataModel,
                    storeBufferPreTime = sdkConfig.getOrderPromiseTimes(orderInfo)
                )
            )
        }
    }

    /**
     * Each navigation method sends the order id, or an empty string when orderInfo is missing.
     * Rating is always 0f.
     */
    fun navigateToKfcCare() {
        emitData(ViewState.RedirectToScreen(orderInfo?.orderId.orEmpty(), RedirectionScreenType.KFC_CARE, 0f))
    }

    fun navigateToOrderDetails() {
        emitData(ViewState.RedirectToScreen(orderInfo?.orderId.orEmpty(), RedirectionScreenType.ORDER_DETAILS, 0f))
    }

    fun navigateToOrderFeedback() {
        emitData(ViewState.RedirectToScreen(orderInfo?.orderId.orEmpty(), RedirectionScreenType.ORDER_FEEDBACK, 0f))
    }

    /**
     * Prefers the store's phone1, falls back to phone2, and emits an empty number when neither
     * exists.
     */
    fun callStore() {
        emitData(ViewState.CallStore(orderInfo?.store?.phone1 ?: orderInfo?.store?.phone2 ?: ""))
    }

    /**
     * Looks the name up in the config's payment name map. It returns the input unchanged when the
     * map is null or has no entry for it.
     */
    fun getLocalizedString(name: String): String {
        return sdkConfig.paymentNameHashMap?.get(name) ?: name
    }


    /**
     * On success, SuccessResponseRating is emitted only for ratings strictly above 4.0. A rating
     * of 4.0 emits nothing, while 4.5 does, and a null rating counts as 0. An API error is
     * ignored, a network error emits ErrorState, and IdleState follows in every case.
     */
    fun getRiderRating(request: RiderRatingRequest) {
        viewModelScope.launch(dispatcherProviderImpl.io()) {
            // Both rating calls fetch the access token through this call before the repository
            // request.
            getAlmpApiAccessToken(firestoreManager, sdkConfig)
            when (val ratingResponse = riderRepository.getRiderRating(request)) {
                is ApiResult.Success -> {
                    val rating = ratingResponse.data?.rating ?: 0f
                    if (rating > 4.0f) {
                        emitData(ViewState.SuccessResponseRating(rating = rating))
                    }
                }

                is ApiResult.Error -> {}
                is ApiResult.NetworkError -> {
                    emitData(ScreenState2.ErrorState)
                }
            }
            emitData(ScreenState2.IdleState)

        }
    }

    /**
     * The analytics event is logged before orderId and storeId are filled in. The caller's request
     * object is changed in place by the next two lines.
     */
    fun giveRiderRating(giveRiderRatingRequest: GiveRiderRatingRequest) {
        logGiveRiderRatingEvent(giveRiderRatingRequest)
        giveRiderRatingRequest.orderId = orderTrackingData?.orderId
        giveRiderRatingRequest.storeId = orderTrackingData?.almpStoreId
        viewModelScope.launch(dispatcherProviderImpl.io()) {
            // LoadingState comes first, then one success or error state, then IdleState, so
            // observers can clear the loading indicator on IdleState alone.
            emitData(ScreenState2.LoadingState)
            getAlmpApiAccessToken(firestoreManager, sdkConfig)
            when (val ratingResponse = riderRepository.giveRiderRating(giveRiderRatingRequest)) {
                is ApiResult.Success -> {
                    // The float rating is truncated to an Int, so 4.7 is reported as 4. A null
                    // rating becomes 0.
                    emitData(ViewState.RatingGivenSuccessResponse(ratingResponse.data, rating = giveRiderRatingRequest.customerRating?.toInt() ?: 0))
                }

                is ApiResult.Error -> {
                    // The API error message is wrapped in ApiErrorResponse so the observer can
                    // show it; a network error carries no data.
                    emitData(ScreenState2.ErrorWithData(ApiErrorResponse(ratingResponse.message)))
                }

                is ApiResult.NetworkError -> {
                    emitData(ScreenState2.ErrorState)
                }
            }
            emitData(ScreenState2.IdleState)
        }
    }

    /**
     * These states extend ScreenState2, so they travel through the same emitData channel as the
     * loading, idle and error states.
     */
    sealed class ViewState : ScreenState2() {
        /**
         * Built once per init from the tracking data and config, with missing rider name and
         * currency replaced by empty strings.
         */
        data class RenderUI(
            val orderInfo: OrderInfo?,
            val riderName: String,
            val currency: String,
            val orderDeliveredTime: Int,
            val arrivalStatus: ArrivalStatus,
            val isCashOnDelivery: Boolean,
            val isRiderRatingEnabled: Boolean
        ) : ViewState()

        data class CallStore(val phoneNo: String) : ViewState()
        data class SuccessResponseRating(val rating: Float) : ViewState()
        data class RatingGivenSuccessResponse(val data: GiveRiderRatingResponse?, val rating: Int) : ViewState()
        /**
         * Carries the target screen for the observer to open. Every navigate method here passes 0f
         * as the rating.
         */
        data class RedirectToScreen(val orderId: String, val screenType: RedirectionScreenType, val rating: Float) : ViewState()
    }
}

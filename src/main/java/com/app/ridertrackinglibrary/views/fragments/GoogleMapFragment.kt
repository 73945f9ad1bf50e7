/*
 * Drives a rider-tracking screen for one order: a Google map above a bottom sheet of order cards,
 * redrawn as the view model emits UI actions and tracking data. setupViews registers two LiveData
 * observers, loads the order named by the "order_id" argument, wires clicks and sizes the sheet. A
 * RenderUI action binds the cards and adds the map; once onMapReady has run, SetupMapInitially
 * builds the GoogleMapHelper that every marker, route, circle and camera action goes through. Each
 * tracking update advances a four-step progress indicator and calls startTracking, which hides the
 * estimate, shows a fixed ETA or starts a local countdown.
 */
package com.app.ridertrackinglibrary.views.fragments

import android.Manifest
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.entity.ArrivalStatus
import com.app.ridertrackinglibrary.entity.MapMarkerAndPollyLineDrawType
import com.app.ridertrackinglibrary.entity.OrderIssue
import com.app.ridertrackinglibrary.entity.OrderStatusNoMap
import com.app.ridertrackinglibrary.entity.RedirectionScreenType
import com.app.ridertrackinglibrary.entity.RiderOrderStatusEnum
import com.app.ridertrackinglibrary.entity.response.DirectionsResponse
import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.app.ridertrackinglibrary.utils.GoogleMapHelper
import com.torlevex.firestore.OrderPhase
import com.app.ridertrackinglibrary.utils.extensions.applyScaleAndMargins
import com.app.ridertrackinglibrary.utils.extensions.dialPhoneNumber
import com.app.ridertrackinglibrary.utils.extensions.fadeInOut
import com.app.ridertrackinglibrary.utils.extensions.formatOneDecimal
import com.app.ridertrackinglibrary.utils.extensions.getEnglishResources
import com.app.ridertrackinglibrary.utils.extensions.hide
import com.app.ridertrackinglibrary.utils.extensions.loadImage
import com.app.ridertrackinglibrary.utils.extensions.setTextColorRes
import com.app.ridertrackinglibrary.utils.extensions.setVisibleOrGone
import com.app.ridertrackinglibrary.utils.extensions.show
import com.app.ridertrackinglibrary.utils.extensions.showLongToast
import com.app.ridertrackinglibrary.utils.extensions.showShortToast
import com.app.ridertrackinglibrary.utils.extensions.toLatLng
import com.app.ridertrackinglibrary.viewmodel.RiderViewModel
import com.app.ridertrackinglibrary.viewmodel.RiderViewModel.UiAction
import com.app.ridertrackinglibrary.views.activities.RiderSDKMainActivity
import com.app.ridertrackinglibrary.views.bottomsheets.CallDeliveryRiderBottomSheet
import com.app.ridertrackinglibrary.views.bottomsheets.RiderDeliveryInstructionBottomSheet
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.torlevex.api.model.checkoutapi.OrderInfo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import t.tc.mtm.slky.cegcp.dialogs.BaseTrackingFragment
import androidx.core.content.ContextCompat
import lib.core.shared.common.base.dialogs.CountdownTimer
import sdk.core.common.support.shared.dialogs.DateFormatter
import lib.core.shared.common.base.dialogs.MapManager
import lib.shared.core.common.support.dialogs.SharedViewModel
import sdk.core.common.support.shared.dialogs.PermissionHelper
import app.core.modules.shared.common.misc.RiderWidgetManager
import com.app.ridertrackinglibrary.databinding.RiderMapBinding
import t.tc.mtm.slky.cegcp.dialogs.ScreenState2
import t.tc.mtm.slky.cegcp.dialogs.SdkConfig
import t.tc.mtm.slky.cegcp.dialogs.ViewAndGeoUtils
import java.util.Locale

/**
 * The base class supplies the binding and view model types. addMapFragment passes this fragment to
 * getMapAsync, so it receives the map through onMapReady.
 */
class GoogleMapFragment :
        BaseTrackingFragment<RiderMapBinding, RiderViewModel>(),
        OnMapReadyCallback {

    /**
     * Fragment-scoped view model from Koin. provideViewModel hands out this same instance.
     */
    override val viewModel by viewModel<RiderViewModel>()

    /**
     * Set only in onMapReady. setupMapInitially reads it without a check, so SetupMapInitially
     * must arrive after onMapReady or the lateinit access throws. Only the DRAW_CIRCLE branch
     * tests isInitialized first.
     */
    private lateinit var mMap: GoogleMap
    /**
     * onMapReady attaches the map to this manager and applies the map_style3 raw resource before
     * the map is stored or used.
     */
    val mapManager by inject<MapManager>()

    /**
     * Read in bindOrderInfo for the currency put in front of the payment amount.
     */
    private val sdkConfig by inject<SdkConfig>()
    /**
     * startTracking creates a countdown only while this is null. clearTimer cancels it and sets it
     * back to null, so the next startTracking can build one with fresh inputs.
     */
    internal var timer: CountdownTimer? = null

    /**
     * Null until setupMapInitially runs. Before then every map action in handleViewState and
     * updateOrderStatus goes through ?. and does nothing.
     */
    private var mapHelper: GoogleMapHelper? = null
    /**
     * Fallback point (0.0, 0.0) passed to the map helper whenever a rider, store or destination
     * position in a UI action is null.
     */
    private var defaultLatLng = LatLng(0.0, 0.0)

    /**
     * Kept so HideBottomView can dismiss the sheet if it is still open. Each click on the call
     * button replaces it with a new sheet.
     */
    private var callDeliverySheet: CallDeliveryRiderBottomSheet? = null
    /**
     * Same role as callDeliverySheet, for the delivery-instruction sheet opened from the rider
     * banner.
     */
    private var deliveryInstructionSheet: RiderDeliveryInstructionBottomSheet? = null
    /**
     * Creation time from the last startTracking call. When a different createdAt arrives, the
     * running countdown is dropped so it can be rebuilt. Since it starts at 0, a first call with
     * createdAt 0 clears nothing here and then stops at the zero check.
     */
    private var orderCreatedAt = 0L

    /**
     * Activity-scoped, so the order, tracking data and rating stored here are shared with other
     * fragments of the same activity.
     */
    private val orderViewModel by activityViewModels<SharedViewModel>()


    /**
     * attachToParent is false because the fragment system adds the returned root view to the
     * container itself.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): RiderMapBinding =
            RiderMapBinding.inflate(inflater, container, false)

    fun provideViewModel(): RiderViewModel = viewModel

    /**
     * Observers are registered before fetchOrder calls init, so handleViewState and
     * handleOrderTrackingData are already attached when loading starts. The sheet is sized last.
     */
    override fun setupViews(view: View) {
        observeViewModel2()
        fetchOrder()
        setupClickListeners()
        setupBottomSheet()
    }

    /**
     * stopTracking runs before init. The order id is null when the fragment was not built through
     * newInstance. The two pending flags come from the activity-scoped view model, so a launch
     * from a notification, picture-in-picture or the home widget is passed on to init.
     */
    private fun fetchOrder() {
        stopTracking()
        viewModel.init(
                orderId = arguments?.getString("order_id"),
                notificationAndPipClickPending = orderViewModel.isFromNotification(),
                homeWidgetClickPending = orderViewModel.isFromHomeWidget()
        )
    }

    /**
     * Requests the notification permission on Android 13 (API 33) and above.
     */
    fun requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
        // request entirely. The outcome arrives in permissionLauncher's callback, and the trailing
        // lambda passed here does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().let {
                PermissionHelper.checkAndRequestPermission(
                        it,
                        Manifest.permission.POST_NOTIFICATIONS,
                        permissionLauncher
                ) {}
            }
        }
    }

    /**
     * Last ratio given to setMapHeight. ShowBottomView and HideBottomView reapply it after
     * toggling views, so the map keeps the height last chosen by setupBottomSheet, expandMapView
     * or showLargeSheet.
     */
    private var bottomSheetRatio: Float = 0f


    /**
     * On a 2000 px tall display this gives a 1200 px collapsed sheet peek over a 1000 px map
     * spacer.
     */
    fun setupBottomSheet() {
        val sheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)

        sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED

        // Peek at 60% of the screen height
        sheetBehavior.peekHeight = (resources.displayMetrics.heightPixels * 0.6f).toInt()

        // Also records 0.50 in bottomSheetRatio, which later ShowBottomView and HideBottomView
        // calls reuse.
        setMapHeight(0.50f)

    }

    /**
     * replace swaps out any map fragment already in mapContainer, so a repeated RenderUI leaves a
     * single map. getMapAsync then calls onMapReady on this fragment once that map is ready.
     */
    fun addMapFragment() {
        // Add map into container
        val mapFragment = SupportMapFragment.newInstance()
        childFragmentManager.beginTransaction().replace(R.id.mapContainer, mapFragment).commit()
        mapFragment.getMapAsync(this)
    }

    /**
     * Peek height is the fraction of the display height in pixels, truncated by toInt: 0.4 on a
     * 2000 px display gives 800 px. Neither bottomSheetRatio nor the map spacer is touched.
     */
    fun setBottomSheetHeightRatio(ratio: Float) {
        val sheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
        sheetBehavior.peekHeight = (resources.displayMetrics.heightPixels * ratio).toInt()
    }

    /**
     * Shrinks the sheet peek to 40% and grows the map spacer to 70%. showLargeSheet restores the
     * 60% peek and 50% spacer used at startup.
     */
    fun expandMapView() {
        setBottomSheetHeightRatio(0.4f)
        setMapHeight(0.70f)
    }

    /**
     * Draws only when the response has at least one route. A null response or an empty route list
     * leaves the view model's flag as it was and draws nothing. The flag is set before drawing,
     * and the drawing itself is skipped while mapHelper is null.
     */
    fun drawPolyLine(directionResponse: DirectionsResponse?) {
        if (directionResponse?.routes?.firstOrNull() != null) {
            viewModel.setPolyLineDrawn(true)
            mapHelper?.drawPollyLineFirstTime(directionResponse)
        }
    }

    /**
     * With show true the map container is gone and the error image is visible; false does the
     * reverse. The image resource is set in both cases.
     */
    fun showErrorState(show: Boolean, resIc: Int) {
        binding.ivTrackingError.setImageResource(resIc)
        binding.mapContainer.setVisibleOrGone(!show)
        binding.ivTrackingError.setVisibleOrGone(show)
    }

    /**
     * The ratio is saved even when picture-in-picture ignores it. A later call with
     * bottomSheetRatio therefore brings back the same height once pipModeEnabled is false.
     */
    fun setMapHeight(sectionRatio: Float) {
        // Map takes the given ratio of the screen height, or the full height in PiP mode
        bottomSheetRatio = sectionRatio
        binding.mapSpacer.layoutParams =
                binding.mapSpacer.layoutParams.apply {
                    // Example: 0.7 on a 2000 px tall display gives 1400 px, the product truncated
                    // by toInt.
                    height =
                            if (!viewModel.pipModeEnabled) {
                                (resources.displayMetrics.heightPixels * sectionRatio).toInt()
                            } else {
                                ViewGroup.LayoutParams.MATCH_PARENT
                            }
                }
        // Layout params changed in place only take effect on a layout pass, so one is requested
        // here.
        binding.mapSpacer.requestLayout()
    }

    /**
     * The bottom sheet or the arrival banner has just been shown or hidden, so the map container is
     * laid out again for the space left to it.
     */
    private fun updateMapLayout() {
        binding.mapContainer.requestLayout()
    }

    /**
     * Reads the direction from the current configuration. Right-to-left layouts give both banner
     * texts RTL text direction and END gravity; any other layout gives LTR and START. Called after
     * every bottom-view show or hide.
     */
    fun applyLayoutDirection() {
        val isRtl = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        binding.arrivalBanner.leftText.textDirection =
                if (isRtl) View.TEXT_DIRECTION_RTL else View.TEXT_DIRECTION_LTR
        binding.arrivalBanner.leftText.gravity =
                if (isRtl) Gravity.END else Gravity.START
        binding.arrivalBanner.rightText.textDirection =
                if (isRtl) View.TEXT_DIRECTION_RTL else View.TEXT_DIRECTION_LTR
        binding.arrivalBanner.rightText.gravity =
                if (isRtl) Gravity.END else Gravity.START

        // Keep arrows pointing correctly
        binding.arrivalBanner.leftIcon.layoutDirection =
                if (isRtl) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        binding.arrivalBanner.llArrivalTime.layoutDirection =
                if (isRtl) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
    }

    /** ====== Lifecycle Methods ====== */
    override fun onDestroyView() {
        // The Firestore listener and the countdown are stopped before the view goes away. The
        // countdown's callback holds a reference to this fragment.
        viewModel.stopFirestoreListener()
        clearTimer()
        super.onDestroyView()
    }

    /**
     * Repeats both calls for when the fragment itself is destroyed. clearTimer does nothing beyond
     * resetting the field when timer is already null.
     */
    override fun onDestroy() {
        viewModel.stopFirestoreListener()
        clearTimer()
        super.onDestroy()
    }

    /**
     * With true, the three estimate texts and the banner's arrival-time row are visible; with
     * false they are gone. startTracking passes false on every path that hides estimates and true
     * on the others.
     */
    fun toggleCards(isNonNativePartner: Boolean) {
        val cardsToToggle = binding.cards.estimateCard

        with(cardsToToggle.tvArrivalEstimate) { setVisibleOrGone(isNonNativePartner) }
        with(cardsToToggle.tvOrderEstimatedTime) { setVisibleOrGone(isNonNativePartner) }
        with(cardsToToggle.tvOrderEstimatedStatus) { setVisibleOrGone(isNonNativePartner) }

        binding.arrivalBanner.llArrivalTime.setVisibleOrGone(isNonNativePartner)
    }

    /**
     * true shows only the tertiary card, false shows only the rider banner, and null hides both.
     */
    fun manageRiderView(nonIntegratedPartner: Boolean?) {
        when (nonIntegratedPartner) {
            true -> {
                binding.cards.riderBanner.root.hide()
                binding.cards.tertiaryCard.root.show()
            }
            false -> {
                binding.cards.riderBanner.root.show()
                binding.cards.tertiaryCard.root.hide()
            }
            else -> {
                binding.cards.riderBanner.root.hide()
                binding.cards.tertiaryCard.root.hide()
            }
        }
    }


    /**
     * A null order changes nothing. A non-null one is stored in the shared view model and starts
     * the Firestore order subscription before the cards are filled. Every RenderUI that carries an
     * order therefore calls subscribeToFirestoreOrder again.
     */
    fun bindOrderInfo(order: OrderInfo?, isCod: Boolean) {
        order?.let {
            orderViewModel.setOrderInfo(order)
            viewModel.subscribeToFirestoreOrder()
            with(binding.cards.storeCard) {
                icon.setImageResource(R.drawable.ic_cart_trolley)
                storeName.text = it.store?.name
                storeAddress.text = it.store?.storeAddress
            }

            with(binding.cards.detailsCard) {
                // Locale.ENGLISH keeps the reference independent of the device locale. Country
                // "ae" with reference "123" gives "AE-123", and a missing country gives "-123".
                storeCountryOrderRef.text =
                        String.format(
                                Locale.ENGLISH,
                                "%s-%s",
                                it.country?.uppercase(Locale.ENGLISH) ?: "",
                                it.getuOrderRef() ?: ""
                        )
                // The currency gets a trailing space before it is passed in. A null amount becomes
                // an empty string.
                payment.amount.text =
                        getString(
                                R.string.sdk_text_with_space_format,
                                sdkConfig.currency + " ",
                                it.payment?.amount?.toString().orEmpty()
                        )
                // A missing payment group code is translated as the empty key.
                payment.method.text = viewModel.translateKey(it.payment?.paymentGroupCode ?: "")
                // The icon is shown only when isCod is true and hidden otherwise.
                payment.ivCashOnDelivery.setVisibleOrGone(isCod)
                // Date and time both come from createdAt. The "hh:mm a" pattern is a 12-hour clock
                // with an AM/PM marker.
                dateTime.text =
                        getString(
                                R.string.sdk_date_and_time_format,
                                DateFormatter.formatDate(it.createdAt),
                                DateFormatter.formatTime(it.createdAt, pattern = "hh:mm a")
                        )
            }

            with(binding.cards.addressCard) {
                addressLine.text = getString(R.string.sdk_address_tag_format, it.address?.tag)
                addressSubLine.text = it.address?.areaName
            }
        }
    }

    /**
     * The map is attached and styled before mMap is set, and mMap is set before setupMap. Anything
     * that setupMap leads to therefore finds mMap initialized.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mapManager.attach(googleMap)
        mapManager.applyStyle(R.raw.map_style3)
        mMap = googleMap
        viewModel.setupMap()
    }

    /** ====== UI Setup ====== */
    fun setupClickListeners() =
            with(binding) {
                // Every listener forwards the clicked view to a private handler further down.
                // Listeners are wired once per view, from setupViews.
                errorState.backButton.setOnClickListener { onBackToHomeClick(it) }
                errorState.requestHelpButton.setOnClickListener { onRequestHelpClick(it) }
                errorState.openWebButton.setOnClickListener { onOpenWebPageClick(it) }

                with(cards) {
                    storeCard.callStoreButton.setOnClickListener { onStorePhoneClick(it) }
                    reloadCard.root.setOnClickListener { onReloadClick(it) }
                    refreshCard.root.setOnClickListener { onRefreshClick(it) }

                    with(riderBanner) {
                        supportButton.setOnClickListener { onSupportClick(it) }
                        callButton.setOnClickListener { onCallRiderClick(it) }
                        instructionsCard.instructionsButton.setOnClickListener { onDeliveryInstructionsClick(it) }
                    }

                    // These three react to taps anywhere on the card root, not on a button inside
                    // it.
                    detailsCard.root.setOnClickListener { onSecondaryActionClick(it) }
                    primaryCard.root.setOnClickListener { onPrimaryActionClick(it) }
                    tertiaryCard.button.setOnClickListener { onTertiaryActionClick(it) }
                }
            }

    /** ====== Rider status ====== */

    fun showRiderStatus(riderOrderStatusEnum: RiderOrderStatusEnum) {
        // A response carrying only the status is run through updateOrderStatus, so progress,
        // status texts and view-model calls happen as for real tracking data. Its creation-time
        // string is null, so that pass reaches startTracking with the time converted from an empty
        // string.
        val dummyResponse =
                OrderTrackingDataResponse(
                        almpStatusId = riderOrderStatusEnum,
                )
        updateOrderStatus(dummyResponse)
        // Estimate and recovery minutes come from the view model as one pair.
        val (estimateMin, recoveryTime) = viewModel.getDeliveryTimePair()
        val orderInfo = viewModel.orderInfo
        // startTracking runs a second time with the order's own creation time, or 0 when there is
        // no order. The countdown is reset when that time differs from the one the first pass
        // stored. Phase is always PREPARING and the ETA 0.
        startTracking(
                estimateMin = estimateMin,
                recoveryTime = recoveryTime,
                createdAt = orderInfo?.createdAt ?: 0L,
                currentTime = System.currentTimeMillis(),
                status = riderOrderStatusEnum,
                currentOrderPhase = OrderPhase.PREPARING,
                eta = 0,
                customerGeoFenceIn = false,
        )
    }

    /**
     * All four dots get the allCompleted styling and all three bars drop to 0. A bar at 0 is below
     * 100, so it takes the active tint.
     */
    fun clearProgressBars() {
        val steps =
                listOf(
                        binding.cards.estimateCard.progressSteps.firstStep,
                        binding.cards.estimateCard.progressSteps.secondStep,
                        binding.cards.estimateCard.progressSteps.thirdStep,
                        binding.cards.estimateCard.progressSteps.fourthStep
                )
        applyProgressState(
                steps,
                listOf(
                        binding.cards.estimateCard.progressSteps.progressBar1 to 0,
                        binding.cards.estimateCard.progressSteps.progressBar2 to 0,
                        binding.cards.estimateCard.progressSteps.progressBar3 to 0
                ),
                true
        )
    }

    /**
     * Only asks the view model to show the bottom view and zoom; no progress bar is touched here.
     */
    fun resetProgressBars() {
        viewModel.showBottomViewAndZoom()
    }

    /**
     * Maps one tracking response onto the progress indicator, the status texts and the countdown.
     * The status goes to the view model before the status details are built, and those details
     * fill both the estimate card and the arrival banner after the when block. Only the first
     * status group clears the indicator first. Later statuses light their dots on top of what is
     * shown, and only clearProgressBars and DELIVERED touch the fourth dot.
     */
    fun updateOrderStatus(response: OrderTrackingDataResponse) {
        with(binding.cards) {
            viewModel.onOrderStatusChanged(orderStatus = response.almpStatusId)
            val orderDetails = viewModel.buildOrderStatusDetails()
            riderBanner.riderName.text = response.riderName.orEmpty()
            // Example: ORDER_PICKED fills the first two bars, sets the third to 20 and animates it
            // from 20 to 100. STORE_GEO_FENCE_OUT and CUSTOMER_GEO_FENCE_IN start that bar at 50
            // and 80 instead.
            when (response.almpStatusId) {
                RiderOrderStatusEnum.UNASSIGNED,
                RiderOrderStatusEnum.ASSIGNED, RiderOrderStatusEnum.SEEN,
                RiderOrderStatusEnum.SCANNED -> {
                    // Clearing first means a return to one of these early statuses does not leave
                    // the third and fourth dots or the third bar as a later status drew them.
                    clearProgressBars()
                    viewModel.resetMapMarkersState()
                    val active =
                            listOf(
                                    estimateCard.progressSteps.firstStep,
                                    estimateCard.progressSteps.secondStep
                            )
                    applyProgressState(
                            active,
                            listOf(
                                    estimateCard.progressSteps.progressBar1 to 100,
                                    estimateCard.progressSteps.progressBar2 to 20
                            )
                    )
                    animateProgress(estimateCard.progressSteps.progressBar2, 20, 100)
                }
                RiderOrderStatusEnum.ORDER_PICKED -> {
                    val active =
                            listOf(
                                    estimateCard.progressSteps.firstStep,
                                    estimateCard.progressSteps.secondStep,
                                    estimateCard.progressSteps.thirdStep
                            )
                    applyProgressState(
                            active,
                            listOf(
                                    estimateCard.progressSteps.progressBar1 to 100,
                                    estimateCard.progressSteps.progressBar2 to 100,
                                    estimateCard.progressSteps.progressBar3 to 20
                            )
                    )
                    animateProgress(estimateCard.progressSteps.progressBar3, 20, 100)
                }
                RiderOrderStatusEnum.STORE_GEO_FENCE_OUT -> {
                    val active =
                            listOf(
                                    estimateCard.progressSteps.firstStep,
                                    estimateCard.progressSteps.secondStep,
                                    estimateCard.progressSteps.thirdStep
                            )
                    applyProgressState(
                            active,
                            listOf(
                                    estimateCard.progressSteps.progressBar1 to 100,
                                    estimateCard.progressSteps.progressBar2 to 100,
                                    estimateCard.progressSteps.progressBar3 to 50
                            )
                    )
                    animateProgress(estimateCard.progressSteps.progressBar3, 50, 100)
                }
                RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN -> {
                    val active =
                            listOf(
                                    estimateCard.progressSteps.firstStep,
                                    estimateCard.progressSteps.secondStep,
                                    estimateCard.progressSteps.thirdStep
                            )
                    applyProgressState(
                            active,
                            listOf(
                                    estimateCard.progressSteps.progressBar1 to 100,
                                    estimateCard.progressSteps.progressBar2 to 100,
                                    estimateCard.progressSteps.progressBar3 to 80
                            )
                    )
                    animateProgress(estimateCard.progressSteps.progressBar3, 80, 100)
                }
                // Once delivered, all three bars are full and any bar animation is cancelled. The
                // rider marker anchor is set to (0.9, 0.9), which is skipped while mapHelper is
                // null.
                RiderOrderStatusEnum.DELIVERED -> {
                    val active =
                            listOf(
                                    estimateCard.progressSteps.firstStep,
                                    estimateCard.progressSteps.secondStep,
                                    estimateCard.progressSteps.thirdStep,
                                    estimateCard.progressSteps.fourthStep
                            )
                    applyProgressState(
                            active,
                            listOf(
                                    estimateCard.progressSteps.progressBar1 to 100,
                                    estimateCard.progressSteps.progressBar2 to 100,
                                    estimateCard.progressSteps.progressBar3 to 100
                            )
                    )
                    cancelProgressAnimation()
                    mapHelper?.setRiderMarkerAnchor(0.9f, 0.9f)
                }
                // Cancelled orders, and every status not listed above, leave dots and bars as they
                // were. They only stop the animation, after asking the view model for the
                // tracking-issue or order-issue message.
                RiderOrderStatusEnum.ORDER_CANCELLED -> {
                    viewModel.showTrackingIssue()
                    cancelProgressAnimation()
                }
                else -> {
                    viewModel.showOrderIssueMessage()
                    cancelProgressAnimation()
                }
            }

            // Null details put empty texts in place rather than keeping the previous ones.
            estimateCard.status.apply {
                orderStatus.text = orderDetails?.orderStatus.orEmpty()
                orderStatusMessage.text = orderDetails?.orderStatusMsg.orEmpty()
            }

            binding.arrivalBanner.statusText.text = orderDetails?.orderStatus.orEmpty()

            // createdAt comes from the response's time string, or an empty string when it is
            // missing. eta is parsed from text: "12" gives 12, while null or "12.5" gives 0.
            val (estimateMin, recoveryTime) = viewModel.getDeliveryTimePair()
            startTracking(
                    estimateMin = estimateMin,
                    recoveryTime = recoveryTime,
                    createdAt =
                            DateFormatter.toMillis(
                                    response.posCreatedAtTimezone
                                            ?: ""
                            ),
                    currentTime = System.currentTimeMillis(),
                    status = response.almpStatusId,
                    currentOrderPhase = OrderPhase.PREPARING,
                    eta = response.eta?.toIntOrNull() ?: 0,
                    customerGeoFenceIn = response.isCustomerGeofenceIn ?: false,
            )
        }
    }

    /**
     * Decides on each update how the estimate area shows time. The checks run in order: a zero
     * createdAt hides estimates; an on-hold order shows the hold message and goes on to the
     * countdown; arrival at the customer, delivery or cancellation hides estimates; a picked order
     * or one leaving the store shows the given ETA with no countdown; anything else shows
     * estimates and starts the countdown. Only one countdown exists at a time, built from the
     * first inputs after it was last cleared.
     */
    fun startTracking(
            estimateMin: Int,
            recoveryTime: Int,
            createdAt: Long,
            currentTime: Long,
            status: RiderOrderStatusEnum?,
            currentOrderPhase: OrderPhase,
            eta: Int,
            customerGeoFenceIn: Boolean,
    ) {
        with(binding) {
            // The countdown keeps the createdAt it was built with, so a changed creation time
            // drops it. Example: 1000 then 2000 clears it, while 2000 again leaves it running.
            if (orderCreatedAt != createdAt) {
                clearTimer()
                orderCreatedAt = createdAt
            }
            // No creation time: hide estimates immediately
            if (createdAt == 0L) {
                toggleCards(false)
                clearTimer()
                return
            }
            // Only the first element of orderOnHoldInfo is read. This branch does not return, so
            // control continues to the countdown check below.
            if (viewModel.orderOnHoldInfo.first) {
                toggleCards(true)
                val holdMsg = getString(R.string.sdk_order_on_hold)
                // Passing true shows the hold string and alert colors, whatever status text is
                // given.
                setStatusMessage(
                        true,
                        status = holdMsg
                )
            } else if (
                    status == RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN ||
                            status == RiderOrderStatusEnum.DELIVERED ||
                            status == RiderOrderStatusEnum.ORDER_CANCELLED ||
                            customerGeoFenceIn
            ) {
                // Rider is at the customer or the order is closed: hide estimates immediately
                toggleCards(false)
                clearTimer()
                return
            } else if (status == RiderOrderStatusEnum.ORDER_PICKED || status == RiderOrderStatusEnum.STORE_GEO_FENCE_OUT
            ) {
                // ETA mode replaces the countdown. The timer is cleared, and the minute plural is
                // chosen for the eta count from the resources returned by getEnglishResources,
                // with eta as its argument. The text goes on both the estimate card and the
                // arrival banner.
                clearTimer()
                val msg =
                        requireContext().getEnglishResources()
                                .getQuantityString(R.plurals.sdk_minute_text, eta, eta)
                cards.estimateCard.tvOrderEstimatedTime.text = msg
                arrivalBanner.rightText.text = msg
                toggleCards(true)
                // The view model then judges on-time or delay from the same eta.
                viewModel.checkETATimeForOnTimeDelayBefore(eta)
                return
            } else {
                toggleCards(true)
            }
            // Start local countdown
            if (timer == null) {
                // The callback gets the recovery time, estimate, creation time, current time, this
                // fragment and the phase. 20000L is passed as the timer's second argument.
                timer =
                        CountdownTimer(
                                EtaUpdateCallback(
                                        recoveryTime,
                                        estimateMin,
                                        createdAt,
                                        currentTime,
                                        this@GoogleMapFragment,
                                        currentOrderPhase
                                ),
                                20000L
                        )
                timer?.start()
            }
        }
    }

    /** ====== Timers ====== */
    private fun clearTimer() {
        // Used by every path that must end the countdown. Setting the field to null lets
        // startTracking build a new one.
        timer?.cancel()
        timer = null
    }

    /**
     * withTimer picks between two looks. true gives the order-on-hold string, alert colors and no
     * drawable, since 0 clears it. false gives the passed status, on-time colors and the arrow
     * drawable. The arrival banner shows value when it is not empty and otherwise the card's text,
     * so an ON_TIME update with an ETA text puts that ETA on the banner and the on-time string on
     * the card.
     */
    fun setStatusMessage(withTimer: Boolean, status: String, value: String = "") {
        val statusText = if (withTimer) getString(R.string.sdk_order_on_hold) else status
        val textColor = if (withTimer) R.color.sdk_alert_text else R.color.sdk_on_time_text
        val statusColor = if (withTimer) R.color.sdk_alert_background else R.color.sdk_on_time_background
        val drawableResId = if (withTimer) 0 else R.drawable.ic_arrow_right

        with(binding.cards.estimateCard.tvOrderEstimatedStatus) {
            text = statusText
            setTextColorRes(requireContext(), textColor)
            // The device language is compared with "ar". Arabic puts the drawable in the right
            // slot of the (left, top, right, bottom) arguments; every other language puts it in
            // the left slot.
            if (Locale.getDefault().language == "Ar".lowercase()) {
                setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableResId, 0)
            } else {
                setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0)
            }
            // The existing background drawable is tinted, not replaced.
            background.setTint(ContextCompat.getColor(requireContext(), statusColor))
        }

        binding.arrivalBanner.rightText.text = if (value.isEmpty()) statusText else value
        binding.arrivalBanner.rightText.setTextColorRes(requireContext(), textColor)
    }

    /**
     * With showMessage false, the banner is gone and the content margins return to zero, and
     * orderIssue is never read. Otherwise the icon is shown first because TRACKING_ISSUE and the
     * final else hide it again. Each branch then picks the colors and message.
     */
    fun showOrderIssue(showMessage: Boolean, orderIssue: OrderIssue) {
        binding.cards.issueBanner.root.setVisibleOrGone(showMessage)
        if (!showMessage) {
            ViewAndGeoUtils.setDpMargins(binding.cards.llParent, requireContext(), 0, 0, 0, 0)
            return
        }
        binding.cards.issueBanner.ivIcon.show()
        // Declared without values and assigned once in every when branch, so the compiler rejects
        // a branch that leaves one unset.
        val message: String
        val backgroundColor: Int
        val textColor: Int
        when (orderIssue) {
            OrderIssue.RAINING -> {
                backgroundColor = R.color.sdk_rain_background
                textColor = R.color.sdk_rain_text
                message = getString(R.string.sdk_raining_message)
                binding.cards.issueBanner.ivIcon.setImageResource(R.drawable.ic_raining)
            }
            OrderIssue.FESTIVAL -> {
                backgroundColor = R.color.sdk_festival_background
                textColor = R.color.sdk_festival_text
                // Festival text and icon URL come from the view model. The placeholder shows while
                // loading, and the trolley icon shows if loading fails.
                message = viewModel.displayText
                binding.cards.issueBanner.ivIcon.loadImage(
                        url = viewModel.getFestiveIconUrlValue(),
                        placeholderRes = R.mipmap.ic_image_placeholder,
                        errorRes = R.drawable.ic_cart_trolley
                )
            }
            OrderIssue.RIDER_ISSUE -> {
                message = viewModel.gpsErrorMessage
                backgroundColor = R.color.sdk_issue_background
                textColor = R.color.sdk_alert_text
                binding.cards.issueBanner.ivIcon.setImageResource(R.drawable.ic_rider_issue)
            }
            OrderIssue.TRACKING_ISSUE -> {
                message = viewModel.gpsErrorMessage
                backgroundColor = R.color.sdk_issue_background
                textColor = R.color.sdk_alert_text
                binding.cards.issueBanner.ivIcon.hide()
            }
            else -> {
                message = viewModel.gpsErrorMessage
                backgroundColor = R.color.sdk_issue_background
                textColor = R.color.sdk_alert_text
                binding.cards.issueBanner.ivIcon.hide()
            }
        }
        // Pull the content up under the issue banner
        ViewAndGeoUtils.setDpMargins(binding.cards.llParent, requireContext(), 0, -15, 0, 0)
        // Colors are resolved from the resource ids chosen above. The same background color is
        // used for every tint and background set here.
        with(binding.cards.issueBanner) {
            d.backgroundTintList = ContextCompat.getColorStateList(requireContext(), backgroundColor)
            b.backgroundTintList = ContextCompat.getColorStateList(requireContext(), backgroundColor)
            f.setBackgroundColor(ContextCompat.getColor(requireContext(), backgroundColor))
            e.setTextColor(ContextCompat.getColor(requireContext(), textColor))
            e.text = message
        }
    }

    /** ====== Order Status ====== */

    private fun handleViewState(uiAction: ScreenState2) {
        // Single dispatch for every event from uiEvents. Loading and idle only toggle the progress
        // bar. The other cases move the map, cards and sheets, and anything unlisted falls to the
        // final else and is ignored.
        when (uiAction) {
            is ScreenState2.LoadingState -> {
                binding.progressBar.setVisibleOrGone(true)
            }
            is ScreenState2.IdleState -> {
                binding.progressBar.setVisibleOrGone(false)
            }
            is UiAction.RenderUI -> {
                // Runs order binding, map creation and the permission request in that order. A
                // repeated RenderUI replaces the map fragment again.
                bindOrderInfo(uiAction.orderInfo, uiAction.isCashOnDelivery)
                addMapFragment()
                requestNotificationPermission()
            }
            is UiAction.RedirectToScreen -> {
                // Hands the id, screen type and rating from the action to the widget manager.
                RiderWidgetManager.redirectToScreen(uiAction.orderId, uiAction.screenType, uiAction.rating)
            }
            is UiAction.ManageOrderIssueTracking -> {
                // Every issue uses the same rider image except INTEGRATED_PARTNER. That one picks
                // the Arabic maintenance image when the device language is "ar" and the English
                // one otherwise. The when has no else, so a new OrderIssue value must be mapped
                // here before the code compiles.
                val iconRes =
                        when (uiAction.orderIssue) {
                            OrderIssue.RAINING -> R.drawable.ic_rading_rider
                            OrderIssue.FESTIVAL -> R.drawable.ic_rading_rider
                            OrderIssue.RIDER_ISSUE -> R.drawable.ic_rading_rider
                            OrderIssue.TRACKING_ISSUE -> R.drawable.ic_rading_rider
                            OrderIssue.NO_TRACKING -> R.drawable.ic_rading_rider
                            OrderIssue.ORDER_CANCELLED -> R.drawable.ic_rading_rider
                            OrderIssue.INTEGRATED_PARTNER ->
                                    if (Locale.getDefault().language == "Ar".lowercase()) {
                                        R.drawable.ic_maintenance_ar
                                    } else {
                                        R.drawable.ic_maintenance_en
                                    }
                            OrderIssue.ELSE -> R.drawable.ic_rading_rider
                        }

                // The error image replaces the map only when picture-in-picture is enabled. The
                // issue banner follows messageStatus separately.
                showErrorState(uiAction.isPIPModeEnabled, iconRes)
                showOrderIssue(uiAction.messageStatus, uiAction.orderIssue)
            }
            is UiAction.ManageTrackingNoMap -> {
                // Picks the image from the no-map status with the same exhaustive when. When
                // showMessage is true, the banner is shown as a NO_TRACKING issue.
                val stateRes =
                        when (uiAction.orderStatus) {
                            OrderStatusNoMap.PREPARING -> R.drawable.ic_delayed
                            OrderStatusNoMap.OUT_FOR_DELIVERY -> R.drawable.ic_rading_rider
                            OrderStatusNoMap.AT_LOCATION -> R.drawable.ic_delivered
                            OrderStatusNoMap.DELIVERED -> R.drawable.ic_delivered
                        }

                showErrorState(uiAction.showImage, stateRes)
                showOrderIssue(uiAction.showMessage, OrderIssue.NO_TRACKING)
            }
            is UiAction.RatingResponseSuccess -> {
                // The rating is shown with one decimal. A missing rating leaves the text empty.
                with(binding.cards.riderBanner.rating) {
                    root.show()
                    ratingValue.text = uiAction.data?.rating?.let { formatOneDecimal(it) }
                }
            }
            is UiAction.LastRefreshTime -> {
                // The top line always shows and fades the new relative refresh text, which is also
                // stored in the view model. The bottom line shows lastRefMsg only when it is
                // non-empty and differs from that text. Old text "A" and new text "B" show both
                // lines; equal strings show only the top.
                with(binding.messageBanner) {
                    val formattedTime =
                            DateFormatter.getLastRefreshText(
                                    requireContext(),
                                    uiAction.payloadUpdateTime,
                                    System.currentTimeMillis()
                            )
                    topMessageView.text = formattedTime
                    topMessageView.show()
                    topMessageView.fadeInOut()

                    viewModel.setLastRefreshMessage(formattedTime)

                    if ((uiAction.lastRefMsg).isNotEmpty() && uiAction.lastRefMsg != formattedTime
                    ) {
                        bottomMessageView.text = uiAction.lastRefMsg
                        bottomMessageView.show()
                        bottomMessageView.fadeInOut()
                    }
                }
            }
            is UiAction.CheckETAStatus -> {
                // An ETA of 0 yields an empty string, which makes setStatusMessage put the status
                // text on the banner. Any other count becomes the English minute plural for it.
                val etaTimePlural =
                        if (uiAction.etaTime == 0) {
                            ""
                        } else {
                            requireContext()
                                    .getEnglishResources()
                                    .getQuantityString(
                                            R.plurals.sdk_minute_text,
                                            uiAction.etaTime,
                                            uiAction.etaTime
                                    )
                        }

                // ON_TIME and BEFORE_TIME use the normal look with their own strings. DELAYED and
                // ELSE pass true, which shows the on-hold text and alert colors whatever status is
                // given.
                when (uiAction.arrivalStatus) {
                    ArrivalStatus.ON_TIME -> {
                        val status = getString(R.string.sdk_on_time)
                        setStatusMessage(false, status = status, value = etaTimePlural)
                    }

                    ArrivalStatus.BEFORE_TIME -> {
                        val status = getString(R.string.sdk_arriving_soon)
                        setStatusMessage(false, status = status, value = etaTimePlural)
                    }

                    ArrivalStatus.DELAYED -> {
                        val status = getString(R.string.sdk_order_on_hold)
                        setStatusMessage(true, status = status, value = etaTimePlural)
                    }

                    ArrivalStatus.ELSE -> {
                        val status = getString(R.string.sdk_order_on_hold)
                        setStatusMessage(true, status = status, value = etaTimePlural)
                    }
                }
            }
            is UiAction.OrderDeliveredSuccess -> {
                // In picture-in-picture mode the main activity is started again for this order.
                // Otherwise the delivered state is shown in place.
                if (uiAction.isPIPModeEnabled) {
                    openPipActivity(uiAction.orderId)
                } else {
                    showDeliveredSuccess()
                }
            }
            is UiAction.DrawMapMarkerAndPollyLine -> {
                // Each draw type maps to one map-helper call, all skipped while mapHelper is null,
                // with missing positions replaced by defaultLatLng. CLUBBED_ORDER and
                // NO_POLLY_LINE_MAP make the same call, and ELSE draws nothing.
                when (uiAction.mapStatus) {
                    MapMarkerAndPollyLineDrawType.DRAW_POLLY_LINE_FIRST_TIME ->
                            drawPolyLine(uiAction.directionsResponse)
                    // The trailing lambda lets the helper ask the view model to fetch directions
                    // to the destination again.
                    MapMarkerAndPollyLineDrawType.UPDATE_POLLY_LINE ->
                            mapHelper?.updatePollyLine(
                                    uiAction.riderLastPosition?.toLatLng() ?: defaultLatLng,
                                    uiAction.riderCurrentPosition?.toLatLng()
                                            ?: defaultLatLng,
                                    uiAction.directionsResponse,
                            ) { viewModel.fetchDirectionsToDestination() }
                    MapMarkerAndPollyLineDrawType.CLUBBED_ORDER ->
                            mapHelper?.drawMapMarkerForClubbedAndNoPollyLineOrder(
                                    uiAction.riderCurrentPosition?.toLatLng() ?: defaultLatLng
                            )
                    MapMarkerAndPollyLineDrawType.REMOVE_CIRCLE ->
                            mapHelper?.removeGeofenceCircle()
                    MapMarkerAndPollyLineDrawType.DRAW_CIRCLE -> {
                        // Only this branch checks that onMapReady has run. The radius and dash
                        // sizes are passed as fixed values.
                        if (::mMap.isInitialized) {
                            mapHelper?.drawGeofenceCircle(
                                    uiAction.destinationLatLng?.toLatLng() ?: defaultLatLng,
                                    radius = 300.0,
                                    dashGap = 10f,
                                    dashWidth = 7f,
                                    riderCurrentPosition = uiAction.riderCurrentPosition?.toLatLng() ?: defaultLatLng
                            )
                        }
                    }
                    MapMarkerAndPollyLineDrawType.CENTER_ZOOM ->
                            mapHelper?.focusCameraOnRider(
                                    uiAction.riderCurrentPosition?.toLatLng() ?: defaultLatLng
                            )
                    MapMarkerAndPollyLineDrawType.RIDER_ZOOM ->
                            mapHelper?.zoomCameraByDistance(
                                    uiAction.riderCurrentPosition?.toLatLng() ?: defaultLatLng
                            )
                    MapMarkerAndPollyLineDrawType.RIDER_NEAR_BY_STORE ->
                            mapHelper?.showRiderNearByStore(
                                    uiAction.riderLastPosition?.toLatLng() ?: defaultLatLng,
                                    uiAction.riderCurrentPosition?.toLatLng() ?: defaultLatLng
                            )
                    MapMarkerAndPollyLineDrawType.NO_POLLY_LINE_MAP ->
                            mapHelper?.drawMapMarkerForClubbedAndNoPollyLineOrder(
                                    uiAction.riderCurrentPosition?.toLatLng() ?: defaultLatLng
                            )
                    MapMarkerAndPollyLineDrawType.ZOOM_LEVEL_PIP_MODE ->
                            mapHelper?.focusCameraOnRoute(
                                    uiAction.riderCurrentPosition?.toLatLng() ?: defaultLatLng
                            )
                    MapMarkerAndPollyLineDrawType.ELSE -> Unit
                    MapMarkerAndPollyLineDrawType.SHOW_ARCH ->
                            mapHelper?.showArcOnMap(
                                    uiAction.storeLatLng?.toLatLng() ?: defaultLatLng,
                                    uiAction.destinationLatLng?.toLatLng() ?: defaultLatLng
                            )
                }
            }
            is UiAction.AnimateMarker -> {
                // Moves the rider marker from the last to the current position, with delay set to
                // 1000L.
                mapHelper?.animateMarkerOnPath(
                        uiAction.riderLastPosition?.toLatLng() ?: defaultLatLng,
                        uiAction.riderCurrentPosition?.toLatLng() ?: defaultLatLng,
                        delay = 1000L
                )
            }
            is UiAction.ShowBottomView -> {
                // Showing the bottom view also shows the error-state actions and hides the arrival
                // banner. The map is then laid out again at the stored ratio and text direction is
                // reapplied. The error image gets the large and small margins with FIT_CENTER
                // scaling.
                binding.errorState.root.show()
                binding.bottomSheet.show()
                binding.arrivalBanner.root.hide()

                updateMapLayout()
                setMapHeight(bottomSheetRatio)
                applyLayoutDirection()
                binding.ivTrackingError.applyScaleAndMargins(
                        R.dimen.tracking_error_margin_large,
                        R.dimen.tracking_error_margin_small,
                        ImageView.ScaleType.FIT_CENTER
                )
            }
            is UiAction.HideBottomView -> {
                // The reverse of ShowBottomView: the sheet and error actions go and the arrival
                // banner appears. Any open call or instruction sheet is dismissed. The error image
                // loses its margins and stretches with FIT_XY.
                binding.errorState.root.hide()
                binding.bottomSheet.hide()
                binding.arrivalBanner.root.show()
                callDeliverySheet?.dismiss()
                deliveryInstructionSheet?.dismiss()

                updateMapLayout()
                setMapHeight(bottomSheetRatio)
                applyLayoutDirection()
                binding.ivTrackingError.applyScaleAndMargins(
                        R.dimen.tracking_error_margin_none,
                        R.dimen.tracking_error_margin_none,
                        ImageView.ScaleType.FIT_XY
                )
            }
            is UiAction.SetupMapInitially -> setupMapInitially(uiAction)
            is UiAction.ExpandedMapView -> expandMapView()
            is UiAction.NonExpandedMapView -> showLargeSheet()
            is UiAction.StartForegroundService -> startTracking(uiAction.trackingData)
            is UiAction.ManageRiderView -> manageRiderView(uiAction.isNonIntegratedPartner)
            is UiAction.CallStore -> requireContext().dialPhoneNumber(uiAction.phoneNo)
            is UiAction.RatingResponseSuccessSharedViewModel ->
                    orderViewModel.updateRating(uiAction.rating)
            is UiAction.OrderInfoDataError -> {
                // A failed order load only hides the sheet; the map area is left as it is.
                binding.bottomSheet.hide()
            }
            is UiAction.ResetViewForNewOrderId -> {
                // A new order id stops tracking, empties the indicator and then calls
                // resetRiderState, in that order.
                stopTracking()
                clearProgressBars()
                resetRiderState()
            }
            else -> Unit
        }
    }

    /**
     * Both observers use viewLifecycleOwner, so they are removed when the view is destroyed and
     * added again when setupViews runs for a new view. That owner exists only while a view exists,
     * so this must be called after the view is created.
     */
    fun observeViewModel2() {
        viewModel.uiEvents.observe(
                viewLifecycleOwner
        ) { state -> handleViewState(state) }
        viewModel.orderTrackingLiveData.observe(
                viewLifecycleOwner
        ) { data -> handleOrderTrackingData(data) }
    }

    /**
     * Takes one of three paths. A null value asks the view model to show the delivered state if
     * the order is complete. A response without a status falls back to the order's own status
     * through mapOrderStatus and then sends tracking data. A full response goes to both view
     * models and is then drawn.
     */
    private fun handleOrderTrackingData(orderTrackingRes: OrderTrackingDataResponse?) {
        if (orderTrackingRes == null) {
            viewModel.showDeliveredIfComplete()
            return
        }
        if (orderTrackingRes.almpStatusId == null) {
            mapOrderStatus()
            viewModel.sendTrackingData()
        } else {
            // Store full data immediately when received
            orderViewModel.storeTrackingData(orderTrackingRes)
            viewModel.handleTrackingDataUpdate(orderTrackingRes)

            // Drawn last, so updateOrderStatus runs after handleTrackingDataUpdate has been given
            // the response.
            updateOrderStatus(orderTrackingRes)
        }
    }

    /**
     * Restores the startup split of a 60% sheet peek over a 50% map spacer.
     */
    fun showLargeSheet() {
        setBottomSheetHeightRatio(0.6f)
        setMapHeight(0.50f)
    }

    /**
     * Only forwards to onPipModeEntered on the view model.
     */
    fun resetRiderState() {
        viewModel.onPipModeEntered()
    }

    // Open PiP Mode activity
    fun openPipActivity(orderId: String?) {
        // The "order_id" extra uses the same key that fetchOrder reads, and "restart_pip_activity"
        // is set to true. A null orderId is put as a null extra.
        val context = requireContext()
        val intent = Intent(context, RiderSDKMainActivity::class.java)
        intent.putExtra("order_id", orderId)
        intent.putExtra("restart_pip_activity", true)
        startActivity(intent)
    }

    /**
     * Used when tracking data carries no status. BEING_PREPARED, PENDING, CONFIRMED and READY show
     * UNASSIGNED; ON_THE_WAY shows ASSIGNED; DELIVERED shows DELIVERED. Any other status, or no
     * order at all, shows ORDER_CANCELLED.
     */
    fun mapOrderStatus() {
        val order = viewModel.orderInfo
        when (order?.status) {
            OrderInfo.OrderStatus.BEING_PREPARED,
            OrderInfo.OrderStatus.PENDING,
            OrderInfo.OrderStatus.CONFIRMED,
            OrderInfo.OrderStatus.READY -> {
                showRiderStatus(RiderOrderStatusEnum.UNASSIGNED)
            }
            OrderInfo.OrderStatus.ON_THE_WAY -> {
                showRiderStatus(RiderOrderStatusEnum.ASSIGNED)
            }
            OrderInfo.OrderStatus.DELIVERED -> {
                showRiderStatus(RiderOrderStatusEnum.DELIVERED)
            }
            else -> {
                showRiderStatus(RiderOrderStatusEnum.ORDER_CANCELLED)
            }
        }
    }

    /**
     * Replaces any earlier helper with one bound to mMap and the fragment's lifecycleScope. It
     * also gets the store and destination as LatLng and the deviation threshold.
     */
    fun setupMapInitially(uiAction: UiAction.SetupMapInitially) {
        mapHelper =
                GoogleMapHelper(
                        mMap,
                        requireContext(),
                        lifecycleScope,
                        storeLatLng = uiAction.storeLatLng.toLatLng(),
                        destinationLatLng = uiAction.destinationLatLng.toLatLng(),
                        deviationThreshold = uiAction.riderDeviation,
                )
    }

    fun setDeliveryInstructions(orderId: String?) {
        // Only passes the id to changeOrderId on the view model.
        viewModel.changeOrderId(orderId)
    }

    fun resetRiderStateAfterDelivered() {
        // Same view-model reset that updateOrderStatus runs for the early statuses.
        viewModel.resetMapMarkersState()
    }

    /** ====== Home Screen Action Callbacks ====== */

    private fun onBackToHomeClick(view: View) {
        // The activity is finished before the home redirect is sent, with an empty id.
        requireActivity().finish()
        RiderWidgetManager.redirect("", RedirectionScreenType.HOME_BUTTON_PRESSED)
    }

    private fun onRequestHelpClick(view: View) {
        // Only logs the last refresh time through the view model.
        viewModel.logLastRefreshTime()
    }

    private fun onOpenWebPageClick(view: View) {
        // Opens a fixed page with ACTION_VIEW in whichever app handles it.
        startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://www.example.com/your-page")))
    }

    private fun onStorePhoneClick(view: View) {
        // The number comes from the shared order. A missing order or phone passes an empty string
        // to the dialer extension.
        val order = orderViewModel.currentOrder()
        val storeNumber = order?.store?.phone1 ?: ""
        requireContext().dialPhoneNumber(storeNumber)
    }

    private fun onReloadClick(view: View) {
        // Reload and refresh cards both lead to the same order-feedback redirect.
        viewModel.redirectToOrderFeedback()
    }

    private fun onRefreshClick(view: View) {
        viewModel.redirectToOrderFeedback()
    }

    private fun onSupportClick(view: View) {
        // Shows a short toast and does nothing else.
        requireContext()
                .showShortToast(
                        getString(R.string.sdk_toast_coming_soon)
                )
    }

    private fun onCallRiderClick(view: View) {
        // Two events are logged before the sheet opens. A new sheet is built on every click, and
        // its listener, which wraps this fragment, is set after show.
        viewModel.logCallDeliveryRiderSheetPopUpEvent()
        viewModel.logDriverAssignedActionsEvent("ClickedOnCall")
        callDeliverySheet = CallDeliveryRiderBottomSheet()
        callDeliverySheet?.show(childFragmentManager, callDeliverySheet?.tag)
        callDeliverySheet?.setListener(CallDeliverySheetListener(this))
    }

    private fun onDeliveryInstructionsClick(view: View) {
        viewModel.logDeliveryInstructionPopUpViewEvent()
        viewModel.logDriverAssignedActionsEvent("ClickedOnAddDeliveryInstructions")
        // Same sequence as onCallRiderClick, for the delivery-instruction sheet.
        deliveryInstructionSheet = RiderDeliveryInstructionBottomSheet()
        deliveryInstructionSheet?.show(childFragmentManager, deliveryInstructionSheet?.tag)
        deliveryInstructionSheet?.setListener(DeliveryInstructionListener(this))
    }

    private fun onSecondaryActionClick(v: View) {
        viewModel.redirectToOrderDetails()
    }

    private fun onPrimaryActionClick(v: View) {
        viewModel.redirectToKfcCare()
    }

    private fun onTertiaryActionClick(v: View) {
        // Store calling goes through the view model, not through the store card's direct dial.
        viewModel.callStore()
    }

    /** ====== Helper Methods ====== */
    fun applyProgressState(
            activeDots: List<ImageView>,
            progressBarStates: List<Pair<ProgressBar, Int>>,
            allCompleted: Boolean = false
    ) {
        // Colors are resolved once per call. With allCompleted, each dot takes completedColor and
        // the active background and keeps its tint list. Otherwise it takes inactiveColor, the
        // gray background and the backup tint.
        val completedColor = ContextCompat.getColor(requireContext(), R.color.sdk_progress_icon_reset)
        val inactiveColor = ContextCompat.getColor(requireContext(), R.color.sdk_progress_primary)
        val activeTint =
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.sdk_progress_active))
        val completedTint =
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.sdk_progress_primary))
        val backupTint =
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.sdk_progress_background))

        activeDots.forEach { image ->
            image.setColorFilter(if (allCompleted) completedColor else inactiveColor)
            image.setBackgroundResource(
                    if (allCompleted) R.drawable.ic_progress_active else R.drawable.ic_progress_gray1
            )
            if (!allCompleted) image.backgroundTintList = backupTint
        }

        // A bar below 100 gets activeTint and a bar at 100 gets completedTint, so 20 is active and
        // 100 completed. Dots and bars not listed keep their earlier state.
        progressBarStates.forEach { (bar, progress) ->
            bar.progress = progress
            bar.progressTintList = if (progress < 100) activeTint else completedTint
        }
    }

    /** ====== Companion Object ====== */
    companion object {
        /**
         * The id goes under "order_id", the key fetchOrder reads. Keeping it in the arguments
         * bundle lets it come back when the system recreates the fragment.
         */
        fun newInstance(orderId: String?): GoogleMapFragment {
            val fragment = GoogleMapFragment()
            val args = Bundle()
            args.putString("order_id", orderId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The property initializer runs while the fragment is constructed, before it is created, which
     * registerForActivityResult requires. After the dialog, the callback hands control to
     * PermissionHelper with the granted, denied and open-settings actions.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
            registerForActivityResult(
                    ActivityResultContracts.RequestPermission()
            ) {
                // Called after the user has responded to the permission dialog
                PermissionHelper.handlePermissionResult(
                        requireContext(),
                        Manifest.permission.POST_NOTIFICATIONS,
                        NotificationLauncherOnGranted,
                        NotificationLauncherOnDenied,
                        OpenNotificationSettingsAction(this)
                )
            }
}

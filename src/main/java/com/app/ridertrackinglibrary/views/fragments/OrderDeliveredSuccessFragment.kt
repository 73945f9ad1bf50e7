/*
 * Shows the screen for a delivered order. It fills the bound layout with store, payment, address,
 * delivery-time and rider details, and lets the customer rate the rider, call, open help or
 * feedback, or go home. Data comes from the activity-scoped SharedViewModel and passes through
 * initViewModel into OrderDeliveredSuccessViewModel. That view model emits ScreenState2 values on
 * uiEvents, and handleViewState turns each ViewState into view changes, bottom sheets, dialing or
 * redirects. Most click handlers first log an analytics event titled with the current delivery
 * subtitle text, then hand off to the view model, a bottom sheet or RiderWidgetManager.
 */
package com.app.ridertrackinglibrary.views.fragments

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import androidx.fragment.app.activityViewModels
import com.app.ridertrackinglibrary.R
import t.tc.mtm.slky.cegcp.dialogs.BaseTrackingFragment
import sdk.core.common.support.shared.dialogs.DateFormatter
import t.tc.mtm.slky.cegcp.dialogs.FragmentNavigator
import com.app.ridertrackinglibrary.databinding.OrderDeliveredBinding
import app.core.modules.shared.common.misc.RiderWidgetManager
import lib.shared.core.common.support.dialogs.SharedViewModel
import app.base.core.common.shared.dialogs.SpanTextHelper
import t.tc.mtm.slky.cegcp.dialogs.ScreenState2
import com.airbnb.lottie.LottieDrawable
import com.app.ridertrackinglibrary.base.BaseViewModel
import com.app.ridertrackinglibrary.entity.ArrivalStatus
import com.app.ridertrackinglibrary.entity.BottomSheetActionType
import com.app.ridertrackinglibrary.entity.RedirectionScreenType
import com.app.ridertrackinglibrary.entity.request.GiveRiderRatingRequest
import com.app.ridertrackinglibrary.utils.extensions.dialPhoneNumber
import com.app.ridertrackinglibrary.utils.extensions.formatOneDecimal
import com.app.ridertrackinglibrary.utils.extensions.formatString
import com.app.ridertrackinglibrary.utils.extensions.hide
import com.app.ridertrackinglibrary.utils.extensions.setTextColorRes
import com.app.ridertrackinglibrary.utils.extensions.setVisibleOrGone
import com.app.ridertrackinglibrary.utils.extensions.show
import com.app.ridertrackinglibrary.viewmodel.OrderDeliveredSuccessViewModel
import com.app.ridertrackinglibrary.viewmodel.OrderDeliveredSuccessViewModel.ViewState
import com.app.ridertrackinglibrary.views.bottomsheets.CallDeliveryRiderBottomSheet
import com.app.ridertrackinglibrary.views.bottomsheets.OrderNotDeliveredBottomSheet
import com.app.ridertrackinglibrary.views.bottomsheets.RatingBottomSheet
import com.app.ridertrackinglibrary.views.bottomsheets.ThankYouBottomSheet
import com.torlevex.api.model.checkoutapi.OrderInfo
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

class OrderDeliveredSuccessFragment : BaseTrackingFragment<OrderDeliveredBinding, BaseViewModel>() {

    /**
     * Obtained through Koin and scoped to this fragment; it holds the screen logic and analytics
     * calls, and its uiEvents feed handleViewState.
     */
    override val viewModel: OrderDeliveredSuccessViewModel by viewModel()
    /**
     * Activity-scoped, so it carries the order info, tracking data and rating shared across the
     * same activity; it is read only in initViewModel.
     */
    private val activityViewModel: SharedViewModel by activityViewModels()

    override fun setupViews(view: View) {
        // The observer is registered before init so that any state init emits reaches
        // handleViewState; the listeners are wired last.
        observeViewModel()
        initViewModel()
        setupClickListeners()
    }

    private fun setupClickListeners() = with(binding) {
        notDeliveredCard.root.setOnClickListener {
            // Read once when the card is tapped, falling back to an empty title if the view has no
            // text; the popup callbacks below read the subtitle again at the moment they fire.
            val title = deliveryStatus.tvOrderDeliveredSub.text?.toString() ?: ""
            viewModel.logOrderNotDeliveredPopUpClickedEvent(title)
            OrderNotDeliveredBottomSheet().apply {
                // The qualified this is needed because inside apply, this is the bottom sheet; the
                // child fragment manager ties the sheet to this fragment.
                show(this@OrderDeliveredSuccessFragment.childFragmentManager, tag)
                setListener(object : OrderNotDeliveredBottomSheet.Listener {
                    override fun onDismissClicked() {
                        this@OrderDeliveredSuccessFragment.viewModel.logOrderNotDeliveredPopUpActionsEvent(

                            title = this@OrderDeliveredSuccessFragment.binding.deliveryStatus.tvOrderDeliveredSub.text.toString(),
                            action = "ClickedOnCross"
                        )
                    }

                    override fun onCallRiderClicked() {
                        this@OrderDeliveredSuccessFragment.viewModel.logOrderNotDeliveredPopUpActionsEvent(

                            title = this@OrderDeliveredSuccessFragment.binding.deliveryStatus.tvOrderDeliveredSub.text.toString(),
                            action = "ClickedOnCallRider"
                        )
                    }

                    // The report action is logged with the label ClickedOnCallStore; all three
                    // popup callbacks only log and trigger nothing else here.
                    override fun onReportClicked() {
                        this@OrderDeliveredSuccessFragment.viewModel.logOrderNotDeliveredPopUpActionsEvent(
                            title = this@OrderDeliveredSuccessFragment.binding.deliveryStatus.tvOrderDeliveredSub.text.toString(),
                            action = "ClickedOnCallStore"
                        )
                    }
                })
            }
        }

        // The back button does not pop the stack; it opens TrackingHostFragment through
        // openSupportScreen.
        ratingSection.backButton.setOnClickListener {
            openSupportScreen()
        }

        ratingSection.callRiderButton.setOnClickListener {

            viewModel.logOrderDeliveredOnTimeBeforeTimeOrDelayedActionsEvent(
                title = deliveryStatus.tvOrderDeliveredSub.text.toString(),
                action = "ClickedOnCall"
            )
            CallDeliveryRiderBottomSheet().apply {
                show(this@OrderDeliveredSuccessFragment.childFragmentManager, tag)
            }
        }
        // Every rating change logs ClickedOnRatings and opens RatingBottomSheet seeded with the
        // bar's current rating; a submitted request goes to giveRiderRating, and its
        // RatingGivenSuccessResponse later replaces the bar with a text.
        ratingSection.ratingLayout.ratingbar.onRatingBarChangeListener =
            RatingBar.OnRatingBarChangeListener { bar, _, _ ->
                viewModel.logOrderDeliveredOnTimeBeforeTimeOrDelayedActionsEvent(
                    title = deliveryStatus.tvOrderDeliveredSub.text.toString(),
                    action = "ClickedOnRatings"
                )
                RatingBottomSheet.newInstance(bar.rating).apply {
                    show(this@OrderDeliveredSuccessFragment.childFragmentManager, tag)
                    setListener(object : RatingBottomSheet.RatingListener {
                        override fun onRatingSubmitted(request: GiveRiderRatingRequest) {
                            this@OrderDeliveredSuccessFragment.viewModel.giveRiderRating(request)
                        }
                    })
                }
            }

        storeInfo.callButton.setOnClickListener {
            viewModel.logOrderDeliveredOnTimeBeforeTimeOrDelayedActionsEvent(
                title = deliveryStatus.tvOrderDeliveredSub.text.toString(),
                action = "ClickedOnCall"
            )
            // The store call button and the chat button both end in callStore; the view model
            // answers with a CallStore state, which dials the number in handleViewState.
            viewModel.callStore()
        }

        chatTile.chatButton.setOnClickListener {
            viewModel.logOrderDeliveredOnTimeBeforeTimeOrDelayedActionsEvent(
                title = deliveryStatus.tvOrderDeliveredSub.text.toString(),
                action = "ClickedOnChat"
                )
            viewModel.callStore()
        }

        deliveryStatus.homeButton.setOnClickListener {
            viewModel.logOrderDeliveredOnTimeBeforeTimeOrDelayedActionsEvent(
                title = deliveryStatus.tvOrderDeliveredSub.text.toString(),
                action = "ClickedOnHome"
            )
            // The hosting activity is finished first, and then RiderWidgetManager is told that
            // home was pressed, with an empty string as the order id.
            requireActivity().finish()
            RiderWidgetManager.redirectToScreen("", RedirectionScreenType.HOME_BUTTON_PRESSED)
        }

        trackOrder.root.setOnClickListener {
            viewModel.navigateToOrderDetails()
        }

        // The info tile and the support tile both lead to order feedback.
        infoTile.root.setOnClickListener {
            viewModel.navigateToOrderFeedback()
        }

        supportTile.root.setOnClickListener {
            viewModel.navigateToOrderFeedback()
        }

        helpTile.root.setOnClickListener {
            viewModel.navigateToKfcCare()
        }

    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        OrderDeliveredBinding.inflate(inflater, container, false)

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // added again when setupViews runs on recreation.
        viewModel.uiEvents.observe(viewLifecycleOwner) { handleViewState(it) }
    }

    /**
     * Only the ViewState cases below are handled. Any other ScreenState2 is ignored.
     */
    private fun handleViewState(state: ScreenState2) {
        when (state) {
            is ViewState.RatingGivenSuccessResponse -> {
                // The thank-you sheet opens first, then the rating bar is swapped for a text; for
                // a rating of 4, the string gets 4 through the %d format and the digit 4 is
                // highlighted with highlightColor.
                showThankYouSheet()
                with(binding.ratingSection.ratingLayout) {
                    ratingbar.hide()
                    tvRatingGiven.show()
                    tvRatingGiven.text = SpanTextHelper.buildHighlightedSpannable(
                        requireContext(), getString(
                            R.string.ratingGivenText,
                            "%d".formatString(state.rating)
                        ),
                        state.rating.toString(), 1,
                        R.color.highlightColor
                    )
                }
            }

            is ViewState.SuccessResponseRating -> {
                binding.ratingSection.ratingSuccess.apply {
                    root.show()
                    // Reveals the rating summary panel, with the value passed through
                    // formatOneDecimal.
                    ratingValueText.text = formatOneDecimal(state.rating)
                }
            }

            is ViewState.RenderUI -> {
                showOrderDetails(
                    state.orderInfo, state.riderName, state.currency, state.orderDeliveredTime,
                    state.arrivalStatus, state.isCashOnDelivery, state.isRiderRatingEnabled
                )
            }

            is ViewState.CallStore -> {
                // Dialing is skipped when the fragment is detached and context is null.
                context?.let { it.dialPhoneNumber(state.phoneNo) }
            }

            is ViewState.RedirectToScreen -> {
                // The order id, screen type and rating are passed on from the state unchanged.
                RiderWidgetManager.redirectToScreen(
                    order_id = state.orderId,
                    screenType = state.screenType,
                    rating = state.rating
                )
            }

        }
    }

    private fun initViewModel() {
        // The three values are read from the shared view model once per setupViews and handed over
        // as they are, so later changes in the shared model do not reach this screen.
        viewModel.init(
            activityViewModel.orderInfo, activityViewModel.orderTrackingData,
            activityViewModel.rating
        )
    }

    private fun openSupportScreen() {
        // fragment.tag is read before the fragment is added, when Fragment.getTag returns null, so
        // orEmpty passes an empty tag to replaceFragment.
        val fragment = TrackingHostFragment.newInstance()
        val activity = requireActivity()
        val fm = activity.supportFragmentManager
        FragmentNavigator.replaceFragment(
            fm, R.id.fragmentContainer, fragment,
            true, fragment.tag.orEmpty(), true
        )
    }

    @SuppressLint("SetTextI18n")
    private fun showOrderDetails(
        orderInfo: OrderInfo?, riderName: String, currency: String,
        orderDeliveredTime: Int, arrivalStatus: ArrivalStatus,
        cashOnDelivery: Boolean, riderRatingEnabled: Boolean
    ) = with(binding) {
        // When orderInfo is null, nothing on the screen changes, including the animation and the
        // analytics event.
        orderInfo?.let {
            ratingSection.ratingLayout.root.show()
            ratingSection.deliveredLayout.root.hide()
            // With rider rating enabled the rating section is shown; otherwise the subtitle and
            // status views are hidden and the chat tile is shown, although their texts are still
            // set further down.
            if (riderRatingEnabled) {
                ratingSection.root.show()
            } else {
                deliveryStatus.tvOrderDeliveredSub.hide()
                deliveryStatus.tvOrderDeliveryStatus.hide()
                chatTile.root.show()
            }
            storeInfo.storeIcon.setImageResource(R.drawable.storeIcon)
            storeInfo.storeNameText.text = it.store?.name
            storeInfo.storeAddressText.text = it.store?.storeAddress

            // For example, country ae and reference 123 give AE-123; a missing part becomes empty,
            // so both missing leaves just a dash.
            trackOrder.orderRefText.text = String.format(
                Locale.ENGLISH, "%s-%s",
                it.country?.uppercase(Locale.ENGLISH).orEmpty(), it.getuOrderRef().orEmpty()
            )
            trackOrder.paymentDetails.amountText.text = getString(
                R.string.amountWithCurrency,
                currency, it.payment?.amount?.toString().orEmpty()
            )
            // A missing payment group code is passed to getLocalizedString as an empty string.
            val paymentCode = it.payment?.paymentGroupCode.orEmpty()
            trackOrder.paymentDetails.paymentGroupText.text = viewModel.getLocalizedString(paymentCode)
            // The cash-on-delivery icon is only ever hidden here, so when it is shown depends on
            // the layout's initial visibility.
            if (!cashOnDelivery) {
                trackOrder.paymentDetails.ivCashOnDelivery.hide()
            }


            val orderedDate: String = DateFormatter.formatDate(it.createdAt)
            // Date and time both come from createdAt; the hh:mm a pattern gives 12-hour output
            // such as 02:30 PM.
            val orderedTime: String = DateFormatter.formatTime(it.createdAt, pattern = "hh:mm a")

            trackOrder.deliveryTimeText.text =
                getString(R.string.orderDateFormat, orderedDate, orderedTime)

            addressInfo.addressTagText.text =
                StringBuilder().append(" - ").append(it.address?.tag).toString()
            addressInfo.addressLineText.text = it.address?.description

            // For example, an orderDeliveredTime of 25 is formatted with %d into
            // deliveredInMinutes; every analytics title read later on this screen comes from this
            // text.
            deliveryStatus.tvOrderDeliveredSub.text =
                getString(R.string.deliveredInMinutes, "%d".formatString(orderDeliveredTime))
            deliveryStatus.deliveryAnimation.setAnimation("lottie_order_delivered_success.json")
            // INFINITE keeps the Lottie animation looping instead of playing it once.
            deliveryStatus.deliveryAnimation.repeatCount = LottieDrawable.INFINITE
            deliveryStatus.deliveryAnimation.playAnimation()
            binding.ratingSection.riderNameText.text = riderName
            binding.ratingSection.ratingLayout.ratingPromptText.text =
                getString(R.string.ratingPromptFormat, riderName)

            // Logged each time RenderUI arrives with a non-null orderInfo, after the subtitle is
            // set, so the title holds the minutes text.
            viewModel.logOrderDeliveredOnTimeBeforeTimeOrDelayedEvent(
                title = binding.deliveryStatus.tvOrderDeliveredSub.text.toString())
            // Only DELAYED gets the delayed colour and no icon; ELSE shows the delayed text but in
            // the normal colour with the arrow icon, and BEFORE_TIME also shows the bolt only when
            // rating is enabled.
            when (arrivalStatus) {
                ArrivalStatus.ON_TIME -> {
                    updateDeliveryStatus(false, getString(R.string.statusOnTime))
                }

                ArrivalStatus.BEFORE_TIME -> {
                    deliveryStatus.ivBolt.setVisibleOrGone(riderRatingEnabled)
                    updateDeliveryStatus(false, getString(R.string.statusBeforeTime))
                }

                ArrivalStatus.DELAYED -> {
                    updateDeliveryStatus(true, getString(R.string.statusDelayed))
                }

                ArrivalStatus.ELSE -> updateDeliveryStatus(false, getString(R.string.statusDelayed))

                else -> Unit

            }
        }


    }

    private fun updateDeliveryStatus(isDelayed: Boolean, text: String) = with(binding) {

        val colorRes = if (isDelayed)
            R.color.delayedColor else
            R.color.normalColor

        val icon = if (isDelayed)
            // A resource id of 0 means no drawable, so a delayed status shows only the coloured
            // text.
            0 else R.drawable.deliveryArrowIcon

        deliveryStatus.tvOrderDeliveryStatus.text = text
        deliveryStatus.tvOrderDeliveryStatus.setTextColorRes(requireContext(), colorRes)
        // Arabic is right-to-left, so the icon goes on the end side
        if (Locale.getDefault().language == "Ar".lowercase(Locale.ROOT)) {
            // setCompoundDrawablesWithIntrinsicBounds takes left, top, right and bottom ids in
            // that order, so Arabic puts the icon in the right slot and other languages put it in
            // the left slot; the "Ar" constant lowercases to ar to match Locale language codes.
            deliveryStatus.tvOrderDeliveryStatus
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0)
        } else {
            deliveryStatus.tvOrderDeliveryStatus
                .setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
        }
    }


    private fun showThankYouSheet() {
        // The opened event is logged before the sheet is shown.
        viewModel.logThankYouRatingPopUpOpenedEvent()
        ThankYouBottomSheet.newInstance(2).apply {
            show(this@OrderDeliveredSuccessFragment.childFragmentManager, tag)
            setListener(object : ThankYouBottomSheet.Listener {
                // The primary action is logged as CROSS_BUTTON_CLICKED and the secondary action as
                // SUBMIT_BUTTON_CLICKED; neither callback does anything beyond logging.
                override fun onPrimaryAction() {
                    viewModel.logThankYouRatingPopUpOpenedActionsEvent(BottomSheetActionType.CROSS_BUTTON_CLICKED)
                }

                override fun onSecondaryAction() {
                    viewModel.logThankYouRatingPopUpOpenedActionsEvent(BottomSheetActionType.SUBMIT_BUTTON_CLICKED)
                }

            })
        }
    }
}

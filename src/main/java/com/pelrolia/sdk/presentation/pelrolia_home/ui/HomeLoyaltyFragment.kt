/*
 * Shows the loyalty rewards home screen: a RecyclerView of widgets under a collapsing app bar that
 * shows the member's name and point balance. onCreateView runs a fixed sequence. It reads the
 * arguments, builds four view models over the one service from ApiManager, registers failure
 * observers and starts the member, offer and history requests, then builds the adapter and the app
 * bar. Each LiveData result is pushed into the adapter as a LoyaltyHomeWidget tagged with an
 * integer type. currentPoints and rewardListResponse are shared between those callbacks, so a
 * later widget refresh reuses the latest balance and offer list. Clicks from the layout and from
 * the adapter become analytics events and calls on the hosting activity through LoyaltyHomeHost.
 */
package com.pelrolia.sdk.presentation.pelrolia_home.ui

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.pelrolia.sdk.R
import com.pelrolia.sdk.common.LoyaltyUtils
import com.pelrolia.sdk.common.NetworkUtils
import com.pelrolia.sdk.common.base_response.Event
import com.pelrolia.sdk.common.base_response.PelroliaFailureResponse
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents
import com.pelrolia.sdk.data.remote.ApiManager
import com.pelrolia.sdk.data.repository.LoyaltyConfigRepositoryImpl
import com.pelrolia.sdk.data.repository.LoyaltyMemberRepositoryImpl
import com.pelrolia.sdk.data.repository.LoyaltyRewardOfferRepositoryImpl
import com.pelrolia.sdk.data.repository.LoyaltyRewardsHistoryRepositoryImpl
import com.pelrolia.sdk.databinding.LoyaltyRewardsHomeBinding
import com.pelrolia.sdk.domain.model.LoyaltyHomeWidget
import com.pelrolia.sdk.domain.model.member.response.member.PointMetrics
import com.pelrolia.sdk.domain.model.reward_banner.LoyaltyFaqList
import com.pelrolia.sdk.domain.model.reward_banner.SuperDeal
import com.pelrolia.sdk.domain.model.reward_history.LoyaltyRewardsHistoryResponse
import com.pelrolia.sdk.domain.model.reward_history.RewardHistory
import com.pelrolia.sdk.domain.model.reward_history.Voucher
import com.pelrolia.sdk.domain.model.reward_offer.AlertModel
import com.pelrolia.sdk.domain.model.reward_offer.LoyaltyRewardOfferResponse
import com.pelrolia.sdk.domain.model.reward_offer.Reward
import com.pelrolia.sdk.domain.use_case.config.ConfigUseCase
import com.pelrolia.sdk.domain.use_case.profile.LoyaltyMemberProfileUseCase
import com.pelrolia.sdk.domain.use_case.reward_home.RewardsOfferUseCase
import com.pelrolia.sdk.domain.use_case.rewards_history.RewardsHistoryUseCase
import com.pelrolia.sdk.presentation.common.LoyaltyProgressLoader
import com.pelrolia.sdk.presentation.common.callback.LoyaltyCommonListener
import com.pelrolia.sdk.presentation.common.callback.LoyaltySnackBarListener
import com.pelrolia.sdk.presentation.common.callback.loyaltyFailureDialogListener
import com.pelrolia.sdk.presentation.common.utils.LoyaltyDialogUtils
import com.pelrolia.sdk.presentation.common.utils.LoyaltySnackBarUtils
import com.pelrolia.sdk.presentation.config.PelroliaConfigViewModel
import com.pelrolia.sdk.presentation.pelrolia_home.adapter.LoyaltyHomeAdapter
import com.pelrolia.sdk.presentation.pelrolia_home.viewmodel.LoyaltyRewardsOfferViewModel
import com.pelrolia.sdk.presentation.pelrolia_rewards_history.viewmodel.LoyaltyRewardsHistoryViewModel
import com.pelrolia.sdk.presentation.member_profile.LoyaltyMemberViewModel

/**
 * Serves both as the click listener for the header views and as the callback target of
 * LoyaltyHomeAdapter. The hosting activity must implement LoyaltyHomeHost, because mHost is
 * assigned only in onAttach and is used without a check.
 */
class HomeLoyaltyFragment : Fragment(), View.OnClickListener,
    LoyaltyHomeAdapter.LoyaltyHomeAdapterListener {
    /**
     * Assigned in setupRecyclerView, which runs after setupViewModel. Any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loyaltyHomeAdapter: LoyaltyHomeAdapter
    /**
     * The view models are constructed directly in setupViewModel and not obtained from a
     * ViewModelProvider, so each onCreateView call builds new instances tied to this fragment
     * object.
     */
    lateinit var loyaltyConfigViewModel: PelroliaConfigViewModel
    lateinit var rewardsOfferViewModel: LoyaltyRewardsOfferViewModel
    lateinit var rewardsHistoryViewModel: LoyaltyRewardsHistoryViewModel
    /**
     * Last known point balance. setupViewModel seeds it from the config view model and each
     * member-details response overwrites it. Every widget built afterwards carries this value.
     */
    private var currentPoints = 0

    /**
     * Inflated at the start of onCreateView; every other method reaches its views through it.
     */
    lateinit var mBinding: LoyaltyRewardsHomeBinding
    /**
     * Set in onAttach only when the context implements LoyaltyHomeHost; otherwise it stays
     * uninitialised and the first host call throws.
     */
    lateinit var mHost: LoyaltyHomeHost
    private lateinit var loyaltyMemberDetailViewModel: LoyaltyMemberViewModel
    private var isHideRewardsHistory = false
    /**
     * Latest offer response, kept so a member-details refresh can rebuild the type 3 widget with
     * the new balance without fetching offers again. It is null until the first offer response
     * arrives.
     */
    private var rewardListResponse: LoyaltyRewardOfferResponse? = null
    /**
     * Kept in a field after setUpAppBar creates it and registers it on the app bar.
     */
    private lateinit var onOffsetChangedListener: AppBarLayout.OnOffsetChangedListener


    /**
     * Backing list handed to LoyaltyHomeAdapter. setupRecyclerView fills it with five empty
     * widgets, and getIndexByType scans it.
     */
    var mList: ArrayList<LoyaltyHomeWidget> = ArrayList()


    /**
     * These defaults hold when the arguments lack the keys read in getArgumentsData: store
     * enabled, an empty store id, and a rewardId of -1 meaning there is no reward to open.
     */
    private var isStoreEnabled = true
    private var storeId = ""
    private var rewardId = -1
    private var alertModel: AlertModel = AlertModel(0, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is LoyaltyHomeHost)
            mHost = context

    }

    /**
     * Must run before setupViewModel, because checkIsFromDeeplink reads the isStoreEnabled and
     * rewardId values loaded here.
     */
    private fun bindViews() {
        getArgumentsData()
        setListeners(mBinding)
    }

    /**
     * Opens the redeem dialog for a reward id passed in the arguments, only when the store is
     * enabled. The argument is removed and rewardId reset to -1, so a later getArgumentsData call
     * reads -1 and the same reward is not opened again.
     */
    private fun checkIsFromDeeplink() {
        if (isStoreEnabled && rewardId != -1) {
            getRewardOfferDetails(rewardId)
            arguments?.remove("REWARD_ID")
            rewardId = -1
        }
    }

    /**
     * Sends the home-viewed event with the point value that the offers view model returns.
     */
    private fun fireHomeViewedEvent() {
        rewardsOfferViewModel.fireEventRewardHomeViewed(rewardsOfferViewModel.getPelroliaRewardsPoints())
    }

    /**
     * Picks the dialog title from the failure code: 404, 425 and 426 each get their own title, and
     * any other code keeps the generic sorry title. Code 424 alone switches to the refresh
     * snackbar instead of the dialog, with isPointInsufficient true. The redemption-failed event
     * fires in every case.
     */
    private fun redemptionFailureCaseHandling(it: Event<PelroliaFailureResponse>) {
        var popUPTitle = getString(R.string.sorry)
        var showPopUp = false
        when (it.peekContent().code) {
            404 -> {
                popUPTitle = getString(R.string.l_rewards_not_available_title)
            }
            424 -> {
                popUPTitle = getString(R.string.l_insufficient_error_title)
                showPopUp = true
            }
            425 -> {
                popUPTitle = getString(R.string.l_rewards_terms_not_matched_title)
            }
            426 -> {
                popUPTitle = getString(R.string.l_location_not_loyalty_error_title)
            }
        }
        if (showPopUp) {
            showSnackBarOnFailure(getString(R.string.oops_insufficient_points), showPopUp)
        } else
            showFailurePopUp(it.peekContent().message, popUPTitle)
        rewardsOfferViewModel.fireRedemptionFailed()
    }

    /**
     * Builds each view model over the same service from ApiManager, and the !! makes setup throw
     * if that service is null. Once the view models exist, it registers the failure observers and
     * starts the first requests. setLocalizeLogo, setMemberData and the requests all read the
     * config view model assigned here, so they must stay after these assignments.
     */
    private fun setupViewModel() {
        rewardsOfferViewModel =
            LoyaltyRewardsOfferViewModel(
                (RewardsOfferUseCase(
                    LoyaltyRewardOfferRepositoryImpl(
                        ApiManager.Instance.apiManagerInstance.getPelroliaService()!!
                    )
                ))
            )

        loyaltyConfigViewModel =
            PelroliaConfigViewModel(
                (ConfigUseCase(
                    LoyaltyConfigRepositoryImpl(
                        ApiManager.Instance.apiManagerInstance.getPelroliaService()!!
                    )
                ))
            )

        loyaltyMemberDetailViewModel = LoyaltyMemberViewModel(
            (LoyaltyMemberProfileUseCase(
                LoyaltyMemberRepositoryImpl(
                    ApiManager.Instance.apiManagerInstance.getPelroliaService()!!
                )
            ))
        )

        rewardsHistoryViewModel =
            LoyaltyRewardsHistoryViewModel(
                (RewardsHistoryUseCase(
                    LoyaltyRewardsHistoryRepositoryImpl(
                        ApiManager.Instance.apiManagerInstance.getPelroliaService()!!
                    )
                ))
            )

        // Keeps the history label hidden until a history response with at least one voucher
        // arrives.
        rewardsOfferViewModel.setShowHistoryVisibility(false)
        // An API_TYPE 103 failure goes to redemption handling. An API_TYPE 101 failure replaces
        // the type 3 widget with one that has no offer data, the current balance and a last flag
        // of true. Both branches skip events that are already marked handled, and the progress
        // dialog is hidden first in every case.
        rewardsOfferViewModel.pelroliaFailureResponseLiveData.observe(viewLifecycleOwner, {
            LoyaltyProgressLoader.hideProgressDialog(context)
            if (it != null && !it.isAlreadyHandled && it.peekContent() != null && it.peekContent().API_TYPE == 103) {
                redemptionFailureCaseHandling(it)
            } else if (it != null && !it.isAlreadyHandled && it.peekContent() != null && it.data.API_TYPE == 101) {
                rewardsOfferViewModel.fireRewardApiFailEvent()
                loyaltyHomeAdapter.notifyWidgetData(
                    LoyaltyHomeWidget(
                        3,
                        null,
                        currentPoints,
                        true
                    )
                )
            }
        })
        // Only an API_TYPE 105 failure from the member view model shows the refresh snackbar.
        // isPointInsufficient is false, so the analytics labels name the member-API case.
        loyaltyMemberDetailViewModel.pelroliaFailureResponseLiveData.observe(viewLifecycleOwner, {
            LoyaltyProgressLoader.hideProgressDialog(context)
            if (it != null && !it.isAlreadyHandled && it.peekContent() != null && it.peekContent().API_TYPE == 105) {
                showSnackBarOnFailure(
                    getString(R.string.refresh_for_updated_points_balance),
                    false
                )
            }
        })

        // Seeds the balance from stored config so the header shows a value before the member
        // request answers.
        currentPoints =
            loyaltyConfigViewModel.getPelroliaRewardsPoints()
        setLocalizeLogo()
        fireHomeViewedEvent()
        checkIsFromDeeplink()
        // callMemberDetailsApi is reused for refreshes. Its observer updates currentPoints, the
        // offer widget, the header and the alert widget.
        callMemberDetailsApi()
        setMemberData()
        getRewardsOfferData()
        getRewardHistoryData()
    }

    /**
     * Logs a view event whose label depends on isPointInsufficient, then shows a snackbar in
     * clContainer. Its CTA logs the click, shows the progress dialog and requests member details
     * again. Either the member observer or the failure observer hides that dialog when an answer
     * arrives.
     */
    private fun showSnackBarOnFailure(message: String, isPointInsufficient: Boolean) {
        LoyaltyTreasureDataEvents.trackLoyaltyRefreshEvent(
            if (isPointInsufficient) "ViewedRefreshAlertOnInsufficentBalance" else "ViewedRefreshAlertOnMemberAPIFails",
            "ClickedonRefreshCTA"
        )
        LoyaltySnackBarUtils.showCustomizedSnackBar(
            mBinding.clContainer,
            message,
            object : LoyaltySnackBarListener {
                override fun snackBarCtaClicked() {
                    loyaltyMemberDetailViewModel.fireRefreshAlertEvent(isPointInsufficient)
                    LoyaltyTreasureDataEvents.trackLoyaltyRefreshEvent(
                        if (isPointInsufficient) "ClickedRefreshAlertOnInsufficentBalance" else "ClickedRefreshAlertOnMemberAPIFails"
                    )
                    LoyaltyProgressLoader.showProgressDialog(activity)
                    callMemberDetailsApi()
                }
            }
        )
    }

    private fun setLocalizeLogo() {
        if (loyaltyConfigViewModel.getLanguage().equals("En", ignoreCase = true)) {
            mBinding.ivKfcLogo.setImageResource(R.drawable.hrd_rewards_logo)
            mBinding.clLoyaltyRewardsMemberView.ivKfcClubLogo.setImageResource(R.drawable.hrd_rewards_logo)
        } else {
            mBinding.clLoyaltyRewardsMemberView.ivKfcClubLogo.setImageResource(R.drawable.hrd_rewards_logo)
            mBinding.ivKfcLogo.setImageResource(R.drawable.hrd_rewards_logo)
        }
    }

    /**
     * The hosting activity must implement these callbacks. The fragment hands navigation, coupon
     * saving, applying coupons to the cart and the balance display to it.
     */
    interface LoyaltyHomeHost {
        fun onBackClicked()
        fun openRewardsHistory()
        fun saveCoupon(couponCode: String?)
        fun openFaq()
        fun termsConditionClicked()
        fun callSupport()
        fun applyCouponToCart(couponCode: String?)
        fun exploreMenuClick()
        fun openOrderDetails(orderId: String?)
        fun updateLoyaltyPoints(points: Int)
    }

    /**
     * All six views route to onClick, which dispatches on the view id.
     */
    private fun setListeners(binding: LoyaltyRewardsHomeBinding) {
        binding.tvLoyaltyTerms.setOnClickListener(this)
        binding.ivPelroliaBack.setOnClickListener(this)
        binding.tvCallSupport.setOnClickListener(this)
        binding.clLoyaltyRewardsMemberView.llRewardsPoints.setOnClickListener(this)
        binding.clLoyaltyRewardsMemberView.tvHowItWorks.setOnClickListener(this)
        binding.tvTbPoints.setOnClickListener(this)
    }

    /**
     * Redeems a reward when a network connection exists, and otherwise shows the no-internet
     * failure dialog. A response with a coupon code requests history and member details again,
     * shows the success dialog and logs the redemption. An empty code shows the
     * voucher-being-created dialog instead. A null reward sends a null id.
     */
    private fun callRewardRedemptionApi(reward: Reward?) {
        if (NetworkUtils.isNetworkConnected(context)) {
            LoyaltyProgressLoader.showProgressDialog(activity)
            rewardsOfferViewModel.getRewardRedemption(reward?.id, storeId = storeId)
                .observe(this, {
                    LoyaltyProgressLoader.hideProgressDialog(activity)
                    if (it != null && !it.isAlreadyHandled && it.peekContent() != null) {
                        getRewardHistoryData()
                        callMemberDetailsApi()
                        val couponCode = it.data?.couponCode
                        if (!TextUtils.isEmpty(couponCode)) {
                            showSuccessPopUp(couponCode!!, reward)
                            rewardsOfferViewModel.fireRedeemptionCTEvent(
                                reward?.pointsNeeded,
                                "Points Redemption",
                                reward?.extraJson?.couponType,
                                reward?.businessValue,
                                reward?.getLocalizedHeading(loyaltyConfigViewModel.getLanguage()),
                                couponCode ?: ""
                            )
                        } else {
                            showCouponNotReceived()
                        }
                    }
                })
        } else {
            val errorMessage = getString(R.string.l_internet_not_available)
            val popUpTitle = getString(R.string.l_no_internet_title)
            showFailurePopUp(errorMessage, popUpTitle)
        }
    }

    /**
     * Shown when a redemption succeeds without a coupon code. Only the okay and cross buttons log
     * events; the terms callback is empty.
     */
    private fun showCouponNotReceived() {
        rewardsOfferViewModel.fireNoCouponReceivedEvent()
        LoyaltyDialogUtils.showFailureDialog(
            activity,
            getString(R.string.sorry),
            getString(R.string.we_are_creating_your_special_voucher_please_refresh),
            getString(R.string.redemption_failed),
            getString(R.string.okay),
            false,
            true,
            object : loyaltyFailureDialogListener {
                override fun positiveButtonClicked() {
                    rewardsOfferViewModel.fireClickNoCouponReceivedEvent("ClickedOnOkay")
                }

                override fun crossButtonClicked() {
                    rewardsOfferViewModel.fireClickNoCouponReceivedEvent("ClickedonCrossButton")

                }

                override fun termsConditionClicked() {

                }
            }
        )
    }

    /**
     * Success dialog for a redeemed coupon. When the cart has items, its positive action applies
     * the coupon to the cart. With an empty cart it builds a Voucher from the code and reward and
     * shows the empty-cart sheet, which also saves the coupon through the host.
     */
    private fun showSuccessPopUp(couponCode: String, reward: Reward?) {
        LoyaltyProgressLoader.hideProgressDialog(context)
        LoyaltyDialogUtils.showOfferAppliedDialog(
            context, couponCode, reward?.extraJson,
            object : LoyaltyCommonListener {
                override fun positiveAction() {
                    if (rewardsOfferViewModel.getCartItemCount() > 0) {
                        mHost.applyCouponToCart(couponCode)
                        rewardsOfferViewModel.fireUnlockedPopClicked(
                            "ClickedOnCouponApply",
                            couponCode
                        )
                    } else {
                        val voucher =
                            rewardsOfferViewModel.prepareVoucherObject(couponCode, reward)
                        showNoItemInCartPopUp(voucher)
                    }

                }

                override fun negativeAction() {
                    rewardsOfferViewModel.fireUnlockedPopClicked(
                        "ClickedOnCrossButton",
                        couponCode
                    )
                }
            })
        // Logged when the dialog is shown, not when a button is clicked; a missing label is sent
        // as an empty string.
        rewardsOfferViewModel.fireUnlockedPopViewed(
            couponCode,
            reward?.label?:""
        )
    }

    /**
     * Requests offers for the brand and country. Each response is stored in rewardListResponse and
     * pushed as the type 3 widget with the current balance and a last flag of false.
     * refreshBtnClicked calls this again.
     */
    private fun getRewardsOfferData() {
        rewardsOfferViewModel.getRewardOffers(
            rewardsOfferViewModel.getBrandName(),
            rewardsOfferViewModel.getCountry()
        )
            .observe(this, {
                if (it != null && !it.isAlreadyHandled) {
                    rewardListResponse = it.peekContent()
                    loyaltyHomeAdapter.notifyWidgetData(
                        LoyaltyHomeWidget(
                            3,
                            it.data,
                            currentPoints,
                            false
                        )
                    )
                    // Resets the handled flag after the event is used, so a later redelivery of
                    // the same event passes the check above again.
                    it.isAlreadyHandled = false
                }
            })
    }

    /**
     * Requests history with arguments 1 and 12 and feeds the same response into both the type 4
     * and type 2 widgets, then updates the history label. It runs at startup and again after each
     * redemption that returns a coupon code.
     */
    private fun getRewardHistoryData() {
        rewardsHistoryViewModel.getRewardsHistory(1, 12)
            .observe(this, {
                if (it != null && !it.isAlreadyHandled) {
                    loyaltyHomeAdapter.notifyWidgetData(
                        LoyaltyHomeWidget(
                            4,
                            it.data, currentPoints
                        )
                    )
                    loyaltyHomeAdapter.notifyWidgetData(
                        LoyaltyHomeWidget(
                            2,
                            it.peekContent(), currentPoints
                        )
                    )
                    handleVisibilityRewardsHistoryLable(it.peekContent())
                }
            })
    }

    /**
     * Fetches a voucher by coupon id and opens it through infoClicked, so the country check there
     * applies too. The progress dialog is hidden on every emission.
     */
    private fun getRewardVoucherDetails(couponId: String) {
        LoyaltyProgressLoader.showProgressDialog(requireActivity())
        rewardsHistoryViewModel.getVoucherDetails(couponId)
            .observe(this, {
                LoyaltyProgressLoader.hideProgressDialog(requireActivity())
                if (it != null && !it.isAlreadyHandled && it.peekContent() != null) {
                    infoClicked(it.data!!)
                }
            })
    }

    /**
     * The label shows only when the response holds at least one voucher; a null response or a null
     * list counts as zero. Adapter position 3 is then redrawn so it picks up the flag.
     */
    private fun handleVisibilityRewardsHistoryLable(response: LoyaltyRewardsHistoryResponse?) {
        rewardsOfferViewModel.setShowHistoryVisibility((response?.vouchers?.size ?: 0) > 0)
        loyaltyHomeAdapter.notifyItemChanged(3)
    }

    /**
     * Hides any progress dialog on every emission. When point metrics are present, it stores the
     * new balance, rebuilds the offer widget from rewardListResponse, updates the header and the
     * host, and recomputes the alert widget. A response without metrics changes nothing else.
     */
    private fun callMemberDetailsApi() {
        loyaltyMemberDetailViewModel.callMemberDetailsApi()
            .observe(viewLifecycleOwner, { memberModel ->
                LoyaltyProgressLoader.hideProgressDialog(activity)
                if (memberModel?.pointMetrics != null) {
                    currentPoints = memberModel.pointMetrics?.pointBalance!!
                    loyaltyHomeAdapter.notifyWidgetData(
                        LoyaltyHomeWidget(
                            3,
                            rewardListResponse,
                            currentPoints,
                            false
                        )
                    )
                    setMemberPoints(currentPoints)
                    handleMorePointsView(memberModel.pointMetrics)
                }
            })
    }

    /**
     * Builds the text for the type 1 alert widget. Below the redemption threshold it shows the
     * earn-more message. At or above the threshold it shows a message only when points are
     * expiring. In any other case no widget is pushed by this call.
     */
    private fun handleMorePointsView(metrics: PointMetrics?) {
        metrics?.let { pointMetrics ->
            if (pointMetrics.pointBalance!! < loyaltyConfigViewModel.redemptionThreshold()) {
                val msgPart1 = getString(R.string.earn_more_points)
                val builder1 = SpannableStringBuilder(msgPart1)
                val bss = StyleSpan(Typeface.BOLD)
                val msgPart2 = getString(R.string.explore_menu_points)
                // Bolds the text from where explore_menu_points starts inside earn_more_points up
                // to the end of the message. This requires the first string to contain the second.
                builder1.setSpan(
                    bss,
                    msgPart1.indexOf(msgPart2),
                    msgPart1.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                loyaltyHomeAdapter.notifyWidgetData(
                    LoyaltyHomeWidget(
                        1,
                        builder1,
                        currentPoints
                    )
                )
                rewardsOfferViewModel.fireEventAlertViewViewed(msgPart1)
            } else {
                if (pointMetrics.expiringPoints!! > 0) {
                    val duration = pointMetrics.expiringAfter!!
                    // 86,400,000 is the number of milliseconds in a day, so an expiringAfter of
                    // 172,800,000 gives 2 days.
                    val durationDays = duration.div((3600 * 24 * 1000))
                    // For example, 50 expiring points in 2 days gives 50, the points_expiring_in
                    // text, 2 and the days_redeem_now text, joined by single spaces.
                    val msgPart1 = "%s %s %s %s".format(
                        pointMetrics.expiringPoints, getString(R.string.points_expiring_in),
                        durationDays, getString(R.string.days_redeem_now)
                    )
                    val builder1 = SpannableStringBuilder(msgPart1)
                    val bss = StyleSpan(Typeface.BOLD)
                    val msgPart2 = getString(R.string.redem_now)
                    // Bolds from the start of the redem_now text to the end, which requires that
                    // text to appear inside the formatted message.
                    builder1.setSpan(
                        bss,
                        msgPart1.indexOf(msgPart2),
                        msgPart1.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    rewardsOfferViewModel.fireEventAlertViewViewed(msgPart1)
                    loyaltyHomeAdapter.notifyWidgetData(
                        LoyaltyHomeWidget(
                            1,
                            builder1,
                            currentPoints
                        )
                    )
                }
            }
        }
    }

    /**
     * Sets the user name only when the stored name is non-empty, so the layout's own text stays
     * otherwise, then shows the seeded balance.
     */
    private fun setMemberData() {
        if (!TextUtils.isEmpty(loyaltyConfigViewModel.getUserName()))
            mBinding.clLoyaltyRewardsMemberView.tvUserName.text =
                loyaltyConfigViewModel.getUserName()
        setMemberPoints(currentPoints)

    }

    /**
     * Writes the balance into the member card and the collapsed toolbar label and passes it to the
     * host. A null value does nothing.
     */
    private fun setMemberPoints(memberPoints: Int?) {
        memberPoints?.let {
            LoyaltyUtils.setLoyaltyPoints(
                mBinding.clLoyaltyRewardsMemberView.llRewardsPoints,
                it
            )
            mBinding.tvTbPoints.text = "${it} " + getString(R.string.points)
            mHost.updateLoyaltyPoints(it)
        }
    }

    /**
     * Reads each optional argument only when its key is present, so missing keys keep the field
     * defaults.
     */
    private fun getArgumentsData() {
        if (arguments != null && requireArguments().containsKey("IS_STORE_ENABLE"))
            isStoreEnabled =
                arguments?.getBoolean("IS_STORE_ENABLE", false) ?: false
        if (arguments != null && requireArguments().containsKey("STORE_ID"))
            storeId =
                arguments?.getString("STORE_ID", "") ?: ""
        if (arguments != null && requireArguments().containsKey("REWARD_ID"))
            rewardId =
                arguments?.getInt("REWARD_ID", -1) ?: -1
        if (arguments != null) {
            rewardId = requireArguments().getInt("REWARD_ID", -1)
        }
    }

    /**
     * Seeds five empty widgets so the adapter has its slots before any data arrives. The coupon
     * tag list is picked for the current language.
     */
    private fun setupRecyclerView() {
        mList.add(LoyaltyHomeWidget())
        mList.add(LoyaltyHomeWidget())
        mList.add(LoyaltyHomeWidget())
        mList.add(LoyaltyHomeWidget())
        mList.add(LoyaltyHomeWidget())
        loyaltyHomeAdapter = LoyaltyHomeAdapter(
            mList,
            isStoreEnabled,
            couponTypeList = loyaltyConfigViewModel.getCouponTyeTagList(loyaltyConfigViewModel.getLanguage()),
            loyaltyConfigViewModel.getLanguage(),
            this
        )
        mBinding.rvPelroliaHome.layoutManager = LinearLayoutManager(activity)
        mBinding.rvPelroliaHome.adapter = loyaltyHomeAdapter
    }

    /**
     * The toolbar points label and the member points block both open history. Every other id maps
     * to one host call or dialog, with analytics fired alongside.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_pelrolia_back -> {
                rewardsOfferViewModel.fireEventBackIconClicked()
                mHost.onBackClicked()
            }
            R.id.tv_loyalty_terms -> {
                mHost.termsConditionClicked()
                loyaltyConfigViewModel.fireLoyaltyTermsClicked()
            }
            R.id.tv_call_support -> {
                mHost.callSupport()
                loyaltyConfigViewModel.fireCallSupport()
            }
            R.id.tv_tb_points,
            R.id.ll_rewards_points -> {
                mHost.openRewardsHistory()
            }
            R.id.tv_how_it_works -> openHowItWorkPopUP(loyaltyConfigViewModel.getHowItWorkData())
        }
    }

    /**
     * The click event is logged even when there is no FAQ data; the bottom sheet opens only when
     * that data is non-null.
     */
    private fun openHowItWorkPopUP(loyaltyFAQList: LoyaltyFaqList?) {
        rewardsOfferViewModel.fireEventHowItWorksClicked()
        loyaltyFAQList?.let {
            LoyaltyDialogUtils.showHowItWorksBottomSheet(
                requireContext(),
                loyaltyFAQList
            )
        }
    }

    override fun recentTransactionViewed() {
        rewardsHistoryViewModel.fireRecentTransactionViewed()
    }

    /**
     * Logs the refresh click from the offer widget, then requests offers again through the same
     * path used at startup.
     */
    override fun refreshBtnClicked() {
        rewardsHistoryViewModel.fireRewardApiFailureRefreshCTAClickedEvent()
        getRewardsOfferData()
    }

    /**
     * Copies only when the coupon code is non-empty, and the copy event is logged only in that
     * case.
     */
    override fun copyCouponClicked(vouchersDataModel: Voucher) {
        if (!TextUtils.isEmpty(vouchersDataModel.couponCode)) {
            LoyaltyUtils.copyToClipBoard(vouchersDataModel.couponCode.toString(), activity!!)
            rewardsHistoryViewModel.trackVoucherActionClicked(
                vouchersDataModel.rewardInfo?.description,
                vouchersDataModel.rewardInfo?.id,
                vouchersDataModel.couponCode,
                "ClickedonCopyCoupon"
            )
        }

    }

    /**
     * With an empty cart the coupon is not applied. showNoItemInCartPopUp saves it through the
     * host and shows the empty-cart sheet instead.
     */
    override fun applyNowClicked(vouchersDataModel: Voucher) {
        if (rewardsHistoryViewModel.getCartItemCount() > 0) {
            mHost.applyCouponToCart(vouchersDataModel.couponCode)
            rewardsHistoryViewModel.trackVoucherActionClicked(
                vouchersDataModel.rewardInfo?.description,
                vouchersDataModel.rewardInfo?.id,
                vouchersDataModel.couponCode,
                "ClickedonApplyNow"
            )
        } else {
            showNoItemInCartPopUp(vouchersDataModel)

        }
    }

    /**
     * Opens voucher details only when the voucher's country matches the current country, ignoring
     * case; otherwise it shows a switch-country dialog. The dialog's apply action repeats the cart
     * check of applyNowClicked, but reads the cart count from the config view model.
     */
    override fun infoClicked(vouchersDataModel: Voucher) {
        if (context == null)
            return
        if (rewardsHistoryViewModel.getCountry().equals(
                vouchersDataModel.country,
                ignoreCase = true
            )
        ) {
            LoyaltyDialogUtils.openVoucherDetailDialog(
                requireContext(),
                vouchersDataModel,
                loyaltyConfigViewModel.getLanguage(),
                false,
                object : LoyaltyCommonListener {
                    override fun positiveAction() {
                        if (loyaltyConfigViewModel.getCartItemCount() > 0) {
                            mHost.applyCouponToCart(vouchersDataModel.couponCode)
                            rewardsHistoryViewModel.trackVoucherActionClicked(
                                vouchersDataModel.rewardInfo?.description,
                                vouchersDataModel.rewardInfo?.id,
                                vouchersDataModel.couponCode,
                                "ClickedonApplyNow"
                            )
                        } else {
                            showNoItemInCartPopUp(vouchersDataModel)
                        }
                    }

                    override fun negativeAction() {
                    }

                }
            )
        } else {
            showErrorPopUp(vouchersDataModel.country, "redeem")
        }
    }

    /**
     * Builds the title and message from the country. An errorFrom of redeem picks the voucher
     * wording, and any other value picks the order wording. A null country appears as the text
     * null in both strings.
     */
    private fun showErrorPopUp(country: String?, errorFrom: String?) {
        val message =
            "${getString(R.string.please_switch_country_to)} ${country} " + if (errorFrom.equals(
                    "redeem",
                    ignoreCase = true
                )
            ) getString(R.string.view_voucher_details) else getString(R.string.view_order_details)
        val popUpTitle =
            "${getString(R.string.non)} ${country} " + if (errorFrom.equals(
                    "redeem",
                    ignoreCase = true
                )
            ) getString(R.string.voucher) else getString(R.string.transaction)

        LoyaltyDialogUtils.showFailureDialog(activity, popUpTitle, message,
            "", getString(R.string.okay), false, false,
            object : loyaltyFailureDialogListener {
                override fun positiveButtonClicked() {
                }

                override fun termsConditionClicked() {
                }

                override fun crossButtonClicked() {
                }
            })
    }

    /**
     * Returns without a dialog when the fragment is not visible. The terms link opens the FAQ
     * through the host.
     */
    private fun showFailurePopUp(message: String, popUpTitle: String) {
        if (!isVisible) return
        LoyaltyDialogUtils.showFailureDialog(activity, popUpTitle, message,
            getString(R.string.redemption_failed),
            getString(R.string.l_view_rewards_terms), false, true,
            object : loyaltyFailureDialogListener {
                override fun positiveButtonClicked() {

                }

                override fun termsConditionClicked() {
                    mHost.openFaq()
                }

                override fun crossButtonClicked() {

                }
            })
    }

    /**
     * Fetches the full reward for the deal's id, using 0 when it is missing, and opens the redeem
     * dialog once it arrives; the click is logged immediately.
     */
    override fun offerBannerClicked(deal: SuperDeal?) {
        deal?.let {
            getRewardOfferDetails(deal.id ?: 0)
            rewardsOfferViewModel.fireEventPromotedBannerClicked(deal.url ?: "", deal.id ?: 0)
        }
    }

    override fun bannerViewed(deal: SuperDeal?) {
        // A missing url or id is sent as an empty string or 0, as on click.
        deal?.let {
            rewardsOfferViewModel.fireEventPromotedBannerViewed(deal.url ?: "", deal.id ?: 0)
        }
    }

    /**
     * Shows the redeem confirmation dialog, and only its positive action calls the redemption API.
     * Nothing happens for a null reward or when the fragment has no context. The click event is
     * logged as the dialog opens. getRewardOfferDetails also calls this.
     */
    override fun redeemClicked(reward: Reward?, rewardPoints: Int) {
        reward?.let {
            if (context == null)
                return
            LoyaltyDialogUtils.openRedeemOfferDialog(requireContext(), reward, rewardPoints,
                loyaltyConfigViewModel.getLanguage(), isStoreEnabled, object : LoyaltyCommonListener {
                    override fun positiveAction() {
                        callRewardRedemptionApi(reward)
                    }

                    override fun negativeAction() {
                    }
                })

            rewardsOfferViewModel.fireLoyaltyKFCLoyaltyHomeRewardsClicked(
                reward.label,
                reward.id,
                reward.pointsNeeded
            )
        }
    }

    /**
     * Below the redemption threshold the alert sends the user to the menu; otherwise it scrolls to
     * the rewards widget through unlockMoreReward.
     */
    override fun alertClicked(message: String) {
        rewardsOfferViewModel.fireEventAlertViewClick(message)
        if (loyaltyConfigViewModel.getPelroliaRewardsPoints() ?: 0 < loyaltyConfigViewModel.redemptionThreshold())
            mHost.exploreMenuClick()
        else
            unlockMoreReward()
    }

    /**
     * Forwards the adapter's explore-menu tap to the host and logs it.
     */
    override fun exploreMenuClick() {
        mHost.exploreMenuClick()
        rewardsOfferViewModel.fireExploreMenuClicked()
    }

    /**
     * Shared by deeplink opening and banner clicks. The progress dialog is shown and hidden only
     * while the fragment is attached. Each response not marked handled opens the redeem dialog
     * with the point value from the offers view model.
     */
    private fun getRewardOfferDetails(rewardId: Int) {
        if (isAdded && activity != null)
            LoyaltyProgressLoader.showProgressDialog(requireActivity())
        rewardsOfferViewModel.getRewardOfferDetails(rewardId)
            .observe(this,
                {
                    if (isAdded && activity != null)
                        LoyaltyProgressLoader.hideProgressDialog(context)
                    if (it != null && !it.isAlreadyHandled) {
                        redeemClicked(
                            it.data,
                            rewardsOfferViewModel.getPelroliaRewardsPoints()
                        )
                    }
                })

    }

    /**
     * Both history entry points, this one and viewRewardHistory, open the history screen and
     * differ only in the analytics label.
     */
    override fun viewAllClicked() {
        mHost.openRewardsHistory()
        rewardsHistoryViewModel.fireViewHistoryClicked("ClickedACMESLoyaltyHomeRewardHistoryViewAll")
    }

    /**
     * A redeem entry opens voucher details when a coupon id exists, and any other action type
     * opens order details when an order id exists. In the redeem branch the events fire only with
     * a coupon id; in the other branch they fire even without an order id.
     */
    override fun popUpWindowItemClicked(data: RewardHistory) {
        if (data.actionType.equals("redeem")) {
            if (!TextUtils.isEmpty(data.couponId)) {
                getRewardVoucherDetails(data.couponId!!)
                rewardsHistoryViewModel.fireRecentTransactionCtaClicked(
                    "ClickedACMELoyaltyHomeRewardHistoryVoucherDetails"
                )
                LoyaltyTreasureDataEvents.trackLoyaltyClickedOnVoucherOrderDetailsEvent(
                    "ClickedACMESLoyaltyHomeRewardHistoryVoucherDetails"
                )
            }
        } else {
            if (!TextUtils.isEmpty(data.orderId)) {
                mHost.openOrderDetails(data.orderId)
            }
            rewardsHistoryViewModel.fireRecentTransactionCtaClicked("ClickedACMELoyaltyHomeRewardHistoryOrderDetails")
            LoyaltyTreasureDataEvents.trackLoyaltyClickedOnVoucherOrderDetailsEvent(
                "ClickedACMESLoyaltyHomeRewardHistoryOrderDetails"
            )
        }
    }

    override fun viewRewardHistory() {
        mHost.openRewardsHistory()
        rewardsHistoryViewModel.fireViewHistoryClicked("ClickedACMESLoyaltyHomeRewardHistory")

    }

    // Collapses the app bar and scrolls down to the rewards widget.
    override fun unlockMoreReward() {
        // The list index is used as a child position in the RecyclerView, and that child's y
        // becomes the scroll target.
        val index = getIndexByType(3)
        if (index != -1) {
            mBinding.appbarLayout.setExpanded(false, false)
            val item = mBinding.rvPelroliaHome.getChildAt(index)
            val customOffset = item.y
            // Posted so the scroll runs on a later pass of the UI thread, after the collapse
            // request above.
            mBinding.nsScrollview.post {
                mBinding.nsScrollview.fling(0)
                mBinding.nsScrollview.smoothScrollTo(0, customOffset.toInt())
            }
        }
        // Logged even when no type 3 widget is found.
        rewardsHistoryViewModel.clickedOnUnlockMorerewards()
    }

    // Index of the last widget of the given type, or -1.
    private fun getIndexByType(type: Int): Int {
        for (i in mList.indices.reversed()) {
            if (mList[i].widgetType == type)
                return i
        }
        return -1
    }

    /**
     * Fades the header as the app bar collapses, with alpha equal to 1 minus the offset divided by
     * the total scroll range. For a range of 300 and an offset of -150, alpha is 0.5. At -300 it
     * is 0, the only value that shows the toolbar points, the toolbar logo and the dark toolbar
     * background. Any other offset hides them and clears the background.
     */
    private fun setUpAppBar() {
        onOffsetChangedListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            if (view == null || requireView().context == null || activity == null || requireActivity().isFinishing) return@OnOffsetChangedListener
            val alpha = 1f - Math.abs(i.toFloat() / mBinding.appbarLayout.totalScrollRange)
            mBinding.llContainer.setAlpha(alpha)
            if (alpha == 0f) {
                mBinding.tvTbPoints.visibility = View.VISIBLE
                mBinding.ivKfcLogo.visibility = View.VISIBLE
                mBinding.clLoyaltyRewardsMemberView.ivKfcClubLogo.visibility = View.INVISIBLE
                mBinding.toolbar.setBackgroundResource(R.drawable.rewards_header)
                mBinding.toolbar.setBackgroundColor(
                    ContextCompat.getColor(
                        mBinding.toolbar.context,
                        R.color.pelrolia_tab_black_color
                    )
                )
            } else {
                mBinding.tvTbPoints.visibility = View.GONE
                mBinding.ivKfcLogo.visibility = View.INVISIBLE
                mBinding.clLoyaltyRewardsMemberView.ivKfcClubLogo.visibility = View.VISIBLE
                mBinding.toolbar.setBackgroundColor(
                    ContextCompat.getColor(
                        mBinding.toolbar.context,
                        R.color.transparent
                    )
                )
                mBinding.toolbar.setBackgroundResource(0)
            }
        }
        mBinding.appbarLayout.addOnOffsetChangedListener(onOffsetChangedListener)
    }

    /**
     * Requests banners for the location reward and pushes the localized data as the type 0 widget.
     * A null response is ignored, and null data sends a widget with null content.
     */
    private fun setBannerData() {
        loyaltyConfigViewModel.callConfigBannerApi(
            brand = loyaltyConfigViewModel.getBrandName(),
            country = loyaltyConfigViewModel.getCountry(),
            location = "reward"
        ).observe(this, {
            it?.let {
                loyaltyHomeAdapter.notifyWidgetData(
                    LoyaltyHomeWidget(
                        0,
                        it.data?.getLocalizedData(loyaltyConfigViewModel.getLanguage()),
                        currentPoints
                    )
                )
            }
        })
    }

    /**
     * Applies the same full-screen setting that onCreateView applies.
     */
    fun updateStatusBar() {
        LoyaltyUtils.enableFullScreen(requireActivity())

    }

    /**
     * The order matters: arguments and listeners come first, then the view models, which read
     * those arguments and start requests, then the adapter and the app bar. LiveData observers do
     * not deliver until their owner is at least STARTED, which is after onCreateView returns, so
     * the adapter exists before any callback touches it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = LoyaltyRewardsHomeBinding.inflate(inflater, container, false)
        LoyaltyUtils.enableFullScreen(requireActivity())
        bindViews()
        setupViewModel()
        setupRecyclerView()
        setUpAppBar()
        setBannerData()
        return mBinding.root
    }


    /**
     * Saves the coupon through the host before showing the empty-cart sheet. The analytics type
     * falls back from the reward label to the coupon code, then to an empty string. voucher must
     * not be null, because the sheet call dereferences it with !!.
     */
    fun showNoItemInCartPopUp(voucher: Voucher?) {
        Log.d("alex", "positiveAction1: ${voucher?.couponCode}")
        mHost.saveCoupon(voucher?.couponCode)
        val couponCodeForTD = voucher?.couponCode
        val couponType = voucher?.rewardInfo?.label ?: voucher?.couponCode ?: ""
        rewardsOfferViewModel.fireViewEmptyCartBottomSheetEvent(
            couponCodeForTD,
            couponType
        )
        LoyaltyDialogUtils.showNoItemInCartBottomSheet(activity, loyaltyConfigViewModel.getVoucherPopUpData(),
            rewardsOfferViewModel.getLanguage(), voucher!!, object : loyaltyFailureDialogListener {
                override fun positiveButtonClicked() {
                    mHost.exploreMenuClick()
                    rewardsOfferViewModel.fireClickEmptyCartBottomSheetCta(
                        "ExploreMenu",
                        voucher.couponCode,
                        voucher.rewardInfo?.label
                    )
                }

                override fun crossButtonClicked() {
                }

                override fun termsConditionClicked() {
                    mHost.openFaq()
                    rewardsOfferViewModel.fireClickEmptyCartBottomSheetCta(
                        "ACMERewardsProgramFAQ",
                        voucher.couponCode,
                        voucher.rewardInfo?.label
                    )
                }
            })
    }

    /**
     * Dismisses any snackbar left by showSnackBarOnFailure before the view is torn down.
     */
    override fun onDestroyView() {
        LoyaltySnackBarUtils.hideCustomizedSnackBar()
        super.onDestroyView()

    }

}

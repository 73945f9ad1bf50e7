/*
 * Shows a member's paged rewards history with All, Earned and Redeemed tabs, a collapsing header
 * and empty, API-error and network-error states. onCreateView builds the view models, adapter and
 * tabs, and starts loading page 1. onResume wires the click and scroll listeners. Each response is
 * appended to mList and then filtered by the selected tab into the adapter. isLoading, isNextPage
 * and isApiFailure are shared by the scroll listener, the load observer and the failure observer
 * to decide when the next page is fetched and which state view is shown. Item taps lead to voucher
 * or order details through the host, or to an alert when the item's country differs from the
 * current one.
 */
package com.pelrolia.sdk.presentation.pelrolia_rewards_history.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.pelrolia.sdk.R
import com.pelrolia.sdk.common.LoyaltyUtils
import com.pelrolia.sdk.common.NetworkUtils
import com.pelrolia.sdk.data.remote.ApiManager
import com.pelrolia.sdk.data.repository.LoyaltyConfigRepositoryImpl
import com.pelrolia.sdk.data.repository.LoyaltyRewardsHistoryRepositoryImpl
import com.pelrolia.sdk.databinding.LoyaltyRewardsHistoryDetailsFragmentBinding
import com.pelrolia.sdk.domain.model.reward_banner.LoyaltyFaqList
import com.pelrolia.sdk.domain.model.reward_history.RewardHistory
import com.pelrolia.sdk.domain.model.reward_history.Voucher
import com.pelrolia.sdk.domain.use_case.config.ConfigUseCase
import com.pelrolia.sdk.domain.use_case.rewards_history.RewardsHistoryUseCase
import com.pelrolia.sdk.presentation.common.LoyaltyProgressLoader
import com.pelrolia.sdk.presentation.common.callback.LoyaltyCommonListener
import com.pelrolia.sdk.presentation.common.callback.loyaltyFailureDialogListener
import com.pelrolia.sdk.presentation.common.utils.LoyaltyDialogUtils
import com.pelrolia.sdk.presentation.config.PelroliaConfigViewModel
import com.pelrolia.sdk.presentation.pelrolia_home.adapter.RewardsHistoryAdapter
import com.pelrolia.sdk.presentation.pelrolia_home.viewholders.LoyaltyHomeRewardsHistoryViewHolder
import com.pelrolia.sdk.presentation.pelrolia_rewards_history.viewmodel.LoyaltyRewardsHistoryViewModel
import kotlin.math.abs

/**
 * The fragment is its own tab listener and its own item-tap listener for the adapter. The hosting
 * context must implement LoyaltyRewardHistoryHost for navigation to work.
 */
class RewardsHistoryDetailsFragment : Fragment(), TabLayout.OnTabSelectedListener,
    LoyaltyHomeRewardsHistoryViewHolder.ILoyaltyRewardsHistoryListener {

    private lateinit var mBinding: LoyaltyRewardsHistoryDetailsFragmentBinding
    /**
     * One-based page index. It only advances when the bottom is reached and the previous request
     * did not fail.
     */
    private var pageNumber = 1
    /**
     * Page size sent with every history request.
     */
    private var pagePerItem = 20
    /**
     * Set only in onAttach, and only when the context implements the host interface. Otherwise any
     * click that calls mHost throws, because the property was never initialized.
     */
    lateinit var mHost: LoyaltyRewardHistoryHost
    /**
     * Comes from the last response and stops further page requests once it is false.
     */
    private var isNextPage = true
    /**
     * True from the moment a request is sent until a result or failure arrives. This stops the
     * scroll listener from firing duplicate requests.
     */
    private var isLoading = false
    /**
     * Holds every page loaded so far, unfiltered. The tab filters always build their views from
     * this list.
     */
    private lateinit var mList: ArrayList<RewardHistory>
    private lateinit var rewardsHistoryViewModel: LoyaltyRewardsHistoryViewModel
    private lateinit var loyaltyHistoryAdapter: RewardsHistoryAdapter
    lateinit var loyaltyConfigViewModel: PelroliaConfigViewModel
    private var isFirstTime = true
    /**
     * Set by the failure observer and cleared by a successful result. While it is true, the next
     * bottom scroll retries the same page and checkErrorView does not show the empty state.
     */
    private var isApiFailure: Boolean = false

    /**
     * The host is taken from the attaching context. This assumes the activity, not a parent
     * fragment, implements the interface.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is LoyaltyRewardHistoryHost) {
            this.mHost = context
        }
    }

    /**
     * The order matters: setupViewModel must run first because the logo, the adapter and the tab
     * filtering all read the view models it creates.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding =
            LoyaltyRewardsHistoryDetailsFragmentBinding.inflate(
                LayoutInflater.from(context)
            )
        LoyaltyUtils.enableFullScreen(requireActivity())
        // Starts the first load here. The LiveData observers only deliver once the fragment is
        // started, so the adapter and tabs created below exist before any result reaches them.
        setupViewModel()
        setLocalizeLogo()
        setupRewardHistoryAdapter()
        setOfferTabs()
        setUpAppBar()
        return mBinding.root
    }

    private fun setLocalizeLogo() {
        if (loyaltyConfigViewModel.language.equals("En", true)) {
            mBinding.ivKfcLogo.setImageResource(R.drawable.hrd_rewards_logo)
            mBinding.clLoyaltyRewardsMemberView.ivKfcClubLogo.setImageResource(R.drawable.hrd_rewards_logo)
        } else {
            mBinding.clLoyaltyRewardsMemberView.ivKfcClubLogo.setImageResource(R.drawable.hrd_rewards_logo)
            mBinding.ivKfcLogo.setImageResource(R.drawable.hrd_rewards_logo)
        }
    }

    /**
     * Listeners and the expiry text are bound again on every resume, so returning from order or
     * voucher screens restores them against the current tab.
     */
    override fun onResume() {
        super.onResume()
        bindHistoryData()
    }

    private fun bindHistoryData() {
        setPagination()
        setErrorData()
        mBinding.ivPelroliaBack.setOnClickListener {
            mHost.onBackClicked()
            rewardsHistoryViewModel.fireRewardTransactionCtaClicked("BackButton")
        }
        mBinding.ivCallSupport.setOnClickListener {
            mHost.callSupport()
            rewardsHistoryViewModel.fireRewardTransactionCtaClicked("CallSupport")
        }
        // On the Earned tab the empty-state button asks the host to explore. On the other tabs it
        // pops the fragment back stack.
        mBinding.includeError.tvExploreMenu.setOnClickListener {
            if (mBinding.tbOffers.selectedTabPosition == 1)
                mHost.onClickExplore()
            else
                fragmentManager?.popBackStack()
            rewardsHistoryViewModel.fireExploreCtaEvent()
        }

        mBinding.includeApiError.tvRefresh.setOnClickListener {
            handlingRefreshButton()
        }
        mBinding.includeApiNetworkError.tvRefresh.setOnClickListener {
            handlingRefreshButton()
        }
        mBinding.clLoyaltyRewardsMemberView.tvHowItWorks.setOnClickListener {
            openHowItWorkPopUP(loyaltyConfigViewModel.getHowItWorkData())
            rewardsHistoryViewModel.fireRewardTransactionCtaClicked("HowitWorks")
        }
        // The expiry message is shown unless the Redeemed tab is selected and no loaded item has
        // action "burn". There is no branch here that hides it.
        if (mBinding.tbOffers.selectedTabPosition != 2 || mList.any { it.action == "burn" })
            mBinding.tvExpiryMsg.visibility = View.VISIBLE
        mBinding.tvExpiryMsg.text = loyaltyConfigViewModel.getPointExpireText()
    }

    /**
     * Prepares the empty-state texts for the current tab before any data arrives. Every tab except
     * Earned (index 1) gets the no-redemptions wording and hides the expiry message.
     */
    private fun setErrorData() {
        if (mBinding.tbOffers.selectedTabPosition != 1) {
            mBinding.tvExpiryMsg.visibility = View.GONE
            mBinding.includeError.tvExploreMenu.text = getString(R.string.unlock_rewards_button)
            mBinding.includeError.tvMsg.text =
                getString(R.string.please_continue_ordering_your_favorite_items_from_the_kfc_menu)
            mBinding.includeError.tvTitle.text = getString(R.string.no_redemptions_yet)
            mBinding.includeError.ivEmpty.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.no_redemptions_yet
                )
            )
        } else {
            mBinding.tvExpiryMsg.visibility = View.VISIBLE
            mBinding.includeError.tvExploreMenu.text = getString(R.string.explore_hardees_menu)
            mBinding.includeError.tvMsg.text = getString(R.string.empty_msg_for_earned)
            mBinding.includeError.tvTitle.text = getString(R.string.no_earning_yet)
            mBinding.includeError.ivEmpty.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.no_earnings_yet
                )
            )
        }
    }

    /**
     * Fades the member card as the app bar collapses and swaps which logo is visible. The early
     * returns skip the update once the view is gone or the activity is finishing.
     */
    private fun setUpAppBar() {
        mBinding.appbarLayout.addOnOffsetChangedListener { _, verticalOffset ->
            view ?: return@addOnOffsetChangedListener
            requireView().context ?: return@addOnOffsetChangedListener
            activity?.takeIf { !it.isFinishing } ?: return@addOnOffsetChangedListener
            // verticalOffset runs from 0 down to minus totalScrollRange. For example, with a range
            // of 300 an offset of -150 gives alpha 0.5, and -300 gives alpha 0, which means fully
            // collapsed.
            val alpha = 1f - abs(verticalOffset.toFloat() / mBinding.appbarLayout.totalScrollRange)
            mBinding.llContainer.alpha = alpha
            // Only a fully collapsed bar shows the toolbar logo and header background. Any partial
            // expansion shows the card logo instead.
            if (alpha == 0f) {
                mBinding.ivKfcLogo.visibility = View.VISIBLE
                mBinding.clLoyaltyRewardsMemberView.ivKfcClubLogo.visibility = View.INVISIBLE
                mBinding.toolbar.setBackgroundResource(R.drawable.rewards_header)
            } else {
                mBinding.ivKfcLogo.visibility = View.INVISIBLE
                mBinding.clLoyaltyRewardsMemberView.ivKfcClubLogo.visibility = View.VISIBLE
                mBinding.toolbar.setBackgroundResource(0)
            }
        }
    }

    private fun setPagination() {
        // Fires only when scrollY exactly equals the content height minus the viewport height. For
        // example, content 2400 and viewport 1600 trigger at scrollY 800.
        mBinding.nsScrollview.setOnScrollChangeListener { v: NestedScrollView, _, scrollY, _, _ -> // on scroll change we are checking when users scroll as bottom.
            if (scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight) {
                if (isNextPage && !isLoading) {
                    // After a failure the page number is left unchanged, so the same page is
                    // requested again instead of skipping it.
                    if (!isApiFailure) pageNumber += 1
                    getRewardHistoryData(pageNumber)
                }
            }
        }
    }

    /**
     * The adapter receives mList itself, so the All tab can pass that same list back through
     * notifyAdapter.
     */
    private fun setupRewardHistoryAdapter() {
        mList = ArrayList()
        mBinding.rvRewardsHistory.layoutManager = LinearLayoutManager(activity)
        loyaltyHistoryAdapter =
            RewardsHistoryAdapter(mList, loyaltyConfigViewModel.language, this)
        mBinding.rvRewardsHistory.adapter = loyaltyHistoryAdapter
    }

    /**
     * Starts the shimmer as the loading state. checkErrorView reads the shimmer state to avoid
     * showing the empty view before the first response.
     */
    private fun setupViewModel() {
        mBinding.shimmer.startShimmer()
        rewardsHistoryViewModel =
            LoyaltyRewardsHistoryViewModel(
                RewardsHistoryUseCase(
                    LoyaltyRewardsHistoryRepositoryImpl(
                        ApiManager.Instance.getApiManagerInstance().getPelroliaService()!!
                    )
                )
            )
        // Both view models are built directly, so each onCreateView gets new instances and loads
        // page 1 again. pelroliaService must already be set, or the !! throws.
        loyaltyConfigViewModel =
            PelroliaConfigViewModel(
                ConfigUseCase(
                    LoyaltyConfigRepositoryImpl(
                        ApiManager.Instance.getApiManagerInstance().getPelroliaService()!!
                    )
                )
            )

        // Any failure, whether from the first page, a later page or a voucher lookup, ends
        // loading, hides the empty view and shows one of the two error layouts.
        rewardsHistoryViewModel.pelroliaFailureResponseLiveData.observe(this@RewardsHistoryDetailsFragment) {
            // Connectivity is checked when the failure arrives. The network-error layout is chosen
            // only when there is no connection, and the API-error layout is used otherwise.
            val networkConnected = NetworkUtils.isNetworkConnected(context)
            hideShimmer()
            if (networkConnected) {
                mBinding.llApiError.visibility = View.VISIBLE
                mBinding.llApiNetworkError.visibility = View.GONE
            } else {
                mBinding.llApiError.visibility = View.GONE
                mBinding.llApiNetworkError.visibility = View.VISIBLE
            }
            // isLoading is reset so that a later bottom scroll or Refresh can start a new request.
            isApiFailure = true
            isLoading = false
            LoyaltyProgressLoader.hideProgressDialog(context)
            mBinding.llError.visibility = View.GONE
        }

        setMemberData()
        getRewardHistoryData(pageNumber)
        rewardsHistoryViewModel.fireViewRewardHistoryDetailsViewed()

    }

    /**
     * Stops and hides the shimmer and reveals the list. It also hides the API error, which is why
     * the failure observer calls it before making the chosen error layout visible.
     */
    private fun hideShimmer() {
        mBinding.shimmer.stopShimmer()
        mBinding.shimmer.hideShimmer()
        mBinding.shimmer.visibility = View.GONE
        mBinding.rvRewardsHistory.visibility = View.VISIBLE
        mBinding.llApiError.visibility = View.GONE
    }

    /**
     * The name and points are read once from the view model when the view is created.
     */
    private fun setMemberData() {
        mBinding.clLoyaltyRewardsMemberView.tvUserName.text = rewardsHistoryViewModel.userName
        setMemberPoints(rewardsHistoryViewModel.pelroliaRewardsPoints)
    }

    private fun setMemberPoints(amount: Int) {
        LoyaltyUtils.setLoyaltyPoints(mBinding.clLoyaltyRewardsMemberView.llRewardsPoints, amount)
    }

    private fun getRewardHistoryData(pageNumber: Int) {
        // Set before the request so the scroll listener ignores bottom events until this page
        // settles.
        isLoading = true
        rewardsHistoryViewModel.getRewardsHistory(pageNumber, pagePerItem)
            .observe(this@RewardsHistoryDetailsFragment, Observer { result ->
                result?.let { event ->
                    if (!event.isAlreadyHandled) {
                        // Events flagged as already handled are skipped, so a replayed result is
                        // not appended to mList twice.
                        isApiFailure = false
                        isLoading = false
                        // New items are appended rather than replacing the list, so page 2 (items
                        // 21 to 40) follows page 1's twenty items.
                        mList.addAll(
                            event.data?.rewardsHistoryList!!
                        )
                        hideShimmer()
                        filterRewardsList(mBinding.tbOffers.selectedTabPosition)
                        // The shimmer is hidden before filtering so that checkErrorView can show
                        // the empty state for a response with no items.
                        isNextPage = event.peekContent()?.isNextPage!!
                    }
                }
            })

    }

    /**
     * 0 shows everything, 1 keeps action "earn" and 2 keeps action "burn". A null position does
     * nothing. Each branch also sends a CTA analytics event.
     */
    private fun filterRewardsList(position: Int?) {
        when (position) {
            0 -> {
                mBinding.tvExpiryMsg.visibility = View.VISIBLE
                loyaltyHistoryAdapter.notifyAdapter(
                    mList
                )
                checkErrorView(mList, position)
                rewardsHistoryViewModel.fireRewardTransactionCtaClicked("All")
            }

            1 -> {
                mBinding.tvExpiryMsg.visibility = View.VISIBLE
                // The filtered list is built fresh each time from all pages loaded so far.
                val list = ArrayList<RewardHistory>()
                mList.forEach {
                    if (it.action == "earn")
                        list.add(it)
                }
                loyaltyHistoryAdapter.notifyAdapter(list)
                checkErrorView(list, position)

                rewardsHistoryViewModel.fireRewardTransactionCtaClicked("Earned")
            }

            2 -> {
                val list = ArrayList<RewardHistory>()
                mList.forEach {
                    if (it.action == "burn")
                        list.add(it)
                }
                loyaltyHistoryAdapter.notifyAdapter(list)
                checkErrorView(list, position)
                // On the Redeemed tab, an empty result sends a no-redemption event and hides the
                // expiry message.
                if (list.isEmpty()) {
                    rewardsHistoryViewModel.fireNoRedemptionHistory()
                    mBinding.tvExpiryMsg.visibility = View.GONE
                } else {
                    mBinding.tvExpiryMsg.visibility = View.VISIBLE
                    rewardsHistoryViewModel.fireRewardTransactionCtaClicked("Redeemed")
                }
            }
        }
    }

    /**
     * Creates exactly three tabs with a custom label view. The first tab is styled as selected,
     * and the others as unselected.
     */
    private fun setOfferTabs() {
        for (i in 0 until 3) {
            val tabView = mBinding.tbOffers.newTab()
            tabView.setCustomView(R.layout.loyalty_offer_tab_view)
            val tab = tabView.customView
            val tabText = tab?.findViewById<AppCompatTextView>(R.id.tv_tab_text)
            // The tab is added before it is styled so that its position is valid. Styling the
            // first tab as selected then runs filterRewardsList(0) on the still empty list.
            mBinding.tbOffers.addTab(tabView)
            when (i) {
                0 -> {
                    tabText?.text = getString(R.string.all)
                    isTabSelected(true, tabView)
                }
                1 -> {
                    tabText?.text = getString(R.string.earned)
                    isTabSelected(false, tabView)
                }
                2 -> {
                    tabText?.text = getString(R.string.redeemed)
                    isTabSelected(false, tabView)
                }
            }
        }
        mBinding.tbOffers.tabMode = TabLayout.MODE_FIXED
        // The listener is attached after the tabs are built, so adding them does not trigger
        // onTabSelected.
        mBinding.tbOffers.addOnTabSelectedListener(this)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        isTabSelected(true, tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        isTabSelected(false, tab)
    }

    /**
     * Styles the label and, for a selected tab only, filters the list again.
     */
    private fun isTabSelected(isSelect: Boolean, tab: TabLayout.Tab?) {
        // The label is looked up in the custom view that setOfferTabs inflated. Selected tabs get
        // the background drawable, elevation 4 and white text, and unselected tabs get black text
        // with no background.
        val tabView = tab?.customView
        val tvLabel = tabView?.findViewById<AppCompatTextView>(R.id.tv_tab_text)
        if (isSelect) {
            if (tvLabel != null) {
                tvLabel.background =
                    ContextCompat.getDrawable(tvLabel.context!!, R.drawable.loyalty_tab_view_bg)
            }
            tvLabel!!.elevation = 4F
            tvLabel.setTextColor(
                ContextCompat.getColor(
                    tvLabel.context,
                    R.color.white
                )
            )
        } else {
            tvLabel?.background = null
            tvLabel?.elevation = 0F
            tvLabel?.setTextColor(
                ContextCompat.getColor(
                    tvLabel.context,
                    R.color.black
                )
            )
        }

        // Only a selected tab re-filters, so an unselect followed by a select filters once, for
        // the new tab.
        if (isSelect) filterRewardsList(tab?.position)

    }

    /**
     * The empty view appears only when loading has finished (shimmer stopped), the last request
     * did not fail and the filtered list is null or empty. In every other case the list is shown.
     */
    private fun checkErrorView(list: List<RewardHistory>?, position: Int?) {
        if (!mBinding.shimmer.isShimmerStarted && !isApiFailure && (list.isNullOrEmpty())) {
            mBinding.rvRewardsHistory.visibility = View.GONE
            mBinding.llError.visibility = View.VISIBLE
            // Position 1 gets the earned wording. Every other position, including All, gets the
            // redemption wording and button.
            when (position) {
                1 -> {
                    mBinding.includeError.tvMsg.text = getString(R.string.empty_msg_for_earned)
                    mBinding.includeError.tvTitle.text = getString(R.string.no_earning_yet)
                    mBinding.includeError.ivEmpty.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.no_earnings_yet
                        )
                    )
                    mBinding.includeError.tvExploreMenu.text =
                        getString(R.string.explore_hardees_menu)
                }
                else -> {
                    mBinding.includeError.tvMsg.text =
                        getString(R.string.please_continue_ordering_your_favorite_items_from_the_kfc_menu)
                    mBinding.includeError.tvTitle.text = getString(R.string.no_redemptions_yet)
                    mBinding.includeError.ivEmpty.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.no_redemptions_yet
                        )
                    )
                    mBinding.includeError.tvExploreMenu.text =
                        getString(R.string.unlock_rewards_button)
                }
            }
        } else {
            mBinding.rvRewardsHistory.visibility = View.VISIBLE
            mBinding.llError.visibility = View.GONE
        }
    }

    /**
     * Does nothing when there is no FAQ data or the fragment has no context.
     */
    private fun openHowItWorkPopUP(data: LoyaltyFaqList?) {
        data?.let {
            context?.let {
                LoyaltyDialogUtils.showHowItWorksBottomSheet(
                    context,
                    data
                )
            }
        }
    }

    /**
     * Refresh puts the screen back into the loading state and requests the current page, which is
     * the page that failed.
     */
    private fun handlingRefreshButton() {
        mBinding.shimmer.startShimmer()
        mBinding.shimmer.visibility = View.VISIBLE
        mBinding.llError.visibility = View.GONE
        mBinding.llApiError.visibility = View.GONE
        mBinding.llApiNetworkError.visibility = View.GONE
        getRewardHistoryData(pageNumber)
    }

    override fun recentTransactionViewed() {
    }

    /**
     * Items from the current country open details. Redeem items with a coupon id fetch the
     * voucher, and other items with an order id go to the host.
     */
    override fun popUpWindowItemClicked(data: RewardHistory) {
        rewardsHistoryViewModel.fireRecentTransactionCtaClicked("ClickedACMELoyaltyHomeRewardHistoryVoucherDetails")
        if (rewardsHistoryViewModel.country.equals(data.country, true)) {
            // This comparison is case-sensitive, so only "redeem" in that exact case takes the
            // voucher path.
            if (data.actionType.equals("redeem", false)) {
                if (!TextUtils.isEmpty(data.couponId)) {
                    getRewardVoucherDetails(data.couponId!!)
                }
            } else {
                if (!TextUtils.isEmpty(data.orderId))
                    mHost.openOrderDetails(data.orderId)
            }
        } else {
            // The alert text is built from the switch-country string, the item's country and the
            // voucher or order wording, separated by spaces.
            val message = getString(R.string.please_switch_country_to).plus(" ").plus(data.country).plus(" ")
                .plus(
                    if (data.actionType.equals("redeem", false)) {
                        getString(R.string.view_voucher_details)
                    } else {
                        getString(R.string.view_order_details)
                    }
                )
            getString(R.string.non)
            data.country
            if (data.actionType.equals("redeem", true)) getString(R.string.voucher) else getString(
                R.string.transaction
            )

            // A single OK button is shown, and every callback is empty, so dismissing the alert
            // only closes it.
            LoyaltyDialogUtils.showFailureDialog(
                activity,
                getString(R.string.alert),
                message,
                "",
                getString(R.string.okay),
                false,
                false,
                object : loyaltyFailureDialogListener {
                    override fun positiveButtonClicked() {
                    }

                    override fun termsConditionClicked() {

                    }

                    override fun crossButtonClicked() {

                    }

                })

        }
    }

    override fun viewAllClicked() {
    }

    /**
     * Navigation callbacks the hosting activity must provide. Back, support, explore, order
     * details, coupon and FAQ actions are all delegated through it.
     */
    interface LoyaltyRewardHistoryHost {

        fun onBackClicked()

        fun openOrderDetails(orderId: String?)

        fun termsConditionClicked()

        fun applyCouponToCart(couponCode: String?)

        fun exploreMenuClick()

        fun openFaq()

        fun onClickExplore()

        fun saveCoupon(couponCode: String?)

        fun callSupport()
    }

    /**
     * The progress dialog is hidden on any emission, including a null result, before the event is
     * checked.
     */
    private fun getRewardVoucherDetails(couponId: String) {
        LoyaltyProgressLoader.showProgressDialog(requireActivity())
        rewardsHistoryViewModel.getVoucherDetails(
            couponId
        ).observe(this@RewardsHistoryDetailsFragment) { result ->
            LoyaltyProgressLoader.hideProgressDialog(requireActivity())
            result?.let { event ->
                if (!event.isAlreadyHandled) {
                    // The popup opens only for an unhandled event that carries a voucher.
                    if (event.peekContent() != null) {
                        showVoucherDetailPopUp(event.data!!)
                    }
                }
            }
        }
    }

    /**
     * Using the voucher applies its code to the cart when the cart has items. Otherwise it falls
     * back to the no-items sheet.
     */
    private fun showVoucherDetailPopUp(data: Voucher) {
        val context = requireContext()
        LoyaltyDialogUtils.openVoucherDetailDialog(
            context,
            data,
            rewardsHistoryViewModel.language,
            false, object : LoyaltyCommonListener {
                override fun positiveAction() {
                    if (rewardsHistoryViewModel.getCartItemCount() > 0)
                        this@RewardsHistoryDetailsFragment.mHost.applyCouponToCart(
                            data.couponCode
                        )
                    else
                        showNoItemInCartPopUp(data)
                }

                override fun negativeAction() {
                }
            })

    }

    /**
     * The coupon is saved through the host before the sheet opens, so it is kept whichever option
     * the user picks. The sheet needs a non-null voucher; the call from showVoucherDetailPopUp
     * always passes one.
     */
    fun showNoItemInCartPopUp(data: Voucher?) {
        mHost.saveCoupon(data?.couponCode)
        val popUpData = loyaltyConfigViewModel.getVoucherPopUpData()
        LoyaltyDialogUtils.showNoItemInCartBottomSheet(
            activity,
            popUpData, loyaltyConfigViewModel.language, data!!,
            object : loyaltyFailureDialogListener {

                // Terms opens the FAQ and the positive button asks the host to explore the menu.
                // Closing the sheet does nothing more.
                override fun termsConditionClicked() {
                    mHost.openFaq()
                }

                override fun positiveButtonClicked() {
                    mHost.exploreMenuClick()
                }

                override fun crossButtonClicked() {
                }

            })
    }
}

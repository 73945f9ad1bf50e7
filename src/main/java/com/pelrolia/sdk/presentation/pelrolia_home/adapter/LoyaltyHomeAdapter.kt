/*
 * Drives the loyalty home screen from a fixed list of widgets in which position, view type and
 * widget type are the same number. getItemViewType returns the position, onCreateViewHolder picks
 * the holder from it, and onBindViewHolder casts widgetData to the type that holder expects. If a
 * widget's data has a different type, it binds as null, and its section hides or shows its empty
 * state. Clicks from every section go to one LoyaltyHomeAdapterListener, which is also handed to
 * the nested offer and voucher adapters and to the history holder.
 */
package com.pelrolia.sdk.presentation.pelrolia_home.adapter

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrolia.sdk.databinding.LoyaltyBannerPagerBinding
import com.pelrolia.sdk.databinding.LoyaltyHomeOfferBinding
import com.pelrolia.sdk.databinding.LoyaltyHomeRewardsHistoryBinding
import com.pelrolia.sdk.databinding.LoyaltyHomeVoucherBinding
import com.pelrolia.sdk.databinding.LoyaltyMorePointsBinding
import com.pelrolia.sdk.domain.model.LoyaltyHomeWidget
import com.pelrolia.sdk.domain.model.reward_banner.RewardBannerLocalizedData
import com.pelrolia.sdk.domain.model.reward_banner.SuperDeal
import com.pelrolia.sdk.domain.model.reward_history.LoyaltyRewardsHistoryResponse
import com.pelrolia.sdk.domain.model.reward_history.Voucher
import com.pelrolia.sdk.domain.model.reward_offer.LoyaltyRewardOfferResponse
import com.pelrolia.sdk.presentation.pelrolia_home.viewholders.LoyaltyBannerViewHolder
import com.pelrolia.sdk.presentation.pelrolia_home.viewholders.LoyaltyHomeRewardsHistoryViewHolder

/**
 * The loyalty home screen: one slot per widget type, in this order — 0 banners, 1 points alert,
 * 2 vouchers, 3 reward offers, 4 recent transactions. notifyWidgetData puts a widget into the
 * slot of its type and redraws only that slot.
 */
class LoyaltyHomeAdapter(
    private val mList: MutableList<LoyaltyHomeWidget>,
    private val isStoreEnabled: Boolean,
    private val couponTypeList: HashMap<String, String>,
    private val language: String,
    private val listener: LoyaltyHomeAdapterListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The listener extends the nested adapters' listeners, so the same object can be passed down
     * to LoyaltyOfferAdapter, LoyaltyVouchersAdapter and the history holder.
     */
    interface LoyaltyHomeAdapterListener : LoyaltyOfferAdapter.LoyaltyOfferListener,
        LoyaltyVouchersAdapter.LoyaltyVouchersListener,
        LoyaltyHomeRewardsHistoryViewHolder.ILoyaltyRewardsHistoryListener {
        fun offerBannerClicked(deal: SuperDeal?)

        fun bannerViewed(deal: SuperDeal?)

        fun alertClicked(message: String)
    }

    fun notifyWidgetData(widget: LoyaltyHomeWidget) {
        val slot = widget.widgetType
        // A widgetType outside 0..size-1 is ignored; for example, type 4 on a four-item list does
        // nothing. mList must already hold one entry per slot.
        if (slot < 0 || slot >= mList.size) return
        mList[slot] = widget
        // Only that position is redrawn. mList keeps its size, so no insert or remove notification
        // is needed.
        notifyItemChanged(slot)
    }

    override fun getItemCount(): Int = mList.size

    /**
     * Because the position is the view type, each slot has its own holder type, and a holder is
     * only reused for the same slot.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than 0 to 3, that is position 4 and beyond, gets a rewards-history
        // holder.
        return when (viewType) {
            // The banner holder's own listener is adapted to the home listener: bannerViewed maps
            // to bannerViewed, and bannerClicked maps to offerBannerClicked.
            TYPE_BANNER -> LoyaltyBannerViewHolder(
                LoyaltyBannerPagerBinding.inflate(inflater, parent, false),
                object : LoyaltyBannerViewHolder.ILoyaltyOfferBannerListener {
                    override fun bannerViewed(deal: SuperDeal?) = listener.bannerViewed(deal)

                    override fun bannerClicked(deal: SuperDeal?) = listener.offerBannerClicked(deal)
                })
            TYPE_ALERT -> AlertViewHolder(LoyaltyMorePointsBinding.inflate(inflater, parent, false))
            TYPE_VOUCHERS -> VouchersViewHolder(LoyaltyHomeVoucherBinding.inflate(inflater, parent, false))
            TYPE_OFFERS -> OffersViewHolder(LoyaltyHomeOfferBinding.inflate(inflater, parent, false))
            else -> LoyaltyHomeRewardsHistoryViewHolder(
                LoyaltyHomeRewardsHistoryBinding.inflate(inflater, parent, false), language, listener
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val widget = mList[position]
        // The as? casts turn data of another type into null instead of throwing.
        when (holder) {
            is LoyaltyBannerViewHolder -> holder.bind(widget.widgetData as? RewardBannerLocalizedData)
            is AlertViewHolder -> holder.bind(widget.widgetData as? SpannableStringBuilder)
            is VouchersViewHolder -> holder.bind(widget.widgetData as? LoyaltyRewardsHistoryResponse)
            is OffersViewHolder -> holder.bind(widget)
            is LoyaltyHomeRewardsHistoryViewHolder -> holder.bind(widget.widgetData as? LoyaltyRewardsHistoryResponse)
        }
    }

    /** Widget 1: the earn-more / points-expiring message; tapping it reports the message. */
    inner class AlertViewHolder(val mBinding: LoyaltyMorePointsBinding) :
        RecyclerView.ViewHolder(mBinding.root) {

        fun bind(message: SpannableStringBuilder?) {
            // A null or empty message hides the whole row instead of showing blank text.
            if (message.isNullOrEmpty()) {
                mBinding.root.visibility = View.GONE
                return
            }
            mBinding.root.visibility = View.VISIBLE
            mBinding.tvMorePoints.text = message
            // The click listener is set again on every bind, so the reported text is always the
            // message just bound.
            mBinding.root.setOnClickListener { listener.alertClicked(message.toString()) }
        }
    }

    /** Widget 2: the member's vouchers, followed by the footer item of the voucher list. */
    inner class VouchersViewHolder(val mBinding: LoyaltyHomeVoucherBinding) :
        RecyclerView.ViewHolder(mBinding.root) {

        fun bind(data: LoyaltyRewardsHistoryResponse?) {
            val vouchers = data?.vouchers
            // With no vouchers the whole section hides, and no nested adapter is built.
            if (vouchers.isNullOrEmpty()) {
                mBinding.root.visibility = View.GONE
                return
            }
            mBinding.root.visibility = View.VISIBLE
            // The vouchers are copied into a new list, so appending the footer leaves the
            // response's own list untouched.
            val items = ArrayList<Voucher>(vouchers)
            // With 3 vouchers the nested list holds 4 items, the last one being the footer.
            items.add(Voucher(true))
            mBinding.rvVouchers.layoutManager =
                LinearLayoutManager(mBinding.root.context, LinearLayoutManager.HORIZONTAL, false)
            // A new layout manager and a new adapter are created on every bind.
            mBinding.rvVouchers.adapter = LoyaltyVouchersAdapter(items, couponTypeList, language, listener)
        }
    }

    /**
     * Widget 3: the reward offers. No data yet shows the shimmer, a failed call shows the refresh
     * view, an empty list shows the explore-menu view.
     */
    inner class OffersViewHolder(val mBinding: LoyaltyHomeOfferBinding) :
        RecyclerView.ViewHolder(mBinding.root) {

        fun bind(widget: LoyaltyHomeWidget) {
            val response = widget.widgetData as? LoyaltyRewardOfferResponse
            val rewards = response?.rewards
            // A null isApiFailure counts as false.
            val isApiFailure = widget.isApiFailure == true
            // State trace: no data and no failure shows the shimmer only. A failure shows the
            // refresh view. Data with empty rewards shows the explore view, and rewards present
            // show the list. For example, a response with 2 rewards and isApiFailure true shows
            // both the refresh view and the list.
            val isLoading = response == null && !isApiFailure
            mBinding.shimmer.visibility = if (isLoading) View.VISIBLE else View.GONE
            // The shimmer animation is stopped whenever it is hidden.
            if (isLoading) mBinding.shimmer.startShimmer() else mBinding.shimmer.stopShimmer()
            mBinding.llApiError.visibility = if (isApiFailure) View.VISIBLE else View.GONE
            mBinding.llError.visibility =
                if (!isLoading && !isApiFailure && rewards.isNullOrEmpty()) View.VISIBLE else View.GONE
            mBinding.rvRewardsOffer.visibility = if (!rewards.isNullOrEmpty()) View.VISIBLE else View.GONE
            if (!rewards.isNullOrEmpty()) {
                mBinding.rvRewardsOffer.layoutManager = LinearLayoutManager(mBinding.root.context)
                mBinding.rvRewardsOffer.adapter = LoyaltyOfferAdapter(
                    rewards, widget.currentPoints ?: 0, isStoreEnabled, language, listener, couponTypeList
                )
            }
            // These click handlers are set on every bind, whatever the state, including on views
            // that are currently hidden.
            mBinding.includeApiError.tvRefresh.setOnClickListener { listener.refreshBtnClicked() }
            mBinding.includeError.tvExploreMenu.setOnClickListener { listener.exploreMenuClick() }
            mBinding.tvViewAll.setOnClickListener { listener.viewRewardHistory() }
        }
    }

    companion object {
        /**
         * There is no constant for slot 4; the else branch of onCreateViewHolder covers it.
         */
        const val TYPE_BANNER = 0
        const val TYPE_ALERT = 1
        const val TYPE_VOUCHERS = 2
        const val TYPE_OFFERS = 3
    }
}

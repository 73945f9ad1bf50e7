/*
 * Shows the reward home's super-deal banners in a pager. bind reads the deals from the localized
 * data and hands them, with the listener given at construction, to a new LoyaltyPagerAdapter. The
 * listener callbacks receive a SuperDeal that may be null.
 */
package com.pelrolia.sdk.presentation.pelrolia_home.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelrolia.sdk.databinding.LoyaltyBannerPagerBinding
import com.pelrolia.sdk.domain.model.reward_banner.RewardBannerLocalizedData
import com.pelrolia.sdk.domain.model.reward_banner.SuperDeal
import com.pelrolia.sdk.presentation.pelrolia_home.adapter.LoyaltyPagerAdapter

/**
 * Home widget 0: the super-deal banners of the reward home in a pager. The widget is hidden while
 * there are no banners.
 */
class LoyaltyBannerViewHolder(
    val mBinding: LoyaltyBannerPagerBinding,
    private val listener: ILoyaltyOfferBannerListener
) : RecyclerView.ViewHolder(mBinding.root) {

    interface ILoyaltyOfferBannerListener {
        fun bannerViewed(deal: SuperDeal?)

        fun bannerClicked(deal: SuperDeal?)
    }

    /**
     * A null data, a null rewardHome or an empty deal list all hide the root. Each bind that has
     * deals gives the pager a new adapter rather than updating the old one.
     */
    fun bind(data: RewardBannerLocalizedData?) {
        val deals = data?.rewardHome?.superDeals
        if (deals.isNullOrEmpty()) {
            mBinding.root.visibility = View.GONE
            return
        }
        // A recycled holder may still be hidden from an earlier bind with no deals, so it is made
        // visible again here.
        mBinding.root.visibility = View.VISIBLE
        mBinding.vpBanner.adapter = LoyaltyPagerAdapter(deals, listener)
    }
}

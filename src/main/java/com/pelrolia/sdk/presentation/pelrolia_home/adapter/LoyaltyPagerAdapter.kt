/*
 * Shows super-deal banners in a ViewPager, inflating one page per position with the deal's image
 * and passing views and taps to the listener. instantiateItem returns the page's root view as its
 * key. isViewFromObject matches that key by identity, and destroyItem removes the same view.
 */
package com.pelrolia.sdk.presentation.pelrolia_home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.pelrolia.sdk.R
import com.pelrolia.sdk.common.LoyaltyUtils
import com.pelrolia.sdk.databinding.LoyaltyPagerItemBinding
import com.pelrolia.sdk.domain.model.reward_banner.SuperDeal
import com.pelrolia.sdk.presentation.pelrolia_home.viewholders.LoyaltyBannerViewHolder

class LoyaltyPagerAdapter(
    private var mList: List<SuperDeal>,
    val listener: LoyaltyBannerViewHolder.ILoyaltyOfferBannerListener,
) : PagerAdapter() {
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        try {
            // The base PagerAdapter's destroyItem throws when it is not overridden, so the catch
            // branch is what actually removes the page.
            super.destroyItem(container, position, obj);
        } catch (e: Exception) {
            (container as ViewPager).removeView(obj as View?);
        }
    }

    override fun getCount(): Int {
        return mList.size
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view === any
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The page is inflated with no parent, so it is attached to the container explicitly
        // below.
        val binding = LoyaltyPagerItemBinding.inflate(LayoutInflater.from(container.context))
        val pagerBannerItem = mList[position]

        LoyaltyUtils.loadImages(
            binding.ivBanner,
            pagerBannerItem.url.toString(),
            R.drawable.ic_placeholder_pager
        )

        container.addView(binding.root)

        // The pager can recreate a page after destroying it offscreen, and this view event fires
        // again each time it does.
        listener.bannerViewed(mList[position])

        binding.root.setOnClickListener { listener.bannerClicked(pagerBannerItem) }
        return binding.root
    }
}

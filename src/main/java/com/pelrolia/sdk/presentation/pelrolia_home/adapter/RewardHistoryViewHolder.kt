/*
 * Binds one RewardHistory entry to a reward-history row: title, creation date, optional expiry, a
 * signed and colored points summary, and a three-dots menu. The caller invokes bind for each row.
 * bind calls setExpiredView for the text colors and earnBurnHandling for the star icon plus a
 * color and sign pair, builds the summary, then sets whether the dots show. A tap on the dots
 * opens a one-item popup built by openPopUpView, which hands the same RewardHistory back to the
 * listener.
 */
package com.pelrolia.sdk.presentation.pelrolia_home.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.pelrolia.sdk.R
import com.pelrolia.sdk.common.LoyaltyUtils
import com.pelrolia.sdk.databinding.LoyaltyPopUpWindowBinding
import com.pelrolia.sdk.databinding.LoyaltyRewardsHistoryItemViewBinding
import com.pelrolia.sdk.domain.model.reward_history.RewardHistory
import com.pelrolia.sdk.presentation.pelrolia_home.viewholders.LoyaltyHomeRewardsHistoryViewHolder

class RewardHistoryViewHolder(
    val mBinding: LoyaltyRewardsHistoryItemViewBinding, val language: String
) : RecyclerView.ViewHolder(mBinding.root) {

    fun bind(data: RewardHistory, listener: LoyaltyHomeRewardsHistoryViewHolder.ILoyaltyRewardsHistoryListener) {
        mBinding.tvRewardTitle.text = data.getLocalizedSubHeading(language)
        mBinding.tvRewardDate.text = LoyaltyUtils.getDateFromTimeStamp(data.createdAt)

        setExpiredView(data)

        // A null expiry hides the value with INVISIBLE, so it keeps its space, but removes the
        // label with GONE.
        if (data.expiresAt != null) {
            mBinding.tvRewardsExpiry.visibility = View.VISIBLE
            mBinding.tvRewardsExpiry.text = LoyaltyUtils.getDateFromTimeStamp(data.expiresAt)
            mBinding.tvExpiryLable.visibility = View.VISIBLE
        } else {
            mBinding.tvRewardsExpiry.visibility = View.INVISIBLE
            mBinding.tvExpiryLable.visibility = View.GONE
        }

        /**
         * Setting color and text for the reward
         */
        val pointSpannable = earnBurnHandling(data, mBinding.ivStar.context)

        // Example: an "earn" entry with metricAmount 5 gives "+5 " and then "+5 points", while an
        // amount of 1, 0 or null picks the singular string.
        val pointsValue = pointSpannable.second + "${data.metricAmount} "
        val summary = pointsValue + if (data.metricAmount ?: 0 <= 1) mBinding.tvRewardsPoints.context.getString(
            R.string.point
        ) else mBinding.tvRewardsPoints.context.getString(R.string.points)

        setVisibilityOfThreeDots(data.actionType, data.couponId)
        // This runs on every bind, so the listener hears it again whenever a row is rebound, for
        // example on scroll.
        listener.recentTransactionViewed()

        // The second argument is the summary's leading sign and amount without the space or unit
        // word, and the first value of the pair is the color passed with it.
        mBinding.tvRewardsPoints.text =
            LoyaltyUtils.getColorSpannable(summary, pointSpannable.second + data.metricAmount, pointSpannable.first)

        mBinding.ivDots.setOnClickListener {
            openPopUpView(data, listener, data.actionType)
        }
    }

    /**
     * Handling the color and text in case of earn and burn.
     */
    private fun earnBurnHandling(data: RewardHistory, context: Context): Pair<Int, String> {
        // Matches data.action case-sensitively, unlike the actionType checks elsewhere; any other
        // value, null included, falls to the purchase icon with the yellow color and a "-" sign.
        return when (data.action) {
            "earn" -> {
                mBinding.ivStar.setImageResource(R.drawable.ic_rewards_star)
                Pair(context.resources.getColor(R.color.c_loyalty_earn_green), "+")
            }
            "expire" -> {
                mBinding.ivStar.setImageResource(R.drawable.ic_expired)
                Pair(context.resources.getColor(R.color.loyalty_history_light_gray_history), "-")
            }
            else -> {
                mBinding.ivStar.setImageResource(R.drawable.ic_purchase)
                Pair(context.resources.getColor(R.color.c_loyalty_burn_yellow), "-")
            }
        }
    }

    /**
     * Setting and changing the colour for the expired rewards.
     */
    private fun setExpiredView(data: RewardHistory) {
        // Matches case-insensitively. Both branches set all five text colors, because a recycled
        // holder would otherwise keep the gray colors of an expired row it showed before.
        if (data.actionType.equals("expire", true) ||
            data.actionType.equals("account_deleted", true)
        ) {
            mBinding.tvRewardTitle.setTextColor(mBinding.tvRewardTitle.context.resources.getColor(R.color.loyalty_history_gray_history))
            mBinding.tvRewardsPoints.setTextColor(mBinding.tvRewardTitle.context.resources.getColor(R.color.loyalty_history_light_gray_history))
            mBinding.tvRewardsExpiry.setTextColor(mBinding.tvRewardTitle.context.resources.getColor(R.color.loyalty_history_light_gray_history))
            mBinding.tvExpiryLable.setTextColor(mBinding.tvRewardTitle.context.resources.getColor(R.color.loyalty_history_light_gray_history))
            mBinding.tvRewardDate.setTextColor(mBinding.tvRewardTitle.context.resources.getColor(R.color.loyalty_history_light_gray_history))
        } else {
            mBinding.tvRewardTitle.setTextColor(mBinding.tvRewardTitle.context.resources.getColor(R.color.black))
            mBinding.tvRewardsPoints.setTextColor(mBinding.tvRewardTitle.context.resources.getColor(R.color.c_loyalty_alert_gray))
            mBinding.tvRewardsExpiry.setTextColor(mBinding.tvRewardTitle.context.resources.getColor(R.color.c_loyalty_light_gray))
            mBinding.tvExpiryLable.setTextColor(mBinding.tvRewardTitle.context.resources.getColor(R.color.c_loyalty_light_gray))
            mBinding.tvRewardDate.setTextColor(mBinding.tvRewardTitle.context.resources.getColor(R.color.c_loyalty_alert_gray))
        }
    }

    /**
     * Handling the visibility of 3 dots with the channel.
     */
    private fun setVisibilityOfThreeDots(channels: String?, id: String?) {
        // Since && binds tighter than ||, the dots show for a redeem that has a non-empty coupon
        // id, or for any purchase. Otherwise they stay INVISIBLE and keep their place in the row.
        if ("redeem".equals(channels, true) && !TextUtils.isEmpty(
                id
            ) || "purchase".equals(channels, true)
        ) {
            mBinding.ivDots.visibility = View.VISIBLE
        } else {
            mBinding.ivDots.visibility = View.INVISIBLE
        }
    }

    /**
     * Opening the pop up view on the adapter when clicked on 3 dots
     */
    private fun openPopUpView(
        data: RewardHistory, listener: LoyaltyHomeRewardsHistoryViewHolder.ILoyaltyRewardsHistoryListener, actionType: String?
    ) {

        val view = LoyaltyPopUpWindowBinding.inflate(LayoutInflater.from(mBinding.root.context))
        // This comparison is exact and case-sensitive, so only "purchase" gets the order-details
        // label; every other value gets the reward-details label.
        if (data.actionType == "purchase") view.tvItem.text =
            view.tvItem.context.getString(
                R.string.l_order_details
            ) else view.tvItem.text = view.tvItem.context.getString(R.string.l_reward_details)

        // A new popup is built on each tap. The transparent background together with
        // outside-touchable lets a tap outside dismiss it, and focusable lets it take input.
        val popupWindow = PopupWindow(view.root, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        // Anchored below the dots view with no x or y offset and gravity 0.
        popupWindow.showAsDropDown(mBinding.ivDots, 0, 0, 0)

        view.tvItem.setOnClickListener {
            // The popup closes before the listener runs, so it does not stay open over whatever
            // the listener shows next.
            popupWindow.dismiss()
            listener.popUpWindowItemClicked(data)
        }
    }
}

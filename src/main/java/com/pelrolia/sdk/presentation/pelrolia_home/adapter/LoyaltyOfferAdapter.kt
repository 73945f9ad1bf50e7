/*
 * Shows a list of reward offers in a RecyclerView, one row per reward, with its heading in
 * currentLanguage, its points cost, a thumbnail, an optional coupon tag image and a redeem button.
 * The button's look depends on whether the store is enabled and whether currentPointBalance covers
 * the reward's cost. Each holder sets its click listeners once, then bind fills the row for
 * whatever reward it currently shows. A tap on either redeem view sends that reward and the
 * balance to the listener. Binding a reward that has a non-empty label also sends two analytics
 * events, so they fire again every time the row is rebound.
 */
package com.pelrolia.sdk.presentation.pelrolia_home.adapter

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelrolia.sdk.R
import com.pelrolia.sdk.common.LoyaltyUtils
import com.pelrolia.sdk.common.events.FirebaseLoyaltyEvents
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents
import com.pelrolia.sdk.databinding.LoyaltyOfferItemViewBinding
import com.pelrolia.sdk.domain.model.reward_offer.Reward

/**
 * The balance, store flag and language are fixed when the adapter is built, so showing a new
 * balance means building a new adapter. couponTagHasMap maps a coupon tag id to the value Glide
 * loads as that row's tag image.
 */
class LoyaltyOfferAdapter(
    val mList: List<Reward>?,
    val currentPointBalance: Int,
    val isStoreEnable: Boolean,
    val currentLanguage: String,
    val listener: LoyaltyOfferListener,
    val couponTagHasMap: HashMap<String, String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Of these callbacks, the adapter's own code only calls redeemClicked.
     */
    interface LoyaltyOfferListener {
        fun redeemClicked(rewardBanner: Reward?, currentPointBalance: Int)
        fun exploreMenuClick()
        fun refreshBtnClicked()
        fun viewRewardHistory()
    }

    override fun getItemCount(): Int {
        // A null list throws here instead of giving zero rows, so callers must pass a list.
        return mList?.size!!
    }

    /**
     * The cast holds because onCreateViewHolder only creates LoyaltyOfferViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as LoyaltyOfferViewHolder).bind(mList?.get(position), couponTagHasMap)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The row is inflated with attachToParent set to false because RecyclerView attaches it
        // itself.
        val mBinding = LoyaltyOfferItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LoyaltyOfferViewHolder(mBinding)
    }

    inner class LoyaltyOfferViewHolder(val mBinding: LoyaltyOfferItemViewBinding) :
        RecyclerView.ViewHolder(mBinding.root) {

        private fun updateRedeemButtonStyle(
            backgroundRes: Drawable?, overlayRes: Drawable?, arrowRes: Int
        ) {
            // Sets the button background and the icon at the end of the button.
            mBinding.rlRedeemBtn.background = backgroundRes
            mBinding.ivRedeemEnd.setImageResource(arrowRes)
        }

        init {
            // The reward is looked up at click time through bindingAdapterPosition, so a recycled
            // holder redeems the item it shows now, not the one it was created for.
            mBinding.tvRedeemNow.setOnClickListener {
                listener.redeemClicked(mList?.get(bindingAdapterPosition), currentPointBalance)
            }
            mBinding.rlRedeemBtn.setOnClickListener {
                listener.redeemClicked(mList?.get(bindingAdapterPosition), currentPointBalance)
            }
        }

        fun bind(reward: Reward?, couponTagHasMap: HashMap<String, String>) {
            mBinding.tvProductName.text = reward?.getLocalizedHeading(currentLanguage)
            // For example, a pointsNeeded of 250 gives "250" followed by the localized points
            // word.
            mBinding.tvPoints.text = "${reward?.pointsNeeded} ${mBinding.tvProductName.context.getString(R.string.points)}"

            LoyaltyUtils.loadImages(
                mBinding.ivProductImage, reward?.thumbImageUrl, R.drawable.ic_loyalty_placeholder_bg
            )

            // There are three outcomes. With the store enabled, a balance of 300 against a cost of
            // 250 gets the active style with black text. The same balance against a cost of 350
            // gets the disabled style. With the store disabled, the row always gets the disabled
            // style, whatever the balance.
            if (isStoreEnable) {
                // On this path the reward must be non-null.
                if (reward!!.pointsNeeded <= currentPointBalance) {
                    // enough points
                    updateRedeemButtonStyle(
                        ContextCompat.getDrawable(
                            mBinding.rlRedeemBtn.context, R.drawable.loyalty_redeem_now_bg
                        ),
                        ContextCompat.getDrawable(
                            mBinding.rlRedeemBtn.context,
                            R.drawable.loyalty_redeem_enable_overlay
                        ),
                        R.drawable.reward_arrow_gp
                    )
                    mBinding.tvRedeemNow.setTextColor(
                        ContextCompat.getColor(
                            mBinding.root.context, R.color.black
                        )
                    )
                } else {
                    //not enough points
                    updateRedeemButtonStyle(
                        ContextCompat.getDrawable(
                            mBinding.rlRedeemBtn.context,
                            R.drawable.loyalty_redeem_now_bg_disable_9dp
                        ),
                        ContextCompat.getDrawable(
                            mBinding.rlRedeemBtn.context, R.drawable.loyalty_redeem_disable_overlay
                        ),
                        R.drawable.ic_redeem_gray_circular
                    )
                    mBinding.tvRedeemNow.setTextColor(
                        ContextCompat.getColor(
                            mBinding.root.context, R.color.pelrolia_price_text_color
                        )
                    )
                }
            } else {
                updateRedeemButtonStyle(
                    ContextCompat.getDrawable(
                        mBinding.rlRedeemBtn.context, R.drawable.loyalty_redeem_now_bg_disable_9dp
                    ),
                    ContextCompat.getDrawable(
                        mBinding.rlRedeemBtn.context, R.drawable.loyalty_redeem_disable_overlay
                    ),
                    R.drawable.ic_redeem_gray_circular
                )
                mBinding.tvRedeemNow.setTextColor(
                    ContextCompat.getColor(
                        mBinding.root.context, R.color.pelrolia_price_text_color
                    )
                )
            }
            // If the tag id is null or missing from the map, the else branch runs. Both branches
            // set the visibility, so a recycled row never keeps an earlier tag.
            val couponTagId: String? = reward?.extraJson?.couponTag
            if (couponTagHasMap.containsKey(couponTagId)) {
                mBinding.ivTag.visibility = View.VISIBLE
                Glide.with(mBinding.ivTag.context).load(couponTagHasMap[couponTagId])
                    .into(mBinding.ivTag)
            } else {
                // INVISIBLE keeps the tag's layout space, so rows line up with or without a tag.
                mBinding.ivTag.visibility = View.INVISIBLE
            }
            if (!TextUtils.isEmpty(reward?.label)) {
                // This event fires on every bind, which includes scrolling a row back into view.
                FirebaseLoyaltyEvents.loyaltyKFCLoyaltyHomeRewardsViewed(
                    reward!!.label!!,
                    reward.id.toString(),
                    reward.pointsNeeded.toString()
                )
            }
            // treasure data for rewardviewed
            if (!TextUtils.isEmpty(reward?.label)) {
                val rewardName = reward?.label ?: ""
                LoyaltyTreasureDataEvents.trackLoyaltyRewardListEvent(
                    "ViewHARDEESLoyaltyHomeRewardsList",
                    null,
                    rewardName,
                    reward?.id.toString(),
                    reward?.pointsNeeded.toString()
                )
            }
        }
    }
}

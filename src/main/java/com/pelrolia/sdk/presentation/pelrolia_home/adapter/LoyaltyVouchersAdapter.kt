package com.pelrolia.sdk.presentation.pelrolia_home.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelrolia.sdk.R
import com.pelrolia.sdk.common.LoyaltyUtils
import com.pelrolia.sdk.common.events.FirebaseLoyaltyEvents
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents
import com.pelrolia.sdk.databinding.LoyaltyVoucherEmptyItemBinding
import com.pelrolia.sdk.databinding.LoyaltyVoucherItemBinding
import com.pelrolia.sdk.domain.model.reward_history.Voucher

class LoyaltyVouchersAdapter(
    val mList: List<Voucher>,
    val couponTagHasMap: HashMap<String,String>,
    val currentLanguage:String,
    val listener:LoyaltyVouchersListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Getting the total count
     */
    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Getting the item view type, footer items get a separate view type
     */
    override fun getItemViewType(position: Int): Int {
        // isFooter must be non-null on every item. Type 1 is the footer and 0 is a voucher, and
        // onCreateViewHolder and onBindViewHolder branch on these same two numbers.
        if (mList[position].isFooter!!) return 1 // for footer item
        else return 0 // for normal item
    }

    /**
     * Setting the values as per view type
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer holder has nothing to bind, because its click handler is set once in its init
        // block.
        if (holder.itemViewType == 0) {
            (holder as LoyaltyVouchersViewHolder).bind(mList[position],couponTagHasMap)
        } else {
            (holder as LoyaltyEmptyViewHolder)
        }
    }

    /**
     * Creating a view binder for multiple view handling
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder
        if (viewType == 0) {
            val binding =
                LoyaltyVoucherItemBinding.inflate(LayoutInflater.from(parent.context))
            viewHolder = LoyaltyVouchersViewHolder(binding)
        } else {
            val binding =
                LoyaltyVoucherEmptyItemBinding.inflate(LayoutInflater.from(parent.context))
            viewHolder = LoyaltyEmptyViewHolder(binding)
        }
        return viewHolder
    }

    /**
     * View Holder class for the voucher items
     */
    inner class LoyaltyVouchersViewHolder(val mBinding: LoyaltyVoucherItemBinding) :
        RecyclerView.ViewHolder(mBinding.root) {

        init {
            mBinding.llApplyNow.setOnClickListener {
                // adapterPosition is read at click time, so the listener gets the item currently
                // bound to this recycled holder, not the one at creation.
                listener.applyNowClicked(mList[adapterPosition])
            }

            mBinding.ivCopy.setOnClickListener {
                listener.copyCouponClicked(mList[adapterPosition])
            }

            mBinding.ivInfo.setOnClickListener {
                listener.infoClicked(mList[adapterPosition])
            }
        }

        /*
         * Set expiry view based on expires date.Null check
         * */
       private fun setVoucherExpiryData(expiresAt:Long?){
           // A null expiry or one LoyaltyUtils reports as negative hides the whole expiry row
           // instead of showing a value.
           expiresAt?.let {
               if (LoyaltyUtils.isExpiryTimeInNegative(mBinding.tvExpiryValue.context, expiresAt))
                   mBinding.llExpiry.visibility = View.GONE
               else {
                   mBinding.llExpiry.visibility = View.VISIBLE
                   mBinding.tvExpiryValue.text = LoyaltyUtils.getExpiryTime(
                       mBinding.tvExpiryValue.context,
                       expiresAt
                   )
               }
           } ?: mBinding.llExpiry.run { visibility = View.GONE }
        }
        /* fun to Bind the voucher data to UI
         * @Param [data] voucher to display
         * @Param [map] coupon tag images by tag
        * */
        fun bind(data: Voucher,map: HashMap<String, String>?) {

            if (!TextUtils.isEmpty(data.rewardInfo?.imageUrl)) {
                LoyaltyUtils.loadImages(
                    mBinding.ivTopLogo,
                    data.rewardInfo?.imageUrl,
                    R.drawable.product_placeholder
                )
            }

            if (!TextUtils.isEmpty(data.rewardInfo?.label))
                mBinding.tvVoucherName.text = data.rewardInfo?.getLocalizedHeading(currentLanguage)

            if (!TextUtils.isEmpty(data.couponCode))
                mBinding.tvCouponCode.text = data.couponCode

            map?.let {
                // The tag image shows only when the map holds an entry for this coupon tag.
                // Otherwise INVISIBLE keeps the tag's space in the layout.
                if (it.containsKey(data.rewardInfo?.extraJson?.couponTag)) {
                    mBinding.ivTag.visibility = View.VISIBLE
                    LoyaltyUtils.loadImages(
                        mBinding.ivTag,
                        it[data.rewardInfo?.extraJson?.couponTag],
                        R.drawable.product_placeholder
                    )
                } else
                    mBinding.ivTag.visibility = View.INVISIBLE
            } ?: mBinding.ivTag.run { visibility = View.INVISIBLE }

            mBinding.shimmer1.startShimmer()

            // The expiry row is set before the events, so an early return below cannot skip it.
            setVoucherExpiryData(data.expiresDate)

            // The Firebase event falls back to empty strings for a missing sub-heading or coupon
            // code, as does the Treasure Data event below.
            if (data.rewardInfo != null) {
                val eventName: String = data.rewardInfo?.getLocalizedSubHeading(currentLanguage) ?: ""
                val voucherId: String =
                    data.rewardInfo?.id ?: return
                val couponCode: String = data.couponCode ?: ""
                FirebaseLoyaltyEvents.loyaltyUnclockedVoucherView(eventName, voucherId, couponCode)
            }

            if (data.rewardInfo != null) {
                val subHeading =  (data.rewardInfo?.getLocalizedSubHeading(currentLanguage)?:"")
                val voucherId = data.rewardInfo?.id ?: return
                val couponCode = data.couponCode
                LoyaltyTreasureDataEvents.trackLoyaltyUnlockedVoucherEvent(
                    "ViewACMELoyaltyHomeUnlockedVoucher", subHeading, voucherId, couponCode ?: ""
                )
            }

        }
    }

    /**
     * View Holder class for the footer item
     */
    inner class LoyaltyEmptyViewHolder(val mBinding: LoyaltyVoucherEmptyItemBinding) :
        RecyclerView.ViewHolder(mBinding.root) {

        init {
            mBinding.cvMainContainer.setOnClickListener {
                listener.unlockMoreReward()
            }
        }}

    /**
     * Interface for action that need to perform after click
     */
    interface LoyaltyVouchersListener {
         fun applyNowClicked(data: Voucher)

         fun copyCouponClicked(data: Voucher)

         fun infoClicked(data: Voucher)

         fun viewRewardHistory()
         fun unlockMoreReward()
     }
}

/*
 * Lists the how-it-works entries of a LoyaltyFaqList in a RecyclerView with a single view type.
 * For each entry, bind loads the icon with a placeholder, sets the title and inflates one step row
 * per string into llSteps.
 */
package com.pelrolia.sdk.presentation.pelrolia_home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelrolia.sdk.R
import com.pelrolia.sdk.common.LoyaltyUtils
import com.pelrolia.sdk.databinding.LoyaltyHowItWorkItemBinding
import com.pelrolia.sdk.databinding.LoyaltyHowItWorkItemStepsBinding
import com.pelrolia.sdk.domain.model.reward_banner.LoyaltyFaqList
import com.pelrolia.sdk.domain.model.reward_banner.LoyaltyFaqListItem

/**
 * "How it works" entries: an icon, a title and the entry's steps, one row per step.
 */
class LoyaltyFaqAdapter(private val mList: LoyaltyFaqList) :
    RecyclerView.Adapter<LoyaltyFaqAdapter.LoyaltyFaqViewHolder>() {

    /**
     * There is one row per entry. Steps do not add rows; they are nested views inside their
     * entry's row.
     */
    override fun getItemCount(): Int = mList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoyaltyFaqViewHolder {
        val binding = LoyaltyHowItWorkItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LoyaltyFaqViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LoyaltyFaqViewHolder, position: Int) {
        holder.bind(mList[position])
    }

    inner class LoyaltyFaqViewHolder(val mBinding: LoyaltyHowItWorkItemBinding) :
        RecyclerView.ViewHolder(mBinding.root) {

        fun bind(item: LoyaltyFaqListItem) {
            LoyaltyUtils.loadImages(mBinding.ivIcon, item.icon, R.drawable.ic_loyalty_placeholder_bg)
            mBinding.tvTitle.text = item.title
            // Rows are rebuilt on every bind, so a recycled holder never keeps another entry's steps.
            mBinding.llSteps.removeAllViews()
            // An entry with an empty stepsList shows only its icon and title.
            for (step in item.stepsList) {
                // Each step row is inflated against llSteps without attaching, so it gets llSteps'
                // layout params, and is then added explicitly.
                val stepBinding = LoyaltyHowItWorkItemStepsBinding.inflate(
                    LayoutInflater.from(mBinding.llSteps.context), mBinding.llSteps, false
                )
                stepBinding.tvStep.text = step
                mBinding.llSteps.addView(stepBinding.root)
            }
        }
    }
}

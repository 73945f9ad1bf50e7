package com.pelrolia.sdk.presentation.pelrolia_home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelrolia.sdk.databinding.LoyaltyRewardsHistoryItemViewBinding
import com.pelrolia.sdk.domain.model.reward_history.RewardHistory
import com.pelrolia.sdk.presentation.pelrolia_home.viewholders.LoyaltyHomeRewardsHistoryViewHolder

/**
 * Rows of reward transactions. The adapter keeps its own copy of the rows, so the caller may pass
 * (and later filter) the same list it handed in at construction.
 */
class RewardsHistoryAdapter(
    mList: List<RewardHistory>,
    private val language: String,
    private val listener: LoyaltyHomeRewardsHistoryViewHolder.ILoyaltyRewardsHistoryListener
) : RecyclerView.Adapter<RewardHistoryViewHolder>() {

    private val items = ArrayList<RewardHistory>(mList)

    fun notifyAdapter(list: List<RewardHistory>) {
        val rows = ArrayList(list)
        items.clear()
        items.addAll(rows)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardHistoryViewHolder {
        val binding = LoyaltyRewardsHistoryItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RewardHistoryViewHolder(binding, language)
    }

    override fun onBindViewHolder(holder: RewardHistoryViewHolder, position: Int) {
        holder.bind(items[position], listener)
    }
}

/*
 * Shows recent reward transactions as a list nested inside the home widget. bind hides the root
 * when the history is null or empty. Otherwise it gives the inner RecyclerView a
 * LinearLayoutManager and a new RewardsHistoryAdapter, which receives the same language and
 * listener and passes the listener on to each row's bind. The "view all" tap goes to
 * viewAllClicked.
 */
package com.pelrolia.sdk.presentation.pelrolia_home.viewholders

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrolia.sdk.databinding.LoyaltyHomeRewardsHistoryBinding
import com.pelrolia.sdk.domain.model.reward_history.LoyaltyRewardsHistoryResponse
import com.pelrolia.sdk.domain.model.reward_history.RewardHistory
import com.pelrolia.sdk.presentation.pelrolia_home.adapter.RewardsHistoryAdapter

/**
 * Home widget 4: the most recent reward transactions, with "view all" leading to the full
 * history. The widget is hidden while there is no transaction.
 */
class LoyaltyHomeRewardsHistoryViewHolder(
    val mBinding: LoyaltyHomeRewardsHistoryBinding,
    private val language: String,
    private val listener: ILoyaltyRewardsHistoryListener
) : RecyclerView.ViewHolder(mBinding.root) {

    interface ILoyaltyRewardsHistoryListener {
        fun recentTransactionViewed()

        fun popUpWindowItemClicked(data: RewardHistory)

        fun viewAllClicked()
    }

    fun bind(data: LoyaltyRewardsHistoryResponse?) {
        val history = data?.rewardsHistoryList
        if (history.isNullOrEmpty()) {
            mBinding.root.visibility = View.GONE
            return
        }
        // A recycled holder may have been hidden by an earlier bind with an empty history, so
        // visibility is reset here.
        mBinding.root.visibility = View.VISIBLE
        // The layout manager is replaced on every bind that has rows; LinearLayoutManager lays the
        // rows out vertically by default.
        mBinding.rvRewardsHistory.layoutManager = LinearLayoutManager(mBinding.root.context)
        // The adapter also copies the rows into its own list, so later changes to the response's
        // list do not reach the shown rows.
        mBinding.rvRewardsHistory.adapter = RewardsHistoryAdapter(ArrayList(history), language, listener)
        mBinding.tvViewAll.setOnClickListener { listener.viewAllClicked() }
    }
}

/*
 * Fetches one page of the reward history and the details of a single voucher. Both go through
 * enqueueAsEvent, so each call returns a new LiveData of Event filled with the reply data.
 * Failures reach only the caller's failure LiveData, with their tag.
 */
package com.pelrolia.sdk.domain.use_case.rewards_history

import androidx.lifecycle.MutableLiveData
import com.pelrolia.sdk.common.base_response.Event
import com.pelrolia.sdk.common.base_response.PelroliaFailureResponse
import com.pelrolia.sdk.domain.use_case.enqueueAsData
import com.pelrolia.sdk.domain.use_case.enqueueAsEvent
import com.pelrolia.sdk.domain.model.reward_history.LoyaltyRewardsHistoryResponse
import com.pelrolia.sdk.domain.model.reward_history.Voucher
import com.pelrolia.sdk.domain.repository.LoyaltyRewardsHistoryRepository

/** Reward history pages and voucher details. Failures are tagged 106 (history) and 107 (voucher). */
class RewardsHistoryUseCase(private val repo: LoyaltyRewardsHistoryRepository) {

    /**
     * page and perPage are passed unchanged; the caller keeps track of which page comes next.
     */
    fun getRewardsHistory(
        page: Int, perPage: Int, failureLiveData: MutableLiveData<Event<PelroliaFailureResponse>>
    ): MutableLiveData<Event<LoyaltyRewardsHistoryResponse?>> =
        repo.callRewardsHistory(page, perPage).enqueueAsEvent(failureLiveData, 106)

    fun getVoucherDetails(
        couponId: String, failureLiveData: MutableLiveData<Event<PelroliaFailureResponse>>
    ): MutableLiveData<Event<Voucher?>> =
        repo.callVoucherDetail(couponId).enqueueAsEvent(failureLiveData, 107)
}

/*
 * Forwards rewards-history paging and voucher-detail lookups unchanged to the injected
 * LoyaltyService; each returns a Retrofit Call the caller must execute or enqueue.
 */
package com.pelrolia.sdk.data.repository

import com.pelrolia.sdk.common.base_response.BaseResponse
import com.pelrolia.sdk.domain.model.reward_history.LoyaltyRewardsHistoryResponse
import com.pelrolia.sdk.domain.model.reward_history.Voucher
import com.pelrolia.sdk.data.LoyaltyService
import com.pelrolia.sdk.domain.repository.LoyaltyRewardsHistoryRepository
import retrofit2.Call

/** LoyaltyRewardsHistoryRepository over LoyaltyService; the service comes from ApiManager (base URL from LoyaltyPrefManager). */
class LoyaltyRewardsHistoryRepositoryImpl(private val service: LoyaltyService) : LoyaltyRewardsHistoryRepository {
    /**
     * page and perPage reach the service unchecked; no paging state is kept here.
     */
    override fun callRewardsHistory(page: Int, perPage: Int): Call<BaseResponse<LoyaltyRewardsHistoryResponse>> = service.callRewardsHistory(page, perPage)
    /**
     * couponId is a String, passed as is.
     */
    override fun callVoucherDetail(couponId: String): Call<BaseResponse<Voucher>> = service.callVoucherDetail(couponId)
}

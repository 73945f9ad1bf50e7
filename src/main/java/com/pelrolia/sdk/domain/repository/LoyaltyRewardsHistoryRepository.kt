package com.pelrolia.sdk.domain.repository

import com.pelrolia.sdk.common.base_response.BaseResponse
import com.pelrolia.sdk.domain.model.reward_history.LoyaltyRewardsHistoryResponse
import com.pelrolia.sdk.domain.model.reward_history.Voucher
import retrofit2.Call

/** Loyalty API calls of this area; each returns the Retrofit call for the caller to enqueue. */
interface LoyaltyRewardsHistoryRepository {
    fun callRewardsHistory(page: Int, perPage: Int): Call<BaseResponse<LoyaltyRewardsHistoryResponse>>
    fun callVoucherDetail(couponId: String): Call<BaseResponse<Voucher>>
}

package com.pelrolia.sdk.domain.repository

import com.pelrolia.sdk.common.base_response.BaseResponse
import com.pelrolia.sdk.domain.model.config.LoyaltyConfigResponse
import com.pelrolia.sdk.domain.model.reward_banner.RewardBannerResponse
import retrofit2.Call

/** Loyalty API calls of this area; each returns the Retrofit call for the caller to enqueue. */
interface LoyaltyConfigRepository {
    fun callPelroliaConfig(brand: String, country: String): Call<BaseResponse<LoyaltyConfigResponse>>
    fun getRewardBanner(brand: String, country: String, type: String): Call<BaseResponse<RewardBannerResponse>>
}

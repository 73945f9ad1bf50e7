/*
 * Forwards each config and reward-banner request unchanged to the injected LoyaltyService, with no
 * caching, mapping or error handling. Each method returns a Retrofit Call that does nothing until
 * the caller executes or enqueues it.
 */
package com.pelrolia.sdk.data.repository

import com.pelrolia.sdk.common.base_response.BaseResponse
import com.pelrolia.sdk.domain.model.config.LoyaltyConfigResponse
import com.pelrolia.sdk.domain.model.reward_banner.RewardBannerResponse
import com.pelrolia.sdk.data.LoyaltyService
import com.pelrolia.sdk.domain.repository.LoyaltyConfigRepository
import retrofit2.Call

/** LoyaltyConfigRepository over LoyaltyService; the service comes from ApiManager (base URL from LoyaltyPrefManager). */
class LoyaltyConfigRepositoryImpl(private val service: LoyaltyService) : LoyaltyConfigRepository {
    override fun callPelroliaConfig(brand: String, country: String): Call<BaseResponse<LoyaltyConfigResponse>> = service.callPelroliaConfig(brand, country)
    /**
     * type goes through verbatim along with brand and country.
     */
    override fun getRewardBanner(brand: String, country: String, type: String): Call<BaseResponse<RewardBannerResponse>> = service.getRewardBanner(brand, country, type)
}

/*
 * Passes reward-offer listing, detail, redemption and earning requests unchanged to the injected
 * LoyaltyService. Nothing is cached or checked here: paging numbers, ids and request bodies reach
 * the service as given, and every method returns a Retrofit Call that stays idle until the caller
 * executes or enqueues it, which can happen only once per Call.
 */
package com.pelrolia.sdk.data.repository

import com.pelrolia.sdk.common.base_response.BaseResponse
import com.pelrolia.sdk.domain.model.reward_offer.LoyaltyRewardOfferResponse
import com.pelrolia.sdk.domain.model.reward_offer.Reward
import com.pelrolia.sdk.domain.model.reward_offer.LoyaltyRewardRedemptionResponse
import com.pelrolia.sdk.domain.model.reward_offer.request.RedemptionRequestModel
import com.pelrolia.sdk.domain.model.potential_earning.request.LoyaltyPotentialEarningRequest
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyActualEarningResponse
import com.pelrolia.sdk.data.LoyaltyService
import com.pelrolia.sdk.domain.repository.LoyaltyRewardOfferRepository
import retrofit2.Call

/** LoyaltyRewardOfferRepository over LoyaltyService; the service comes from ApiManager (base URL from LoyaltyPrefManager). */
class LoyaltyRewardOfferRepositoryImpl(private val service: LoyaltyService) : LoyaltyRewardOfferRepository {
    /**
     * page and perPage are forwarded unchecked, so zero or negative values reach the service as
     * they are.
     */
    override fun callRewardsOffers(brand: String, country: String, page: Int, perPage: Int): Call<BaseResponse<LoyaltyRewardOfferResponse>> = service.callRewardsOffers(brand, country, page, perPage)
    override fun callRewardOfferDetails(id: Int): Call<BaseResponse<Reward>> = service.callRewardOfferDetails(id)
    /**
     * Both id and request are handed to the service unchanged.
     */
    override fun callRewardOfferRedemption(id: Int, request: RedemptionRequestModel): Call<BaseResponse<LoyaltyRewardRedemptionResponse>> = service.callRewardOfferRedemption(id, request)
    override fun callGetPotentialEarningApi(request: LoyaltyPotentialEarningRequest): Call<BaseResponse<LoyaltyPotentialEarningResponse>> = service.callGetPotentialEarningApi(request)
    /**
     * orderId is a String here, unlike the Int offer ids above.
     */
    override fun callGetEarningBasedOnOrderId(orderId: String): Call<BaseResponse<LoyaltyActualEarningResponse>> = service.callGetEarningBasedOnOrderId(orderId)
}

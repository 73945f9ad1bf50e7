/*
 * Declares the reward-offer API: a paged offer list per brand and country, one offer's details,
 * redemption, and earning figures before and after an order.
 */
package com.pelrolia.sdk.domain.repository

import com.pelrolia.sdk.common.base_response.BaseResponse
import com.pelrolia.sdk.domain.model.reward_offer.LoyaltyRewardOfferResponse
import com.pelrolia.sdk.domain.model.reward_offer.Reward
import com.pelrolia.sdk.domain.model.reward_offer.LoyaltyRewardRedemptionResponse
import com.pelrolia.sdk.domain.model.reward_offer.request.RedemptionRequestModel
import com.pelrolia.sdk.domain.model.potential_earning.request.LoyaltyPotentialEarningRequest
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyActualEarningResponse
import retrofit2.Call

/** Loyalty API calls of this area; each returns the Retrofit call for the caller to enqueue. */
interface LoyaltyRewardOfferRepository {
    /**
     * page and perPage pick one slice of the brand and country's offers.
     */
    fun callRewardsOffers(brand: String, country: String, page: Int, perPage: Int): Call<BaseResponse<LoyaltyRewardOfferResponse>>
    fun callRewardOfferDetails(id: Int): Call<BaseResponse<Reward>>
    /**
     * The id names the reward; the body carries the store id, which may be null.
     */
    fun callRewardOfferRedemption(id: Int, request: RedemptionRequestModel): Call<BaseResponse<LoyaltyRewardRedemptionResponse>>
    fun callGetPotentialEarningApi(request: LoyaltyPotentialEarningRequest): Call<BaseResponse<LoyaltyPotentialEarningResponse>>
    /**
     * Looks up the actual earning by order id, whereas the call above estimates from a request
     * body.
     */
    fun callGetEarningBasedOnOrderId(orderId: String): Call<BaseResponse<LoyaltyActualEarningResponse>>
}

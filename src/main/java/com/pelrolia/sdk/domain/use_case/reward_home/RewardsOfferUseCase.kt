/*
 * Wraps the reward-offer repository calls: offer list, offer details, redemption, potential
 * earning and actual earning by order id. Each method is a single expression that hands its call
 * to enqueueAsEvent with its API type. Each therefore returns a new LiveData of Event that
 * receives the reply data, and a failure goes only to the caller's failure LiveData. Both earning
 * calls use type 104, so a failure from either looks the same to the screen.
 */
package com.pelrolia.sdk.domain.use_case.reward_home

import androidx.lifecycle.MutableLiveData
import com.pelrolia.sdk.common.base_response.Event
import com.pelrolia.sdk.common.base_response.PelroliaFailureResponse
import com.pelrolia.sdk.domain.use_case.enqueueAsData
import com.pelrolia.sdk.domain.use_case.enqueueAsEvent
import com.pelrolia.sdk.domain.model.potential_earning.request.LoyaltyPotentialEarningRequest
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyActualEarningResponse
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse
import com.pelrolia.sdk.domain.model.reward_offer.LoyaltyRewardOfferResponse
import com.pelrolia.sdk.domain.model.reward_offer.LoyaltyRewardRedemptionResponse
import com.pelrolia.sdk.domain.model.reward_offer.Reward
import com.pelrolia.sdk.domain.model.reward_offer.request.RedemptionRequestModel
import com.pelrolia.sdk.domain.repository.LoyaltyRewardOfferRepository

/**
 * Reward offers, redemption and earning calls. Failures are tagged: 101 offer list, 102 offer
 * details, 103 redemption, 104 potential/actual earning.
 */
class RewardsOfferUseCase(private val repo: LoyaltyRewardOfferRepository) {

    /**
     * page and perPage are passed to the repository unchanged; no range check is made here.
     */
    fun getRewardsOffer(
        brand: String, country: String, page: Int, perPage: Int,
        failureLiveData: MutableLiveData<Event<PelroliaFailureResponse>>
    ): MutableLiveData<Event<LoyaltyRewardOfferResponse?>> =
        repo.callRewardsOffers(brand, country, page, perPage).enqueueAsEvent(failureLiveData, 101)

    fun getRewardsOfferDetails(
        offerId: Int, failureLiveData: MutableLiveData<Event<PelroliaFailureResponse>>
    ): MutableLiveData<Event<Reward?>> =
        repo.callRewardOfferDetails(offerId).enqueueAsEvent(failureLiveData, 102)

    /**
     * A null offer id is sent as 0, which the server answers as an unknown reward.
     */
    fun getRewardsOfferRedemption(
        offerId: Int?, storeId: String?,
        failureLiveData: MutableLiveData<Event<PelroliaFailureResponse>>
    ): MutableLiveData<Event<LoyaltyRewardRedemptionResponse?>> =
        repo.callRewardOfferRedemption(offerId ?: 0, RedemptionRequestModel(storeId))
            .enqueueAsEvent(failureLiveData, 103)

    /**
     * The request is passed through unchanged. Its failures carry 104, the same tag as the
     * earning-by-order call.
     */
    fun getPotentialEarning(
        request: LoyaltyPotentialEarningRequest,
        failureLiveData: MutableLiveData<Event<PelroliaFailureResponse>>
    ): MutableLiveData<Event<LoyaltyPotentialEarningResponse?>> =
        repo.callGetPotentialEarningApi(request).enqueueAsEvent(failureLiveData, 104)

    /**
     * A null orderId is sent as an empty string, so the call is still made.
     */
    fun getActualEarningBasedOnOrderIDd(
        orderId: String?, failureLiveData: MutableLiveData<Event<PelroliaFailureResponse>>
    ): MutableLiveData<Event<LoyaltyActualEarningResponse?>> =
        repo.callGetEarningBasedOnOrderId(orderId ?: "").enqueueAsEvent(failureLiveData, 104)
}

/*
 * Sends authentication and member registration requests straight to the injected LoyaltyService
 * without transforming the request models or the responses. Callers get unstarted Retrofit Calls
 * and own their execution, cancellation and error handling.
 */
package com.pelrolia.sdk.data.repository

import com.pelrolia.sdk.common.base_response.BaseResponse
import com.pelrolia.sdk.domain.model.onboarding.AuthResponseModel
import com.pelrolia.sdk.domain.model.onboarding.request.AuthRequestModel
import com.pelrolia.sdk.domain.model.member.request.LoyaltyMemberRegisterRequestModel
import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel
import com.pelrolia.sdk.data.LoyaltyService
import com.pelrolia.sdk.domain.repository.LoyaltyOnBoardingRepository
import retrofit2.Call

/** LoyaltyOnBoardingRepository over LoyaltyService; the service comes from ApiManager (base URL from LoyaltyPrefManager). */
class LoyaltyOnBoardingRepositoryImpl(private val service: LoyaltyService) : LoyaltyOnBoardingRepository {
    override fun callAuthApi(authRequestModel: AuthRequestModel): Call<BaseResponse<AuthResponseModel>> = service.callAuthApi(authRequestModel)
    /**
     * Registration returns member details in the same wrapper type that
     * LoyaltyMemberRepositoryImpl returns.
     */
    override fun registerMember(request: LoyaltyMemberRegisterRequestModel): Call<BaseResponse<LoyaltyMemberDetailModel>> = service.registerMember(request)
}

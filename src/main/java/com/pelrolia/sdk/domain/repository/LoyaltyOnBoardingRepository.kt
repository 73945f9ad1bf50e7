package com.pelrolia.sdk.domain.repository

import com.pelrolia.sdk.common.base_response.BaseResponse
import com.pelrolia.sdk.domain.model.onboarding.AuthResponseModel
import com.pelrolia.sdk.domain.model.onboarding.request.AuthRequestModel
import com.pelrolia.sdk.domain.model.member.request.LoyaltyMemberRegisterRequestModel
import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel
import retrofit2.Call

/** Loyalty API calls of this area; each returns the Retrofit call for the caller to enqueue. */
interface LoyaltyOnBoardingRepository {
    fun callAuthApi(authRequestModel: AuthRequestModel): Call<BaseResponse<AuthResponseModel>>
    fun registerMember(request: LoyaltyMemberRegisterRequestModel): Call<BaseResponse<LoyaltyMemberDetailModel>>
}

package com.pelrolia.sdk.domain.repository

import com.pelrolia.sdk.common.base_response.BaseResponse
import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel
import com.pelrolia.sdk.domain.model.profile.request.LoyaltyUpdateProfileRequestModel
import com.pelrolia.sdk.domain.model.member.request.LoyaltyAddNumberRequest
import retrofit2.Call

/** Loyalty API calls of this area; each returns the Retrofit call for the caller to enqueue. */
interface LoyaltyMemberRepository {
    fun callMemberDetailsApi(): Call<BaseResponse<LoyaltyMemberDetailModel>>
    fun callUpdateUserProfile(request: LoyaltyUpdateProfileRequestModel): Call<BaseResponse<LoyaltyMemberDetailModel>>
    fun callAddNumberApi(request: LoyaltyAddNumberRequest): Call<BaseResponse<LoyaltyMemberDetailModel>>
}

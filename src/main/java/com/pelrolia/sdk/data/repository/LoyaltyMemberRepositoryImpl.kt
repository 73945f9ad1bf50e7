/*
 * Forwards member detail, profile update and add-number requests unchanged to the injected
 * LoyaltyService, so all three share one result type, a BaseResponse of LoyaltyMemberDetailModel.
 * The returned Retrofit Calls do not run until executed or enqueued, and each can run only once.
 */
package com.pelrolia.sdk.data.repository

import com.pelrolia.sdk.common.base_response.BaseResponse
import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel
import com.pelrolia.sdk.domain.model.profile.request.LoyaltyUpdateProfileRequestModel
import com.pelrolia.sdk.domain.model.member.request.LoyaltyAddNumberRequest
import com.pelrolia.sdk.data.LoyaltyService
import com.pelrolia.sdk.domain.repository.LoyaltyMemberRepository
import retrofit2.Call

/** LoyaltyMemberRepository over LoyaltyService; the service comes from ApiManager (base URL from LoyaltyPrefManager). */
class LoyaltyMemberRepositoryImpl(private val service: LoyaltyService) : LoyaltyMemberRepository {
    override fun callMemberDetailsApi(): Call<BaseResponse<LoyaltyMemberDetailModel>> = service.callMemberDetailsApi()
    /**
     * request is passed through as is; no validation happens here.
     */
    override fun callUpdateUserProfile(request: LoyaltyUpdateProfileRequestModel): Call<BaseResponse<LoyaltyMemberDetailModel>> = service.callUpdateUserProfile(request)
    override fun callAddNumberApi(request: LoyaltyAddNumberRequest): Call<BaseResponse<LoyaltyMemberDetailModel>> = service.callAddNumberApi(request)
}

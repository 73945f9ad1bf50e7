/*
 * Declares the Retrofit endpoints the SDK calls: sign-in and token refresh, member registration,
 * details and profile updates, earning estimates and per-order earnings, account config and
 * banners, reward offers, redemption, history and vouchers. Each method only builds a Call, and
 * nothing is sent until the caller executes or enqueues it. Paths without a leading slash resolve
 * under the base URL's path, while paths starting with '/' resolve from the host root instead.
 * Every response except callLottie's is parsed into a BaseResponse wrapper.
 */
package com.pelrolia.sdk.data

import com.pelrolia.sdk.common.base_response.BaseResponse
import com.pelrolia.sdk.domain.model.config.LoyaltyConfigResponse
import com.pelrolia.sdk.domain.model.member.request.LoyaltyAddNumberRequest
import com.pelrolia.sdk.domain.model.member.request.LoyaltyMemberRegisterRequestModel
import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel
import com.pelrolia.sdk.domain.model.onboarding.AuthResponseModel
import com.pelrolia.sdk.domain.model.onboarding.request.AuthRequestModel
import com.pelrolia.sdk.domain.model.potential_earning.request.LoyaltyPotentialEarningRequest
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyActualEarningResponse
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse
import com.pelrolia.sdk.domain.model.profile.request.LoyaltyUpdateProfileRequestModel
import com.pelrolia.sdk.domain.model.reward_banner.RewardBannerResponse
import com.pelrolia.sdk.domain.model.reward_history.LoyaltyRewardsHistoryResponse
import com.pelrolia.sdk.domain.model.reward_history.Voucher
import com.pelrolia.sdk.domain.model.reward_offer.LoyaltyRewardOfferResponse
import com.pelrolia.sdk.domain.model.reward_offer.LoyaltyRewardRedemptionResponse
import com.pelrolia.sdk.domain.model.reward_offer.Reward
import com.pelrolia.sdk.domain.model.reward_offer.request.RedemptionRequestModel
import com.pelrolia.sdk.domain.model.voucher.LoyaltyVouchersResponse

import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url
import retrofit2.http.GET
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Path
import okhttp3.ResponseBody
import retrofit2.http.POST

/**
 * Each method returns a Call that wraps the call; a "{name}" in a path is filled from the
 * parameter annotated with the same name.
 */
interface LoyaltyService {
    @POST("auth-service/v1/auth")
    fun callAuthApi(@Body authRequestModel: AuthRequestModel): Call<BaseResponse<AuthResponseModel>>

    @POST("member-service/v1/member/register")
    fun registerMember(@Body request: LoyaltyMemberRegisterRequestModel): Call<BaseResponse<LoyaltyMemberDetailModel>>

    @GET("member-service/v1/member")
    fun callMemberDetailsApi(): Call<BaseResponse<LoyaltyMemberDetailModel>>

    /**
     * The leading slash makes this resolve from the host root, so any path segment in the base URL
     * is dropped here, unlike the GET on the same resource above.
     */
    @PUT("/member-service/v1/member")
    fun callUpdateUserProfile(@Body request: LoyaltyUpdateProfileRequestModel): Call<BaseResponse<LoyaltyMemberDetailModel>>

    @POST("/member-service/v1/add-number")
    fun callAddNumberApi(@Body request: LoyaltyAddNumberRequest): Call<BaseResponse<LoyaltyMemberDetailModel>>

    @POST("reward-service/v1/rule/get-potential-earning")
    fun callGetPotentialEarningApi(@Body request: LoyaltyPotentialEarningRequest): Call<BaseResponse<LoyaltyPotentialEarningResponse>>

    /**
     * orderId is URL-encoded into the {orderId} segment, and the leading slash again resolves from
     * the host root.
     */
    @GET("/transaction-service/v1/order/{orderId}")
    fun callGetEarningBasedOnOrderId(@Path("orderId") orderId: String): Call<BaseResponse<LoyaltyActualEarningResponse>>

    /**
     * Both values are appended to the query string as brand and country; getRewardBanner uses the
     * same path with an extra type value.
     */
    @GET("account-service/v2/account/config")
    fun callPelroliaConfig(@Query("brand") brand : String, @Query("country") country: String): Call<BaseResponse<LoyaltyConfigResponse>>

    /**
     * The annotation has no path, so the whole address comes from the url argument. The result is
     * ResponseBody rather than a BaseResponse.
     */
    @GET
    fun callLottie(@Url url : String): Call<ResponseBody>

    /**
     * Sends no body. Its path contains 'auth/refresh', so the authenticator never starts a refresh
     * for a 401 on this call. The headers interceptor swaps in the refresh token only for
     * 'refresh-token' paths, so this call carries the stored access token.
     */
    @POST("auth-service/v1/auth/refresh")
    fun refreshToken(): Call<BaseResponse<Void>>

    /**
     * page and perPage go into the query string as decimal text, unchanged.
     */
    @GET("member-service/v1/member/reward-history")
    fun callRewardsHistory(@Query("page") page: Int, @Query("perPage") perPage: Int): Call<BaseResponse<LoyaltyRewardsHistoryResponse>>

    @GET("reward-service/v1/vouchers")
    fun callVoucherList(): Call<BaseResponse<LoyaltyVouchersResponse>>

    @GET("reward-service/v1/reward/{id}")
    fun callRewardOfferDetails(@Path("id") id: Int): Call<BaseResponse<Reward>>

    @GET("reward-service/v2/rewards")
    fun callRewardsOffers(@Query("brand") brand : String, @Query("country") country: String, @Query("page") page: Int, @Query("perPage") perPage: Int): Call<BaseResponse<LoyaltyRewardOfferResponse>>

    /**
     * id fills {id} in the path, and the request model is serialized by the Gson converter into
     * the body.
     */
    @POST("reward-service/v1/reward/{id}/redeem")
    fun callRewardOfferRedemption(@Path("id") id: Int, @Body request: RedemptionRequestModel): Call<BaseResponse<LoyaltyRewardRedemptionResponse>>

    @GET("reward-service/v1/voucher/{couponId}")
    fun callVoucherDetail(@Path("couponId") couponId: String): Call<BaseResponse<Voucher>>

    /**
     * Uses the same path as callPelroliaConfig plus a type query value, and the body is parsed as
     * RewardBannerResponse instead of the config model.
     */
    @GET("account-service/v2/account/config")
    fun getRewardBanner(@Query("brand") brand: String, @Query("country") country: String, @Query("type") type: String): Call<BaseResponse<RewardBannerResponse>>
}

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

import retrofit2.http.PUT as c75
import retrofit2.http.Query as gl5
import retrofit2.http.Url as he7
import retrofit2.http.GET as jk2
import retrofit2.Call as l90
import retrofit2.http.Body as s10
import retrofit2.http.Path as s85
import okhttp3.ResponseBody as sk3
import retrofit2.http.POST as z65

/**
 * Each method returns an l90 that wraps the call; a "{name}" in a path is filled from the
 * parameter annotated with the same name.
 */
interface LoyaltyService {
    @z65("auth-service/v1/auth")
    fun callAuthApi(@s10 authRequestModel: AuthRequestModel): l90<BaseResponse<AuthResponseModel>>

    @z65("member-service/v1/member/register")
    fun registerMember(@s10 request: LoyaltyMemberRegisterRequestModel): l90<BaseResponse<LoyaltyMemberDetailModel>>

    @jk2("member-service/v1/member")
    fun callMemberDetailsApi(): l90<BaseResponse<LoyaltyMemberDetailModel>>

    /**
     * Uses the same member path as callMemberDetailsApi. The two differ only by annotation and by
     * this one carrying a request body.
     */
    @c75("/member-service/v1/member")
    fun callUpdateUserProfile(@s10 request: LoyaltyUpdateProfileRequestModel): l90<BaseResponse<LoyaltyMemberDetailModel>>

    @z65("/member-service/v1/add-number")
    fun callAddNumberApi(@s10 request: LoyaltyAddNumberRequest): l90<BaseResponse<LoyaltyMemberDetailModel>>

    @z65("reward-service/v1/rule/get-potential-earning")
    fun callGetPotentialEarningApi(@s10 request: LoyaltyPotentialEarningRequest): l90<BaseResponse<LoyaltyPotentialEarningResponse>>

    /**
     * The orderId string is inserted into the path as given. No format check is made here.
     */
    @jk2("/transaction-service/v1/order/{orderId}")
    fun callGetEarningBasedOnOrderId(@s85("orderId") orderId: String): l90<BaseResponse<LoyaltyActualEarningResponse>>

    /**
     * getRewardBanner uses this same config path. It differs only by the extra "type" parameter
     * and by its response type.
     */
    @jk2("account-service/v2/account/config")
    fun callPelroliaConfig(@gl5("brand") brand : String, @gl5("country") country: String): l90<BaseResponse<LoyaltyConfigResponse>>

    /**
     * The annotation has no path, so the whole address comes from the url argument. The result is
     * sk3 rather than a BaseResponse.
     */
    @jk2
    fun callLottie(@he7 url : String): l90<sk3>

    /**
     * Takes no arguments, so anything that identifies the session must come from headers the HTTP
     * client adds. AccessTokenAuthenticator reaches this call through AuthDelegate.
     */
    @z65("auth-service/v1/auth/refresh")
    fun refreshToken(): l90<BaseResponse<Void>>

    /**
     * page and perPage are passed through unchecked. Zero or negative values go to the server as
     * they are.
     */
    @jk2("member-service/v1/member/reward-history")
    fun callRewardsHistory(@gl5("page") page: Int, @gl5("perPage") perPage: Int): l90<BaseResponse<LoyaltyRewardsHistoryResponse>>

    @jk2("reward-service/v1/vouchers")
    fun callVoucherList(): l90<BaseResponse<LoyaltyVouchersResponse>>

    /**
     * This id is an Int, while the voucher detail key below is a String.
     */
    @jk2("reward-service/v1/reward/{id}")
    fun callRewardOfferDetails(@s85("id") id: Int): l90<BaseResponse<Reward>>

    @jk2("reward-service/v2/rewards")
    fun callRewardsOffers(@gl5("brand") brand : String, @gl5("country") country: String, @gl5("page") page: Int, @gl5("perPage") perPage: Int): l90<BaseResponse<LoyaltyRewardOfferResponse>>

    /**
     * The same id fills the path, and the redemption details travel in the body.
     */
    @z65("reward-service/v1/reward/{id}/redeem")
    fun callRewardOfferRedemption(@s85("id") id: Int, @s10 request: RedemptionRequestModel): l90<BaseResponse<LoyaltyRewardRedemptionResponse>>

    @jk2("reward-service/v1/voucher/{couponId}")
    fun callVoucherDetail(@s85("couponId") couponId: String): l90<BaseResponse<Voucher>>

    @jk2("account-service/v2/account/config")
    fun getRewardBanner(@gl5("brand") brand: String, @gl5("country") country: String, @gl5("type") type: String): l90<BaseResponse<RewardBannerResponse>>
}

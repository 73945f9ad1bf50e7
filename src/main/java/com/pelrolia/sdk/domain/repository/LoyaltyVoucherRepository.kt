package com.pelrolia.sdk.domain.repository

import com.pelrolia.sdk.common.base_response.BaseResponse
import com.pelrolia.sdk.domain.model.voucher.LoyaltyVouchersResponse
import retrofit2.Call

/** Loyalty API calls of this area; each returns the Retrofit call for the caller to enqueue. */
interface LoyaltyVoucherRepository {
    fun callVoucherList(): Call<BaseResponse<LoyaltyVouchersResponse>>
}

package com.pelrolia.sdk.data.repository

import com.pelrolia.sdk.common.base_response.BaseResponse
import com.pelrolia.sdk.domain.model.voucher.LoyaltyVouchersResponse
import com.pelrolia.sdk.data.LoyaltyService
import com.pelrolia.sdk.domain.repository.LoyaltyVoucherRepository
import retrofit2.Call

/** LoyaltyVoucherRepository over LoyaltyService; the service comes from ApiManager (base URL from LoyaltyPrefManager). */
class LoyaltyVoucherRepositoryImpl(private val service: LoyaltyService) : LoyaltyVoucherRepository {
    override fun callVoucherList(): Call<BaseResponse<LoyaltyVouchersResponse>> = service.callVoucherList()
}

/*
 * Fetches the member's voucher list with enqueueAsData. The returned LiveData therefore holds the
 * plain response rather than an Event, and a failure is tagged 108 on the caller's failure
 * LiveData.
 */
package com.pelrolia.sdk.domain.use_case.voucher

import androidx.lifecycle.MutableLiveData
import com.pelrolia.sdk.common.base_response.Event
import com.pelrolia.sdk.common.base_response.PelroliaFailureResponse
import com.pelrolia.sdk.domain.use_case.enqueueAsData
import com.pelrolia.sdk.domain.use_case.enqueueAsEvent
import com.pelrolia.sdk.domain.model.voucher.LoyaltyVouchersResponse
import com.pelrolia.sdk.domain.repository.LoyaltyVoucherRepository

class VoucherUseCase(private val repo: LoyaltyVoucherRepository) {

    fun callLoyaltyVoucherList(
        failureLiveData: MutableLiveData<Event<PelroliaFailureResponse>>
    ): MutableLiveData<LoyaltyVouchersResponse> = repo.callVoucherList().enqueueAsData(failureLiveData, 108)
}

/*
 * Exposes the voucher list to the UI by passing the request through to VoucherUseCase.
 */
package com.pelrolia.sdk.presentation.voucher

import com.pelrolia.sdk.domain.model.voucher.LoyaltyVouchersResponse
import com.pelrolia.sdk.domain.use_case.voucher.VoucherUseCase
import com.pelrolia.sdk.presentation.common.LoyaltyBaseViewModel
import androidx.lifecycle.MutableLiveData
class LoyaltyVoucherViewModel(private val useCase: VoucherUseCase) :
    LoyaltyBaseViewModel() {

    //voucher
    fun callVoucherList(): MutableLiveData<LoyaltyVouchersResponse> {
        // The use case receives the base class's shared failure LiveData, and the voucher result
        // comes back in the returned LiveData.
        return useCase.callLoyaltyVoucherList(pelroliaFailureResponseLiveData)
    }
}

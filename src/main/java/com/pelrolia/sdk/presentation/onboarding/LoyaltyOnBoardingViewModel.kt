/*
 * Passes the auth and member-registration requests to AuthUseCase together with the inherited
 * failure LiveData. Failures of both calls therefore reach the screens through the same LiveData
 * as the other loyalty calls.
 */
package com.pelrolia.sdk.presentation.onboarding

import com.pelrolia.sdk.domain.model.member.request.LoyaltyMemberRegisterRequestModel
import com.pelrolia.sdk.domain.model.onboarding.request.AuthRequestModel
import com.pelrolia.sdk.domain.use_case.onboarding.AuthUseCase
import com.pelrolia.sdk.presentation.common.LoyaltyBaseViewModel

/**
 * Loyalty sign-in (auth) and member registration for the home, side menu and profile screens.
 */
class LoyaltyOnBoardingViewModel internal constructor(private val useCase: AuthUseCase) : LoyaltyBaseViewModel() {

    fun callAuthApi(request: AuthRequestModel) = useCase.callAuthApi(request, pelroliaFailureResponseLiveData)

    fun callRegisterMemberApi(request: LoyaltyMemberRegisterRequestModel) =
        useCase.registerMember(request, pelroliaFailureResponseLiveData)
}

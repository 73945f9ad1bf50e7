/*
 * Gives the member-profile screens the details, profile-update and add-number calls, each
 * reporting failures to the inherited failure LiveData. It also logs the refresh alert to both the
 * Firebase and the Treasure Data event helpers.
 */
package com.pelrolia.sdk.presentation.member_profile

import com.pelrolia.sdk.common.events.FirebaseLoyaltyEvents
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents
import com.pelrolia.sdk.domain.model.member.request.LoyaltyAddNumberRequest
import com.pelrolia.sdk.domain.model.profile.request.LoyaltyUpdateProfileRequestModel
import com.pelrolia.sdk.domain.use_case.profile.LoyaltyMemberProfileUseCase
import com.pelrolia.sdk.presentation.common.LoyaltyBaseViewModel

class LoyaltyMemberViewModel(private val useCase: LoyaltyMemberProfileUseCase) : LoyaltyBaseViewModel() {

    fun callMemberDetailsApi() = useCase.callMemberDetailsApi(pelroliaFailureResponseLiveData)

    fun updateMemberProfile(request: LoyaltyUpdateProfileRequestModel) =
        useCase.callUpdateUserProfile(request, pelroliaFailureResponseLiveData)

    fun callAddNumberApi(request: LoyaltyAddNumberRequest) =
        useCase.callAddNumberApi(request, pelroliaFailureResponseLiveData)

    /** Refresh alert after a points check: insufficient points or just an outdated balance. */
    fun fireRefreshAlertEvent(isPointInsufficient: Boolean) {
        // true gives "InsufficientPoints" and false gives "RefreshPointsBalance"; the same label
        // goes to both trackers.
        val label = if (isPointInsufficient) "InsufficientPoints" else "RefreshPointsBalance"
        FirebaseLoyaltyEvents.fireRefreshAlertEvent("ViewRefreshAlert", label)
        LoyaltyTreasureDataEvents.trackLoyaltyRefreshEvent(label)
    }
}

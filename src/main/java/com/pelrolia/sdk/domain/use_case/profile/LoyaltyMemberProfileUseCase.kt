/*
 * Runs the member-details, profile-update and add-number calls, which all answer with a
 * LoyaltyMemberDetailModel and all go through one private memberCall. memberCall enqueues the call
 * and returns a new LiveData at once. When the reply succeeds and carries a member, it writes the
 * point balance and a display name into LoyaltyPrefManager, then posts the member. Any other reply
 * posts the tagged failure to the caller's failure LiveData.
 */
package com.pelrolia.sdk.domain.use_case.profile

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.pelrolia.sdk.common.base_response.Event
import com.pelrolia.sdk.common.base_response.PelroliaFailureResponse
import com.pelrolia.sdk.domain.use_case.enqueueAsData
import com.pelrolia.sdk.domain.use_case.enqueueAsEvent
import com.pelrolia.sdk.common.base_response.Result
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import com.pelrolia.sdk.data.remote.NetworkCallback
import com.pelrolia.sdk.domain.model.member.request.LoyaltyAddNumberRequest
import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel
import com.pelrolia.sdk.domain.model.profile.request.LoyaltyUpdateProfileRequestModel
import com.pelrolia.sdk.domain.repository.LoyaltyMemberRepository

/**
 * Member profile calls. A successful reply refreshes the points and the name kept in
 * LoyaltyPrefManager; failures are tagged 105 (details), 109 (update) and 110 (add number).
 */
class LoyaltyMemberProfileUseCase(private val repo: LoyaltyMemberRepository) {

    fun callMemberDetailsApi(
        failureLiveData: MutableLiveData<Event<PelroliaFailureResponse>>
    ): MutableLiveData<LoyaltyMemberDetailModel> = memberCall(repo.callMemberDetailsApi(), failureLiveData, 105)

    fun callUpdateUserProfile(
        request: LoyaltyUpdateProfileRequestModel,
        failureLiveData: MutableLiveData<Event<PelroliaFailureResponse>>
    ): MutableLiveData<LoyaltyMemberDetailModel> = memberCall(repo.callUpdateUserProfile(request), failureLiveData, 109)

    fun callAddNumberApi(
        request: LoyaltyAddNumberRequest,
        failureLiveData: MutableLiveData<Event<PelroliaFailureResponse>>
    ): MutableLiveData<LoyaltyMemberDetailModel> = memberCall(repo.callAddNumberApi(request), failureLiveData, 110)

    /**
     * Success needs both isSuccessful and non-null data. A successful reply without a member takes
     * the failure branch, which posts only when pelroliaFailureResponse is set.
     */
    private fun memberCall(
        call: retrofit2.Call<com.pelrolia.sdk.common.base_response.BaseResponse<LoyaltyMemberDetailModel>>,
        failureLiveData: MutableLiveData<Event<PelroliaFailureResponse>>,
        apiType: Int
    ): MutableLiveData<LoyaltyMemberDetailModel> {
        val liveData = MutableLiveData<LoyaltyMemberDetailModel>()
        call.enqueue(object : NetworkCallback<LoyaltyMemberDetailModel>() {
            override fun onResponse(result: Result<LoyaltyMemberDetailModel>) {
                val member = result.data
                if (result.isSuccessful && member != null) {
                    val prefs = LoyaltyPrefManager.Instance.getLoyaltyPrefManager()
                    // The balance is saved only when pointMetrics and pointBalance are both
                    // present; otherwise the stored points stay as they were.
                    member.pointMetrics?.pointBalance?.let { prefs.saveRewardsPoints(it) }
                    // Name rule: first "X" and last "Y" give "X Y"; first "X" alone gives "X".
                    // With no first name the stored name is left unchanged, even when a last name
                    // is present.
                    if (!TextUtils.isEmpty(member.firstName) && !TextUtils.isEmpty(member.lastName)) {
                        prefs.saveUserName(member.firstName + " " + member.lastName)
                    } else if (!TextUtils.isEmpty(member.firstName)) {
                        prefs.saveUserName(member.firstName)
                    }
                    // Posted after the preferences are written, so observers already read the new
                    // points and name.
                    liveData.postValue(member)
                } else {
                    result.pelroliaFailureResponse?.let { failure ->
                        failure.API_TYPE = apiType
                        failureLiveData.postValue(Event(failure))
                    }
                }
            }
        })
        return liveData
    }
}

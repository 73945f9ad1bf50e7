/*
 * Runs the member login and registration calls and, on success, copies the returned member data
 * into shared preferences and into the email and phone fields of LoyaltyTreasureDataManager. Each
 * method creates a fresh LiveData, enqueues the repository call and returns at once. The LiveData
 * is filled later from the callback, so callers must observe it rather than read it straight away.
 * Failures go to the caller-supplied failure LiveData, wrapped in an Event.
 */
package com.pelrolia.sdk.domain.use_case.onboarding

import android.text.TextUtils

import com.pelrolia.sdk.common.base_response.Event
import com.pelrolia.sdk.common.base_response.PelroliaFailureResponse
import com.pelrolia.sdk.common.base_response.Result
import com.pelrolia.sdk.common.events.CTLoyaltyEvents
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataManager
import com.pelrolia.sdk.data.remote.NetworkCallback
import com.pelrolia.sdk.domain.model.member.request.LoyaltyMemberRegisterRequestModel
import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel
import com.pelrolia.sdk.domain.model.onboarding.AuthResponseModel
import com.pelrolia.sdk.domain.model.onboarding.request.AuthRequestModel
import com.pelrolia.sdk.domain.repository.LoyaltyOnBoardingRepository

import androidx.lifecycle.MutableLiveData
internal class AuthUseCase(private val repo: LoyaltyOnBoardingRepository) {
    fun callAuthApi(
        authRequestModel: AuthRequestModel,
        pelroliaFailureResponseLiveData: MutableLiveData<Event<PelroliaFailureResponse>>
    ): MutableLiveData<AuthResponseModel> {
        val authResponseModelMutableLiveData = MutableLiveData<AuthResponseModel>()

        repo.callAuthApi(authRequestModel).enqueue(object :
            NetworkCallback<AuthResponseModel>() {
            override fun onResponse(result: Result<AuthResponseModel>) {
                if (result.isSuccessful) {
                    // Setting value directly is allowed only on the main thread, so this relies on
                    // NetworkCallback delivering onResponse there; registerMember uses postValue,
                    // which works from any thread.
                    authResponseModelMutableLiveData.value = result.data
                    // The membership flag is stored only when the response carries it; a null
                    // leaves the earlier preference as it was.
                    result.data?.isLoyaltyMember?.let {
                        LoyaltyPrefManager.Instance.loyaltyPrefManager.setIsPelroliaUser(it)
                    }
                    // Consent is saved as true on every successful login, whatever the membership
                    // flag says.
                    LoyaltyPrefManager.Instance.loyaltyPrefManager.saveIsLoyaltyUserConsentChecked(true)
                    result.data?.memberDetailModel?.id?.let {
                        LoyaltyPrefManager.Instance.loyaltyPrefManager.saveLoyaltyUserId(
                            it
                        )
                    }

                    // A missing email or phone is stored as an empty string, overwriting any
                    // earlier value instead of keeping it.
                    val email = result.data?.memberDetailModel?.email ?: ""
                    LoyaltyTreasureDataManager.loyaltyMailId = email

                    val phone = result.data?.memberDetailModel?.phnNo ?: ""
                    LoyaltyTreasureDataManager.loyaltyPhone = phone

                    val points =
                        result.data?.memberDetailModel?.pointMetrics?.pointBalance?.toInt()
                    // The user name logic is nested inside this check, so a missing point balance
                    // skips saving both the points and the name.
                    if (points != null) {
                        LoyaltyPrefManager.Instance.loyaltyPrefManager.saveRewardsPoints(points)

                        // The name becomes "first last" when both parts are non-empty and just the
                        // first name when only that exists. When the first name is empty nothing
                        // is saved, even if a last name exists. For example, first "Ana" with last
                        // "" saves "Ana".
                        if (!TextUtils.isEmpty(result.data!!.memberDetailModel?.firstName) &&
                            !TextUtils.isEmpty(result.data!!.memberDetailModel?.lastName)
                        ) {
                            val name =
                                result.data!!.memberDetailModel?.firstName + " " +
                                        (result.data!!.memberDetailModel?.lastName)
                            LoyaltyPrefManager.Instance.loyaltyPrefManager.saveUserName(name)
                        } else if (!TextUtils.isEmpty(
                                result.data!!.memberDetailModel?.firstName
                            )
                        ) {
                            LoyaltyPrefManager.Instance.loyaltyPrefManager.saveUserName(result.data!!.memberDetailModel?.firstName)
                        }
                    }
                } else {
                    // Only a non-null failure response is forwarded, so a failed result without
                    // one updates neither LiveData.
                    result.pelroliaFailureResponse?.let { pelroliaFailureResponseLiveData.postValue(Event(it)) }
                }
            }
        })

        return authResponseModelMutableLiveData
    }

    fun registerMember(
        registerRequestModel: LoyaltyMemberRegisterRequestModel,
        pelroliaFailureResponseLiveData: MutableLiveData<Event<PelroliaFailureResponse>>
    ): MutableLiveData<Result<LoyaltyMemberDetailModel>> {
        val loyaltyMemberDetailModelLiveData = MutableLiveData<Result<LoyaltyMemberDetailModel>>()
        repo.registerMember(registerRequestModel).enqueue(object :
            NetworkCallback<LoyaltyMemberDetailModel>() {
            override fun onResponse(result: Result<LoyaltyMemberDetailModel>) {
                if (result.isSuccessful) {
                    // The whole Result is posted rather than only its data, so observers also see
                    // isSuccessful.
                    loyaltyMemberDetailModelLiveData.postValue(result)
                    // A successful registration marks the user as a member outright, whereas login
                    // copies the server's flag.
                    LoyaltyPrefManager.Instance.loyaltyPrefManager.setIsPelroliaUser(true)
                    LoyaltyPrefManager.Instance.loyaltyPrefManager.saveIsLoyaltyUserConsentChecked(true)
                    result.data?.id?.let { loyaltyUserId ->
                        LoyaltyPrefManager.Instance.loyaltyPrefManager.saveLoyaltyUserId(
                            loyaltyUserId
                        )
                    }

                    val email = result.data?.email ?: ""
                    LoyaltyTreasureDataManager.loyaltyMailId = email

                    val phone = result.data?.phnNo ?: ""
                    LoyaltyTreasureDataManager.loyaltyPhone = phone

                    // The same name rule as login applies, but here it runs whether or not a point
                    // balance is present.
                    if (!TextUtils.isEmpty(result.data?.firstName) &&
                        !TextUtils.isEmpty(result.data?.lastName)
                    ) {
                        val name = result.data!!.firstName + " " + result.data?.lastName
                        LoyaltyPrefManager.Instance.loyaltyPrefManager.saveUserName(name)
                    } else if (!TextUtils.isEmpty(result.data?.firstName)) {
                        LoyaltyPrefManager.Instance.loyaltyPrefManager.saveUserName(result.data!!.firstName)
                    }

                    // Points are saved and the enrolment event fires only when a balance is
                    // present; a missing balance skips both.
                    result.data?.pointMetrics?.pointBalance?.toInt()?.let { points ->
                        LoyaltyPrefManager.Instance.loyaltyPrefManager.saveRewardsPoints(points)
                        CTLoyaltyEvents.loyaltyEnrolmentSuccess(points)
                    }

                } else {
                    if (result.pelroliaFailureResponse != null) {
                        // Registration failures are given API_TYPE 100 before posting; login
                        // failures are forwarded without setting it.
                        result.pelroliaFailureResponse?.API_TYPE = 100
                        pelroliaFailureResponseLiveData.postValue(Event(result.pelroliaFailureResponse!!))
                    }
                }
            }

        })

        return loyaltyMemberDetailModelLiveData
    }
}

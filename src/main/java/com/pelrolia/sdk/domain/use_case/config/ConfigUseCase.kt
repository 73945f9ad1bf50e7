/*
 * Loads the loyalty config and the reward-banner config through the repository. Each method
 * returns a new LiveData right away and fills it when the enqueued call answers. A successful
 * reply is first written to LoyaltyPrefManager and only then posted, so an observer that reacts to
 * the value already finds it stored. A failure is tagged with its API type and posted to the
 * failure LiveData the caller passes in; the returned LiveData then stays empty.
 */
package com.pelrolia.sdk.domain.use_case.config

import androidx.lifecycle.MutableLiveData
import com.pelrolia.sdk.common.base_response.Event
import com.pelrolia.sdk.common.base_response.PelroliaFailureResponse
import com.pelrolia.sdk.common.base_response.Result
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import com.pelrolia.sdk.data.remote.NetworkCallback
import com.pelrolia.sdk.domain.model.config.LoyaltyConfigResponse
import com.pelrolia.sdk.domain.model.reward_banner.RewardBannerResponse
import com.pelrolia.sdk.domain.repository.LoyaltyConfigRepository

/**
 * Loyalty config and reward-banner config. Both replies are stored in LoyaltyPrefManager before
 * they are posted, so screens can read them later without a call; failures are tagged 111/112.
 */
class ConfigUseCase(private val repo: LoyaltyConfigRepository) {

    fun callConfigApi(
        brand: String, country: String,
        failureLiveData: MutableLiveData<Event<PelroliaFailureResponse>>
    ): MutableLiveData<LoyaltyConfigResponse> {
        val liveData = MutableLiveData<LoyaltyConfigResponse>()
        repo.callPelroliaConfig(brand, country).enqueue(object : NetworkCallback<LoyaltyConfigResponse>() {
            override fun onResponse(result: Result<LoyaltyConfigResponse>) {
                if (result.isSuccessful) {
                    // This save comes before postValue; observers that read the stored config when
                    // the value arrives rely on that order.
                    LoyaltyPrefManager.Instance.getLoyaltyPrefManager().saveConfigData(result.data)
                    liveData.postValue(result.data)
                } else {
                    result.pelroliaFailureResponse?.let {
                        // 111 marks this call on the shared failure LiveData, so a screen can tell
                        // it apart from the banner call's 112.
                        it.API_TYPE = 111
                        failureLiveData.postValue(Event(it))
                    }
                }
            }
        })
        return liveData
    }

    fun callConfigBannerApi(
        brand: String, country: String, type: String,
        failureLiveData: MutableLiveData<Event<PelroliaFailureResponse>>
    ): MutableLiveData<Event<RewardBannerResponse?>> {
        val liveData = MutableLiveData<Event<RewardBannerResponse?>>()
        repo.getRewardBanner(brand, country, type).enqueue(object : NetworkCallback<RewardBannerResponse>() {
            override fun onResponse(result: Result<RewardBannerResponse>) {
                if (result.isSuccessful) {
                    // One reply fills two preference entries, the voucher popup and the
                    // how-it-works data. Both get the same result.data, which may be null.
                    val prefs = LoyaltyPrefManager.Instance.getLoyaltyPrefManager()
                    prefs.saveVouherPopUPData(result.data)
                    prefs.saveHowItWorkData(result.data)
                    // Wrapped in an Event, unlike callConfigApi, which posts the plain response.
                    liveData.postValue(Event(result.data))
                } else {
                    result.pelroliaFailureResponse?.let {
                        // 112 marks the banner call, which shares the failure LiveData with the
                        // config call.
                        it.API_TYPE = 112
                        failureLiveData.postValue(Event(it))
                    }
                }
            }
        })
        return liveData
    }
}

package com.pelrolia.sdk.domain.use_case.walkthrough

import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelrolia.sdk.domain.model.config.Walkthrough

/**
 * The walkthrough pages come with the loyalty config, which LoyaltyPrefManager stores; null until
 * the config was loaded.
 */
class WalkThroughUseCase {
    fun getWalkThroughData(): LiveData<Walkthrough?> =
        MutableLiveData(LoyaltyPrefManager.Instance.getLoyaltyPrefManager().getWalkthroughData())
}

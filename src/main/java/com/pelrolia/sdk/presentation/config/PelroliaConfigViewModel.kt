package com.pelrolia.sdk.presentation.config

import com.pelrolia.sdk.common.events.FirebaseLoyaltyEvents
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents
import com.pelrolia.sdk.domain.model.reward_banner.LoyaltyFaqList
import com.pelrolia.sdk.domain.model.reward_banner.VoucherPopUp
import com.pelrolia.sdk.domain.use_case.config.ConfigUseCase
import com.pelrolia.sdk.presentation.common.LoyaltyBaseViewModel

/**
 * Loads the loyalty config and the reward-banner config and exposes the stored parts of them.
 */
class PelroliaConfigViewModel(private val useCase: ConfigUseCase) : LoyaltyBaseViewModel() {

    fun callConfigApi(brand: String, country: String) =
        useCase.callConfigApi(brand, country, pelroliaFailureResponseLiveData)

    /** location is the banner set to load, e.g. "reward" for the rewards home. */
    fun callConfigBannerApi(brand: String, country: String, location: String) =
        useCase.callConfigBannerApi(brand, country, location, pelroliaFailureResponseLiveData)

    fun getHowItWorkData(): LoyaltyFaqList? =
        LoyaltyPrefManager.Instance.getLoyaltyPrefManager().getHowItWorkData()

    fun getVoucherPopUpData(): VoucherPopUp? =
        LoyaltyPrefManager.Instance.getLoyaltyPrefManager().getVoucherPopData()

    /**
     * Coupon tag name to its label in the given language (Arabic for "Ar", English otherwise).
     */
    fun getCouponTyeTagList(language: String): HashMap<String, String> {
        val tags = HashMap<String, String>()
        LoyaltyPrefManager.Instance.getLoyaltyPrefManager().getCouponTypeTagList()?.forEach {
            val label = if (language.equals("Ar", true)) it.valueAr else it.value
            tags[it.name] = label ?: ""
        }
        return tags
    }

    fun fireCallSupport() {
        FirebaseLoyaltyEvents.loyaltyCallSupportClicked()
        LoyaltyTreasureDataEvents.trackLoyaltyClickedTermsAndCallEvent("ClickedHARDEELoyaltyHomeCallSupport")
    }

    fun fireLoyaltyTermsClicked() {
        FirebaseLoyaltyEvents.loyaltyTermsClicked()
        LoyaltyTreasureDataEvents.trackLoyaltyClickedTermsAndCallEvent("ClickedHARDEELoyaltyHomeTerms")
    }
}

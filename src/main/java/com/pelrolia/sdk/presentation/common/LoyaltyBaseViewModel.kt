package com.pelrolia.sdk.presentation.common

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelrolia.sdk.common.base_response.Event
import com.pelrolia.sdk.common.base_response.PelroliaFailureResponse
import com.pelrolia.sdk.common.events.CTLoyaltyEvents
import com.pelrolia.sdk.common.events.FirebaseLoyaltyEvents
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import com.pelrolia.sdk.domain.model.config.WelcomePopUpData

/**
 * Base of the loyalty view models: one failure LiveData that every use-case call reports to, and
 * the member and config values the screens read from LoyaltyPrefManager. Values that Kotlin
 * screens read as properties are also offered as get-functions for the callers that use that form.
 */
open class LoyaltyBaseViewModel : ViewModel() {

    val pelroliaFailureResponseLiveData = MutableLiveData<Event<PelroliaFailureResponse>>()

    private val prefs: LoyaltyPrefManager
        get() = LoyaltyPrefManager.Instance.getLoyaltyPrefManager()

    fun getFailureLiveData(): MutableLiveData<Event<PelroliaFailureResponse>> = pelroliaFailureResponseLiveData

    val language: String
        @JvmName("languageValue") get() = prefs.getLanguage()

    fun getLanguage(): String = prefs.getLanguage()

    val country: String
        @JvmName("countryValue") get() = prefs.getCountryName()

    fun getCountry(): String = prefs.getCountryName()

    val userName: String?
        @JvmName("userNameValue") get() = prefs.getLoyaltyUserName()

    fun getUserName(): String? = prefs.getLoyaltyUserName()

    val pelroliaRewardsPoints: Int
        @JvmName("pelroliaRewardsPointsValue") get() = prefs.getRewardsPoints()

    fun getPelroliaRewardsPoints(): Int = prefs.getRewardsPoints()

    fun getBrandName(): String = prefs.getBrandName()

    fun getCartItemCount(): Int = prefs.getCartItemCount() ?: 0

    fun setCartItemCount(count: Int) {
        prefs.setCartItemCount(count)
    }

    fun isLoyaltyUser(): Boolean = prefs.isPelroliaUser()

    /** Points needed before a reward can be redeemed; 0 when the config has none. */
    fun redemptionThreshold(): Int = prefs.getRedemptionThreshold() ?: 0

    fun maxPopupCounter(): Int = prefs.getMaxPopUpCounter() ?: 0

    fun isShowLocationDisablePopUp(): Boolean = prefs.isShowLocationDisablePopUp()

    fun getPotentialEarningPopUpDesc(): String? = prefs.getPotentialEarningPopUpDesc()

    fun getPointExpireText(): String? = prefs.getPointExpireText()

    fun getWelcomePopUpData(): WelcomePopUpData? = prefs.getWelcomePopUpDta()

    /** Home-widget banner for a member with points, for one without, and for a guest. */
    fun getLoyaltyUserBanner(): String? = prefs.getWidgetData()?.loggedInImg

    fun getNonPelroliaUserBanner(): String? = prefs.getWidgetData()?.noPointsLoggedInImg

    fun getGuestPelroliaUserBanner(): String? = prefs.getWidgetData()?.nonLoggedInImg

    fun getBannerMediaType(): String? = prefs.getWidgetData()?.mediaType

    /** The loyalty entry point (home widget, side menu, profile) was shown; category is the page. */
    fun fireKFcEntryPointViewed(eventCategory: String, eventAction: String, balancePoints: Int) {
        FirebaseLoyaltyEvents.kFCLoyaltyEntryPointViewed(eventCategory, eventAction, balancePoints)
        LoyaltyTreasureDataEvents.trackLoyaltyBannerEvent("ViewHARDEESLoyalty", eventAction, balancePoints.toString(), eventCategory)
    }

    fun fireKFcEntryPointClicked(eventCategory: String, eventAction: String, balancePoints: Int) {
        FirebaseLoyaltyEvents.kFCLoyaltyEntryPointClicked(eventCategory, eventAction, balancePoints)
        LoyaltyTreasureDataEvents.trackLoyaltyBannerEvent("ClickedOnHARDEELoyalty", eventAction, balancePoints.toString(), eventCategory)
    }

    fun fireLoyaltyWidgetShown(bannerType: String) {
        CTLoyaltyEvents.loyaltyWidgetShown(bannerType)
    }

    fun fireVoucherClickedEvent(couponCode: String?, couponName: String?) {
        FirebaseLoyaltyEvents.loyaltyVouchersClicked(couponName ?: "", couponCode ?: "")
        LoyaltyTreasureDataEvents.trackLoyaltyVoucherDetailsEvent(couponCode, couponName, "ClickedOnVoucher")
    }
}

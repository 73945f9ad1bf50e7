/*
 * Forwards reward-offer, redemption, potential-earning and actual-earning requests to
 * RewardsOfferUseCase and turns screen actions into analytics calls. Each use-case call is handed
 * the inherited pelroliaFailureResponseLiveData, so callers observe errors there rather than in
 * the returned value. Most event methods send a Firebase event first and then a Treasure Data
 * event under a fixed event-name string. A few go to one tracker only, or to CTLoyaltyEvents
 * instead. Apart from the injected use case, the only state touched is the show-history flag
 * written through LoyaltyPrefManager.
 */
package com.pelrolia.sdk.presentation.pelrolia_home.viewmodel

import com.pelrolia.sdk.common.base_response.Event
import com.pelrolia.sdk.common.events.CTLoyaltyEvents
import com.pelrolia.sdk.common.events.FirebaseLoyaltyEvents
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents
import com.pelrolia.sdk.domain.model.potential_earning.request.LoyaltyPotentialEarningRequest
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyActualEarningResponse
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse
import com.pelrolia.sdk.domain.model.reward_history.RewardData
import com.pelrolia.sdk.domain.model.reward_history.Voucher
import com.pelrolia.sdk.domain.model.reward_offer.LoyaltyRewardOfferResponse
import com.pelrolia.sdk.domain.model.reward_offer.LoyaltyRewardRedemptionResponse
import com.pelrolia.sdk.domain.model.reward_offer.Reward
import com.pelrolia.sdk.domain.use_case.reward_home.RewardsOfferUseCase
import com.pelrolia.sdk.presentation.common.LoyaltyBaseViewModel
import com.torlevex.api.model.order.PromotionData

/**
 * Holds no state of its own beyond the injected use case, so every method can be called in any
 * order.
 */
class LoyaltyRewardsOfferViewModel(private val useCase: RewardsOfferUseCase) :
    LoyaltyBaseViewModel() {

    /**
     * Failures from every use-case call here are reported through the single
     * pelroliaFailureResponseLiveData inherited from LoyaltyBaseViewModel.
     */
    fun getRewardOfferDetails(offerId: Int) = useCase.getRewardsOfferDetails(offerId, pelroliaFailureResponseLiveData)

    /**
     * Both offerId and storeId may be null and are passed on unchecked, so any null handling
     * happens inside the use case.
     */
    fun getRewardRedemption(offerId: Int?, storeId: String?) = useCase.getRewardsOfferRedemption(offerId, storeId, pelroliaFailureResponseLiveData)

    fun setShowHistoryVisibility(value: Boolean) {
        // The flag is written through the shared LoyaltyPrefManager instance, not kept in this
        // view model, so other readers of that manager see the change.
        LoyaltyPrefManager.Instance.loyaltyPrefManager.setShowHistoryStatus(value)
    }

    fun getPotentialEarningPoints(request: LoyaltyPotentialEarningRequest) = useCase.getPotentialEarning(request, pelroliaFailureResponseLiveData)

    /**
     * The two integers 1 and 20 are fixed here, so callers cannot ask the use case for any other
     * values through this method.
     */
    fun getRewardOffers(brandName: String, countryName: String) = useCase.getRewardsOffer(brandName, countryName, 1, 20, pelroliaFailureResponseLiveData)

    /**
     * A null cartId is passed on as is, so the use case decides what a missing id means.
     */
    fun getActualEarningBasedOnOrderId(cartId: String?) = useCase.getActualEarningBasedOnOrderIDd(cartId, pelroliaFailureResponseLiveData)

    fun prepareVoucherObject(code: String?, reward: Reward?): Voucher {
        // Voucher is built with false and then filled in. If reward is null, every reward-derived
        // field of RewardData becomes null and only couponCode can carry data.
        return Voucher(false).apply {
            couponCode = code
            // The arguments follow RewardData's order: the Arabic description comes before the
            // plain one. The three empty-string slots are filled the same way whatever reward
            // holds.
            rewardInfo = RewardData(reward?.descriptionAr, reward?.description, "", reward?.imageUrl, reward?.label,
                reward?.labelAr, "", "", reward?.extraJson)
        }
    }

    fun firePointsExpireEvent(points: Int, days: String) {
        CTLoyaltyEvents.loyaltyPointsExpire(points, days)
    }

    fun fireEventPromotedBannerClicked(bannerName: String, position: Int) {
        // position is turned into text for both trackers, so position 3 is sent as "3".
        FirebaseLoyaltyEvents.loyaltyRewardHomeBannerClicked(bannerName, position.toString())
        LoyaltyTreasureDataEvents.trackLoyaltyPromotedRewardBannerEvent(
            "ClickedHARDEESLoyaltyPromotedRewardBanner",
            bannerName,
            position.toString()
        )
    }

    fun fireEventPromotedBannerViewed(bannerName: String, position: Int) {
        FirebaseLoyaltyEvents.loyaltyRewardHomeBannerView(bannerName, position.toString())
        LoyaltyTreasureDataEvents.trackLoyaltyPromotedRewardBannerEvent(
            "ViewHARDEESLoyaltyPromotedRewardBanner",
            bannerName,
            position.toString()
        )
    }

    fun fireEventAlertViewClick(message: String) {
        FirebaseLoyaltyEvents.loyaltyRewardHomeViewAlertClicked(message)
        LoyaltyTreasureDataEvents.trackLoyaltyInlineAlertEvent(
            "ClickedInlineAlertMessage",
            message
        )
    }

    fun fireEventAlertViewViewed(message: String) {
        FirebaseLoyaltyEvents.loyaltyRewardHomeViewAlertView(message)
        LoyaltyTreasureDataEvents.trackLoyaltyInlineAlertEvent(
            "ViewInlineAlertMessage",
            message
        )
    }

    /**
     * The points go to Firebase as an Int but to Treasure Data as text, so 250 becomes "250"
     * there.
     */
    fun fireEventRewardHomeViewed(availablePoints: Int) {
        FirebaseLoyaltyEvents.loyaltyRewardHomeViewed(availablePoints)
        LoyaltyTreasureDataEvents.trackLoyaltyHomePageEvent(
            "ViewHARDEESLoyaltyHome",
            availablePoints.toString()
        )
    }

    fun fireEventBackIconClicked() {
        // The Treasure Data call passes only the event name and relies on the defaults for the
        // other parameters.
        FirebaseLoyaltyEvents.loyaltyRewardHomeBackButtonClicked()
        LoyaltyTreasureDataEvents.trackLoyaltyHomePageEvent(
            "ClickedHARDEESLoyaltyHomeBackButton"
        )
    }

    fun fireEventHowItWorksClicked() {
        FirebaseLoyaltyEvents.loyaltyRewardHomeHowItWorkClicked()
        // tabname is passed by name, so balancePoint keeps its default value.
        LoyaltyTreasureDataEvents.trackLoyaltyHomePageEvent(
            "ClickedHARDEESLoyaltyHomeHowItWorks",
            tabname = "how_it_works"
        )
    }

    fun fireExploreMenuClicked() {
        FirebaseLoyaltyEvents.loyaltyExploreMenuClicked()
        LoyaltyTreasureDataEvents.trackLoyaltyEmptyRewardsEvent(
            "ClickedSorryNoRewardAvailableWidget",
            "ClickedonExploreHARDEESMenu"
        )
    }

    /**
     * Null values are not filtered out, so a null potentialEarning reaches both trackers
     * unchanged.
     */
    fun firePotentialEarning(potentialEarning: String?, ctEventName: String?, loyaltyPointInfo: String?) {
        FirebaseLoyaltyEvents.firePotentialEarningFromCheckout(potentialEarning)
        LoyaltyTreasureDataEvents.trackLoyaltyViewCheckoutAmountEvent(
            potentialEarning,
            ctEventName,
            loyaltyPointInfo
        )
    }

    fun fireRedeemptionCTEvent(
        points: Int?,
        redeemableFlag: String?,
        loyaltyNumber: String?,
        cartTotal: Float?,
        loyaltyTypeId: String?,
        storeNumber: String?
    ) {
        // Only CTLoyaltyEvents receives this transaction, and every nullable argument is forwarded
        // as given.
        CTLoyaltyEvents.loyaltyTransaction(
            points,
            redeemableFlag,
            loyaltyNumber,
            cartTotal,
            loyaltyTypeId,
            storeNumber
        )
    }

    fun fireRewardApiFailEvent() {
        // Only Firebase is notified here; no Treasure Data event is sent for an API failure.
        FirebaseLoyaltyEvents.fireRewardApiFailureEvent()
    }

    fun fireNonKfcLocationEvent(msg: String) {
        FirebaseLoyaltyEvents.loyaltyNonKfcLocationPopUpViewed(msg)
        LoyaltyTreasureDataEvents.trackLoyaltyViewNonHARDEESLocationPopupEvent(msg)
    }

    fun fireRedemptionFailed() {
        FirebaseLoyaltyEvents.loyaltyRewardRedemptionFailed()
        // The Treasure Data call takes no arguments, so no failure details reach it.
        LoyaltyTreasureDataEvents.trackLoyaltyRewardDetailsEvent()
    }

    fun fireLoyaltyKFCLoyaltyHomeRewardsClicked(actionName: String?, pos: Int?, points: Int) {
        // A null actionName throws NullPointerException here, before either event is sent. A null
        // pos is sent as the text "null", because toString on a nullable Int gives that.
        FirebaseLoyaltyEvents.loyaltyKFCLoyaltyHomeRewardsClicked(actionName!!, pos.toString(), points.toString())
        LoyaltyTreasureDataEvents.trackLoyaltyRewardListEvent(
            "ClickedHARDEESLoyaltyHomeRewardsList",
            "ClickedOnGetReward",
            actionName,
            pos.toString(),
            points.toString()
        )
    }

    fun fireUnlockedPopViewed(views: String?, rewardPoints: String?) {
        FirebaseLoyaltyEvents.loyaltyUnlockedPopUp()
        // views goes in the second position and rewardPoints in the third, matching the clicked
        // variant's event name but not its argument order.
        LoyaltyTreasureDataEvents.trackLoyaltyRewardUnlockedPopUpEvent("ViewRewardUnlockedPopup", views, rewardPoints)
    }

    fun fireUnlockedPopClicked(eventAction: String, rewardPoints: String?) {
        FirebaseLoyaltyEvents.loyaltyUnlockedApplyNowClicked(eventAction)
        // Here rewardPoints is the second argument, null fills the third, and eventAction comes
        // last.
        LoyaltyTreasureDataEvents.trackLoyaltyRewardUnlockedPopUpEvent("ClickedRewardUnlockedPopup", rewardPoints, null, eventAction)
    }

    fun fireOrderDetailsEarningEvent(completeStringBuilder: String, orderAmount: String?, earnedPoints: PromotionData?) {
        // When orderAmount is null, neither tracker is called, even if earnedPoints is present.
        orderAmount?.let {
            FirebaseLoyaltyEvents.loyaltyOrderDetailsEarningViewed(completeStringBuilder, orderAmount)
            LoyaltyTreasureDataEvents.loyaltyOrderDetailsEarningViewed(completeStringBuilder, orderAmount, earnedPoints)
        }
    }

    /**
     * msg goes to both trackers, but only Treasure Data receives earnedPoints.
     */
    fun fireOrderStatusEarningEvent(msg: String, earnedPoints: PromotionData?) {
        FirebaseLoyaltyEvents.loyaltyPotentialEarningViewed(msg)
        LoyaltyTreasureDataEvents.trackLoyaltyOrderStatusEvent(msg, earnedPoints)
    }

    /* ----------------- EMPTY CART BOTTOM SHEET -------------------*/

    fun fireViewEmptyCartBottomSheetEvent(views: String?, rewardPoints: String?) {
        FirebaseLoyaltyEvents.viewEmptyCartBottomSheet()
        // The viewed event has no action, so null stands in the second position where the clicked
        // variant passes eventAction.
        LoyaltyTreasureDataEvents.trackLoyaltyEmptyCartEvent(
            "ViewedEmptyCartBottomSheetWhenVoucherApplied",
            null,
            views,
            rewardPoints
        )
    }

    fun fireClickEmptyCartBottomSheetCta(
        eventAction: String,
        views: String?,
        rewardPoints: String?
    ) {
        FirebaseLoyaltyEvents.clickEmptyCartBottomSheetCTA(eventAction)
        LoyaltyTreasureDataEvents.trackLoyaltyEmptyCartEvent(
            "ClickedEmptyCartBottomSheetWhenVoucherApplied",
            eventAction,
            views,
            rewardPoints
        )
    }

    /*----------------- No Coupon Received ---------------*/

    fun fireNoCouponReceivedEvent() {
        FirebaseLoyaltyEvents.viewNoCouponReceivedEvent()
        // Only the event name is passed. The clicked variant below adds eventAction as a second
        // argument.
        LoyaltyTreasureDataEvents.trackLoyaltyCouponNotReceivedPopUpEvent("ViewRewardUnlockedPopupWhenVoucherNotReceived")
    }

    fun fireClickNoCouponReceivedEvent(eventAction: String) {
        FirebaseLoyaltyEvents.clickedNoCouponReceivedEvent(eventAction)
        LoyaltyTreasureDataEvents.trackLoyaltyCouponNotReceivedPopUpEvent("ClickedRewardUnlockedPopupWhenCodeNotReceived", eventAction)
    }
}

/*
 * Fetches paged reward history and voucher details through RewardsHistoryUseCase. Both calls pass
 * the base class's pelroliaFailureResponseLiveData, so observers of that shared LiveData see
 * failures. Each event method fires one Firebase event and one Treasure Data event for the same
 * user action. Some send the caller's label to both trackers, while others add a fixed Treasure
 * Data label.
 */
package com.pelrolia.sdk.presentation.pelrolia_rewards_history.viewmodel

import com.pelrolia.sdk.common.events.FirebaseLoyaltyEvents
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents
import com.pelrolia.sdk.domain.use_case.rewards_history.RewardsHistoryUseCase
import com.pelrolia.sdk.presentation.common.LoyaltyBaseViewModel

/**
 * Reward history and voucher details, plus the analytics of the history screens.
 */
class LoyaltyRewardsHistoryViewModel(private val useCase: RewardsHistoryUseCase) : LoyaltyBaseViewModel() {

    /**
     * Returns whatever the use case returns; page and perPage pass through unchanged, with no
     * range check here.
     */
    fun getRewardsHistory(page: Int, perPage: Int) =
        useCase.getRewardsHistory(page, perPage, pelroliaFailureResponseLiveData)

    fun getVoucherDetails(couponId: String) =
        useCase.getVoucherDetails(couponId, pelroliaFailureResponseLiveData)

    fun clickedOnUnlockMorerewards() {
        FirebaseLoyaltyEvents.loyaltyUnlockMoreRewardsClicked()
        LoyaltyTreasureDataEvents.trackLoyaltyUnlockMoreRewardsEvent()
    }

    fun fireExploreCtaEvent() {
        FirebaseLoyaltyEvents.loyaltyExploreMenuClicked()
        // Firebase takes no label here, while Treasure Data gets a fixed one.
        LoyaltyTreasureDataEvents.trackLoyaltyRewardHistoryNoRedeemEvent("ClickedonExploreHARDEESMenu")
    }

    fun fireNoRedemptionHistory() {
        FirebaseLoyaltyEvents.loyaltyNoRedemptionHistoryViewed()
        LoyaltyTreasureDataEvents.trackLoyaltyRewardHistoryNoRedeemEvent("ViewNoRedemptionHistory")
    }

    fun fireRecentTransactionViewed() {
        FirebaseLoyaltyEvents.loyaltyRecentTransactionViewed()
        LoyaltyTreasureDataEvents.trackLoyaltyViewRecentTransactionHistoryEvent()
    }

    /**
     * The same eventLabel goes unchanged to both trackers.
     */
    fun fireRecentTransactionCtaClicked(eventLabel: String) {
        FirebaseLoyaltyEvents.loyaltyRecentTransactionCtaClicked(eventLabel)
        LoyaltyTreasureDataEvents.trackLoyaltyRewardHistoryEvent(eventLabel)
    }

    fun fireRewardApiFailureRefreshCTAClickedEvent() {
        FirebaseLoyaltyEvents.fireRewardApiFailureRefreshCTAClickedEvent()
        LoyaltyTreasureDataEvents.trackLoyaltyRefreshEvent("ClickedRewardApiFailureRefresh")
    }

    /**
     * Treasure Data gets the fixed "ClickedRewardTransaction" as well as eventAction, while
     * Firebase gets only eventAction.
     */
    fun fireRewardTransactionCtaClicked(eventAction: String) {
        FirebaseLoyaltyEvents.loyaltyRewardTransactionCtaClicked(eventAction)
        LoyaltyTreasureDataEvents.trackLoyaltyRewardHistoryEvent("ClickedRewardTransaction", eventAction)
    }

    fun fireViewHistoryClicked(eventLabel: String) {
        FirebaseLoyaltyEvents.loyaltyViewHistoryClicked(eventLabel)
        LoyaltyTreasureDataEvents.trackLoyaltyClickedRewardHistoryViewAllEvent(eventLabel)
    }

    fun fireViewRewardHistoryDetailsViewed() {
        FirebaseLoyaltyEvents.loyaltyRewardHistoryViewed()
        LoyaltyTreasureDataEvents.trackLoyaltyRewardHistoryEvent("ViewRewardHistory")
    }

    /**
     * Firebase receives only eventAction. Treasure Data takes couponCode before couponName, the
     * reverse of this method's parameter order. rewardId accepts any type and is sent as its
     * toString, and a null id stays null.
     */
    fun trackVoucherActionClicked(couponName: String?, rewardId: Any?, couponCode: String?, eventAction: String) {
        FirebaseLoyaltyEvents.loyaltyVoucherCtaClicked(eventAction)
        LoyaltyTreasureDataEvents.trackLoyaltyVoucherDetailsEvent(couponCode, couponName, rewardId?.toString(), eventAction)
    }
}

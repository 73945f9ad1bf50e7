/*
 * Turns loyalty-screen interactions into analytics events. Each public method fills a fresh Bundle
 * with a category, a label and, where given, an action or detail keys such as points, reward,
 * product, coupon or message. It then logs the Bundle under one shared event name, so reports tell
 * these events apart only by their parameters. All logging goes through a single FirebaseAnalytics
 * handle held by the object. initLoyaltyFirebaseSdk must set that handle before any other method
 * runs; until then every other method throws, except the replace-popup click, which swallows the
 * failure.
 */
package com.pelrolia.sdk.common.events

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelrolia.sdk.common.events.FirebaseLoyaltyConstants.EventKey.Companion.BALANCE_POINTS
import com.pelrolia.sdk.common.events.FirebaseLoyaltyConstants.EventKey.Companion.BANNER_NAME
import com.pelrolia.sdk.common.events.FirebaseLoyaltyConstants.EventKey.Companion.COUPON_CODE
import com.pelrolia.sdk.common.events.FirebaseLoyaltyConstants.EventKey.Companion.COUPON_NAME
import com.pelrolia.sdk.common.events.FirebaseLoyaltyConstants.EventKey.Companion.EVENT_ACTION
import com.pelrolia.sdk.common.events.FirebaseLoyaltyConstants.EventKey.Companion.EVENT_CATEGORY
import com.pelrolia.sdk.common.events.FirebaseLoyaltyConstants.EventKey.Companion.EVENT_LABEL
import com.pelrolia.sdk.common.events.FirebaseLoyaltyConstants.EventKey.Companion.EVENT_SOURCE
import com.pelrolia.sdk.common.events.FirebaseLoyaltyConstants.EventKey.Companion.IS_LOYALTY_MEMBER
import com.pelrolia.sdk.common.events.FirebaseLoyaltyConstants.EventKey.Companion.JOINING_BONUS_POINTS
import com.pelrolia.sdk.common.events.FirebaseLoyaltyConstants.EventKey.Companion.MESSAGE
import com.pelrolia.sdk.common.events.FirebaseLoyaltyConstants.EventKey.Companion.PRODUCT_ID
import com.pelrolia.sdk.common.events.FirebaseLoyaltyConstants.EventKey.Companion.PRODUCT_NAME
import com.pelrolia.sdk.common.events.FirebaseLoyaltyConstants.EventKey.Companion.REWARD_ID
import com.pelrolia.sdk.common.events.FirebaseLoyaltyConstants.EventKey.Companion.REWARD_NAME
import com.pelrolia.sdk.common.events.FirebaseLoyaltyConstants.EventKey.Companion.REWARD_VALUE
import com.pelrolia.sdk.common.events.FirebaseLoyaltyConstants.EventKey.Companion.USER_TYPE
import com.pelrolia.sdk.common.events.FirebaseLoyaltyConstants.EventKey.Companion.VOUCHER_CODE
import com.pelrolia.sdk.common.events.FirebaseLoyaltyConstants.EventName.Companion.KFC_LOYALTY

/**
 * As a Kotlin object there is one instance, so one analytics handle is shared by every caller in
 * the process. Apart from that handle the methods keep no state, and each call builds its own
 * Bundle, so calls never see one another's parameters.
 */
object FirebaseLoyaltyEvents {

    /*
    * Entry point to the loyalty page clicked
    * */
    fun kFCLoyaltyEntryPointClicked(
        eventCategory: String,
        eventAction: String,
        balancePoints: Int
    ) {
        // Points are put only when positive. For 150 the bundle carries BALANCE_POINTS=150. For 0
        // or a negative value the key is left out rather than logged as zero, so a zero balance
        // reaches reports as a missing parameter.
        val bundle = Bundle()
        bundle.putString(EVENT_LABEL, "ClickedOnHARDEELoyalty")
        bundle.putString(EVENT_CATEGORY, eventCategory)
        bundle.putString(EVENT_ACTION, eventAction)
        if (balancePoints > 0) {
            bundle.putInt(BALANCE_POINTS, balancePoints)
        }
        // Label, category and action travel as parameters, and the event name is the same constant
        // every method in this object logs under, so changing it here alone would split this event
        // from the rest.
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    /*
    * Entry point to the loyalty page viewed
    * */
    fun kFCLoyaltyEntryPointViewed(eventCategory: String, eventAction: String, balancePoints: Int) {
        // Same shape and same positive-only points rule as the click event above; only the fixed
        // label differs, so downstream the two are told apart by that label alone.
        val bundle = Bundle()
        bundle.putString(EVENT_LABEL, "ViewOnHARDEELoyalty")
        bundle.putString(EVENT_CATEGORY, eventCategory)
        bundle.putString(EVENT_ACTION, eventAction)
        if (balancePoints > 0) {
            bundle.putInt(BALANCE_POINTS, balancePoints)
        }
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }


    fun loyaltyUnlockRewardCtaClicked() {
        // Category, label and action are all fixed. The category is the reward history one used by
        // the history events near the end, not the home screen category.
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyRewardHistory")
        bundle.putString(EVENT_LABEL, "ClickedOnNoRewardRedemptions")
        bundle.putString(EVENT_ACTION, "ClickedonUnlockRewards")
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    //@access ViewHARDEELoyaltyEnrolmentWelcomePopUp
    fun loyaltySuccessPopUpViewed(eventAction: String, joiningBonusPoints: Int) {
        // Unlike the entry point events, the bonus points are always put, so a bonus of 0 is
        // logged as 0 instead of being left out.
        val bundle = Bundle()
        bundle.putString(EVENT_LABEL, "ViewHARDEELoyaltyEnrolmentWelcomePopUp")
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyEnrolmentWelcome")
        bundle.putString(EVENT_ACTION, eventAction)
        bundle.putInt(JOINING_BONUS_POINTS, joiningBonusPoints)
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    //@access ClickedHARDEELoyaltyEnrolmentWelcomePopUp
    fun loyaltySuccessPopUpCLICKED(eventAction: String, joiningBonusPoints: Int, userType: String) {
        // Adds USER_TYPE to the viewed popup's parameters; the caller's string is stored as given
        // with no check.
        val bundle = Bundle()
        bundle.putString(EVENT_LABEL, "ClickedHARDEELoyaltyEnrolmentWelcomePopUp")
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyEnrolmentWelcome")
        bundle.putString(EVENT_ACTION, eventAction)
        bundle.putInt(JOINING_BONUS_POINTS, joiningBonusPoints)
        bundle.putString(USER_TYPE, userType)
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun kFCLoyaltyWalkthroughViewed(source: String?) {
        // source is nullable and goes straight to putString, so a null source still puts the
        // EVENT_SOURCE key with a null value. No action is sent for this view.
        val bundle = Bundle()
        bundle.putString(EVENT_LABEL, "ViewHARDEELoyaltyIntroPopUp")
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyIntroPopUp")
        bundle.putString(EVENT_SOURCE, source)
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun kFCLoyaltyWalkthroughViewedNonLoggedInUser(source: String?) {
        // Differs from the method above only in its label; category and the handling of a null
        // source are the same.
        val bundle = Bundle()
        bundle.putString(EVENT_LABEL, "ViewHARDEELoyaltyIntroPopUpNon-LoggedInUser")
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyIntroPopUp")
        bundle.putString(EVENT_SOURCE, source)
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun kFCLoyaltyWalkthroughClicked(eventAction: String) {
        // The category set here is not the one the two intro view methods above use, so a report
        // grouped by category lists views and clicks of the intro under different values.
        val bundle = Bundle()
        bundle.putString(EVENT_LABEL, "ClickedOnHARDEELoyaltyIntroPopUp")
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyPopUp")
        bundle.putString(EVENT_ACTION, eventAction)
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun kFCLoyaltyWalkthroughClickedNonLoggedInUser(eventAction: String) {
        // Pairs with the click above as the second intro view pairs with the first: only the label
        // changes.
        val bundle = Bundle()
        bundle.putString(EVENT_LABEL, "ClickedHARDEELoyaltyIntroPopUpNon-LoggedInUser")
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyPopUp")
        bundle.putString(EVENT_ACTION, eventAction)
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun loyaltyRewardHomeViewed(balancePoints: Int) {
        // Same positive-only points rule as the entry point events: a balance of 0 logs no
        // BALANCE_POINTS key.
        val bundle = Bundle()
        bundle.putString(EVENT_LABEL, "ViewHARDEELoyaltyHome")
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyHome")
        if (balancePoints > 0) {
            bundle.putInt(BALANCE_POINTS, balancePoints)
        }
        // The loyalty member user property is set before the event is logged, so it is already in
        // place when this event goes out. Every view of this screen sets it again with the same
        // value.
        updateLoyaltyUserProperty()
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun loyaltyRewardHomeViewAlertView(message: String) {
        // The caller's message goes into EVENT_ACTION, not MESSAGE, unlike the order and checkout
        // events further down that use the MESSAGE key.
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyHome")
        bundle.putString(EVENT_LABEL, "ViewInlineAlertMessage")
        bundle.putString(EVENT_ACTION, message)
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun loyaltyRewardHomeViewAlertClicked(message: String) {
        // Mirrors the alert view event with the same category and action slot; only the label
        // marks it as a click.
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyHome")
        bundle.putString(EVENT_LABEL, "ClickedInlineAlertMessage")
        bundle.putString(EVENT_ACTION, message)
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun loyaltyRewardHomeBackButtonClicked() {
        // Home screen events that take no arguments, like this one and the how-it-works, support
        // and terms events below, carry only category and label.
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyHome")
        bundle.putString(EVENT_LABEL, "ClickedHARDEELoyaltyHomeBackButton")
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun loyaltyRewardHomeBannerClicked(bannerName: String, rewardId: String) {
        // The view method below uses the same two keys, banner name and reward id. The label is
        // the only thing that separates a banner click from a banner view.
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyHome")
        bundle.putString(EVENT_LABEL, "ClickedHARDEELoyaltyPromotedRewardBanner")
        bundle.putString(BANNER_NAME, bannerName)
        bundle.putString(REWARD_ID, rewardId)
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }
    fun loyaltyRewardHomeBannerView(bannerName: String, rewardId: String) {
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyHome")
        bundle.putString(EVENT_LABEL, "ViewHARDEELoyaltyPromotedRewardBanner")
        bundle.putString(BANNER_NAME, bannerName)
        bundle.putString(REWARD_ID, rewardId)
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun loyaltyRewardHomeHowItWorkClicked() {
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyHome")
        bundle.putString(EVENT_LABEL, "ClickedHARDEELoyaltyHomeHowItWorks")
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun loyaltyCallSupportClicked() {
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyHome")
        bundle.putString(EVENT_LABEL, "ClickedHARDEELoyaltyHomeCallSupport")
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun loyaltyTermsClicked() {
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyHome")
        bundle.putString(EVENT_LABEL, "ClickedHARDEELoyaltyHomeTerms")
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun loyaltyUnclockedVoucherView(productName: String, productId: String, voucherCode: String) {
        // Product name, id and voucher code each go under their own key; none is checked for empty
        // or trimmed.
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyHome")
        bundle.putString(EVENT_LABEL, "ViewHARDEELoyaltyHomeUnlockedVoucher")
        bundle.putString(PRODUCT_NAME, productName)
        bundle.putString(PRODUCT_ID, productId)
        bundle.putString(VOUCHER_CODE, voucherCode)
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun loyaltyUnclockedVoucherApplyNowClicked(
            productName: String, productId: String, voucherCode: String, eventAction: String
    ) {
        // Adds a caller-chosen action to the voucher view's keys. The label equals the one
        // loyaltyUnlockMoreRewardsClicked uses, so the action and the product keys are what tell
        // the two apart.
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyHome")
        bundle.putString(EVENT_LABEL, "ClickedHARDEELoyaltyHomeUnlockedVoucher")
        bundle.putString(PRODUCT_NAME, productName)
        bundle.putString(PRODUCT_ID, productId)
        bundle.putString(VOUCHER_CODE, voucherCode)
        bundle.putString(EVENT_ACTION, eventAction)
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun loyaltyUnlockMoreRewardsClicked() {
        // Carries no product, id or voucher keys and has a fixed action. Among events sharing this
        // label, those missing keys and that action identify it.
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyHome")
        bundle.putString(EVENT_LABEL, "ClickedHARDEELoyaltyHomeUnlockedVoucher")
        bundle.putString(EVENT_ACTION, "ClickedOnUnlockMorerewards")
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun loyaltyRecentTransactionViewed() {
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyHome")
        bundle.putString(EVENT_LABEL, "ViewedRecentRewardTransactions")
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun loyaltyRecentTransactionCtaClicked(eventLabel: String) {
        // The label comes from the caller. loyaltyViewHistoryClicked has the same body, so for the
        // same label both log identical events and only the caller's choice of label distinguishes
        // them.
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyHome")
        bundle.putString(EVENT_LABEL, eventLabel)
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun loyaltyViewHistoryClicked(eventLabel: String) {
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyHome")
        bundle.putString(EVENT_LABEL, eventLabel)
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun loyaltySorryNoRewardAvailableWidgetViewed() {
        // Fixed category and label with no detail keys; the click on this widget is logged by the
        // method below.
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyHome")
        bundle.putString(EVENT_LABEL, "ViewSorryNoRewardAvailableWidget")
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun loyaltyExploreMenuClicked() {
        // Pairs with the widget view above. The label marks a click on that widget and the action
        // is fixed.
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyHome")
        bundle.putString(EVENT_LABEL, "ClickedSorryNoRewardAvailableWidget")
        bundle.putString(EVENT_ACTION, "ClickedonExploreHARDEEMenu")
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun updateLoyaltyUserProperty() {
        // Uses the same lateinit handle as the logging methods, so it also needs
        // initLoyaltyFirebaseSdk to have run. Besides being called on its own, it is called from
        // the home view event.
        firebaseAnalytics.setUserProperty(IS_LOYALTY_MEMBER, "Yes")
    }

    /*
    *		Event Label	ViewedEmptyCartBottomSheetWhenVoucherApplied
    *		Event Category	CartScreen
    * */
    fun viewEmptyCartBottomSheet() {
        val bundle = Bundle()
        bundle.putString(EVENT_LABEL, "ViewedEmptyCartBottomSheetWhenVoucherApplied")
        bundle.putString(EVENT_CATEGORY, "CartScreen")
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    /*
	*		Event Label	ClickedEmptyCartBottomSheetWhenVoucherApplied
	*		Event Category	CartScreen
	* */
    fun clickEmptyCartBottomSheetCTA(eventAction: String) {
        // Action is put between label and category. Bundle keys are unordered, so this order has
        // no effect on the logged event.
        val bundle = Bundle()
        bundle.putString(EVENT_LABEL, "ClickedEmptyCartBottomSheetWhenVoucherApplied")
        bundle.putString(EVENT_ACTION, eventAction)
        bundle.putString(EVENT_CATEGORY, "CartScreen")
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    /*
    * Event Label	ViewReplaceExistingVoucher
    * Event Category	CartScreen
    * */
    fun loyaltyReplacePopUpViewed() {
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "CartScreen")
        bundle.putString(EVENT_LABEL, "ViewReplaceExistingVoucher")
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    /*
   * Event Label	ClickedOnReplaceExistingVoucher
   * Event Category	CartScreen
   * */
    fun loyaltyReplacePopUpClicked(eventAction: String) {
        // The only method with a try block. Any exception while building or logging is caught,
        // including the one raised when the analytics handle was never set. The caller carries on
        // and the event is simply not logged.
        try {
            val bundle = Bundle()
            bundle.putString(EVENT_CATEGORY, "CartScreen")
            bundle.putString(EVENT_LABEL, "ClickedOnReplaceExistingVoucher")
            bundle.putString(EVENT_ACTION, eventAction)
            firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
        } catch (exception: Exception) {
            // failures while logging this event are ignored
        }
    }

    /*
    * Event Label	ViewRewardUnlockedPopupWhenVoucherNotReceived
    * Event Category	HARDEELoyaltyRewardDetails
    * */
    fun viewNoCouponReceivedEvent() {
        val bundle = Bundle()
        bundle.putString(EVENT_LABEL, "ViewRewardUnlockedPopupWhenVoucherNotReceived")
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyRewardDetails")
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    /*
    * Event Label	ClickedRewardUnlockedPopupWhenCodeNotReceived
    * Event Category	HARDEELoyaltyRewardDetails
    * */
    fun clickedNoCouponReceivedEvent(eventAction: String) {
        // Action from the caller; category and label are the fixed values for the
        // code-not-received popup.
        val bundle = Bundle()
        bundle.putString(EVENT_LABEL, "ClickedRewardUnlockedPopupWhenCodeNotReceived")
        bundle.putString(EVENT_ACTION, eventAction)
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyRewardDetails")
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    /*
    * Event Label	ViewOrderDetailScreen
       Event Category	OrderDetailsScreen
    * */
    fun loyaltyOrderDetailsEarningViewed(message: String, eventAction: String) {
        // Both a message and an action are sent. Here the message has its own MESSAGE key, whereas
        // the home alert events put their message into the action slot.
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "OrderDetailsScreen")
        bundle.putString(EVENT_LABEL, "ViewOrderDetailScreen")
        bundle.putString(EVENT_ACTION, eventAction)
        bundle.putString(MESSAGE, message)
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun loyaltyPotentialEarningViewed(message: String) {
        // Filed under the order status category. The message key is always put, even for an empty
        // string.
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "OrderStatusScreen")
        bundle.putString(EVENT_LABEL, "OrderConfirmed")
        bundle.putString(MESSAGE, message)
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)

    }

    fun firePotentialEarningFromCheckout(message: String?) {
        // message is nullable and is put only when it is non-null and not empty. For null or ""
        // the event still logs, with only category and label; for "Pay 200" the MESSAGE key holds
        // that text as given.
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "CheckoutScreen")
        bundle.putString(EVENT_LABEL, "ViewAmountToBePaid")
        if (message != null && !TextUtils.isEmpty(message)) {
            bundle.putString(MESSAGE, message)

        }
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    /*
    * event label- ViewedNonHARDEECRewardsLocationAlert
    * category - HARDEELoyaltyHome
    * action - nil*/
    fun fireNonRewardsLocationEvent(){
        val bundle = Bundle()
        bundle.putString(EVENT_LABEL, "ViewedNonHARDEECRewardsLocationAlert")
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyHome")
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }
    fun loyaltyVouchersClicked(couponName: String, couponCode: String) {
        // Coupon name and code go under their own keys. The view event below uses the same keys
        // with a different label.
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyApplyCouponScreen")
        bundle.putString(EVENT_LABEL, "ClickedApplyInApplyCouponScreen")
        bundle.putString(COUPON_NAME, couponName)
        bundle.putString(COUPON_CODE, couponCode)
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun loyaltyVouchersViewed(couponName: String, couponCode: String) {
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyApplyCouponScreen")
        bundle.putString(EVENT_LABEL, "ViewCouponInApplyCouponScreen")
        bundle.putString(COUPON_NAME, couponName)
        bundle.putString(COUPON_CODE, couponCode)
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun loyaltyUnlockedPopUp() {
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyRewardDetails")
        bundle.putString(EVENT_LABEL, "ViewRewardUnlockedPopup")
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun loyaltyUnlockedApplyNowClicked(eventAction: String) {
        // Action from the caller, category and label fixed. This is the click that pairs with the
        // unlocked popup view above.
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyRewardDetails")
        bundle.putString(EVENT_LABEL, "ClickedRewardUnlockedPopup")
        bundle.putString(EVENT_ACTION, eventAction)

        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun loyaltyRewardRedemptionFailed() {
        // No detail keys: the failure is recorded only through category and label, with no reward
        // name or id.
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyRewardDetails")
        bundle.putString(EVENT_LABEL, "ViewedRewardDetailsSorryPopup")
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun loyaltyVoucherDetailsPopUpViewed(eventLabel: String) {
        // The label comes from the caller while the category is fixed, so any label passed in is
        // filed under the reward details category.
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyRewardDetails")
        bundle.putString(EVENT_LABEL, eventLabel)
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun loyaltyVoucherCtaClicked(eventAction: String) {
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyRewardDetails")
        bundle.putString(EVENT_LABEL, "ClickedVoucherDetails")
        bundle.putString(EVENT_ACTION, eventAction)
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun loyaltyRewardDetailsErrorViewed(rewardName: String, rewardId: String, msg: String) {
        // The msg argument is stored under MESSAGE, with reward name and id beside it, so each
        // error event carries the reward it was raised for.
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyRewardDetails")
        bundle.putString(EVENT_LABEL, "ViewRewardDetailsError")
        bundle.putString(REWARD_NAME, rewardName)
        bundle.putString(MESSAGE, msg)
        bundle.putString(REWARD_ID, rewardId)
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun loyaltyRewardDetailsViewed(rewardName: String, rewardId: String) {
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyRewardDetails")
        bundle.putString(EVENT_LABEL, "ViewedRewardDetails")
        bundle.putString(REWARD_NAME, rewardName)
        bundle.putString(REWARD_ID, rewardId)
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun loyaltyRewardDetailsCtaClicked(rewardName: String, rewardId: String, eventAction: String) {
        // Same reward keys as the details view, plus the caller's action describing which control
        // was used.
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyRewardDetails")
        bundle.putString(EVENT_LABEL, "ClickedRewardDetails")
        bundle.putString(REWARD_NAME, rewardName)
        bundle.putString(REWARD_ID, rewardId)
        bundle.putString(EVENT_ACTION, eventAction)
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun loyaltyKFCLoyaltyHomeRewardsViewed(rewardName: String, rewardId: String, rewardValue: String) {
        // rewardValue is a String here, so it is logged as text. The balance and bonus points
        // elsewhere use putInt and are logged as numbers.
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyHome")
        bundle.putString(EVENT_LABEL, "ViewHARDEELoyaltyHomeRewardsList")
        bundle.putString(REWARD_NAME, rewardName)
        bundle.putString(REWARD_ID, rewardId)
        bundle.putString(REWARD_VALUE, rewardValue)
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun loyaltyKFCLoyaltyHomeRewardsClicked(rewardName: String, rewardId: String, rewardValue: String) {
        // Same three reward keys as the list view above; the label marks the click.
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyHome")
        bundle.putString(EVENT_LABEL, "ClickedHARDEELoyaltyHomeRewardsList")
        bundle.putString(REWARD_NAME, rewardName)
        bundle.putString(REWARD_ID, rewardId)
        bundle.putString(REWARD_VALUE, rewardValue)
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun loyaltyRewardHistoryViewed() {
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyRewardHistory")
        bundle.putString(EVENT_LABEL, "ViewRewardHistory")
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun loyaltyNoRedemptionHistoryViewed() {
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyRewardHistory")
        bundle.putString(EVENT_LABEL, "ViewNoRewardRedemptions")
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)

    }

    /**
     * Uses the same category and label as loyaltyRewardHistoryViewed and adds only a caller
     * action. Whether EVENT_ACTION is present is what separates this event from the history view.
     */
    fun loyaltyRewardTransactionCtaClicked(eventAction: String) {
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyRewardHistory")
        bundle.putString(EVENT_LABEL, "ViewRewardHistory")
        bundle.putString(EVENT_ACTION, eventAction)
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun loyaltyFreeRewardsViewed(productId: String) {
        // Filed under the cart category with the product id as the only detail key.
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "CartScreen")
        bundle.putString(EVENT_LABEL, "ViewedWoohooPopUp")
        bundle.putString(PRODUCT_ID, productId)
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    /**
     * The capitalised parameter fills EVENT_ACTION, the same slot the eventAction parameters fill
     * elsewhere.
     */
    fun loyaltyFreeRewardsItemClicked(EventAction: String) {
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "CartScreen")
        bundle.putString(EVENT_LABEL, "ClickedOnWoohooPopUp")
        bundle.putString(EVENT_ACTION, EventAction)
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun loyaltyNonKfcLocationPopUpViewed(message: String) {
        // Filed under the checkout category, with the message under MESSAGE like the other
        // checkout event above; unlike that one, the message is put even when empty.
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, "CheckoutScreen")
        bundle.putString(EVENT_LABEL, "ViewNonHARDEELoyaltyLocationPopUp")
        bundle.putString(MESSAGE, message)
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun fireRefreshAlertEvent(eventAction: String, eventLabel: String) {
        // Label and action both come from the caller and only the home category is fixed, so this
        // one method can log several distinct alert events.
        val bundle = Bundle()
        bundle.putString(EVENT_LABEL, eventLabel)
        bundle.putString(EVENT_ACTION, eventAction)
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyHome")
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun fireRewardApiFailureRefreshCTAClickedEvent() {
        // Click on the connection widget whose view is logged by fireRewardApiFailureEvent below.
        // Both send a fixed action, so neither takes arguments.
        val bundle = Bundle()
        bundle.putString(EVENT_LABEL, "ClickedCheckYourConnectionWidget")
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyHome")
        bundle.putString(EVENT_ACTION, "ClickedonRefreshAPIFail")
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    fun fireRewardApiFailureEvent() {
        // Unlike most view events in this object, this one also sends a fixed action.
        val bundle = Bundle()
        bundle.putString(EVENT_LABEL, "ViewCheckYourConnectionWidget")
        bundle.putString(EVENT_CATEGORY, "HARDEELoyaltyHome")
        bundle.putString(EVENT_ACTION, "RewardAPIFail")
        firebaseAnalytics.logEvent(KFC_LOYALTY, bundle)
    }

    /**
     * Holds no value until initLoyaltyFirebaseSdk runs, and reading it before then throws
     * UninitializedPropertyAccessException. Because it is private, the init method is the only
     * place that sets it.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    fun initLoyaltyFirebaseSdk(context: Context?) {
        // Only the first successful call creates the handle. Later calls keep the existing one
        // whatever context they pass, and a null context on those calls is never dereferenced.
        if (!::firebaseAnalytics.isInitialized) {
            // On the first call the context must be non-null: the !! throws NullPointerException
            // for null, which leaves the handle unset, so a later call with a real context can
            // still succeed.
            firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
        }
    }
}

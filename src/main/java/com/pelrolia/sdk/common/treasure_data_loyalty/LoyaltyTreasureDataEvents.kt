/*
 * Turns loyalty screen actions into analytics events. Each function builds a new string-to-string
 * map of event properties and passes it to LoyaltyTreasureDataManager.trackEvent, together with
 * one fixed event name and a tab name. Nullable inputs are flattened to empty strings, or to "0"
 * for banner balance points, so the map never holds nulls. The tab name is forwarded as given,
 * including an explicit null. The object keeps no state, so calls can come in any order; only the
 * reward history function chains a second event.
 */
package com.pelrolia.sdk.common.treasure_data_loyalty

import com.torlevex.api.model.order.PromotionData

import java.util.HashMap

/**
 * Holds no fields; every function allocates a local map, so one event's properties cannot leak
 * into another's.
 */
object LoyaltyTreasureDataEvents {

    /**
     * Every parameter is defaulted, so a no-argument call records the sorry-popup view on the
     * reward_details tab. The overload below also needs rewardName and rewardID, so a call with
     * one or two positional arguments resolves here; for example, ("Label", "tab") sends label
     * "Label" on tab "tab".
     */
    fun trackLoyaltyRewardDetailsEvent(eventLabel:String? = "ViewedRewardDetailsSorryPopup",
                                       tabname:String? = "reward_details") {


        val map = HashMap<String,String>()
        // An explicit null label becomes an empty string rather than the default label, because
        // Kotlin defaults apply only when the argument is omitted.
        map["event_label"] = eventLabel ?: ""
        map["event_category"] = "HARDEESLoyaltyRewardDetails"

        // tabname is passed through unchanged, so an explicit null sends a null tab instead of
        // "reward_details".
        LoyaltyTreasureDataManager.trackEvent("hardees_loyalty",
            map,tabname)

    }


    /**
     * This overload is selected once three or more positional arguments are given. rewardName
     * precedes rewardID and both are String?, so the compiler cannot catch the two being swapped.
     */
    fun trackLoyaltyRewardDetailsEvent(eventLabel:String?,
                                       rewardName:String?,
                                       rewardID:String?,
                                       eventAction:String? = "",
                                       tab_name:String? = "reward_details"
    ) {

        val map = HashMap<String,String>()
        map["event_label"] = eventLabel ?: ""
        map["event_category"] = "HARDEESLoyaltyRewardDetails"
        map["reward_id"] = rewardID ?: ""
        map["reward_name"] = rewardName ?: ""
        // A null or defaulted action still writes an empty event_action entry, so this key is
        // always in the map.
        map["event_action"] = eventAction ?: ""

        LoyaltyTreasureDataManager.trackEvent("hardees_loyalty",
            map,tab_name)

    }

    /**
     * Unlike most functions here, the category comes from the caller, and a null category is sent
     * as an empty string.
     */
    fun trackLoyaltyBannerEvent(eventLabel:String?,eventAction:String? ,balancePoints:String?,eventCategory:String?,tabname:String? = "home") {

        val map = HashMap<String,String>()

        map["event_label"] = eventLabel ?: ""
        map["event_category"] = eventCategory ?: ""
        map["event_action"] = eventAction ?: ""
        // This is the only field in the object whose null fallback is "0" instead of an empty
        // string; an empty string passed in is still sent as empty.
        map["balance_points"] = balancePoints ?: "0"


        LoyaltyTreasureDataManager.trackEvent("hardees_loyalty",
            map,tabname)


    }

    /**
     * Its body, category and default tab are identical to the View All function below, so only the
     * caller's label tells the two events apart.
     */
    fun trackLoyaltyClickedOnVoucherOrderDetailsEvent(eventLabel:String?,tabname:String? = "reward_history") {
        val map = HashMap<String,String>()

        map["event_label"] = eventLabel ?: ""
        map["event_category"] = "HARDEESLoyaltyHome"


        LoyaltyTreasureDataManager.trackEvent("hardees_loyalty",
            map,tabname)

    }

    fun trackLoyaltyClickedRewardHistoryViewAllEvent(eventLabel:String?,tabname:String? = "reward_history") {
        val map = HashMap<String,String>()



        map["event_label"] = eventLabel ?: ""
        map["event_category"] = "HARDEESLoyaltyHome"

        LoyaltyTreasureDataManager.trackEvent("hardees_loyalty",
            map,tabname)
    }

    /**
     * Same map shape as the two functions above, but the default tab is "reward".
     */
    fun trackLoyaltyClickedTermsAndCallEvent(eventLabel:String?,tabname:String? = "reward") {
        val map = HashMap<String,String>()



        map["event_label"] = eventLabel ?: ""
        map["event_category"] = "HARDEESLoyaltyHome"

        LoyaltyTreasureDataManager.trackEvent("hardees_loyalty",
            map,tabname)
    }

    /**
     * Filed under the reward details category with default tab "alert"; the action defaults to
     * empty.
     */
    fun trackLoyaltyCouponNotReceivedPopUpEvent(eventLabel:String?,eventAction:String?="",tabname:String? = "alert") {
        val map = HashMap<String,String>()

        map["event_label"] = eventLabel ?: ""
        map["event_category"] ="HARDEESLoyaltyRewardDetails"
        map["event_action"]=eventAction ?: ""
        LoyaltyTreasureDataManager.trackEvent("hardees_loyalty",
            map,tabname)

    }
    /**
     * The tab is fixed to "cart" with no parameter to change it. The map shape matches
     * trackLoyaltyReplaceCartEvent exactly, so only the label and action separate empty-cart from
     * replace-cart events.
     */
    fun trackLoyaltyEmptyCartEvent(eventLabel:String?,eventAction:String?="",couponCode: String?,couponName: String?) {
        val map = HashMap<String,String>()

        map["event_label"] = eventLabel ?: ""
        map["event_category"] ="CartScreen"
        map["coupon_code"] = couponCode ?: ""
        map["coupon_name"] = couponName ?: ""
        map["event_action"]=eventAction ?: ""
        LoyaltyTreasureDataManager.trackEvent("hardees_loyalty",
            map,"cart")
    }

    fun trackLoyaltyEmptyRewardsEvent(eventLabel:String?,eventAction:String?="",tabName:String? ="reward" ) {
        val map = HashMap<String,String>()


        map["event_label"] = eventLabel ?: ""
        map["event_category"] ="HARDEESLoyaltyHome"
        map["event_action"]=eventAction ?: ""
        LoyaltyTreasureDataManager.trackEvent("hardees_loyalty",
            map,tabName)
    }

    /**
     * Every property comes from the caller, including the category. Bonus points are sent as a
     * string that is empty when null, unlike the "0" fallback in the banner event.
     */
    fun trackLoyaltyEnrollSuccessEvent(eventLabel:String?,eventCategory:String?,eventAction:String?,joiningBonusPoints:String?,userType:String?,tabName:String? = "enrol") {
        val map = HashMap<String,String>()

        map["event_label"] = eventLabel ?: ""
        map["event_category"] =eventCategory ?: ""
        map["event_action"]=eventAction ?: ""
        map["joining_bonus_points"]=joiningBonusPoints ?: ""
        map["user_type"]=userType ?: ""
        LoyaltyTreasureDataManager.trackEvent("hardees_loyalty",
            map,tabName)
    }

    /**
     * The category is fixed to the enrolment failure value whatever tab is passed, so every error
     * reported here is grouped under enrolment failure.
     */
    fun trackLoyaltyErrorAlertEvent(eventLabel:String?,tabname:String? = "error_alert") {


        val map = HashMap<String,String>()

        map["event_label"] = eventLabel ?: ""
        map["event_category"] ="HARDEESLoyaltyEnrolmentFailure"

        LoyaltyTreasureDataManager.trackEvent("hardees_loyalty",
            map,tabname)

    }

    /**
     * A missing balance is sent as "" here but as "0" from trackLoyaltyBannerEvent, so the
     * balance_points key can carry either value for the same situation.
     */
    fun trackLoyaltyHomePageEvent(eventLabel:String?,balancePoint:String?="",tabname:String? = "home") {


        val map = HashMap<String,String>()

        map["event_label"] = eventLabel ?: ""
        map["event_category"] ="HARDEESLoyaltyHome"
        map["balance_points"] =balancePoint ?: ""

        LoyaltyTreasureDataManager.trackEvent("hardees_loyalty",
            map,tabname)

    }

    /**
     * eventAction has no default, so callers must pass it, although null is accepted and stored as
     * empty.
     */
    fun trackLoyaltyInlineAlertEvent(eventLabel:String?,eventAction:String?,tabName:String? = "reward") {


        val map = HashMap<String,String>()

        map["event_label"] = eventLabel ?: ""
        map["event_category"] ="HARDEESLoyaltyHome"
        map["event_action"] =eventAction ?:""

        LoyaltyTreasureDataManager.trackEvent("hardees_loyalty",
            map,tabName)
    }

    /**
     * rewardId is stored under reward_id, the same key the reward details and reward list events
     * use.
     */
    fun trackLoyaltyPromotedRewardBannerEvent(eventLabel:String?,bannerName:String?,rewardId:String?,tabName:String? = "reward") {


        val map = HashMap<String,String>()


        map["event_label"] = eventLabel ?: ""
        map["event_category"] ="HARDEESLoyaltyHome"
        map["banner_name"] =bannerName ?: ""
        map["reward_id"] =rewardId ?: ""

        LoyaltyTreasureDataManager.trackEvent("hardees_loyalty",
            map,tabName)
    }

    /**
     * The default tab is "refresh". The differing insertion order of keys has no effect, since
     * HashMap does not keep insertion order.
     */
    fun trackLoyaltyRefreshEvent(eventLabel:String?,eventAction:String?="",tabname:String? = "refresh") {


        val map = HashMap<String,String>()

        map["event_label"] = eventLabel ?: ""
        map["event_action"] = eventAction ?: ""

        map["event_category"] ="HARDEESLoyaltyHome"

        LoyaltyTreasureDataManager.trackEvent("hardees_loyalty",
            map,tabname)
    }

    /**
     * Same keys and fixed "cart" tab as trackLoyaltyEmptyCartEvent.
     */
    fun trackLoyaltyReplaceCartEvent(eventLabel:String?,eventAction:String?="",couponCode: String?,couponName: String?) {
        val map = HashMap<String,String>()
        map["event_label"] = eventLabel ?: ""
        map["event_category"] ="CartScreen"
        map["coupon_code"] = couponCode ?: ""
        map["coupon_name"] = couponName ?: ""
        map["event_action"]=eventAction ?: ""
        LoyaltyTreasureDataManager.trackEvent("hardees_loyalty",
            map,"cart")
    }

    /**
     * One call sends two events in sequence: this one on the given tab, then a recent transaction
     * history view.
     */
    fun trackLoyaltyRewardHistoryEvent(eventLabel:String?,eventAction:String?="",tabname:String? = "reward_history") {


        val map = HashMap<String,String>()
        map["event_label"] = eventLabel ?: ""
        map["event_category"] = "HARDEESLoyaltyRewardHistory"
        // event_action is added only when it is non-null and non-empty, so with the default "" the
        // key is absent rather than empty. trackLoyaltyRewardHistoryNoRedeemEvent always writes
        // it.
        eventAction?.let {
            if(it.isNotEmpty()){
                map["event_action"] = it
            }
        }

        LoyaltyTreasureDataManager.trackEvent("hardees_loyalty",
            map,tabname)

        // The follow-up call uses its own default tab "reward_history" rather than the tabname
        // passed here, and fires only after the first trackEvent call.
        trackLoyaltyViewRecentTransactionHistoryEvent()

    }
    /**
     * Shares the category and tab of the reward history event, but always writes event_action,
     * possibly empty, and sends no follow-up event.
     */
    fun trackLoyaltyRewardHistoryNoRedeemEvent(eventLabel:String?,eventAction:String?="",tabname:String? = "reward_history") {


        val map = HashMap<String,String>()
        map["event_label"] = eventLabel ?: ""
        map["event_category"] = "HARDEESLoyaltyRewardHistory"
        map["event_action"] = eventAction ?: ""

        LoyaltyTreasureDataManager.trackEvent("hardees_loyalty",
            map,tabname)

    }

    /**
     * eventAction has a default but comes before required parameters, so to skip it callers must
     * name the later arguments.
     */
    fun trackLoyaltyRewardListEvent(eventLabel:String?,eventAction:String?="",rewardName:String?,rewardID:String?,rewardValue:String?,tabName:String? = "reward") {


        val map = HashMap<String,String>()


        map["event_label"] = eventLabel ?: ""
        map["event_category"] ="HARDEESLoyaltyHome"

        map["reward_name"] =rewardName ?: ""
        map["reward_id"] =rewardID ?: ""
        map["reward_value"] =rewardValue ?: ""
        map["event_action"] = eventAction ?: ""

        LoyaltyTreasureDataManager.trackEvent("hardees_loyalty",
            map,tabName)

    }

    /**
     * couponCode must be supplied, though it may be null, while couponName and eventAction default
     * to empty. The category is reward details and the default tab is "reward_unlock".
     */
    fun trackLoyaltyRewardUnlockedPopUpEvent(eventLabel:String?,couponCode: String?,couponName: String?="",eventAction:String?="",tabName: String? = "reward_unlock") {

        val map = HashMap<String,String>()
        map["event_label"] = eventLabel ?: ""
        map["event_category"] = "HARDEESLoyaltyRewardDetails"
        map["coupon_code"] = couponCode ?: ""
        map["coupon_name"] = couponName ?: ""
        map["event_action"] = eventAction ?: ""

        LoyaltyTreasureDataManager.trackEvent("hardees_loyalty", map, tabName)
    }



    /**
     * Takes no event data: label, category and action are fixed, so every call sends the same map
     * and only the tab can vary.
     */
    fun trackLoyaltyUnlockMoreRewardsEvent(tabName:String? = "voucher"){


        val map = HashMap<String,String>()
        map["event_label"] = "ClickedOnHARDEESLoyaltyHomeUnlockedVoucher"
        map["event_category"] = "HARDEESLoyaltyHome"
        map["event_action"] = "ClickedOnUnlockMorerewards"
        LoyaltyTreasureDataManager.trackEvent("hardees_loyalty", map, tabName)
    }


    /**
     * Coupon name and code default to empty, so a call with only the first four arguments still
     * sends all eight keys, with empty coupon values.
     */
    fun trackLoyaltyUnlockedVoucherEvent(
        eventLabel: String?, productName: String?, productId: String?, voucherCode: String?, eventAction: String?="",
        couponCode: String?="", couponName: String?="", tabName:String? = "voucher", ){

        val map = HashMap<String,String>()

        map["event_label"] = eventLabel ?: ""
        map["event_category"] ="HARDEESLoyaltyHome"

        map["product_id"] =productId ?: ""
        map["product_name"] =productName ?: ""
        map["voucher_code"] =voucherCode ?: ""
        map["event_action"] = eventAction ?: ""
        map["coupon_name"] = couponName ?: ""
        map["coupon_code"] = couponCode ?: ""


        LoyaltyTreasureDataManager.trackEvent("hardees_loyalty", map, tabName)


    }

    /**
     * The label is fixed and no event_action key is written; the tab is fixed to "cart".
     */
    fun trackLoyaltyViewCartEvent(productID:String?,couponCode:String?,couponName:String?) {
        val map = HashMap<String,String>()


        map["event_label"] = "ViewedWoohooPopUp"
        map["event_category"] ="CartScreen"
        map["product_id"] = productID ?: ""
        map["coupon_name"] = couponName ?: ""
        map["coupon_code"] =  couponCode ?: ""
        LoyaltyTreasureDataManager.trackEvent("hardees_loyalty",
            map,"cart")
    }
    /**
     * The tab is fixed to "checkout"; event_message carries whatever text the caller provides,
     * empty when null.
     */
    fun trackLoyaltyViewCheckoutAmountEvent(eventMessage: String?,couponCode: String?,couponName: String?) {


        val map = HashMap<String,String>()


        map["event_label"] = "ViewAmountToBePaid"
        map["event_category"] = "CheckoutScreen"
        map["event_message"] = eventMessage ?: ""
        map["coupon_code"] = couponCode ?: ""
        map["coupon_name"] = couponName ?: ""

        LoyaltyTreasureDataManager.trackEvent("hardees_loyalty",
            map,"checkout")
    }

    /**
     * Sends only label, category and message, with no coupon fields, on the fixed "checkout" tab.
     */
    fun trackLoyaltyViewNonHARDEESLocationPopupEvent(eventMessage: String?){
        val map = HashMap<String,String>()


        map["event_label"] = "ViewNonHARDEESLoyaltyLocationPopUp"
        map["event_category"] = "CheckoutScreen"
        map["event_message"] = eventMessage ?: ""

        LoyaltyTreasureDataManager.trackEvent("hardees_loyalty",
            map,"checkout")
    }


    /**
     * Carries no caller data; every call sends the same two entries.
     */
    fun trackLoyaltyViewNonHARDEESRewardLocationEvent(tabName:String? = "alert"){


        val map = HashMap<String,String>()
        map["event_label"] = "ViewedNonHARDEESRewardsLocationAlert"
        map["event_category"] = "HARDEESLoyaltyHome"
        LoyaltyTreasureDataManager.trackEvent("hardees_loyalty", map, tabName)
    }


    /**
     * trackLoyaltyRewardHistoryEvent also calls this with no arguments, so changing its defaults
     * changes that chained event too.
     */
    fun trackLoyaltyViewRecentTransactionHistoryEvent(tabName:String? = "reward_history"){

        val map = HashMap<String,String>()
        map["event_label"] = "ViewedRecentRewardTransactions"
        map["event_category"] = "HARDEESLoyaltyHome"
         LoyaltyTreasureDataManager.trackEvent("hardees_loyalty", map, tabName)

    }


    /**
     * productName comes first in the signature but productID second, so positional callers must
     * pass the name before the ID.
     */
    fun trackLoyaltyViewRewardDetailsErrorEvent(productName: String?,productID:String?,eventMessage:String?,tabName:String? = "reward_details",) {

        val map = HashMap<String,String>()

        map["event_label"] = "ViewRewardDetailsError"
        map["event_category"] = "HARDEESLoyaltyRewardDetails"
        map["product_id"] = productID ?: ""
        map["event_message"] = eventMessage ?: ""
        map["product_name"] = productName ?: ""

        LoyaltyTreasureDataManager.trackEvent("hardees_loyalty",
            map,tabName)
    }

    /**
     * Coupon code and name come before the label, unlike most functions here, which take the label
     * first.
     */
    fun trackLoyaltyVoucherDetailsEvent(couponCode: String?, couponName: String?, eventLabel: String?, eventAction: String? = "", tabName:String? = "voucher",) {

        val map = HashMap<String,String>()


        map["event_label"] = eventLabel ?: ""
        map["event_category"] = "HARDEESLoyaltyRewardDetails"
        map["coupon_code"] = couponCode ?: ""
        map["coupon_name"] = couponName ?: ""
        map["event_action"] = eventAction ?: ""

        LoyaltyTreasureDataManager.trackEvent("hardees_loyalty",
            map,tabName)
    }


    /**
     * Label and category are fixed; only the action and tab vary per call.
     */
    fun trackLoyaltyWalkThroughClickNonLoggedEvent(eventAction: String?,tabName:String?= "walkthrough",
    ) {

        val map = HashMap<String,String>()

        map["event_label"] =  "ClickedHARDEESLoyaltyIntroPopUpNonLoggedInUser"
        map["event_category"] = "HARDEESLoyaltyPopUp"
        map["event_action"] = eventAction ?: ""

        LoyaltyTreasureDataManager.trackEvent("hardees_loyalty",
            map,tabName)
    }


    /**
     * Every property comes from the caller, including category and event_source; only the tab has
     * a default.
     */
    fun trackLoyaltyWalkThroughEvent(eventSource: String?,eventLabel: String?,eventAction: String?, eventCategory: String?, tabName:String?= "walkthrough",
                                     ) {
        val map = HashMap<String,String>()


        map["event_label"] = eventLabel ?: ""
        map["event_action"] = eventAction ?: ""
        map["event_category"] = eventCategory ?: ""
        map["event_source"] = eventSource ?: ""


        LoyaltyTreasureDataManager.trackEvent("hardees_loyalty",
            map,tabName)
    }

    /**
     * Uses a different category string from the non-logged-in click event above, so intro views
     * and clicks fall under separate categories.
     */
    fun trackLoyaltyWalkThroughViewNonLoggedEvent(eventSource: String?,tabName: String? = "walkthrough",
    ) {


        val map = HashMap<String,String>()

        map["event_label"] = "ViewHARDEESLoyaltyIntroPopUpNonLoggedInUser"
        map["event_category"] = "HARDEESLoyaltyIntroPopUp"
        map["event_source"] = eventSource ?: ""

        LoyaltyTreasureDataManager.trackEvent("hardees_loyalty",
            map,tabName)
    }

    /**
     * Despite lacking the track prefix, it follows the same pattern, with the tab fixed to
     * "order".
     */
    fun loyaltyOrderDetailsEarningViewed(
        message: String?, eventAction: String?, promotionData: PromotionData?
    ) {
        val map = HashMap<String, String>()
        map["event_category"] = "OrderDetailsScreen"
        map["event_label"] = "ViewOrderDetailScreen"
        // event_action is omitted only when null; an empty string is still written, unlike the
        // reward history check, which also skips empty values.
        eventAction?.let { map["event_action"] = it }
        map["event_message"] = message ?: ""
        // A null promotionData or a null couponCode yields empty strings for both coupon entries.
        map["coupon_name"] = promotionData?.couponCode ?: ""
        map["coupon_code"] = promotionData?.couponCode ?: ""
        LoyaltyTreasureDataManager.trackEvent("hardees_loyalty",
            map,"order")
    }

    /**
     * The tab is fixed to "CouponPage", written in a different case from the lowercase tab names
     * used elsewhere.
     */
    fun trackLoyaltyApplyCouponEvent(eventLabel:String?,couponName: String?,couponCode: String?) {
        val map = HashMap<String,String>()


        map["event_label"] = eventLabel ?: ""
        map["event_category"] ="HARDEESLoyaltyApplyCouponScreen"
        map["coupon_name"] = couponName ?: ""
        map["coupon_code"] =  couponCode ?: ""
        LoyaltyTreasureDataManager.trackEvent("hardees_loyalty",
            map,"CouponPage")

    }
    /**
     * Counterpart to trackLoyaltyViewCartEvent: that function records the view and carries
     * product_id, while this one records the click with an action and no product.
     */
    fun trackLoyaltyClickedCartEvent(eventAction: String?,couponCode: String?,couponName: String?) {
        val map = HashMap<String,String>()

        map["event_label"] =  "ClickedOnWoohooPopUp"
        map["event_category"] = "CartScreen"
        map["event_action"] = eventAction ?: ""

        map["coupon_code"] = couponCode ?: ""
        map["coupon_name"] = couponName ?: ""

        LoyaltyTreasureDataManager.trackEvent("hardees_loyalty",
            map,"cart")
    }

    /**
     * The tab is fixed to "order"; as in loyaltyOrderDetailsEarningViewed, a null promotionData
     * leaves both coupon entries empty.
     */
    fun trackLoyaltyOrderStatusEvent(eventMessage: String?,promotionData: PromotionData?) {

        val map = HashMap<String,String>()

        map["event_category"] = "orderConfirmed"
        map["event_label"] = "OrderStatusScreen"
        map["event_message"] = eventMessage ?: ""
        map["coupon_code"] = promotionData?.couponCode ?: ""
        map["coupon_name"] = promotionData?.couponCode ?: ""

        LoyaltyTreasureDataManager.trackEvent("hardees_loyalty", map, "order")
    }
}

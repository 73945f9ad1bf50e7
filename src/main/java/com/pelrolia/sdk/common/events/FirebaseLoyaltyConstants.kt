/*
 * Holds fixed strings for loyalty event tracking, grouped into three nested interfaces: EventName
 * with a single name, EventValue with screen and action labels, and EventKey with parameter keys.
 * No logic runs here and no state changes. Each string is reached through its interface's
 * companion object, for example FirebaseLoyaltyConstants.EventKey.EVENT_ACTION, so no class has to
 * implement an interface to use it. Any code that compares these strings must match them exactly
 * and with the same case, so editing a value here changes what every reader sees.
 */
package com.pelrolia.sdk.common.events

/**
 * A Kotlin object, so this is a single instance with no constructor arguments. It only hosts the
 * nested interfaces; it declares no members of its own.
 */
object FirebaseLoyaltyConstants {
    /**
     * Holds one constant in a companion object. Putting it in an interface's companion lets
     * callers write EventName.KFC_LOYALTY without an instance.
     */
    interface EventName {
        companion object {
            /**
             * Declared with val rather than const val, unlike the EventValue strings. It is
             * therefore not a compile-time constant: it cannot be used as an annotation argument,
             * and Java callers reach it through the Companion getter rather than as a static
             * field.
             */
            val KFC_LOYALTY: String = "BRANDCOLoyalty"
        }
    }

    /**
     * Mixes two kinds of strings: screen or place labels such as CheckoutScreen and CartScreen,
     * and action labels that start with View, Viewed, Click or Clicked. The prefix a value uses
     * does not always match its constant's name, so callers should rely on the constant, not on a
     * guessed string.
     */
    interface EventValue {
        companion object {
            /**
             * Each string here is a const val, so it is inlined at compile time into any Kotlin or
             * Java caller. Those callers keep the old text until they are rebuilt.
             */
            const val KFC_LOYALTY_HOME: String = "BRANDCOLoyaltyHome"
            const val KFC_LOYALTY_APPLY_COUPON_SCREEN: String =
                "BRANDCOLoyaltyApplyCouponScreen"
            const val KFC_LOYALTY_POP_UP: String = "BRANDCOLoyaltyPopUp"
            const val KFC_LOYALTY_INTRO_POP: String = "BRANDCOLoyaltyIntroPopUp"
            const val KFC_LOYALTY_ENROLLMENT_WELCOME: String =
                "BRANDCOLoyaltyEnrolmentWelcome"
            const val KFC_LOYALTY_REWARD_DETAILS: String = "BRANDCOLoyaltyRewardDetails"
            const val KFC_LOYALTY_REWARD_HISTORY: String = "BRANDCOLoyaltyRewardHistory"
            const val KFC_REWARDS_PROGRAM_FAQ: String = "BRANDCORewardsProgramFAQ"
            /**
             * This value contains an ampersand, and the values at 72 and 74 contain a hyphen. Any
             * code that checks or builds these strings character by character must allow for both.
             */
            const val LOYALTY_TERMS_CONDITIONS: String = "LoyaltyTerms&Conditions"

            /**
             * Short, generic labels such as Cancel and Yes, which callers can reuse alongside more
             * specific action values.
             */
            const val CALL_SUPPORT: String = "CallSupport"
            const val CLICKED_CALL_SUPPORT: String = "ClickedBRANDCOLoyaltyHomeCallSupport"
            const val CANCEL: String = "Cancel"
            const val CHECKOUT: String = "CheckoutScreen"


            // Event Value
            const val REWARD_API_FAIL: String = "RewardAPIFail"
            /**
             * "Clickedon" uses a lowercase "on" here, while many other values use "ClickedOn". A
             * case-sensitive comparison treats the two spellings as different strings.
             */
            const val CLICKED_ON_REFRESH_CTA: String = "ClickedonRefreshCTA"
            /**
             * The constant is named in camel case, and its value begins with "Viewed". Meanwhile
             * VIEWED_REWARD_DETAILS_ERROR below holds a value that begins with "View".
             */
            const val ViewRewardDetailsSorryPopUp: String = "ViewedRewardDetailsSorryPopup"
            const val CLICKED_REFRESH_API_FAIL: String = "ClickedonRefreshAPIFail"
            const val VIEWED_REWARD_DETAILS_ERROR: String = "ViewRewardDetailsError"
            const val VIEW_REFRESH_ALERT_ON_MEMBER_API_FAILS: String =
                "ViewedRefreshAlertOnMemberAPIFails"
            const val Viewed_ALREADY_USED_VOUCHER_DETAILS: String =
                "ViewedAlreadyUsedVoucherDetails"
            /**
             * The value has no Clicked prefix despite the constant's name. It is also a separate
             * string from CLICKED_ON_COPY_COUPON ("ClickedonCopyCoupon") and COPIED_VOUCHER_CODE.
             */
            const val CLICKED_COPY_COUPON_CODE: String = "CopyCouponCode"
            const val COPIED_VOUCHER_CODE: String = "CopiedVoucherCode"
            const val ADD_TO_CART: String = "AddToCart"
            const val REMOVE: String = "Remove"


            /**
             * A pair for the two checkbox states. Their values spell "Checkbox" as one word and
             * capitalise the C in "UnChecked", whatever the constant names suggest.
             */
            const val AGREE_CHECK_BOX_CHECKED: String = "AgreeCheckboxChecked"
            const val AGREE_CHECKBOX_UNCHECKED: String = "AgreeCheckboxUnChecked"
            const val VIEWED_NON_KFC_REWARDS_LOCATION_ALERT: String =
                "ViewedNonBRANDCOCRewardsLocationAlert"
            const val EXPLORE_REWARDS: String = "ExploreRewards"
            const val HAMBURGER_ICON: String = "HamburgerIcon"
            const val BACK_BUTTON: String = "BackButton"
            const val SIDE_MENU: String = "SideMenu"
            const val VIEWED_VOUCHER_DETAILS: String = "ViewedVoucherDetails"
            /**
             * ALL and NEW are bare labels rather than full actions, so the same string can be
             * paired with different keys.
             */
            const val ALL: String = "All"
            const val NEW: String = "New"
            const val VIEW_KFC_LOYALTY_HOME_REWARDS_LIST: String =
                "ViewBRANDCOLoyaltyHomeRewardsList"
            const val CLICKED_KFC_LOYALTY_HOME_REWARDS_LIST: String =
                "ClickedBRANDCOLoyaltyHomeRewardsList"
            const val CLICKED_VOUCHER_DETAILS: String = "ClickedVoucherDetails"
            const val VIEWED_WOO_HOO_POP_UP: String = "ViewedWoohooPopUp"
            const val RETURNING: String = "Returning"
            const val CLICKED_WOO_HOO_POP_UP: String = "ClickedOnWoohooPopUp"
            const val VIEW_SORRY_NO_REWARDS_AVAILABLE_WIDGET: String =
                "ViewSorryNoRewardAvailableWidget"
            const val CLICKED_SORRY_NO_REWARDS_AVAILABLE_WIDGET: String =
                "ClickedSorryNoRewardAvailableWidget"
            const val CLICK_ON_UNLOCK_REWARDS: String = "ClickedonUnlockRewards"
            const val CLICK_KFC_LOYALTY_INTRO_POP_NON_LOGGED_IN: String =
                "ClickedBRANDCOLoyaltyIntroPopUpNon-LoggedInUser"
            const val VIEW_KFC_LOYALTY_INTRO_POP_NON_LOGGED_IN: String =
                "ViewBRANDCOLoyaltyIntroPopUpNon-LoggedInUser"
            const val CLICKED_KFC_LOYALTY_HOME_BACK_BUTTON: String =
                "ClickedBRANDCOLoyaltyHomeBackButton"
            const val CLICK_ON_NO_REWARD_REDEMPTIONS: String = "ClickedOnNoRewardRedemptions"
            const val VIEW_NO_REWARD_REDEMPTION: String = "ViewNoRewardRedemptions"
            const val VIEW_CHECK_YOUR_CONNECTION_WIDGET: String =
                "ViewCheckYourConnectionWidget"
            const val CLICKED_CHECK_YOUR_CONNECTION_WIDGET: String =
                "ClickedCheckYourConnectionWidget"
            const val BECOME_MEMBER_NOW: String = "BecomeMemberNow"
            const val YES: String = "Yes"
            const val REPLACE: String = "Replace"
            /**
             * Many entries come as View/Clicked pairs for the same element, like this one and the
             * next. A caller reporting both events has to pick each constant separately.
             */
            const val VIEW_REPLACE_EXISTING_VOUCHER: String = "ViewReplaceExistingVoucher"
            const val CLICKED_REPLACE_EXISTING_VOUCHER: String =
                "ClickedOnReplaceExistingVoucher"
            const val EARNED: String = "Earned"
            const val REDEEMED: String = "Redeemed"
            const val VIEW_REWARD_HISTORY: String = "ViewRewardHistory"
            const val CLICKED_REWARD_HISTORY: String = "ClickedBRANDCOLoyaltyHomeRewardHistory"
            const val VIEW_EMPTY_CART_BOTTOM_SHEET: String =
                "ViewedEmptyCartBottomSheetWhenVoucherApplied"
            const val VIEW_REWARDS: String = "ViewRewards"
            const val CLICK_EMPTY_CART_BOTTOM_SHEET_CTA: String =
                "ClickedEmptyCartBottomSheetWhenVoucherApplied"
            const val UNLOCK_REWARDS: String = "UnlockRewards"
            const val CLICKED_ON_UNLOCK_NOW: String = "ClickedOnUnlockNow"
            const val CLICKED_ON_UNLOCKED_MORE_REWARDS: String = "ClickedOnUnlockMorerewards"
            const val CLICKED_KFC_LOYALTY_INTRO_POP: String = "ClickedOnBRANDCOLoyaltyIntroPopUp"
            const val CLICK_TO_OKAY: String = "ClickedOnOkay"
            const val ORDER_DETAILS_SCREEN: String = "OrderDetailsScreen"
            const val REDEEM_NOW: String = "RedeemNow"
            const val CLICKED_ORDER_DETAILS_FROM_RECENT_TRANSACTION: String =
                "ClickedBRANDCOLoyaltyHomeRewardHistoryOrderDetails"
            const val CLICKED_KFC_LOYALTY_ENROLLMENT_WELCOME__POP: String = "ClickedBRANDCOLoyaltyEnrolmentWelcomePopUp"
            const val VIEW_KFC_LOYALTY_ENROLLMENT_WELCOME__POP: String = "ViewBRANDCOLoyaltyEnrolmentWelcomePopUp"
            const val EXPLORE_MENU: String = "ExploreMenu"
            const val CLICKED_ON_EXPLORE_MENU: String = "ClickedonExploreBRANDCOMenu"
            const val CLICK_REWARD_UNLOCKED_POP_UP: String = "ClickedRewardUnlockedPopup"
            const val VIEW_REWARD_UNLOCKED_POP_UP: String = "ViewRewardUnlockedPopup"
            const val CLICKED_REWARD_DETAILS: String = "ClickedRewardDetails"
            const val VIEWED_REWARD_DETAILS: String = "ViewedRewardDetails"
            /**
             * Compare against this value exactly as it is spelled here, since its text is not
             * derived from the constant's name.
             */
            const val VIEW_REFRESH_ALERT_ON_INSUFFICIENT_BALANCE: String =
                "ViewedRefreshAlertOnInsufficentBalance"
            const val CLICKED_KFC_LOYALTY_PROMOTED_REWARDBANNER: String = "ClickedBRANDCOLoyaltyPromotedRewardBanner"
            const val VIEW_KFC_LOYALTY_PROMOTED_REWARDBANNER: String = "ViewBRANDCOLoyaltyPromotedRewardBanner"
            const val VIEW_ON_KFC_LOYALTY: String = "ViewOnBRANDCOLoyalty"
            const val CLICKED_ON_KFC_LOYALTY: String = "ClickedOnBRANDCOLoyalty"
            const val VIEW_KFC_LOYALTY_INTRO_POP: String = "ViewBRANDCOLoyaltyIntroPopUp"
            const val VIEW_AMOUNT_TO_BE_PAID: String = "ViewAmountToBePaid"
            const val VIEW_ORDER_DETAIL_SCREEN: String = "ViewOrderDetailScreen"
            /**
             * In this pair the view value ends "WhenVoucherNotReceived" but the click value at 126
             * ends "WhenCodeNotReceived". A caller matching by suffix would need both endings.
             */
            const val VIEW_REWARD_UNLOCKED_POP_WHEN_VOUCHER_NOT_RECEIVED: String =
                "ViewRewardUnlockedPopupWhenVoucherNotReceived"
            const val CLICKED_REWARD_UNLOCKED_POP_WHEN_VOUCHER_NOT_RECEIVED: String =
                "ClickedRewardUnlockedPopupWhenCodeNotReceived"
            const val ORDER_CONFIRMED: String = "OrderConfirmed"
            const val CART_SCREEN: String = "CartScreen"
            const val CLICKED_VOUCHER_DETAILS_FROM_RECENT_TRANSACTION: String =
                "ClickedBRANDCOLoyaltyHomeRewardHistoryVoucherDetails"
            const val CLICKED_LOYALTY_TERMS: String = "ClickedBRANDCOLoyaltyHomeTerms"
            const val HOW_IT_WORKS: String = "HowitWorks"
            const val CLICKED_KFC_LOYALTY_HOME_HOW_IT_WORKS: String =
                "ClickedBRANDCOLoyaltyHomeHowItWorks"
            const val VIEWED_RECENT_TRANSACTIONS: String = "ViewedRecentRewardTransactions"
            /**
             * The value is the only source of truth for matching, because it does not follow the
             * constant's name word for word.
             */
            const val CLICKED_VIEW_ALL: String = "ClickedBRANDCOLoyaltyHomeRewardListoryViewAll"
            const val VIEW_KFC_LOYALTY_HOME: String = "ViewBRANDCOLoyaltyHome"
            const val CLICKED_COUPON_IN_APPLY_COUPON_SCREEN: String =
                "ClickedApplyInApplyCouponScreen"
            const val VIEW_INLINE_ALERT_MESSAGE: String = "ViewInlineAlertMessage"
            const val CLICKED_INLINE_ALERT_MESSAGE: String = "ClickedInlineAlertMessage"
            const val CLICKED_ON_APPLY_NOW: String = "ClickedonApplyNow"
            /**
             * CROSS is a bare label. CLICK_TO_CROSS ("ClickedonCrossButton") and
             * CLICKED_ON_CROSS_BUTTON ("ClickedOnCrossButton") differ only in the case of one
             * letter, so they remain two distinct values under case-sensitive equality.
             */
            const val CROSS: String = "Cross"
            const val CLICK_TO_CROSS: String = "ClickedonCrossButton"
            const val CLICKED_ON_CROSS_BUTTON: String = "ClickedOnCrossButton"
            /**
             * No type is written here, so Kotlin infers String from the literal. These two are
             * still const val like their neighbours.
             */
            const val VIEW_KFC_LOYALTY_HOME_UNCLOCKED_VOUCHER = "ViewBRANDCOLoyaltyHomeUnlockedVoucher"
            const val CLICKED_KFC_LOYALTY_HOME_UNCLOCKED_VOUCHER = "ClickedBRANDCOLoyaltyHomeUnlockedVoucher"
            const val APP_HOME_PAGE: String = "AppHomePage"
            const val ORDER_STATUS_SCREEN: String = "OrderStatusScreen"
            const val VIEW_COUPON_IN_APPLY_COUPON_SCREEN: String =
                "ViewCouponInApplyCouponScreen"
            const val CLICKED_ON_COUPON_APPLY: String = "ClickedOnCouponApply"
            const val CLICKED_ON_COPY_COUPON: String = "ClickedonCopyCoupon"
            const val VIEW_NON_KFC_LOYALTY_LOCATION: String = "ViewNonBRANDCOLoyaltyLocationPopUp"
            const val PROFILE_PAGE: String = "ProfilePage"
        }
    }

    /**
     * Holds the parameter key strings. As in EventName, these are plain val in a companion object,
     * so they are read at run time rather than inlined, and Java sees them as Companion getters.
     */
    interface EventKey {
        companion object {
            /**
             * Four general-purpose keys. The entries after the blank line are more specific keys
             * covering country, points, user, banner, voucher, product, reward and coupon details.
             */
            val EVENT_CATEGORY: String = "EventCategory"
            val EVENT_ACTION: String = "EventAction"
            val EVENT_SOURCE: String = "EventSource"
            val EVENT_LABEL: String = "EventLabel"

            val CHANGE_COUNTRY: String = "ChangeCountry"
            /**
             * Use this constant by its name as it stands; the string it holds is "DefaultCountry".
             */
            val DEFUALT_COUNTRY: String = "DefaultCountry"
            val BALANCE_POINTS: String = "BalancePoints"
            val JOINING_BONUS_POINTS: String = "JoiningBonusPoints"
            val USER_TYPE: String = "UserType"
            val BANNER_NAME: String = "BannerName"
            val MESSAGE: String = "Message"
            val VOUCHER_CODE: String = "VoucherCode"
            val REWARD_ID: String = "RewardId"
            val PRODUCT_NAME: String = "ProductName"
            val PRODUCT_ID: String = "ProductId"
            val REWARD_NAME: String = "RewardName"
            val REWARD_VALUE: String = "RewardValue"
            val COUPON_NAME: String = "CouponName"
            val COUPON_CODE: String = "CouponCode"
            /**
             * Only the key string is fixed here. What type of value is sent with it depends on the
             * caller.
             */
            val IS_LOYALTY_MEMBER: String = "IsLoyaltyMember"


        }
    }
}

/*
 * Holds the string keys and values used to tag the loyalty feature's analytics events, plus the
 * settings that say where those events are sent. The nested interfaces hold only constants inside
 * companion objects, so they act as namespaces, for example
 * LoyaltyTreasureDataConstants.LoyaltyScreen.HOME. LoyaltyTreasureDataConfig is the one part with
 * mutable state. Its companion reads the preference manager once, when first initialized, and
 * derives the country, API key, database and table name from it. Setters then override those
 * values in memory. The preferences must therefore be filled in before any non-const config member
 * is first read, or the values taken at that moment stay in place until a setter changes them.
 */
package com.pelrolia.sdk.common.treasure_data_loyalty

import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import java.util.Locale

object LoyaltyTreasureDataConstants {
    /**
     * The TD_*_KEY entries all end in "_key", while the other entries are plain attribute names.
     * ARABIC and ENGLISH here are lowercase, unlike the capitalized values in LoyaltyLanguages, so
     * a string comparison has to use the matching set.
     */
    interface LoyaltyUserProperties {
        companion object {
            const val TD_ADP_USER_ID_KEY: String = "td_adp_user_id_key"
            const val TD_PHONE_NUMBER_KEY: String = "td_phone_number_key"
            const val TD_EMAIL_ADDRESS_KEY: String = "td_email_address_key"
            const val TD_MAID_KEY: String = "td_maid_key"
            const val TD_APP_DEVICE_ID_KEY: String = "td_app_device_id_key"
            /**
             * EXTERNAL_DEVICE_ID and DEVICE_ID are separate names with different values, so the
             * two must not be swapped.
             */
            const val EXTERNAL_DEVICE_ID: String = "external_device_id"
            const val EMAIL: String = "email_address"
            const val PHONE_NUMBER: String = "phone_number"
            const val LOGGED_IN: String = "logged_in"
            const val USER_ID: String = "user_id"
            const val USER_DETAILS: String = "user_details"
            const val IS_LOYALTY_MEMBER: String = "is_loyalty_member"
            const val USER_TYPE: String = "user_type"
            const val SELECT_COUNTRY: String = "select_country"
            const val SELECT_LANGUAGE: String = "select_language"
            const val ARABIC: String = "arabic"
            const val ENGLISH: String = "english"
            const val DEVICE_ID: String = "device_id"
            const val USER_CONSENT: String = "user_consent"
        }
    }

    /**
     * BRAND_NAME holds a fixed value, "HRD", not an attribute name like the other entries in this
     * group.
     */
    interface LoyaltyItemProperties {
        companion object {
            const val BRAND_NAME: String = "HRD"
            const val PRICE: String = "price"
            const val CURRENCY: String = "currency"
            const val ITEM_NAME: String = "item_name"
            const val COUNTRY_ID: String = "country_id"
            const val BRAND_CODE: String = "brand_code"
            const val LOCAL_TIME: String = "local_time"
        }
    }

    interface LoyaltyEvents {
        companion object {
            const val EVENT: String = "event"
            const val HARDEES_LOYALTY: String = "hardees_loyalty"
        }
    }

    /**
     * Most values are lowercase snake_case. COUPON_PAGE, SIDE_MENU and the three order types below
     * are capitalized, so the case of the string sent differs within this one group.
     */
    interface LoyaltyScreen {

        companion object {
            const val REFRESH: String = "refresh"
            const val SCREEN_NAME: String = "screen_name"
            const val OTP: String = "otp"
            const val LOCATION: String = "location"
            const val ENROL: String = "enrol"
            const val ERROR_ALERT: String = "error_alert"
            const val HOME: String = "home"
            const val REWARD: String = "reward"
            const val REWARD_HISTORY: String = "reward_history"
            const val REWARD_DETAILS: String = "reward_details"
            const val CART: String = "cart"
            const val CHECKOUT: String = "checkout"
            const val MENU_SCREEN: String = "menu_screen"
            /**
             * The constant's name and the value it sends differ: PRODUCT_DETAIL_SCREEN sends
             * "customize_screen".
             */
            const val PRODUCT_DETAIL_SCREEN: String = "customize_screen"
            const val MENU: String = "menu"
            const val PROFILE: String = "profile"
            const val ALERT: String = "alert"
            const val WALKTHROUGH: String = "walkthrough"
            const val HOW_IT_WORKS: String = "how_it_works"
            const val ORDER: String = "order"
            const val REWARD_UNLOCK = "reward_unlock"
            const val PAGE_TYPE = "page_type"
            const val COUPON_PAGE = "CouponPage"
            const val SIDE_MENU = "SideMenu"
            const val VOUCHER = "voucher"


            /**
             * These order types are capitalized ("Delivery", not "delivery"), so any string
             * equality check against them is case-sensitive on this form.
             */
            const val DELIVERY = "Delivery"
            const val PICKUP = "Pickup"
            const val CARHOP = "Carhop"
        }
    }

    /**
     * Mixes lowercase parameter keys such as "price"-style snake_case names with PascalCase action
     * names (View.../Clicked...) and screen names. Some names repeat other groups with different
     * values: CHECKOUT here is "CheckoutScreen", but LoyaltyScreen.CHECKOUT is "checkout".
     * References should therefore be qualified by group.
     */
    interface LoyaltyParameters {
        companion object {
            const val BANNER_NAME: String = "banner_name"
            /**
             * MESSAGE sends "event_message", not "message".
             */
            const val MESSAGE: String = "event_message"
            const val BALANCE_POINTS: String = "balance_points"
            const val JOINING_BONUS_POINTS: String = "joining_bonus_points"
            const val CHECKOUT: String = "CheckoutScreen"
            const val CART_SCREEN: String = "CartScreen"
            const val PRODUCT_ID: String = "product_id"
            const val PRODUCT_NAME: String = "product_name"
            const val REWARD_VALUE: String = "reward_value"
            const val REWARD_ID: String = "reward_id"
            const val REWARD_NAME: String = "reward_name"
            const val ORDER_DETAILS_SCREEN = "OrderDetailsScreen"
            const val ORDER_STATUS = "order_status"
            const val ORDER_STATUS_SCREEN = "OrderStatusScreen"
            const val EVENT_SOURCE = "event_source"
            const val VOUCHER_CODE = "voucher_code"
            const val COUPON_CODE = "coupon_code"
            const val COUPON_NAME = "coupon_name"
            /**
             * This value is camelCase, unlike the snake_case keys around it.
             */
            const val ORDER_CONFIRMED = "orderConfirmed"
            const val EVENT_ACTION = "event_action"
            const val EVENT_LABEL = "event_label"
            const val EVENT_CATEGORY = "event_category"

            // Order Details Screen
            const val VIEW_ORDER_DETAIL_SCREEN = "ViewOrderDetailScreen"
            const val VIEW_AMOUNT_TO_BE_PAID = "ViewAmountToBePaid"

            const val VIEW_HARDEES_LOYALTY_HOME = "ViewHARDEESLoyaltyHome"
            const val VIEW_HARDEES_LOYALTY_HOME_REWARDS_LIST =
                "ViewHARDEESLoyaltyHomeRewardsList"
            const val VIEW_SORRY_NO_REWARDS_AVAILABLE_WIDGET =
                "ViewSorryNoRewardAvailableWidget"
            const val VIEW_INLINE_ALERT_MESSAGE = "ViewInlineAlertMessage"
            const val VIEW_HARDEES_LOYALTY_HOME_UNLOCKED_VOUCHER =
                "ViewHARDEESLoyaltyHomeUnlockedVoucher"
            const val VIEW_HARDEES_LOYALTY_PROMOTED_REWARD_BANNER =
                "ViewHARDEESLoyaltyPromotedRewardBanner"
            const val CLICKED_HARDEES_LOYALTY_HOME_REWARDS_LIST =
                "ClickedHARDEESLoyaltyHomeRewardsList"
            const val CLICKED_INLINE_ALERT_MESSAGE = "ClickedInlineAlertMessage"
            const val CLICKED_HARDEES_LOYALTY_HOME_BACK_BUTTON =
                "ClickedHARDEESLoyaltyHomeBackButton"
            const val CLICKED_HARDEES_LOYALTY_HOME_HOW_IT_WORKS =
                "ClickedHARDEESLoyaltyHomeHowItWorks"
            /**
             * CLICKED_LOYALTY_TERMS through CLICKED_VIEW_ALL have short constant names, but their
             * values carry the full loyalty-home prefix. The value, not the name, is what reaches
             * the event.
             */
            const val CLICKED_LOYALTY_TERMS = "ClickedHARDEESLoyaltyHomeTerms"
            const val CLICKED_CALL_SUPPORT = "ClickedHARDEESLoyaltyHomeCallSupport"
            const val CLICKED_REWARD_HISTORY = "ClickedHARDEESLoyaltyHomeRewardHistory"
            const val CLICKED_VIEW_ALL = "ClickedHARDEESLoyaltyHomeRewardHistoryViewAll"
            const val CLICKED_ORDER_DETAILS_FROM_RECENT_TRANSACTION =
                "ClickedHARDEESLoyaltyHomeRewardHistoryOrderDetails"
            const val CLICKED_VOUCHER_DETAILS_FROM_RECENT_TRANSACTION =
                "ClickedHARDEESLoyaltyHomeRewardHistoryVoucherDetails"
            /**
             * This value starts with "ClickedOn", while its banner sibling below starts with
             * "Clicked", so the two prefixes are not interchangeable.
             */
            const val CLICKED_HARDEES_LOYALTY_HOME_UNLOCKED_VOUCHER =
                "ClickedOnHARDEESLoyaltyHomeUnlockedVoucher"
            const val CLICKED_HARDEES_LOYALTY_PROMOTED_REWARD_BANNER =
                "ClickedHARDEESLoyaltyPromotedRewardBanner"
            /**
             * Pairs with VIEWED_REWARD_DETAILS below. The click and the view of the same details
             * are sent as two distinct action names.
             */
            const val CLICKED_REWARD_DETAILS = "ClickedRewardDetails"

            const val CLICKED_VOUCHER_DETAILS = "ClickedVoucherDetails"

            const val VIEWED_REWARD_DETAILS = "ViewedRewardDetails"

            const val VIEWED_VOUCHER_DETAILS = "ViewedVoucherDetails"

            /**
             * The value has no "Clicked" prefix, and it is separate from CLICKED_ON_COPY_COUPON,
             * which sends a different string.
             */
            const val CLICKED_COPY_COUPON_CODE = "CopyCouponCode"

            const val CLICKED_SORRY_NO_REWARDS_AVAILABLE_WIDGET =
                "ClickedSorryNoRewardAvailableWidget"

            /**
             * The constant name says VOUCHER, but the value says "Code". Its view counterpart just
             * below uses "Voucher" in its value.
             */
            const val CLICKED_REWARD_UNLOCKED_POPUP_WHEN_VOUCHER_NOT_RECEIVED =
                "ClickedRewardUnlockedPopupWhenCodeNotReceived"

            const val VIEW_REWARD_UNLOCKED_POPUP_WHEN_VOUCHER_NOT_RECEIVED =
                "ViewRewardUnlockedPopupWhenVoucherNotReceived"

            const val VIEWED_RECENT_REWARD_TRANSACTIONS = "ViewedRecentRewardTransactions"

            /**
             * CLICK_REWARD_HISTORY ("ClickedRewardHistory") and CLICKED_REWARD_HISTORY (the
             * loyalty-home variant above) are different strings, even though the names differ only
             * in tense.
             */
            const val CLICK_REWARD_HISTORY = "ClickedRewardHistory"

            const val VIEWED_ALREADY_USED_VOUCHER_DETAILS = "ViewedAlreadyUsedVoucherDetails"

            const val CLICKED_REPLACE_EXISTING_VOUCHER = "ClickedOnReplaceExistingVoucher"

            const val VIEW_HARDEES_LOYALTY_INTRO_POP_NON_LOGGED_IN =
                "ViewHARDEESLoyaltyIntroPopUpNonLoggedInUser"

            const val VIEW_HARDEES_LOYALTY_INTRO_POP_UP = "ViewHARDEESLoyaltyIntroPopUp"

            const val VIEW_HARDEES_LOYALTY_ENROLMENT_WELCOME_POP_UP =
                "ViewHARDEESLoyaltyEnrolmentWelcomePopUp"

            /**
             * The value uses a lowercase "on" ("Clickedon..."), as CLICKED_ON_EXPLORE_MENU,
             * CLICKED_ON_COPY_COUPON, CLICKED_ON_APPLY_NOW and CLICKED_ON_REFRESH_CTA do. Most
             * other ClickedOn values capitalize it.
             */
            const val CLICKED_ON_UNLOCK_REWARDS = "ClickedonUnlockRewards"

            const val CLICKED_HARDEES_LOYALTY_ENROLMENT_WELCOME_POP_UP =
                "ClickedHARDEESLoyaltyEnrolmentWelcomePopUp"

            const val CLICKED_ON_HARDEES_LOYALTY_INTRO_POP_UP =
                "ClickedOnHARDEESLoyaltyIntroPopUp"

            const val CLICK_HARDEES_LOYALTY_INTRO_POP_NON_LOGGED_IN =
                "ClickedHARDEESLoyaltyIntroPopUpNonLoggedInUser"

            const val HARDEES_LOYALTY_REWARD_DETAILS = "HARDEESLoyaltyRewardDetails"
            const val HARDEES_LOYALTY_HOME = "HARDEESLoyaltyHome"
            const val HARDEES_LOYALTY_REWARD_HISTORY = "HARDEESLoyaltyRewardHistory"
            const val VIEW_NON_HARDEES_LOYALTY_LOCATION =
                "ViewNonHARDEESLoyaltyLocationPopUp"
            const val CLICK_ON_NO_REWARD_REDEMPTIONS = "ClickedOnNoRewardRedemptions"
            const val VIEW_NO_REWARD_REDEMPTION = "ViewNoRewardRedemptions"
            /**
             * Same value as LoyaltyUserProperties.USER_TYPE, so either reference produces the key
             * "user_type".
             */
            const val USER_TYPE = "user_type"

            const val HARDEES_LOYALTY_POP_UP = "HARDEESLoyaltyPopUp"

            const val HARDEES_LOYALTY_INTRO_POP_UP = "HARDEESLoyaltyIntroPopUp"

            const val HARDEES_LOYALTY_ENROLMENT_WELCOME = "HARDEESLoyaltyEnrolmentWelcome"

            const val VIEW_ENROLMENT_ERROR_ALERT_FOR_NON_HARDEES =
                "ViewEnrolmentErrorAlertForNonHARDEES"

            const val CLICKED_ON_EXPLORE_MENU = "ClickedonExploreHARDEESMenu"

            const val CLICKED_ON_COPY_COUPON = "ClickedonCopyCoupon"

            const val HARDEES_LOYALTY_ENROLMENT_FAILURE = "HARDEESLoyaltyEnrolmentFailure"

            const val VIEW_ENROLMENT_ERROR_ALERT_FOR_BLOCKED_USER =
                "ViewEnrolmentErrorAlertForBlockedUser"
            const val CLICK_EMPTY_CART_BOTTOM_SHEET_CTA =
                "ClickedEmptyCartBottomSheetWhenVoucherApplied"
            const val VIEW_EMPTY_CART_BOTTOM_SHEET =
                "ViewedEmptyCartBottomSheetWhenVoucherApplied"

            const val CLICKED_ON_APPLY_NOW = "ClickedonApplyNow"
            const val CLICKED_COUPON_IN_APPLY_COUPON_SCREEN = "ClickedApplyInApplyCouponScreen"
            const val HARDEES_LOYALTY_APPLY_COUPON_SCREEN =
                "HARDEESLoyaltyApplyCouponScreen"

            const val VIEW_COUPON_IN_APPLY_COUPON_SCREEN = "ViewCouponInApplyCouponScreen"
            const val CLICKED_ON_REFRESH_CTA = "ClickedonRefreshCTA"
            const val VIEW_REFRESH_ALERT_ON_INSUFFICIENT_BALANCE =
                "ViewedRefreshAlertOnInsufficentBalance"

            const val VIEW_REFRESH_ALERT_ON_MEMBER_API_FAILS =
                "ViewedRefreshAlertOnMemberAPIFails"

            const val CLICKED_REFRESH_ALERT_ON_MEMBER_API_FAILS =
                "ClickedRefreshAlertOnMemberAPIFails"

            const val CLICKED_REFRESH_ALERT_ON_INSUFFICIENT_BALANCE =
                "ClickedRefreshAlertOnInsufficentBalance"

            const val CLICKED_ON_UNLOCKED_MORE_REWARDS = "ClickedOnUnlockMorerewards"
            const val CLICKED_ON_UNLOCK_NOW = "ClickedOnUnlockNow"
            const val CLICKED_ON_GET_REWARDS = "ClickedOnGetReward"
            const val CLICKED_ON_HARDEES_LOYALTY = "ClickedOnHARDEESLoyalty"
            const val VIEW_REWARD_DETAILS_SORRY_POPUP = "ViewedRewardDetailsSorryPopup"
            const val VIEW_REWARD_HISTORY = "ViewRewardHistory"
            const val CLICK_REWARD_UNLOCKED_POP_UP = "ClickedRewardUnlockedPopup"
            const val VIEW_REWARD_UNLOCKED_POP_UP = "ViewRewardUnlockedPopup"
            const val VIEW_ON_HARDEES_LOYALTY = "ViewOnHARDEESLoyalty"
            /**
             * The constant says VIEWED, but the value starts with "View", not "Viewed".
             */
            const val VIEWED_REWARD_DETAILS_ERROR = "ViewRewardDetailsError"
            const val VIEW_REPLACE_EXISTING_VOUCHER = "ViewReplaceExistingVoucher"
            const val VIEWED_WOO_HOO_POP_UP = "ViewedWoohooPopUp"
            const val CLICKED_WOO_HOO_POP_UP = "ClickedOnWoohooPopUp"
            const val CLICKED_ON_CROSS_BUTTON = "ClickedOnCrossButton"
            const val VIEWED_NON_HARDEES_REWARDS_LOCATION_ALERT =
                "ViewedNonHARDEESRewardsLocationAlert"
        }
    }

    /**
     * Capitalized forms, which differ from the lowercase "arabic"/"english" in
     * LoyaltyUserProperties.
     */
    interface LoyaltyLanguages {
        companion object {
            const val ARABIC: String = "Arabic"
            const val ENGLISH: String = "English"
        }
    }

    /**
     * The companion's non-const properties are computed in declaration order when the companion is
     * first initialized. pref must come first, because country, API_KEY, DATABASE_NAME and
     * TABLE_NAME all read from it, and TABLE_NAME also reads country.
     */
    interface LoyaltyTreasureDataConfig {
        companion object {
            /**
             * Read once at initialization. Preference changes made later are not reflected in the
             * values below unless a setter is called.
             */
            private var pref = LoyaltyPrefManager.Instance.getLoyaltyPrefManager()
            /**
             * Lowercased with Locale.ROOT so the result does not depend on the device language.
             * For example, "Egypt" becomes "egypt". country has no setter and is not recomputed.
             */
            val country: String = pref.getCountryName().lowercase(Locale.ROOT)
            /**
             * A null key from preferences becomes "", so getAPI_KEY() always returns a non-null
             * String.
             */
            private var API_KEY: String = pref.getLoyaltyApiKey() ?: ""

            // Production events go to a per-country table, otherwise to the test database
            private var DATABASE_NAME = if (pref.getIsProdEnv()) "src_app_prod_global" else "test_mobiledata"
            /**
             * In production, country "egypt" gives "mobile_app_event_egypt_hrd". Otherwise the
             * fixed name "events" is used. getIsProdEnv() is called again here, separately from
             * the database choice above.
             */
            private var TABLE_NAME =
                if (pref.getIsProdEnv()) "mobile_app_event_" + country + "_hrd" else "events"
            /**
             * The default collector endpoint. setAPI_END_POINT replaces it for the rest of the
             * process.
             */
            private var API_END_POINT = "https://eu01.records.in.treasuredata.com"
            fun getAPI_KEY(): String {
                return API_KEY
            }

            /**
             * Only changes the in-memory value. Nothing is written back to preferences, so after a
             * process restart the key is read from preferences again.
             */
            fun setAPI_KEY(api_KEY: String) {
                API_KEY = api_KEY
            }

            fun getAPI_END_POINT(): String {
                return API_END_POINT
            }

            fun setAPI_END_POINT(url: String) {
                API_END_POINT = url
            }

            /**
             * A const, so the compiler inlines it at each use. Reading it does not trigger
             * initialization of this companion, unlike the getters.
             */
            const val EVENT_BUFFER_THRESHOLD = 20
            fun getDATABASE_NAME(): String {
                return DATABASE_NAME
            }

            /**
             * Overrides the prod/test choice made at initialization. The table name is not
             * adjusted to match.
             */
            fun setDATABASE_NAME(databaseName: String) {
                DATABASE_NAME = databaseName
            }

            fun getTABLE_NAME(): String {
                return TABLE_NAME
            }

            /**
             * Because country is fixed at initialization, calling this is the only way in this
             * object to point events at a different country's table later.
             */
            fun setTABLE_NAME(tableName: String) {
                TABLE_NAME = tableName
            }
        }
    }
}

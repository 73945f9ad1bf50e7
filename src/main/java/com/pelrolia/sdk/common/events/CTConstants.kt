/*
 * Holds the CleverTap event names and property keys that CTLoyaltyEvents sends, grouped by event
 * name and property. The strings themselves are what CleverTap records, so changing a value starts
 * a new event or property there.
 */
package com.pelrolia.sdk.common.events

object CTConstants {
    object CT_EVENT_NAME {
        const val LOYALTY_INTRO_SHOWN = "Loyalty Intro Shown"
        const val LOYALTY_ENROLMENT_SUCCESS = "Loyalty Enrolment Success"
        const val LOYALTY_WIDGET_SHOWN = "Loyalty Widget Shown"
        /**
         * The sent name lacks the "Loyalty" prefix that the other event names carry.
         */
        const val LOYALTY_POINTS_EXPIRING_SOON = "Points Expiring Soon"
        const val LOYALTY_TRANSACTED = "Loyalty Transacted"
    }

    object CT_EVENT_PROPERTIES {
        const val LOYALTY = "loyalty"
        const val TRANSACTION_TYPE = "Transaction Type"
        const val REWARD_TYPE = "Reward Type"
        const val REWARD_NAME = "Reward Name"
        const val UNLOCK_REWARDS = "Join Rewards"
        const val VIEW_REWARDS = "View Rewards"
        const val REDEEM_NOW = "Redeem Now"
        const val EXPIRY_DAYS = "Expiry Days"
        const val PHONE_NO = "Phone"
        const val COUNTRY = "Country"
        const val COUPON_TYPE = "Coupon Type"
        const val NON_LOGGED_IN = "Non Logged-in"
        /**
         * Used for both transacted points and expiring points, so both events report counts under
         * "Number of points".
         */
        const val POINTS_REDEEMED = "Number of points"
        /**
         * The value begins with a space, so the profile key includes it, and any lookup must match
         * it exactly.
         */
        const val LOYALTY_MEMBERSHIP = " Loyalty Membership"
        /**
         * These two are membership values, not keys; they are stored under LOYALTY_MEMBERSHIP.
         */
        const val LOYALTY_MEMBERSHIP_ACTIVE = "Active"
        const val LOYALTY_MEMBERSHIP_DELETED = "Deleted"
        const val POINTS_BALANCE = "Points Balance"
        const val BUSINESS_VALUE = "Business Value"
        const val BANNER_TYPE = "Banner Type"
        const val JOINING_BONUS = "Joining Bonus"
        const val COUPON_CODE = "couponCode"
    }
}

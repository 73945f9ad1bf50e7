/*
 * Collects the string keys for stored loyalty settings, tokens, cached screen data and user
 * details in one place. The value of each constant, not its name, is the key that is saved, so
 * renaming a constant is harmless, while changing its value leaves data written under the old key
 * unreachable. The values mix uppercase names with camelCase or plain words, so a value cannot be
 * inferred from the constant's name.
 */
package com.pelrolia.sdk.common.preference

object LoyaltyPrefConstants {
    const val USER_CONSENT_CHECKED = "user_consent_checked"
    const val USER_CONSENT_CHECKED_FROM_CMS = "user_consent_checked_from_cms"
    const val IS_PELROLIA_USER = "IS_PELROLIA_USER"
    const val LOYALTY_USER_ID = "LOYALTY_USER_ID"
    const val LOYALTY_COUNTRY_ID = "LOYALTY_COUNTRY_ID"
    /**
     * The stored key is "defaultCCode", which differs from the constant's name.
     */
    const val DEFAULT_COUNTRY_CODE = "defaultCCode"
    const val COUNTRY_NAME = "COUNTRY_NAME"
    const val COUNTRY_NAME_AR = "COUNTRY_NAME_AR"
    /**
     * The stored key is "Currency", not the constant name.
     */
    const val CURRENT_CURRENCY = "Currency"
    const val PELROLIA_REWARDS_POINTS = "PELROLIA_REWARDS_POINTS"
    const val USER_NAME = "USER_NAME"
    const val POINT_EXPIRE_AFTER_TEXT = "POINT_EXPIRE_AFTER_TEXT"
    /**
     * The two token keys are camelCase, unlike most keys here.
     */
    const val REFRESH_TOKEN = "refreshToken"
    const val ACCESS_TOKEN = "accessToken"
    const val LOYALTY_API_KEY = "LOYALTY_API_KEY"
    const val CDP_ENABLE = "CDP_ENABLE"
    const val COUPONS_TAGS_URL = "COUPONS_TAGS_URL"

    const val CHANNEL = "CHANNEL"

    const val CART_ITEM_COUNT = "CART_ITEM_COUNT"
    const val MAX_POP_COUNTER = "MAX_POP_COUNTER"
    /**
     * The saved key carries this exact spelling; keep the value unchanged so existing entries are
     * still found.
     */
    const val WALKTHOUGH_DATA = "WALKTHOUGH_DATA"
    const val WIDGET_DATA = "WIDGET_DATA"
    const val HOW_IT_WORK_DATA = "HOW_IT_WORK_DATA"
    const val WELCOME_POPUP_DATA = "WELCOME_POPUP_DATA"
    const val VOUCHER_POP_UP_DATA = "VOUCHER_POP_UP_DATA"
    const val BASE_URL = "BASE_URL"
    const val IS_PROD = "IS_PROD"
    const val TRUE_COUNTRY = "TRUE_COUNTRY"
    const val BANNER_MEDIA_TYPE = "BANNER_MEDIA_TYPE"

    /**
     * As above, the stored key is this exact spelling; altering it orphans saved values.
     */
    const val IS_SHOW_HISTORY_LABLE = "IS_SHOW_HISTORY_LABLE"
    const val IS_SHOW_LOCATION_DISABLE_POPUP = "IS_SHOW_LOCATION_DISABLE_POPUP"
    const val BRAND_NAME = "BRAND_NAME"
    const val KEY_APP_LANGUAGE = "KEY_APP_LANGUAGE"
    const val REDEMPTION_THRESHOLD = "REDEMPTION_THRESHOLD"
    const val POTENTIAL_EARNING_POP_UP_DESC = "POTENTIAL_EARNING_POP_UP_DESC"
}

/*
 * Concrete ArrayList type naming a list of coupon tag entries.
 */
package com.pelrolia.sdk.domain.model.config

class LoyaltyCouponTagList : ArrayList<LoyaltyCouponTagType>()

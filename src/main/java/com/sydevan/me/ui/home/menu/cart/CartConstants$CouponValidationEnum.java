/*
 * Five coupon validation outcomes, including the surprise variants and no coupon; all() returns
 * each in a new array, in declaration order.
 */
package com.sydevan.me.ui.home.menu.cart;

public enum CartConstants$CouponValidationEnum {
    VALID_COUPON,
    INVALID_COUPON,
    SURPRISE_VALID_COUPON,
    SURPRISE_INVLID_COUPON,
    NO_COUPON;

    public static CartConstants$CouponValidationEnum[] all() {
        return new CartConstants$CouponValidationEnum[]{VALID_COUPON, INVALID_COUPON, SURPRISE_VALID_COUPON, SURPRISE_INVLID_COUPON, NO_COUPON};
    }
}

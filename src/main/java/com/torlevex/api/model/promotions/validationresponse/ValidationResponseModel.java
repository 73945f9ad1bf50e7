/*
 * Gson target for a coupon validation reply: the "validate" flag, the "couponErrRsn" number and
 * the "promo" object parsed as a Deal.
 */
package com.torlevex.api.model.promotions.validationresponse;

import com.torlevex.api.model.promotions.Deal;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class ValidationResponseModel {

    @SerializedName("promo")
    @Expose
    private Deal deal;
    /**
     * Stays 0 when the key is absent, and validate stays false in the same case.
     */
    @SerializedName("couponErrRsn")
    @Expose
    private int couponErrRsn;
    @SerializedName("validate")
    @Expose
    private boolean validate;

    public int getCouponErrRsn() {
        return couponErrRsn;
    }

    public Deal getDeal() {
        return deal;
    }

    public boolean isValidate() {
        return validate;
    }

    public void setCouponErrRsn(int couponErrRsn) {
        this.couponErrRsn = couponErrRsn;
    }

    public void setDeal(Deal deal) {
        this.deal = deal;
    }

    public void setValidate(boolean validate) {
        this.validate = validate;
    }
}

package com.torlevex.api.model.promotions.validationresponse;

import com.torlevex.api.model.promotions.Deal;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;
import t.tc.mtm.slky.cegcp.dialogs.OptionalField;

/**
 * If absent in the response, fields keep Java defaults: deal null, couponErrRsn 0, validate false.
 */
public class ValidationResponseModel {

    @JsonKey("promo")
    @OptionalField
    private Deal deal;
    @JsonKey("couponErrRsn")
    @OptionalField
    private int couponErrRsn;
    @JsonKey("validate")
    @OptionalField
    private boolean validate;

    public int getCouponErrRsn() {
        return couponErrRsn;
    }

    /**
     * Null when "promo" is absent.
     */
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

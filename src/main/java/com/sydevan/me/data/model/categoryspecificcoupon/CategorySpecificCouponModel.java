package com.sydevan.me.data.model.categoryspecificcoupon;

import com.sydevan.me.data.model.promotions.Condition;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.ji6;
import t.tc.mtm.slky.cegcp.dialogs.z12;

/**
 * The string in each ji6 annotation can differ from the field name, as minCartAmt does for
 * minCartAmount. Renaming a field leaves that string unchanged.
 */
public class CategorySpecificCouponModel {
    @ji6("activeFlag")
    @z12
    private Integer activeFlag;

    @ji6("condition")
    @z12
    private List<Condition> condition;

    @ji6("couponCode")
    @z12
    private String couponCode;

    @ji6("couponType")
    @z12
    private String couponType;

    /**
     * Boxed like activeFlag, so it can be null; check before unboxing.
     */
    @ji6("maxDiscountAmt")
    @z12
    private Double maxDiscountAmt;

    /**
     * Primitive, unlike the boxed fields: it is never null and reads 0.0 when never set.
     */
    @ji6("minCartAmt")
    @z12
    private double minCartAmount;

    @ji6("promotionType")
    @z12
    private String promotionType;

    @ji6("type")
    @z12
    private String type;

    public Integer getActiveFlag() {
        return activeFlag;
    }

    public List<Condition> getCondition() {
        return condition;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponType() {
        return couponType;
    }

    public Double getMaxDiscountAmt() {
        return maxDiscountAmt;
    }

    public double getMinCartAmount() {
        return minCartAmount;
    }

    public String getPromotionType() {
        return promotionType;
    }

    public String getType() {
        return type;
    }

    public void setActiveFlag(Integer activeFlag) {
        this.activeFlag = activeFlag;
    }

    public void setCondition(List<Condition> condition) {
        this.condition = condition;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public void setMaxDiscountAmt(Double maxDiscountAmt) {
        this.maxDiscountAmt = maxDiscountAmt;
    }

    public void setMinCartAmount(double minCartAmount) {
        this.minCartAmount = minCartAmount;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public void setType(String type) {
        this.type = type;
    }
}

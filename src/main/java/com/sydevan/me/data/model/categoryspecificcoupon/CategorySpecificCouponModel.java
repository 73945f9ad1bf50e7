/*
 * Holds one category-specific coupon as read from JSON by Gson. Each field is filled from the key
 * in its SerializedName and read back through plain getters and setters, with no checks or logic.
 */
package com.sydevan.me.data.model.categoryspecificcoupon;

import com.torlevex.api.model.promotions.CategoryCondition;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * The string in each SerializedName annotation can differ from the field name, as minCartAmt does for
 * minCartAmount. Renaming a field leaves that string unchanged.
 */
public class CategorySpecificCouponModel {
    /**
     * Boxed, so an absent key leaves null, and unboxing that into an int throws
     * NullPointerException.
     */
    @SerializedName("activeFlag")
    @Expose
    private Integer activeFlag;

    /**
     * Null when the key is absent, not an empty list.
     */
    @SerializedName("condition")
    @Expose
    private List<CategoryCondition> condition;

    @SerializedName("couponCode")
    @Expose
    private String couponCode;

    @SerializedName("couponType")
    @Expose
    private String couponType;

    @SerializedName("maxDiscountAmt")
    @Expose
    private Double maxDiscountAmt;

    /**
     * Being primitive, this reads 0.0 when the key is absent or null, whereas maxDiscountAmt stays
     * null. An absent minimum and a zero minimum therefore look the same to callers.
     */
    @SerializedName("minCartAmt")
    @Expose
    private double minCartAmount;

    @SerializedName("promotionType")
    @Expose
    private String promotionType;

    @SerializedName("type")
    @Expose
    private String type;

    public Integer getActiveFlag() {
        return activeFlag;
    }

    public List<CategoryCondition> getCondition() {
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

    /**
     * Stores the caller's list itself, so later changes to that list show through getCondition.
     */
    public void setCondition(List<CategoryCondition> condition) {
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

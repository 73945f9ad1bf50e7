/*
 * Request body for validating a coupon code, which Gson writes under the orderType, addressType,
 * addressSubType and couponCode keys. The constructor sets all four values, and the setters can
 * replace them afterwards.
 */
package com.torlevex.api.model.promotions;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class ValidatePromotionRequest {

    @SerializedName("orderType")
    @Expose
    private String orderType;
    @SerializedName("addressType")
    @Expose
    private String addressType;
    @SerializedName("addressSubType")
    @Expose
    private String addressSubType;
    @SerializedName("couponCode")
    @Expose
    private String couponCode;

    public ValidatePromotionRequest(String orderType, String addressType, String addressSubType, String couponCode) {
        this.orderType = orderType;
        this.addressType = addressType;
        this.addressSubType = addressSubType;
        this.couponCode = couponCode;
    }

    public String getAddressSubType() {
        return addressSubType;
    }

    public String getCouponCode() {
        return couponCode;
    }

    /**
     * getName and setName read and write the addressType field. The JSON key still comes from the
     * field's annotation, so it is "addressType".
     */
    public String getName() {
        return addressType;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setAddressSubType(String addressSubType) {
        this.addressSubType = addressSubType;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setName(String addressType) {
        this.addressType = addressType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}

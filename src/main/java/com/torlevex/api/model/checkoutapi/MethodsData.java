/*
 * Describes one payment method from JSON, with gateway and merchant details, its payment modes,
 * and Arabic and English offer and terms text. getOffer and getTerms pick the language by asking
 * the CountryPrefManager singleton whether Arabic is active at call time. Their result can
 * therefore change between calls without the object changing. clone gives a separate object with
 * matching fields, carrying termsOpen over and sharing the paymentModes list.
 */
package com.torlevex.api.model.checkoutapi;

import com.torlevex.preference.CountryPrefManager;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class MethodsData implements Cloneable {

    /**
     * This is a primitive int, so a response without the key leaves it 0, while the Integer fields
     * below stay null.
     */
    @SerializedName("active")
    @Expose
    private int active;

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("default")
    @Expose
    private Integer defaultValue;

    @SerializedName("gateway")
    @Expose
    private String gateway;

    @SerializedName("gatewayMerchantId")
    @Expose
    private String gatewayMerchantId;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("merchantId")
    @Expose
    private String merchantId;

    @SerializedName("merchantName")
    @Expose
    private String merchantName;

    @SerializedName("merchantOrigin")
    @Expose
    private String merchantOrigin;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("offerAr")
    @Expose
    private String offerAr;

    @SerializedName("offerEn")
    @Expose
    private String offerEn;

    @SerializedName("orderCategory")
    @Expose
    private String orderCategory;

    @SerializedName("paymentModes")
    @Expose
    private List<PaymentModes> paymentModes;

    @SerializedName("termsAr")
    @Expose
    private String termsAr;

    private boolean termsOpen;

    @SerializedName("termsEn")
    @Expose
    private String termsEn;

    @SerializedName("type")
    @Expose
    private String type;

    @Override
    public Object clone() throws CloneNotSupportedException {

        // Object.clone already copies every field shallowly, so the setter calls below assign the
        // same values again. Because the class implements Cloneable, this call does not throw
        // CloneNotSupportedException.
        MethodsData data = (MethodsData) super.clone();

        // Only the reference is copied, so the clone and the original share one paymentModes list,
        // and a change to its contents shows in both.
        data.setPaymentModes(this.paymentModes);
        data.setOrderCategory(this.orderCategory);
        data.setTermsOpen(this.termsOpen);
        data.setTermsEn(this.termsEn);
        data.setTermsAr(this.termsAr);
        data.setOfferEn(this.offerEn);
        data.setOfferAr(this.offerAr);
        data.setName(this.name);
        data.setMerchantOrigin(this.merchantOrigin);
        data.setMerchantId(this.merchantId);
        data.setMerchantName(this.merchantName);
        data.setType(this.type);
        data.setActive(this.active);
        data.setId(this.id);
        data.setDefaultValue(this.defaultValue);
        data.setGateway(this.gateway);
        data.setGatewayMerchantId(this.gatewayMerchantId);
        data.setImage(this.image);

        return data;
    }

    public int getActive() {
        return active;
    }

    public Integer getDefaultValue() {
        return defaultValue;
    }

    public String getGateway() {
        return gateway;
    }

    public String getGatewayMerchantId() {
        return gatewayMerchantId;
    }

    public Integer getId() {
        // Reports a null id as -1, so callers never unbox null. For example, an id absent from
        // JSON gives -1, and an id of 4 gives 4.
        if (id == null) {
            return -1;
        } else {
            return id;
        }
    }

    public String getImage() {
        return image;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantOrigin() {
        return merchantOrigin;
    }

    public String getName() {
        return name;
    }

    public String getOffer() {
        // Returns offerAr when isArabic is true and offerEn otherwise; the chosen text may be null
        // if that language was missing from the response.
        return CountryPrefManager.Companion.getInstance().isArabic() ? offerAr : offerEn;
    }

    public String getOfferAr() {
        return offerAr;
    }

    public String getOfferEn() {
        return offerEn;
    }

    public String getOrderCategory() {
        return orderCategory;
    }

    public List<PaymentModes> getPaymentModes() {
        return paymentModes;
    }

    public String getTerms() {
        // Applies the same language choice as getOffer to the terms text.
        return CountryPrefManager.Companion.getInstance().isArabic() ? termsAr : termsEn;
    }

    public String getTermsAr() {
        return termsAr;
    }

    public String getTermsEn() {
        return termsEn;
    }

    public String getType() {
        return type;
    }

    public boolean isTermsOpen() {
        return termsOpen;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setDefaultValue(Integer defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setGatewayMerchantId(String gatewayMerchantId) {
        this.gatewayMerchantId = gatewayMerchantId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantOrigin(String merchantOrigin) {
        this.merchantOrigin = merchantOrigin;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfferAr(String offerAr) {
        this.offerAr = offerAr;
    }

    public void setOfferEn(String offerEn) {
        this.offerEn = offerEn;
    }

    public void setOrderCategory(String orderCategory) {
        this.orderCategory = orderCategory;
    }

    public void setPaymentModes(List<PaymentModes> paymentModes) {
        this.paymentModes = paymentModes;
    }

    public void setTermsAr(String termsAr) {
        this.termsAr = termsAr;
    }

    public void setTermsEn(String termsEn) {
        this.termsEn = termsEn;
    }

    /**
     * This is the only setter for termsOpen; nothing in this class reads the field besides
     * isTermsOpen and clone.
     */
    public void setTermsOpen(boolean termsOpen) {
        this.termsOpen = termsOpen;
    }

    public void setType(String type) {
        this.type = type;
    }
}

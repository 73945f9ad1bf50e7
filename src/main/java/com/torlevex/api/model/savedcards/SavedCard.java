/*
 * Describes one saved payment card as Gson maps it from JSON. It holds card details such as brand,
 * card number, last four digits, mode, expiry, issuer, token, type and country, plus a nested
 * subscription and two int lightning-pay flags. Two further ints, viewType and defaultValue, have
 * no JSON key and change only through their setters. Every accessor simply stores or returns its
 * field, with no validation or conversion.
 */
package com.torlevex.api.model.savedcards;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class SavedCard {
    /**
     * No initializer, so this flag is 0 whenever the JSON omits the key.
     */
    @SerializedName("enableLightningPayInNextPay")
    @Expose
    private int enableLightningPayInNextPay;

    /**
     * Starts at 2 rather than 0. Gson builds the class through its implicit no-arg constructor, so
     * this initializer runs, and a card whose JSON lacks the key reports 2; an explicit JSON value
     * overwrites it.
     */
    @SerializedName("isLightningBlocked")
    @Expose
    private int isLightningBlocked = 2;

    @SerializedName("brand")
    @Expose
    private String brand;
    @SerializedName("cardNo")
    @Expose
    private String cardNo;
    @SerializedName("last4")
    @Expose
    private String last4;
    @SerializedName("mode")
    @Expose
    private String mode;
    @SerializedName("subscription")
    @Expose
    private Subsciption subscription;
    /**
     * Expiry month and year are kept as strings exactly as received; nothing here parses, pads or
     * range-checks them.
     */
    @SerializedName("expiryMonth")
    @Expose
    private String expiryMonth;
    @SerializedName("expiryYear")
    @Expose
    private String expiryYear;
    @SerializedName("issuerName")
    @Expose
    private String issuerName;
    /**
     * The token is stored and returned as received; no accessor here transforms or checks it.
     */
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("type")
    @Expose
    private String type;


    @SerializedName("countryCode")
    @Expose
    private String countryCode;
    @SerializedName("countryName")
    @Expose
    private String countryName;

    /**
     * viewType and defaultValue have no @SerializedName annotation, unlike the other fields. Both start at
     * 0 until a setter runs.
     */
    private int viewType;

    private int defaultValue;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getLast4() {
        return last4;
    }

    public void setLast4(String last4) {
        this.last4 = last4;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public Subsciption getSubscription() {
        return subscription;
    }

    public void setSubscription(Subsciption subscription) {
        this.subscription = subscription;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public void setExpiryMonth(String expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    public String getExpiryYear() {
        return expiryYear;

    }

    public void setExpiryYear(String expiryYear) {
        this.expiryYear = expiryYear;
    }

    public String getIssuerName() {
        return issuerName;
    }

    public void setIssuerName(String issuerName) {
        this.issuerName = issuerName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * Returns the raw int, which is 2 unless the JSON or setIsLightningBlocked replaced it.
     * SavedCardModel reads the same key as a boolean, so the two values are not interchangeable.
     */
    public int getIsLightningBlocked() {
        return isLightningBlocked;
    }

    public void setIsLightningBlocked(int isLightningBlocked) {
        this.isLightningBlocked = isLightningBlocked;
    }

    public int getEnableLightningPayInNextPay() {
        return enableLightningPayInNextPay;
    }

    public void setEnableLightningPayInNextPay(int enableLightningPayInNextPay) {
        this.enableLightningPayInNextPay = enableLightningPayInNextPay;
    }
}

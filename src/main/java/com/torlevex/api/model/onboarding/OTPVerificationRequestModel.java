/*
 * Request body for verifying an OTP: the code, its OTP id, the country, guest and verify-later
 * flags and the verification channel, plus an optional address id and type and a marketing-consent
 * flag. Every constructor upper-cases the country, so a null country throws NullPointerException
 * at construction, while setCountry stores its value unchanged. The consent flag has no getter or
 * setter and can be set only through a constructor.
 */
package com.torlevex.api.model.onboarding;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class OTPVerificationRequestModel {
    @SerializedName("otp")
    @Expose
    private String otp;

    @SerializedName("isGuest")
    private int isGuest;

    @SerializedName("country")
    @Expose
    private String country;

    @SerializedName("verifyLater")
    @Expose
    private int verifyLater;

    @SerializedName("otpId")
    @Expose
    private String otpId;

    @SerializedName("verifyOtpVia")
    private String verifyOtpVia;

    @SerializedName("addressId")
    private String addressId;

    @SerializedName("addressType")
    private String addressType;

    /**
     * A primitive boolean, so the six-argument constructor leaves it false and it is always
     * written to the JSON.
     */
    @SerializedName("enableMarketingConsent")
    @Expose
    private boolean enableMarketingConsent;

    /**
     * addressId and addressType stay null and enableMarketingConsent stays false.
     */
    public OTPVerificationRequestModel(String otp, int guest, String country, int verifyLater, String otpId, String verifyOtpVia) {
        this.otp = otp;
        this.isGuest = guest;
        this.country = country.toUpperCase();
        this.verifyLater = verifyLater;
        this.otpId = otpId;
        this.verifyOtpVia = verifyOtpVia;
    }

    /**
     * The Boolean argument is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public OTPVerificationRequestModel(String otp, int guest, String country, int verifyLater, String otpId, String verifyOtpVia , Boolean enableMarketingConsent) {
        this.otp = otp;
        this.isGuest = guest;
        this.country = country.toUpperCase();
        this.verifyLater = verifyLater;
        this.otpId = otpId;
        this.verifyOtpVia = verifyOtpVia;
        this.enableMarketingConsent = enableMarketingConsent;
    }

    /**
     * Sets the same fields as the constructor above plus addressId and addressType. The country is
     * upper-cased first, so a null country fails before any other field is assigned, and a null
     * Boolean consent fails on the last assignment.
     */
    public OTPVerificationRequestModel(String otp, int guest, String country, int verifyLater, String otpId, String verifyOtpVia, String addressId, String addressType , Boolean enableMarketingConsent) {
      this.country = country.toUpperCase();
      this.otp = otp;
      this.otpId = otpId;
      this.isGuest = guest;
      this.verifyLater = verifyLater;
        this.verifyOtpVia = verifyOtpVia;
        this.addressId = addressId;
        this.addressType = addressType;
        this.enableMarketingConsent = enableMarketingConsent;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getAddressType() {
        return addressType;
    }

    public String getCountry() {
        return country;
    }

    public int getIsGuest() {
        return isGuest;
    }

    public String getOtp() {
        return otp;
    }

    public String getOtpId() {
        return otpId;
    }

    public int getVerifyLater() {
        return verifyLater;
    }

    public String getVerifyOtpVia() {
        return verifyOtpVia;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    /**
     * Unlike the constructors, this setter does not upper-case the value.
     */
    public void setCountry(String country) {
        this.country = country;
    }

    public void setIsGuest(int isGuest) {
        this.isGuest = isGuest;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setOtpId(String otpId) {
        this.otpId = otpId;
    }

    public void setVerifyLater(int verifyLater) {
        this.verifyLater = verifyLater;
    }

    public void setVerifyOtpVia(String verifyOtpVia) {
        this.verifyOtpVia = verifyOtpVia;
    }
}

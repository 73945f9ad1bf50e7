package com.torlevex.sociallogin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Social sign-in request: the provider's user id, name, email and access token, which provider
 * ("FB", "GOOGLE" ...), the user's current store or address, the marketing consent and an optional
 * referral code.
 */
public class SocialLoginRequest {

    @SerializedName("socialId")
    @Expose
    private String socialId;
    @SerializedName("loginType")
    @Expose
    private String loginType;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("accessToken")
    @Expose
    private String accessToken;
    @SerializedName("storeId")
    @Expose
    private String storeId;
    @SerializedName("addressType")
    @Expose
    private String addressType;
    @SerializedName("marketingConsent")
    @Expose
    private boolean marketingConsent;
    @SerializedName("referralCode")
    @Expose
    private String referralCode;

    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    /**
     * The provider is the login type the request was made with.
     */
    public String getProvider() {
        return loginType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public void setMarketingConsent(boolean marketingConsent) {
        this.marketingConsent = marketingConsent;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }
}

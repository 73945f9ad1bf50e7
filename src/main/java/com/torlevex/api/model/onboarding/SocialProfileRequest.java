/*
 * Request body for creating a profile from a social sign-in, carrying phone number, email, name,
 * country code, a "medium" value and a social key. The only constructor sets the first four.
 * medium and socialKey stay null until their setters run, and until then a default Gson omits them
 * from the JSON.
 */
package com.torlevex.api.model.onboarding;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class SocialProfileRequest {

    @SerializedName("phnNo")
    @Expose
    private String phnNo;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("cCode")
    @Expose
    private String cCode;

    /**
     * Serialised under the key "medium"; getMdeium and setMdeium read and write it under this
     * field name.
     */
    @SerializedName("medium")
    @Expose
    private String mdeium;

    @SerializedName("socialKey")
    @Expose
    private String socialKey;

    public SocialProfileRequest(String mobile, String email, String name, String cCode) {
        this.phnNo = mobile;
        this.email = email;
        this.name = name;
        this.cCode = cCode;

    }

    public String getEmail() {
        return email;
    }

    public String getMdeium() {
        return mdeium;
    }

    /**
     * getMobile/setMobile and getPhnNo/setPhnNo both work on the single phnNo field, so a write
     * through either pair is seen by both.
     */
    public String getMobile() {
        return phnNo;
    }

    public String getName() {
        return name;
    }

    public String getPhnNo() {
        return phnNo;
    }

    public String getSocialKey() {
        return socialKey;
    }

    public String getcCode() {
        return cCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMdeium(String mdeium) {
        this.mdeium = mdeium;
    }

    public void setMobile(String mobile) {
        this.phnNo = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhnNo(String phnNo) {
        this.phnNo = phnNo;
    }

    public void setSocialKey(String socialKey) {
        this.socialKey = socialKey;
    }

    public void setcCode(String cCode) {
        this.cCode = cCode;
    }
}

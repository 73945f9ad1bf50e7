/*
 * Request body for creating a profile: phone number, email, name, country code, how the profile is
 * created, a WhatsApp flag, a guest flag and marketing consent, each written by Gson under its
 * @SerializedName key. The five constructors set different subsets of these. Fields a constructor
 * does not take stay null, 0 or false; a default Gson omits the null strings but still writes the
 * primitives. No constructor sets isGuest, so it stays 0 unless setIsGuest is called.
 */
package com.torlevex.api.model.onboarding;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class ProfileRequest {

    @SerializedName("phnNo")
    @Expose
    private String phnNo;

    @SerializedName("email")
    @Expose
    private String email;

    /**
     * Set only through setIsGuest. Otherwise it is sent as 0.
     */
    @SerializedName("isGuest")
    @Expose
    private int isGuest;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("cCode")
    @Expose
    private String cCode;

    @SerializedName("isWhatsapp")
    @Expose
    private int isWhatsapp;

    @SerializedName("createProfileVia")
    @Expose
    private String createProfileVia;

    @SerializedName("enableMarketingConsent")
    @Expose
    private boolean enableMarketingConsent;

    /**
     * Leaves isWhatsapp 0 and enableMarketingConsent false.
     */
    public ProfileRequest(String mobile, String email, String name, String cCode, String createProfileVia) {
        this.phnNo = mobile;
        this.email = email;
        this.name = name;
        this.cCode = cCode;
        this.createProfileVia = createProfileVia;

    }

    /**
     * Like the constructor above, but also sets the WhatsApp flag. Consent stays false.
     */
    public ProfileRequest(String mobile, String email, String name, String cCode,String createProfileVia,int isWhatsapp) {
        this.phnNo = mobile;
        this.email = email;
        this.name = name;
        this.cCode = cCode;
        this.createProfileVia = createProfileVia;
        this.isWhatsapp=isWhatsapp;

    }
    /**
     * The smallest form: createProfileVia stays null and is omitted by a default Gson, while
     * isWhatsapp 0 and enableMarketingConsent false are still written.
     */
    public ProfileRequest(String mobile, String email, String name, String cCode) {
        this.phnNo = mobile;
        this.email = email;
        this.name = name;
        this.cCode = cCode;

    }
    /**
     * Takes a primitive boolean, so it cannot receive null. Overloads are chosen by type, so (…,
     * String, int) resolves to the WhatsApp constructor and (…, String, boolean) to this one.
     */
    public ProfileRequest(String mobile, String email, String name, String cCode, String createProfileVia, boolean enableMarketingConsent) {
        this.phnNo = mobile;
        this.email = email;
        this.name = name;
        this.cCode = cCode;
        this.createProfileVia = createProfileVia;
        this.enableMarketingConsent = enableMarketingConsent;

    }

    /**
     * The Boolean argument is unboxed into the primitive field, so null throws
     * NullPointerException. This is the only constructor that sets both isWhatsapp and consent.
     */
    public ProfileRequest(String mobile, String email, String name, String cCode,String createProfileVia,int isWhatsapp,  Boolean enableMarketingConsent) {
        this.phnNo = mobile;
        this.email = email;
        this.name = name;
        this.cCode = cCode;
        this.createProfileVia = createProfileVia;
        this.isWhatsapp=isWhatsapp;
        this.enableMarketingConsent = enableMarketingConsent;


    }

    public String getCreateProfileVia() {
        return createProfileVia;
    }

    public String getEmail() {
        return email;
    }

    public int getIsGuest() {
        return isGuest;
    }

    public int getIsWhatsapp() {
        return isWhatsapp;
    }

    public String getName() {
        return name;
    }

    public String getPhnNo() {
        return phnNo;
    }

    public String getcCode() {
        return cCode;
    }

    /**
     * Used alongside the other getters, and reports false unless a constructor or the setter
     * enabled it.
     */
    public boolean isEnableMarketingConsent() {
        return enableMarketingConsent;
    }

    public void setCreateProfileVia(String createProfileVia) {
        this.createProfileVia = createProfileVia;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnableMarketingConsent(boolean enableMarketingConsent) {
        this.enableMarketingConsent = enableMarketingConsent;
    }

    public void setIsGuest(int isGuest) {
        this.isGuest = isGuest;
    }

    public void setIsWhatsapp(int isWhatsapp) {
        this.isWhatsapp = isWhatsapp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhnNo(String phnNo) {
        this.phnNo = phnNo;
    }

    public void setcCode(String cCode) {
        this.cCode = cCode;
    }
}

/*
 * Gson model of an account record returned with marketing consent data: identity and contact
 * strings, verification and status numbers, two timestamps and the nested Consents object. Every
 * field is boxed or a String, so a key missing from the response leaves it null. The accessors
 * just read and write the fields with no checks. This class itself is not Parcelable; only its
 * consents part can go into a Parcel.
 */
package com.torlevex.api.model.marketing_consent;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class MarketingConsentResponse {

    @SerializedName("blockedLightning")
    @Expose
    private Boolean blockedLightning;
    @SerializedName("brand")
    @Expose
    private String brand;
    /**
     * Its accessors keep the lowercase c, as getcCode and setcCode.
     */
    @SerializedName("cCode")
    @Expose
    private String cCode;
    @SerializedName("cartId")
    @Expose
    private String cartId;
    /**
     * Consents is Parcelable, so it can be passed on by itself once this response is read.
     */
    @SerializedName("consents")
    @Expose
    private Consents consents;
    @SerializedName("country")
    @Expose
    private String country;
    /**
     * createdAt and updatedAt are Long rather than Integer, so values beyond Integer.MAX_VALUE
     * deserialise without overflow; their unit is not set anywhere in this class.
     */
    @SerializedName("createdAt")
    @Expose
    private Long createdAt;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * emailVerified, like isGuest and phnVerified, is an Integer rather than a Boolean and is
     * passed through as a number. Callers that unbox it must handle null for a missing key.
     */
    @SerializedName("emailVerified")
    @Expose
    private Integer emailVerified;
    /**
     * fullPhnNo and phnNo are separate keys, and nothing here derives one from the other, so each
     * must be read or set on its own.
     */
    @SerializedName("fullPhnNo")
    @Expose
    private String fullPhnNo;
    /**
     * The JSON key is _id with a leading underscore while the field is id, so renaming the
     * annotation would leave id null on every response.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("isGuest")
    @Expose
    private Integer isGuest;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("medium")
    @Expose
    private String medium;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Boolean flags here can be null as well as true or false, so a direct unbox of a missing one
     * throws NullPointerException.
     */
    @SerializedName("newWebsiteCreate")
    @Expose
    private Boolean newWebsiteCreate;
    /**
     * A numeric code kept as sent; this class gives no meaning to its values.
     */
    @SerializedName("payMethod")
    @Expose
    private Integer payMethod;
    @SerializedName("phnNo")
    @Expose
    private String phnNo;
    @SerializedName("phnVerified")
    @Expose
    private Integer phnVerified;
    /**
     * profileStep is passed through unchecked, so null, zero or out-of-range values reach callers
     * as they arrive.
     */
    @SerializedName("profileStep")
    @Expose
    private Integer profileStep;
    @SerializedName("socialKey")
    @Expose
    private String socialKey;
    @SerializedName("updatedAt")
    @Expose
    private Long updatedAt;

    public Boolean getBlockedLightning() {
        return this.blockedLightning;
    }

    public String getBrand() {
        return this.brand;
    }

    public String getCartId() {
        return this.cartId;
    }

    public Consents getConsents() {
        return this.consents;
    }

    public String getCountry() {
        return this.country;
    }

    public Long getCreatedAt() {
        return this.createdAt;
    }

    public String getEmail() {
        return this.email;
    }

    public Integer getEmailVerified() {
        return this.emailVerified;
    }

    public String getFullPhnNo() {
        return this.fullPhnNo;
    }

    public String getId() {
        return this.id;
    }

    public Integer getIsGuest() {
        return this.isGuest;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getMedium() {
        return this.medium;
    }

    public String getName() {
        return this.name;
    }

    public Boolean getNewWebsiteCreate() {
        return this.newWebsiteCreate;
    }

    public Integer getPayMethod() {
        return this.payMethod;
    }

    public String getPhnNo() {
        return this.phnNo;
    }

    public Integer getPhnVerified() {
        return this.phnVerified;
    }

    public Integer getProfileStep() {
        return this.profileStep;
    }

    public String getSocialKey() {
        return this.socialKey;
    }

    public Long getUpdatedAt() {
        return this.updatedAt;
    }

    public String getcCode() {
        return this.cCode;
    }

    public void setBlockedLightning(Boolean blockedLightning) {
        this.blockedLightning = blockedLightning;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setConsents(Consents consents) {
        this.consents = consents;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailVerified(Integer emailVerified) {
        this.emailVerified = emailVerified;
    }

    public void setFullPhnNo(String fullPhnNo) {
        this.fullPhnNo = fullPhnNo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsGuest(Integer isGuest) {
        this.isGuest = isGuest;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewWebsiteCreate(Boolean newWebsiteCreate) {
        this.newWebsiteCreate = newWebsiteCreate;
    }

    public void setPayMethod(Integer payMethod) {
        this.payMethod = payMethod;
    }

    public void setPhnNo(String phnNo) {
        this.phnNo = phnNo;
    }

    public void setPhnVerified(Integer phnVerified) {
        this.phnVerified = phnVerified;
    }

    public void setProfileStep(Integer profileStep) {
        this.profileStep = profileStep;
    }

    public void setSocialKey(String socialKey) {
        this.socialKey = socialKey;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setcCode(String cCode) {
        this.cCode = cCode;
    }
}

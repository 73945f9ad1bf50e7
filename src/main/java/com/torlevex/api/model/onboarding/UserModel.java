/*
 * Holds a user profile that Gson fills from the JSON keys named in @SerializedName, and that
 * Android can pass between components as a Parcelable. The Parcel constructor and writeToParcel
 * move the same nineteen fields in the same order, so one reads back field for field what the
 * other wrote. CREATOR is the entry point the platform uses to rebuild an instance. Boolean flags
 * go through the parcel as single bytes, while the verification, guest and profile-step values
 * stay plain ints. Some accessor pairs share one field, so setNumber and setPhnNo overwrite each
 * other, as do setCountryCode and setcCode.
 */
package com.torlevex.api.model.onboarding;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.model.marketing_consent.Consents;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class UserModel implements Parcelable {

    /**
     * Android finds this static field by name when it unparcels, so it must stay public, static
     * and named CREATOR. newArray only allocates an empty array of the requested size.
     */
    public static final Creator<UserModel> CREATOR = new Creator<UserModel>() {
        @Override
        public UserModel createFromParcel(Parcel in) {
            return new UserModel(in);
        }

        @Override
        public UserModel[] newArray(int size) {
            return new UserModel[size];
        }
    };

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("phnNo")
    private String phnNo;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("language")
    private String language;

    @Expose
    @SerializedName("profileStep")
    private int profileStep;

    @SerializedName("phnVerified")
    @Expose
    private int phnVerified;

    @SerializedName("emailVerified")
    @Expose
    private int emailVerified;

    /**
     * Filled from the JSON key cCode and reachable through both getCountryCode and getcCode.
     */
    @Expose
    @SerializedName("cCode")
    private String cCode;

    @Expose
    @SerializedName("socialKey")
    private String socialKey;

    @Expose
    @SerializedName("country")
    private String country;

    /**
     * The server key _id maps to this field.
     */
    @Expose
    @SerializedName("_id")
    private String id;

    @Expose
    @SerializedName("cartId")
    private String cartId;

    @Expose
    @SerializedName("isGuest")
    private int isGuest;

    @Expose
    @SerializedName("medium")
    private String medium;

    @Expose
    @SerializedName("createdAt")
    private long createdAt;

    @Expose
    @SerializedName("otpId")
    private String otpId;

    @Expose
    @SerializedName("blockedLightningCms")
    private boolean blockedLightningCms;

    @SerializedName("isSocialGuest")
    @Expose
    private boolean isSocialGuest;

    @Expose
    @SerializedName("consents")
    private Consents consents;

    public UserModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Adding or moving one read
     * without the matching write shifts every later value, so for example an int would be read
     * where a String was written.
     */
    public UserModel(Parcel in) {
        name = in.readString();
        phnNo = in.readString();
        email = in.readString();
        language = in.readString();
        profileStep = in.readInt();
        phnVerified = in.readInt();
        emailVerified = in.readInt();
        cCode = in.readString();
        socialKey = in.readString();
        country = in.readString();
        id = in.readString();
        cartId = in.readString();
        isGuest = in.readInt();
        medium = in.readString();
        createdAt = in.readLong();
        otpId = in.readString();
        // A byte of 0 becomes false and any other value becomes true, mirroring the 1 or 0 written
        // for the flag.
        blockedLightningCms = in.readByte() != 0;
        isSocialGuest = in.readByte() != 0;
        // The Consents class loader is passed so the nested Parcelable can be resolved. A null
        // written on the other side comes back as null.
        consents = in.readParcelable(Consents.class.getClassLoader());
    }

    public Consents getConsents() {
        return consents;
    }

    public String getSocialKey() {
        return socialKey;
    }

    public boolean isBlockedLightningCms() {
        return blockedLightningCms;
    }

    public void setBlockedLightningCms(boolean blockedLightningCms) {
        this.blockedLightningCms = blockedLightningCms;
    }

    public int getPhnVerified() {
        return phnVerified;
    }

    public int getEmailVerified() {
        return emailVerified;
    }

    public String getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public int getProfileStep() {
        return profileStep;
    }

    public String getName() {
        return name;
    }

    /**
     * Alias of getPhnNo; both return the same phnNo field.
     */
    public String getNumber() {
        return phnNo;
    }

    public String getPhnNo() {
        return phnNo;
    }

    public String getEmail() {
        return email;
    }

    public String getCartId() {
        return cartId;
    }

    public int getIsGuest() {
        return isGuest;
    }

    public String getMedium() {
        return medium;
    }

    public String getCountryCode() {
        return cCode;
    }

    public String getcCode() {
        return cCode;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getOtpId() {
        return otpId;
    }

    public boolean getIsSocialGuest() {
        return isSocialGuest;
    }

    public void setPhnNo(String phnNo) {
        this.phnNo = phnNo;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhnVerified(int phnVerified) {
        this.phnVerified = phnVerified;
    }

    public void setEmailVerified(int emailVerified) {
        this.emailVerified = emailVerified;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setProfileStep(int profileStep) {
        this.profileStep = profileStep;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Writes the same field as setPhnNo, so whichever of the two is called last wins.
     */
    public void setNumber(String phnNo) {
        this.phnNo = phnNo;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setIsGuest(int isGuest) {
        this.isGuest = isGuest;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setCountryCode(String cCode) {
        this.cCode = cCode;
    }

    public void setOtpId(String otpId) {
        this.otpId = otpId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setIsSocialGuest(boolean isSocialGuest) {
        this.isSocialGuest = isSocialGuest;
    }

    public void setConsents(Consents consents) {
        this.consents = consents;
    }

    public void setSocialKey(String socialKey) {
        this.socialKey = socialKey;
    }

    public void setcCode(String cCode) {
        this.cCode = cCode;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Must stay in step with the Parcel constructor, so any new field goes into both methods at
     * the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phnNo);
        dest.writeString(email);
        dest.writeString(language);
        dest.writeInt(profileStep);
        dest.writeInt(phnVerified);
        dest.writeInt(emailVerified);
        dest.writeString(cCode);
        dest.writeString(socialKey);
        dest.writeString(country);
        dest.writeString(id);
        dest.writeString(cartId);
        dest.writeInt(isGuest);
        dest.writeString(medium);
        dest.writeLong(createdAt);
        dest.writeString(otpId);
        // Stores true as 1 and false as 0 in a single byte.
        dest.writeByte((byte) (blockedLightningCms ? 1 : 0));
        dest.writeByte((byte) (isSocialGuest ? 1 : 0));
        dest.writeParcelable(consents, flags);
    }
}

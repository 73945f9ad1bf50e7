/*
 * Holds contact and address values that Gson writes out under the JSON key shown on each field.
 * All seven values are set at once by the constructor and can be changed later through setters.
 * The phone number lives in a single field, phnNo, which two getter and setter pairs both reach.
 */
package com.torlevex.api.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class GuestCheckoutProfileRequest {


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

    @SerializedName("addressType")
    @Expose
    private String addressType;

    @SerializedName("addressId")
    @Expose
    private String addressId;

    /**
     * isGuest is a plain int, so it is sent as a JSON number rather than a JSON boolean.
     */
    @SerializedName("isGuest")
    @Expose
    private int isGuest;

    /**
     * The phone argument is stored in phnNo, so getMobile and getPhnNo both return it. Six
     * parameters are Strings, so a swapped argument still compiles and silently puts a value under
     * the wrong JSON key.
     */
    public GuestCheckoutProfileRequest(String phone, String email, String name, String cCode, String addressType, String addressId, int isGuest) {

        this.phnNo = phone;
        this.email = email;
        this.name = name;
        this.cCode = cCode;
        this.addressType = addressType;
        this.addressId = addressId;
        this.isGuest = isGuest;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getAddressType() {
        return addressType;
    }

    public String getEmail() {
        return email;
    }

    public int getIsGuest() {
        return isGuest;
    }

    public String getMobile() {
        return phnNo;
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

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIsGuest(int isGuest) {
        this.isGuest = isGuest;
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

    public void setcCode(String cCode) {
        this.cCode = cCode;
    }
}

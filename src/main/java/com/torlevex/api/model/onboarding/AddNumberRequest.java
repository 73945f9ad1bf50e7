/*
 * Request body for submitting a phone number, made of country code, number and country plus
 * optional OTP channel fields and a WhatsApp flag, which Gson writes under the @SerializedName
 * keys. Four constructors cover the combinations of those optional parts. Fields a constructor
 * does not take keep their defaults: null for the strings and 0 for isWhatsapp. Nothing is
 * validated or normalised, so the country goes out exactly as passed.
 */
package com.torlevex.api.model.onboarding;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class AddNumberRequest {

    @SerializedName("cCode")
    @Expose
    private String cCode;

    @SerializedName("phnNo")
    @Expose
    private String phnNo;

    @SerializedName("country")
    @Expose
    private String country;

    @SerializedName("otpVia")
    @Expose
    private String otpVia;

    @SerializedName("sendOtpVia")
    @Expose
    private String sendOtpVia;

    /**
     * An int flag, not a boolean. Constructors without this parameter leave it 0, and Gson still
     * writes it because it serialises primitives even at their default value.
     */
    @SerializedName("isWhatsapp")
    @Expose
    private int isWhatsapp;

    /**
     * Sets only the three core fields. otpVia and sendOtpVia stay null, and a default Gson leaves
     * null fields out, so those keys are absent from the JSON.
     */
    public AddNumberRequest(String ccode, String phonenumber, String country) {
        this.cCode = ccode;
        this.phnNo = phonenumber;
        this.country = country;
    }

    public AddNumberRequest(String ccode, String phonenumber, String country, String otpVia, String sendOtpVia) {
        this.cCode = ccode;
        this.phnNo = phonenumber;
        this.country = country;
        this.otpVia = otpVia;
        this.sendOtpVia = sendOtpVia;
    }

    /**
     * Sets the WhatsApp flag but leaves both OTP channel fields null.
     */
    public AddNumberRequest(String ccode, String phonenumber, String country, int isWhatsapp) {
        this.cCode = ccode;
        this.phnNo = phonenumber;
        this.country = country;
        this.isWhatsapp = isWhatsapp;
    }

    /**
     * The only constructor that fills every field.
     */
    public AddNumberRequest(String ccode, String phonenumber, String country, String otpVia, String sendOtpVia, int isWhatsapp) {
        this.cCode = ccode;
        this.phnNo = phonenumber;
        this.country = country;
        this.otpVia = otpVia;
        this.sendOtpVia = sendOtpVia;
        this.isWhatsapp = isWhatsapp;
    }

    public String getCountry() {
        return country;
    }

    public int getIsWhatsapp() {
        return isWhatsapp;
    }

    public String getOtpVia() {
        return otpVia;
    }

    public String getPhnNo() {
        return phnNo;
    }

    public String getSendOtpVia() {
        return sendOtpVia;
    }

    public String getcCode() {
        return cCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setIsWhatsapp(int isWhatsapp) {
        this.isWhatsapp = isWhatsapp;
    }

    public void setOtpVia(String otpVia) {
        this.otpVia = otpVia;
    }

    public void setPhnNo(String phnNo) {
        this.phnNo = phnNo;
    }

    public void setSendOtpVia(String sendOtpVia) {
        this.sendOtpVia = sendOtpVia;
    }

    public void setcCode(String cCode) {
        this.cCode = cCode;
    }
}

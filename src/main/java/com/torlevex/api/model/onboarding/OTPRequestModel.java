/*
 * Carries the data for requesting an OTP: phone number, country code, email, channel fields, an
 * OTP id and a WhatsApp flag. It serves both as a Gson JSON body and as a Parcelable that Android
 * components can pass to one another. The no-argument constructor leaves every field empty so
 * setters can fill it. Only setEmail or a Parcel can set email, since no other constructor takes
 * it.
 */
package com.torlevex.api.model.onboarding;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class OTPRequestModel implements Parcelable {

    @SerializedName("phnNo")
    @Expose
    private String phnNo;

    @SerializedName("cCode")
    @Expose
    private String cCode;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("otpVia")
    @Expose
    private String otpVia;

    @SerializedName("country")
    @Expose
    private String country;

    @SerializedName("sendOtpVia")
    @Expose
    private String sendOtpVia;

    @SerializedName("otpId")
    @Expose
    private String otpId;

    @SerializedName("isWhatsapp")
    @Expose
    private int isWhatsapp;

    public OTPRequestModel() {
    }

    /**
     * Upper-cases the country, so "in" is stored as "IN", and a null country throws
     * NullPointerException here. email and isWhatsapp keep their defaults of null and 0.
     */
    public OTPRequestModel(String mobile, String ccode, String country, String otpVia, String sendOtpVia, String otpId) {
        this.cCode = ccode;
        this.phnNo = mobile;
        this.country = country.toUpperCase();
        this.otpVia = otpVia;
        this.sendOtpVia = sendOtpVia;
        this.otpId = otpId;
    }

    /**
     * Unlike the constructor above, this one copies country as given, without upper-casing, so a
     * null country is accepted. It also sets isWhatsapp. email stays null.
     */
    public OTPRequestModel(String mobile, String ccode, String country, String otpVia, String sendOtpVia, String otpId, int isWhatsapp) {
        this.cCode = ccode;
        this.phnNo = mobile;
        this.country = country;
        this.otpVia = otpVia;
        this.sendOtpVia = sendOtpVia;
        this.otpId = otpId;
        this.isWhatsapp = isWhatsapp;
    }

    /**
     * Rebuilds instances through the Parcel constructor. newArray allocates an array of the
     * requested size filled with nulls.
     */
    public static final Creator<OTPRequestModel> CREATOR = new Creator<OTPRequestModel>() {
        public OTPRequestModel createFromParcel(Parcel source) {
            return new OTPRequestModel(source);
        }

        public OTPRequestModel[] newArray(final int size) {
            return new OTPRequestModel[size];
        }
    };

    /**
     * No field holds a file descriptor, so there are no special contents to report.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Must read in the same order writeToParcel writes: phnNo, cCode, email, otpVia, country,
     * sendOtpVia, otpId, isWhatsapp. Parcel values are positional, so swapping two reads silently mixes the
     * fields.
     */
    public OTPRequestModel(Parcel in) {
        this.phnNo = in.readString();
        this.cCode = in.readString();
        this.email = in.readString();
        this.otpVia = in.readString();
        this.country = in.readString();
        this.sendOtpVia = in.readString();
        this.otpId = in.readString();
        this.isWhatsapp = in.readInt();
    }

    /**
     * Seven strings followed by one int, in the order the Parcel constructor reads them back.
     * Parcel's writeString and readString carry a null field through as null, so a model built
     * without email round-trips with email still null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phnNo);
        dest.writeString(this.cCode);
        dest.writeString(this.email);
        dest.writeString(this.otpVia);
        dest.writeString(this.country);
        dest.writeString(this.sendOtpVia);
        dest.writeString(this.otpId);
        dest.writeInt(this.isWhatsapp);
    }

    public String getCountry() {
        return country;
    }

    public String getEmail() {
        return email;
    }

    public int getIsWhatsapp() {
        return isWhatsapp;
    }

    public String getOtpId() {
        return otpId;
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

    /**
     * Stores the country as given, without the upper-casing the six-argument constructor applies.
     */
    public void setCountry(String country) {
        this.country = country;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIsWhatsapp(int isWhatsapp) {
        this.isWhatsapp = isWhatsapp;
    }

    public void setOtpId(String otpId) {
        this.otpId = otpId;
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

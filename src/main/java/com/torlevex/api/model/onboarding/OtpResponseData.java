/*
 * Holds the result of an OTP request as Gson reads it from the response keys: the OTP id, email,
 * full phone number, country code and phone number. It is Parcelable so Android components can
 * pass it to one another. The Parcel constructor reads the five strings in the same order
 * writeToParcel writes them.
 */
package com.torlevex.api.model.onboarding;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OtpResponseData implements Parcelable {

    /**
     * The Java field otpid maps to the JSON key "otpId". The getter and setter follow the field
     * name, not the key.
     */
    @SerializedName("otpId")
    private String otpid;

    @SerializedName("email")
    private String email;

    @SerializedName("fullPhnNo")
    private String fullPhnNo;

    @SerializedName("cCode")
    private String cCode;

    @SerializedName("phnNo")
    private String phnNo;

    /**
     * Rebuilds instances through the Parcel constructor. newArray returns an array filled with
     * nulls.
     */
    public static final Parcelable.Creator<OtpResponseData> CREATOR = new Parcelable.Creator<OtpResponseData>() {

        public OtpResponseData createFromParcel(final Parcel source) {
            return new OtpResponseData(source);
        }

        public OtpResponseData[] newArray(final int size) {
            return new OtpResponseData[size];
        }
    };

    /**
     * Reads otpid, email, fullPhnNo, cCode, phnNo. All five are strings, so swapping two reads
     * would raise no error and would instead put values silently into the wrong fields.
     */
    public OtpResponseData(final Parcel in) {
        this.otpid = in.readString();
        this.email= in.readString();
        this.fullPhnNo=in.readString();
        this.cCode=in.readString();
        this.phnNo=in.readString();
    }

    public String getEmail() {
        return email;
    }

    public String getFullPhnNo() {
        return fullPhnNo;
    }

    public String getOtpid() {
        return otpid;
    }

    public String getPhnNo() {
        return phnNo;
    }

    public String getcCode() {
        return cCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFullPhnNo(String fullPhnNo) {
        this.fullPhnNo = fullPhnNo;
    }

    public void setOtpid(String otpid) {
        this.otpid = otpid;
    }

    public void setPhnNo(String phnNo) {
        this.phnNo = phnNo;
    }

    public void setcCode(String cCode) {
        this.cCode = cCode;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must keep the read order of the Parcel constructor. A null field is written and read back as
     * null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.otpid);
        dest.writeString(this.email);
        dest.writeString(this.fullPhnNo);
        dest.writeString(this.cCode);
        dest.writeString(this.phnNo);
    }
}

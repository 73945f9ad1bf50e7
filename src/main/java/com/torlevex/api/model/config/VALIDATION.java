/*
 * Holds message strings keyed by validation and QR error names, loaded from JSON under upper-case
 * keys such as INVALID_PHONE_NO or ALERT_INVALID_STORE_HEADER, and carried between components as a
 * Parcelable. Each of the 26 String fields is written by writeToParcel and read back by the Parcel
 * constructor in one fixed order, so the two lists must stay in step. Accessors are plain reads
 * and writes of these fields. The first eight fields each have two getter and setter pairs that
 * differ only in letter case, and both pairs are bound to the same field.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class VALIDATION implements Parcelable {

    /**
     * Reads the 26 strings in the same order writeToParcel writes them. Adding a field means
     * adding it at the same position in both methods, or every later string lands in the wrong
     * field. A null written for any field reads back as null.
     */
    public VALIDATION(Parcel in) {
        iNVALIDPHONENO = in.readString();
        iNVALIDEMAIL = in.readString();
        iNVALIDOTP = in.readString();
        iNAVLIDNAME = in.readString();
        eMPTYPHONENO = in.readString();
        eMPTYEMAIL = in.readString();
        eMPTYOTP = in.readString();
        eMPTYNAME = in.readString();
        iNVALIDCOUNTRYCODE = in.readString();
        // From here on, field names differ from their JSON keys: emptyBuildName is read from
        // EMPTY_BUILDING_NAME and emptyFlatName from EMPTY_FLAT_NO. Only the parcel order, not the
        // names, decides which value goes where.
        emptyBuildName = in.readString();
        emptyFlatName = in.readString();
        emptyOrderNo = in.readString();
        emptyMapLocation = in.readString();
        emptyBayCarNo = in.readString();
        // The three QR strings are read first, then the eight alert strings, in the order their
        // fields are declared below.
        invalidQR = in.readString();
        unableTOReadQR = in.readString();
        qrAlignmentError = in.readString();
        alertInvalidStoreHeader = in.readString();
        alertInvalidStoreDescription = in.readString();
        alertInvalidStoreNegBtn = in.readString();
        alertInvalidStorePosBtn = in.readString();
        alertUnableTOReadQRHeader = in.readString();
        alertUnableToReadQRDes = in.readString();
        alertUnableToReadQRPosBtn = in.readString();
        alertUnableToReadQRNegBtn = in.readString();
        invalidRegistrationNumber = in.readString();
    }

    /**
     * Android looks up this static field to rebuild instances and arrays from a Parcel; it simply
     * delegates to the Parcel constructor.
     */
    public static final Creator<VALIDATION> CREATOR = new Creator<VALIDATION>() {
        @Override
        public VALIDATION createFromParcel(Parcel in) {
            return new VALIDATION(in);
        }

        @Override
        public VALIDATION[] newArray(int size) {
            return new VALIDATION[size];
        }
    };

    /**
     * This lower-i getter and getINVALIDPHONENO below read the same field, so a value set through
     * either setter is seen through both getters.
     */
    public String getiNVALIDPHONENO() {
        return iNVALIDPHONENO;
    }

    public void setiNVALIDPHONENO(String iNVALIDPHONENO) {
        this.iNVALIDPHONENO = iNVALIDPHONENO;
    }

    /**
     * This is the upper-case twin of the pair above; both pairs exist for each of the first eight
     * fields and touch one shared field.
     */
    public String getINVALIDPHONENO() {
        return iNVALIDPHONENO;
    }

    public void setINVALIDPHONENO(String iNVALIDPHONENO) {
        this.iNVALIDPHONENO = iNVALIDPHONENO;
    }

    public String getiNVALIDEMAIL() {
        return iNVALIDEMAIL;
    }

    public void setiNVALIDEMAIL(String iNVALIDEMAIL) {
        this.iNVALIDEMAIL = iNVALIDEMAIL;
    }

    public String getINVALIDEMAIL() {
        return iNVALIDEMAIL;
    }

    public void setINVALIDEMAIL(String iNVALIDEMAIL) {
        this.iNVALIDEMAIL = iNVALIDEMAIL;
    }

    public String getiNVALIDOTP() {
        return iNVALIDOTP;
    }

    public void setiNVALIDOTP(String iNVALIDOTP) {
        this.iNVALIDOTP = iNVALIDOTP;
    }

    public String getINVALIDOTP() {
        return iNVALIDOTP;
    }

    public void setINVALIDOTP(String iNVALIDOTP) {
        this.iNVALIDOTP = iNVALIDOTP;
    }

    /**
     * The field and both accessor pairs keep the INAVLID spelling of the JSON key INAVLID_NAME;
     * the annotation, not the field name, must match the key in the JSON.
     */
    public String getiNAVLIDNAME() {
        return iNAVLIDNAME;
    }

    public void setiNAVLIDNAME(String iNAVLIDNAME) {
        this.iNAVLIDNAME = iNAVLIDNAME;
    }

    public String getINAVLIDNAME() {
        return iNAVLIDNAME;
    }

    public void setINAVLIDNAME(String iNAVLIDNAME) {
        this.iNAVLIDNAME = iNAVLIDNAME;
    }

    /**
     * The four EMPTY_ fields repeat the same two-pair accessor pattern as the four INVALID_ fields
     * above.
     */
    public String geteMPTYPHONENO() {
        return eMPTYPHONENO;
    }

    public void seteMPTYPHONENO(String eMPTYPHONENO) {
        this.eMPTYPHONENO = eMPTYPHONENO;
    }

    public String getEMPTYPHONENO() {
        return eMPTYPHONENO;
    }

    public void setEMPTYPHONENO(String eMPTYPHONENO) {
        this.eMPTYPHONENO = eMPTYPHONENO;
    }

    public String geteMPTYEMAIL() {
        return eMPTYEMAIL;
    }

    public void seteMPTYEMAIL(String eMPTYEMAIL) {
        this.eMPTYEMAIL = eMPTYEMAIL;
    }

    public String getEMPTYEMAIL() {
        return eMPTYEMAIL;
    }

    public void setEMPTYEMAIL(String eMPTYEMAIL) {
        this.eMPTYEMAIL = eMPTYEMAIL;
    }

    public String geteMPTYOTP() {
        return eMPTYOTP;
    }

    public void seteMPTYOTP(String eMPTYOTP) {
        this.eMPTYOTP = eMPTYOTP;
    }

    public String getEMPTYOTP() {
        return eMPTYOTP;
    }

    public void setEMPTYOTP(String eMPTYOTP) {
        this.eMPTYOTP = eMPTYOTP;
    }

    public String geteMPTYNAME() {
        return eMPTYNAME;
    }

    public void seteMPTYNAME(String eMPTYNAME) {
        this.eMPTYNAME = eMPTYNAME;
    }

    public String getEMPTYNAME() {
        return eMPTYNAME;
    }

    public void setEMPTYNAME(String eMPTYNAME) {
        this.eMPTYNAME = eMPTYNAME;
    }

    /**
     * iNVALIDCOUNTRYCODE has only this lower-i pair, unlike the eight fields before it.
     */
    public String getiNVALIDCOUNTRYCODE() {
        return iNVALIDCOUNTRYCODE;
    }

    public void setiNVALIDCOUNTRYCODE(String iNVALIDCOUNTRYCODE) {
        this.iNVALIDCOUNTRYCODE = iNVALIDCOUNTRYCODE;
    }

    /**
     * Returns the text read from EMPTY_BUILDING_NAME; the getter name follows the field, not the
     * key.
     */
    public String getEmptyBuildName() {
        return emptyBuildName;
    }

    public void setEmptyBuildName(String emptyBuildName) {
        this.emptyBuildName = emptyBuildName;
    }

    /**
     * Holds the EMPTY_FLAT_NO entry, even though the accessor and field names say FlatName.
     */
    public String getEmptyFlatName() {
        return emptyFlatName;
    }

    public void setEmptyFlatName(String emptyFlatName) {
        this.emptyFlatName = emptyFlatName;
    }

    public String getEmptyOrderNo() {
        return emptyOrderNo;
    }

    public void setEmptyOrderNo(String emptyOrderNo) {
        this.emptyOrderNo = emptyOrderNo;
    }

    public String getEmptyMapLocation() {
        return emptyMapLocation;
    }

    public void setEmptyMapLocation(String emptyMapLocation) {
        this.emptyMapLocation = emptyMapLocation;
    }

    public String getEmptyBayCarNo() {
        return emptyBayCarNo;
    }

    public void setEmptyBayCarNo(String emptyBayCarNo) {
        this.emptyBayCarNo = emptyBayCarNo;
    }

    public String getInvalidQR() {
        return invalidQR;
    }

    public void setInvalidQR(String invalidQR) {
        this.invalidQR = invalidQR;
    }

    public String getUnableTOReadQR() {
        return unableTOReadQR;
    }

    public void setUnableTOReadQR(String unableTOReadQR) {
        this.unableTOReadQR = unableTOReadQR;
    }

    public String getQrAlignmentError() {
        return qrAlignmentError;
    }

    public void setQrAlignmentError(String qrAlignmentError) {
        this.qrAlignmentError = qrAlignmentError;
    }

    /**
     * The four invalid-store alert strings come from keys ending in HEADER, DESC, NEGATIVE_BTN and
     * POSITIVE_BTN; Description in the field name maps to the shorter DESC key.
     */
    public String getAlertInvalidStoreHeader() {
        return alertInvalidStoreHeader;
    }

    public void setAlertInvalidStoreHeader(String alertInvalidStoreHeader) {
        this.alertInvalidStoreHeader = alertInvalidStoreHeader;
    }

    public String getAlertInvalidStoreDescription() {
        return alertInvalidStoreDescription;
    }

    public void setAlertInvalidStoreDescription(String alertInvalidStoreDescription) {
        this.alertInvalidStoreDescription = alertInvalidStoreDescription;
    }

    public String getAlertInvalidStoreNegBtn() {
        return alertInvalidStoreNegBtn;
    }

    public void setAlertInvalidStoreNegBtn(String alertInvalidStoreNegBtn) {
        this.alertInvalidStoreNegBtn = alertInvalidStoreNegBtn;
    }

    public String getAlertInvalidStorePosBtn() {
        return alertInvalidStorePosBtn;
    }

    public void setAlertInvalidStorePosBtn(String alertInvalidStorePosBtn) {
        this.alertInvalidStorePosBtn = alertInvalidStorePosBtn;
    }

    /**
     * The unable-to-read-QR alert set uses POS_BTN and NEG_BTN keys. Its parcel order is header,
     * description, positive, negative, while the invalid-store set goes negative before positive.
     */
    public String getAlertUnableTOReadQRHeader() {
        return alertUnableTOReadQRHeader;
    }

    public void setAlertUnableTOReadQRHeader(String alertUnableTOReadQRHeader) {
        this.alertUnableTOReadQRHeader = alertUnableTOReadQRHeader;
    }

    public String getAlertUnableToReadQRDes() {
        return alertUnableToReadQRDes;
    }

    public void setAlertUnableToReadQRDes(String alertUnableToReadQRDes) {
        this.alertUnableToReadQRDes = alertUnableToReadQRDes;
    }

    public String getAlertUnableToReadQRPosBtn() {
        return alertUnableToReadQRPosBtn;
    }

    public void setAlertUnableToReadQRPosBtn(String alertUnableToReadQRPosBtn) {
        this.alertUnableToReadQRPosBtn = alertUnableToReadQRPosBtn;
    }

    public String getAlertUnableToReadQRNegBtn() {
        return alertUnableToReadQRNegBtn;
    }

    public void setAlertUnableToReadQRNegBtn(String alertUnableToReadQRNegBtn) {
        this.alertUnableToReadQRNegBtn = alertUnableToReadQRNegBtn;
    }

    public String getInvalidRegistrationNumber() {
        return invalidRegistrationNumber;
    }

    public void setInvalidRegistrationNumber(String invalidRegistrationNumber) {
        this.invalidRegistrationNumber = invalidRegistrationNumber;
    }

    @SerializedName("INVALID_PHONE_NO")
    @Expose
    private String iNVALIDPHONENO;

    @SerializedName("INVALID_EMAIL")
    @Expose
    private String iNVALIDEMAIL;

    @SerializedName("INVALID_OTP")
    @Expose
    private String iNVALIDOTP;

    /**
     * Bound to the key INAVLID_NAME exactly as written; a JSON document that spells the key any
     * other way leaves this field null.
     */
    @SerializedName("INAVLID_NAME")
    @Expose
    private String iNAVLIDNAME;

    @SerializedName("EMPTY_PHONE_NO")
    @Expose
    private String eMPTYPHONENO;

    @SerializedName("EMPTY_EMAIL")
    @Expose
    private String eMPTYEMAIL;

    @SerializedName("EMPTY_OTP")
    @Expose
    private String eMPTYOTP;

    @SerializedName("EMPTY_NAME")
    @Expose
    private String eMPTYNAME;

    @SerializedName("INVALID_COUNTRY_CODE")
    @Expose
    private String iNVALIDCOUNTRYCODE;

    /**
     * A missing EMPTY_BUILDING_NAME key leaves this field null, and that null passes through the
     * parcel unchanged.
     */
    @SerializedName("EMPTY_BUILDING_NAME")
    @Expose
    private String emptyBuildName;

    @SerializedName("EMPTY_FLAT_NO")
    @Expose
    private String emptyFlatName;

    @SerializedName("EMPTY_ORDER_NO")
    @Expose
    private String emptyOrderNo;

    @SerializedName("EMPTY_MAP_LOCATION")
    @Expose
    private String emptyMapLocation;

    @SerializedName("EMPTY_BAY_CAR_NO")
    @Expose
    private String emptyBayCarNo;

    @SerializedName("INVALID_QR")
    @Expose
    private String invalidQR;

    @SerializedName("UNABLE_TO_READ_QR")
    @Expose
    private String unableTOReadQR;

    @SerializedName("QR_ALIGNMENT_ERROR")
    @Expose
    private String qrAlignmentError;

    @SerializedName("ALERT_INVALID_STORE_HEADER")
    @Expose
    private String alertInvalidStoreHeader;

    @SerializedName("ALERT_INVALID_STORE_DESC")
    @Expose
    private String alertInvalidStoreDescription;

    @SerializedName("ALERT_INVALID_STORE_NEGATIVE_BTN")
    @Expose
    private String alertInvalidStoreNegBtn;

    @SerializedName("ALERT_INVALID_STORE_POSITIVE_BTN")
    @Expose
    private String alertInvalidStorePosBtn;

    @SerializedName("ALERT_UNABLE_TO_READ_QR_HEADER")
    @Expose
    private String alertUnableTOReadQRHeader;

    @SerializedName("ALERT_UNABLE_TO_READ_QR_DESC")
    @Expose
    private String alertUnableToReadQRDes;

    @SerializedName("ALERT_UNABLE_TO_READ_QR_POS_BTN")
    @Expose
    private String alertUnableToReadQRPosBtn;

    @SerializedName("ALERT_UNABLE_TO_READ_QR_NEG_BTN")
    @Expose
    private String alertUnableToReadQRNegBtn;

    @SerializedName("INVALID_REGISTRATION_NO")
    @Expose
    private String invalidRegistrationNumber;

    /**
     * Returns 0 because only strings are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the Parcel constructor: the 26 strings go in this
        // exact sequence. Parcel.writeString accepts null, so JSON entries that were absent
        // survive the round trip as null.
        dest.writeString(iNVALIDPHONENO);
        dest.writeString(iNVALIDEMAIL);
        dest.writeString(iNVALIDOTP);
        dest.writeString(iNAVLIDNAME);
        dest.writeString(eMPTYPHONENO);
        dest.writeString(eMPTYEMAIL);
        dest.writeString(eMPTYOTP);
        dest.writeString(eMPTYNAME);
        dest.writeString(iNVALIDCOUNTRYCODE);
        dest.writeString(emptyBuildName);
        dest.writeString(emptyFlatName);
        dest.writeString(emptyOrderNo);
        dest.writeString(emptyMapLocation);
        dest.writeString(emptyBayCarNo);
        dest.writeString(invalidQR);
        dest.writeString(unableTOReadQR);
        dest.writeString(qrAlignmentError);
        dest.writeString(alertInvalidStoreHeader);
        dest.writeString(alertInvalidStoreDescription);
        dest.writeString(alertInvalidStoreNegBtn);
        dest.writeString(alertInvalidStorePosBtn);
        dest.writeString(alertUnableTOReadQRHeader);
        dest.writeString(alertUnableToReadQRDes);
        dest.writeString(alertUnableToReadQRPosBtn);
        dest.writeString(alertUnableToReadQRNegBtn);
        dest.writeString(invalidRegistrationNumber);
    }
}

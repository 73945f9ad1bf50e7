/*
 * Carries six String values that a caller fills through the setters before the object is
 * serialised; nothing is validated, trimmed or defaulted, so any field never set stays null.
 */
package com.torlevex.api.model.luckydraw;

import com.google.gson.annotations.SerializedName;

/**
 * Body for a lucky draw entry; each field is written under the @SerializedName name shown. None is marked
 * @Expose, unlike the other models here.
 */
public class LuckyDrawPostRequest {
    @SerializedName("cCode")
    private String cCode;
    @SerializedName("drawType")
    private String drawType;
    @SerializedName("email")
    private String email;
    @SerializedName("invoiceId")
    private String invoiceId;
    @SerializedName("name")
    private String name;
    @SerializedName("phnNo")
    private String phnNo;

    public String getDrawType() {
        return this.drawType;
    }

    public String getEmail() {
        return this.email;
    }

    public String getInvoiceId() {
        return this.invoiceId;
    }

    public String getName() {
        return this.name;
    }

    public String getPhnNo() {
        return this.phnNo;
    }

    /**
     * The accessor keeps the field's lowercase c, so callers must spell it getcCode and setcCode.
     */
    public String getcCode() {
        return this.cCode;
    }

    public void setDrawType(String drawType) {
        this.drawType = drawType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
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

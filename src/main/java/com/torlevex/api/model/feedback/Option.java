/*
 * Describes one selectable option as Gson reads it: a label and a list of sub-option strings, each
 * given twice under JSON keys with the _ar and _en suffixes. Reason holds a list of these. The
 * paired fields are independent, so nothing ties the two sub-option lists to the same length or
 * order, and a missing key leaves its field null.
 */
package com.torlevex.api.model.feedback;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Option {

    @SerializedName(value = "label_ar")
    @Expose
    private String labelAr;

    @SerializedName(value = "label_en")
    @Expose
    private String labelEn;

    @SerializedName(value = "subOptions_ar")
    @Expose
    private List<String> subOptionsAr;

    @SerializedName(value = "subOptions_en")
    @Expose
    private List<String> subOptionsEn;

    public String getLabelAr() {
        return labelAr;
    }

    public String getLabelEn() {
        return labelEn;
    }

    public List<String> getSubOptionsAr() {
        return subOptionsAr;
    }

    public List<String> getSubOptionsEn() {
        return subOptionsEn;
    }

    public void setLabelAr(String labelAr) {
        this.labelAr = labelAr;
    }

    public void setLabelEn(String labelEn) {
        this.labelEn = labelEn;
    }

    public void setSubOptionsAr(List<String> subOptionsAr) {
        this.subOptionsAr = subOptionsAr;
    }

    public void setSubOptionsEn(List<String> subOptionsEn) {
        this.subOptionsEn = subOptionsEn;
    }
}

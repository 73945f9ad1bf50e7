package com.torlevex.api.model.feedback;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;
import t.tc.mtm.slky.cegcp.dialogs.OptionalField;

/**
 * Labels and sub-option lists come in separate _ar and _en variants. Nothing here keeps the two
 * lists' lengths or order aligned.
 */
public class Option {

    @JsonKey(value = "label_ar")
    @OptionalField
    private String labelAr;

    @JsonKey(value = "label_en")
    @OptionalField
    private String labelEn;

    @JsonKey(value = "subOptions_ar")
    @OptionalField
    private List<String> subOptionsAr;

    @JsonKey(value = "subOptions_en")
    @OptionalField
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

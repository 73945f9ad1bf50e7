package com.torlevex.api.model.base;

import com.google.gson.annotations.SerializedName;

/**
 * One call-to-action of a server failure reply: the button text in two languages, read from the
 * "En" and "Ar" keys, and what the button does (type, such as REDIRECTION or CLEVER_TAP, and the
 * action, such as a link).
 */
public class Attributes {

    @SerializedName("type")
    private String type;

    @SerializedName("action")
    private String action;

    @SerializedName("En")
    private String en;

    @SerializedName("Ar")
    private String ar;

    public String getType() {
        return type;
    }

    public String getAction() {
        return action;
    }

    public String getEn() {
        return en;
    }

    public String getAr() {
        return ar;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }
}

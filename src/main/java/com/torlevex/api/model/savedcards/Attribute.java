/*
 * Holds one attribute entry mapped from JSON by Gson: a Boolean default flag, an action, two text
 * values under keys Ar and En, and a type. Each accessor stores or returns its field unchanged.
 */
package com.torlevex.api.model.savedcards;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Attribute {
    /**
     * The JSON key default is a Java keyword, so the field is named _default and reached through
     * getDefault and setDefault. As a Boolean it stays null when the key is absent, and unboxing
     * it without a check would throw.
     */
    @SerializedName("default")
    @Expose
    private Boolean _default;
    @SerializedName("action")
    @Expose
    private String action;
    @SerializedName("Ar")
    @Expose
    private String ar;
    @SerializedName("En")
    @Expose
    private String en;
    @SerializedName("type")
    @Expose
    private String type;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAr() {
        return ar;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    public Boolean getDefault() {
        return _default;
    }

    public void setDefault(Boolean _default) {
        this._default = _default;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}

package com.torlevex.api.model.base;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One call-to-action of a server reply: the button text in two languages ("En"/"Ar") and what the button does (type, such as REDIRECTION or CLEVER_TAP, and the action, such as a link).
 */
public class Attributes implements Parcelable {

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("action")
    @Expose
    private String action;

    @SerializedName("En")
    @Expose
    private String en;

    @SerializedName("Ar")
    @Expose
    private String ar;

    public Attributes() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getAr() {
        return ar;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    protected Attributes(Parcel in) {
        this.type = in.readString();
        this.action = in.readString();
        this.en = in.readString();
        this.ar = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.action);
        dest.writeString(this.en);
        dest.writeString(this.ar);
    }

    public static final Creator<Attributes> CREATOR = new Creator<Attributes>() {
        @Override
        public Attributes createFromParcel(Parcel source) {
            return new Attributes(source);
        }

        @Override
        public Attributes[] newArray(int size) {
            return new Attributes[size];
        }
    };
}

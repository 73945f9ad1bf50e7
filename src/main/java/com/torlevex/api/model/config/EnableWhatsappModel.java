/*
 * Wraps one Boolean that Gson reads from the key enable and that travels between Android
 * components as a Parcelable. Because the field is boxed, it has three states: true, false, or
 * null when the key is absent.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * On/off switch of a country feature (WhatsApp sign-in, hiding the SMS OTP button).
 */
public class EnableWhatsappModel implements Parcelable {

    @SerializedName("enable")
    @Expose
    private Boolean enable;

    public EnableWhatsappModel() {
    }

    /**
     * Returns null when the JSON had no enable key, and unboxing that null into a boolean throws
     * NullPointerException.
     */
    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    /**
     * readValue restores true, false or null, matching the tagged value that writeValue stored.
     */
    protected EnableWhatsappModel(Parcel in) {
        this.enable = (Boolean) in.readValue(Boolean.class.getClassLoader());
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
        dest.writeValue(this.enable);
    }

    public static final Creator<EnableWhatsappModel> CREATOR = new Creator<EnableWhatsappModel>() {
        @Override
        public EnableWhatsappModel createFromParcel(Parcel source) {
            return new EnableWhatsappModel(source);
        }

        @Override
        public EnableWhatsappModel[] newArray(int size) {
            return new EnableWhatsappModel[size];
        }
    };
}

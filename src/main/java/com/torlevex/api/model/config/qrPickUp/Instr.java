/*
 * Holds one step of the QR pickup instructions, an image path and a text, filled by Gson from the
 * "image" and "text" keys. It is parcelled as these two strings, image first. The protected
 * constructor reads them back in that order. CREATOR hands each incoming Parcel to that
 * constructor.
 */
package com.torlevex.api.model.config.qrPickUp;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One step of the store QR pickup instructions: an image path and its text.
 */
public class Instr implements Parcelable {

    /**
     * The path is kept exactly as given in the JSON; this class does not turn it into a full URL.
     */
    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("text")
    @Expose
    private String text;

    public Instr() {
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Read order must match writeToParcel, image then text, or the two values would come back
     * swapped.
     */
    protected Instr(Parcel in) {
        this.image = in.readString();
        this.text = in.readString();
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
        dest.writeString(this.image);
        dest.writeString(this.text);
    }

    /**
     * Android finds this static field by name to unparcel Instr; newArray returns an array whose
     * slots are all null.
     */
    public static final Creator<Instr> CREATOR = new Creator<Instr>() {
        @Override
        public Instr createFromParcel(Parcel source) {
            return new Instr(source);
        }

        @Override
        public Instr[] newArray(int size) {
            return new Instr[size];
        }
    };
}

/*
 * Holds an English and an Arabic text from the JSON keys En and Ar and returns one of them for a
 * language code. Code can also build it through the no-argument constructor and the chaining
 * withEn and withAr setters, which return the same instance.
 */
package com.torlevex.api.model.config.storeclose;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import t.tc.mtm.slky.cegcp.dialogs.LanguageKeys;
import com.google.gson.annotations.Expose;

public class Message implements Parcelable {
    @SerializedName("En")
    @Expose
    private String en;

    @SerializedName("Ar")
    @Expose
    private String ar;

    /**
     * readValue mirrors the writeValue calls in writeToParcel, en first and then ar, and restores
     * null when a field was null.
     */
    public Message(Parcel in) {
        en = (String) in.readValue(String.class.getClassLoader());
        ar = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Parcelable.Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    public Message() {

    }

    public String getAr() {
        return ar;
    }

    public String getEn() {
        return en;
    }

    /**
     * language must be non-null, since equalsIgnoreCase is called on it. Any code other than the
     * arabic one, in any letter case, yields the English text.
     */
    public String getLocalizeMessage(String language) {
        if (language.equalsIgnoreCase(LanguageKeys.arabic.getCode()))
            return this.getAr();
        else
            return this.getEn();
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public Message withAr(String ar) {
        this.ar = ar;
        return this;
    }

    public Message withEn(String en) {
        this.en = en;
        return this;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(en);
        dest.writeValue(ar);
    }
}

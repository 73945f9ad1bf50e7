/*
 * Holds two strings, a placeholder and a note, that Gson fills from JSON and that travel through a
 * Parcel as placeholder first, then note.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class DineInstruction implements Parcelable {

    /**
     * The fields are package-private, so other classes in this package can read or set them
     * directly without the accessors.
     */
    @SerializedName("placeholder")
    @Expose
    String placeholder;

    @SerializedName("note")
    @Expose
    String note;


    /**
     * Reads in the same order as writeToParcel: placeholder, then note. Both are strings, so
     * swapping the order would go unnoticed at runtime.
     */
    public DineInstruction(Parcel in) {
        placeholder = in.readString();
        note = in.readString();
    }

    public static final Creator<DineInstruction> CREATOR = new Creator<DineInstruction>() {
        @Override
        public DineInstruction createFromParcel(Parcel in) {
            return new DineInstruction(in);
        }

        @Override
        public DineInstruction[] newArray(int size) {
            return new DineInstruction[size];
        }
    };

    public String getNote() {
        return note;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(placeholder);
        dest.writeString(note);
    }


}

/*
 * Models one instruction, an int id and its text, which can be read from JSON, rebuilt from a
 * Parcel, or built empty and filled by setters. Equality and hashing use the id alone, so
 * collections treat two instructions with the same id as duplicates even if their text differs.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Instructions implements Parcelable {

    public static final Parcelable.Creator<Instructions> CREATOR = new Parcelable.Creator<Instructions>() {

        public Instructions createFromParcel(Parcel source) {
            return new Instructions(source);
        }


        public Instructions[] newArray(int size) {
            return new Instructions[size];
        }

    };
    @SerializedName("id")
    private int id;
    @SerializedName("text")
    private String instructionText;

    public Instructions(Parcel in) {

        this.id = in.readInt();
        this.instructionText = in.readString();
    }

    /**
     * Leaves id at 0 and instructionText null until the setters run.
     */
    public Instructions() {

    }

    public int describeContents() {

        return 0;
    }


    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(this.id);
        dest.writeString(this.instructionText);


    }

    public String getInstructionText() {
        return instructionText;
    }

    public void setInstructionText(String instructionText) {
        this.instructionText = instructionText;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof Instructions)) {
            return false;
        } else {
            Instructions ins = (Instructions) obj;
            // Text is ignored here, which keeps equals consistent with hashCode, since that also
            // hashes only the id.
            return this.id != ins.id ? false : true;
        }
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int result = 17;
        // Integer.hashCode is the value itself, so the result is 31*17 + id. For id 5 that is 527
        // + 5 = 532.
        result = prime * result + Integer.valueOf(this.id).hashCode();
        return result;
    }
}

/*
 * Pairs a step id with an option id, both read from and written to JSON under "stepId" and
 * "optionId" and carried through Parcels as two ints. The fields are public as well as having
 * getters and setters, so code can change them directly.
 */
package com.torlevex.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class TagInfo implements Parcelable {
    @SerializedName("stepId")
    @Expose
    public int stepId;

    @SerializedName("optionId")
    @Expose
    public int optionId;

    public TagInfo(int stepId, int optionId) {
        this.stepId = stepId;
        this.optionId = optionId;
    }

    public TagInfo(Parcel in) {
        stepId = in.readInt();
        optionId = in.readInt();
    }

    public static final Creator<TagInfo> CREATOR = new Creator<TagInfo>() {
        @Override
        public TagInfo createFromParcel(Parcel in) {
            return new TagInfo(in);
        }

        @Override
        public TagInfo[] newArray(int size) {
            return new TagInfo[size];
        }
    };

    public int getOptionId() {
        return optionId;
    }

    public int getStepId() {
        return stepId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public void setStepId(int stepId) {
        this.stepId = stepId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // stepId goes first and optionId second, matching the Parcel constructor. Reversing either
        // side would swap the two ids when the object is rebuilt.
        dest.writeInt(stepId);
        dest.writeInt(optionId);
    }
}

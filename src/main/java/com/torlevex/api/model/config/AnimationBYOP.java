/*
 * Holds a single boolean flag, sausages, which Gson reads from the JSON key of the same name and
 * which crosses Parcel boundaries as one byte.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class AnimationBYOP implements Parcelable {

    @SerializedName("sausages")
    @Expose
    private boolean sausages;

    public AnimationBYOP(Parcel in) {
        // Any nonzero byte reads as true; writeToParcel writes 1 for true and 0 for false.
        sausages = in.readByte() != 0;
    }

    /**
     * Android looks up this field by name when unparceling, so it must keep the name CREATOR.
     */
    public static final Creator<AnimationBYOP> CREATOR = new Creator<AnimationBYOP>() {
        @Override
        public AnimationBYOP createFromParcel(Parcel in) {
            return new AnimationBYOP(in);
        }

        @Override
        public AnimationBYOP[] newArray(int size) {
            return new AnimationBYOP[size];
        }
    };

    public boolean isSausages() {
        return sausages;
    }

    public void setSausages(boolean sausages) {
        this.sausages = sausages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByte((byte) (sausages ? 1 : 0));
    }
}

/*
 * Holds a category id, a forceShow switch and a nested AnimationBYOP object, filled from JSON or a
 * Parcel. The Parcel layout is an int, then one byte for the boolean, then the nested parcelable,
 * and they are read back in that exact order.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class MakeYourOwnPizza implements Parcelable {

    public static final Parcelable.Creator<MakeYourOwnPizza> CREATOR = new Parcelable.Creator<MakeYourOwnPizza>() {

        public MakeYourOwnPizza createFromParcel(Parcel source) {
            return new MakeYourOwnPizza(source);
        }

        public MakeYourOwnPizza[] newArray(int size) {
            return new MakeYourOwnPizza[size];
        }

    };
    @SerializedName("categoryId")
    @Expose
    private int categoryId;
    @SerializedName("forceShow")
    @Expose
    private boolean forceShow;
    @SerializedName("animations")
    @Expose
    private AnimationBYOP animations;

    public MakeYourOwnPizza(Parcel in) {

        this.categoryId = in.readInt();
        // The flag travels as a byte rather than a boolean, and any nonzero byte is read as true.
        this.forceShow = in.readByte() != 0;
        // A null animations value, written as null by writeParcelable, comes back as null.
        this.animations = in.readParcelable(AnimationBYOP.class.getClassLoader());
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public boolean isForceShow() {
        return forceShow;
    }

    public void setForceShow(boolean forceShow) {
        this.forceShow = forceShow;
    }

    public AnimationBYOP getAnimations() {
        return animations;
    }

    public void setAnimations(AnimationBYOP animations) {
        this.animations = animations;
    }

    public int describeContents() {

        return 0;
    }


    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.categoryId);
        // Writes 1 for true and 0 for false, matching the != 0 test in the constructor.
        dest.writeByte((byte) (this.forceShow ? 1 : 0));
        dest.writeParcelable(this.animations, flags);
    }
}

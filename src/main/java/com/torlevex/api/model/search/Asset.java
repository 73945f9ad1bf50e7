/*
 * Holds two image links for a search tag: a default link under JSON key default and a selected
 * link under key selected. Gson maps them from JSON, and the class is passed along as a
 * Parcelable. TagDto.getImage chooses between the two according to the tag's selected flag.
 */
package com.torlevex.api.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Asset implements Parcelable {
    /**
     * Reads defaultLink and then selectedLink, the same order writeToParcel writes them; a link
     * written as null comes back as null.
     */
    public Asset(Parcel in) {
        defaultLink = in.readString();
        selectedLink = in.readString();
    }

    public static final Creator<Asset> CREATOR = new Creator<Asset>() {
        @Override
        public Asset createFromParcel(Parcel in) {
            return new Asset(in);
        }

        @Override
        public Asset[] newArray(int size) {
            return new Asset[size];
        }
    };

    public String getDefaultLink() {
        return defaultLink;
    }

    public void setDefaultLink(String defaultLink) {
        this.defaultLink = defaultLink;
    }

    public String getSelectedLink() {
        return selectedLink;
    }

    public void setSelectedLink(String selectedLink) {
        this.selectedLink = selectedLink;
    }

    /**
     * The field is named defaultLink because default is a Java keyword, while the JSON key remains
     * default.
     */
    @SerializedName("default")
    @Expose
    private String defaultLink;

    @SerializedName("selected")
    @Expose
    private String selectedLink;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(defaultLink);
        dest.writeString(selectedLink);
    }
}

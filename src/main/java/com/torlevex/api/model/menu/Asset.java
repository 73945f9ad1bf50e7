/*
 * Describes one media asset of a menu item with five strings: source, display image, alternative
 * text, resolution and type. Gson fills them from the JSON keys of the same names. The Parcel
 * constructor reads them back in the exact order writeToParcel writes them: src, displayImg, alt,
 * resolution, type. BundleProductOptions.getImage() uses the src of the first asset in its list.
 */
package com.torlevex.api.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Asset implements Parcelable {

    @SerializedName("src")
    @Expose
    private String src;

    @SerializedName("displayImg")
    @Expose
    private String displayImg;

    @SerializedName("alt")
    @Expose
    private String alt;

    @SerializedName("resolution")
    @Expose
    private String resolution;

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * Sets every field except displayImg, which stays null until setDisplayImg is called.
     */
    public Asset(String src, String alt, String resolution, String type) {
        this.src = src;
        this.alt = alt;
        this.resolution = resolution;
        this.type = type;
    }

    /**
     * The read order must match writeToParcel. Swapping two reads would, for example, put the alt
     * text into displayImg and the display image into alt.
     */
    public Asset(Parcel in) {
        src = in.readString();
        displayImg = in.readString();
        alt = in.readString();
        resolution = in.readString();
        type = in.readString();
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

    public String getAlt() {
        return alt;
    }

    public String getDisplayImg() {
        return displayImg;
    }

    public String getResolution() {
        return resolution;
    }

    public String getSrc() {
        return src;
    }

    public String getType() {
        return type;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public void setDisplayImg(String displayImg) {
        this.displayImg = displayImg;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any of the five strings may be null; Parcel writes a null string and reads it back as
        // null.
        dest.writeString(src);
        dest.writeString(displayImg);
        dest.writeString(alt);
        dest.writeString(resolution);
        dest.writeString(type);
    }
}

/*
 * Holds one native display message (call-to-action, image URL, time interval, position, title,
 * body and a display type string) that Gson fills from the JSON keys named in @SerializedName and
 * that Android can pass between components as a Parcel. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, so the two must change together. The getters and
 * setters only store and return values and never validate or default anything, so a key missing
 * from the JSON leaves its field null, or 0 for the long.
 */
package com.torlevex.api.model.nativeDisplay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class CTNativeDisplayMessage implements Parcelable, ICTNativeModel {
    @SerializedName("cta")
    @Expose
    private String cta;

    @SerializedName("imageurl")
    @Expose
    private String imageUrl;

    /**
     * The only primitive field: a missing "timeinterval" key leaves it 0, and it crosses a Parcel
     * through writeLong/readLong rather than as a string.
     */
    @SerializedName("timeinterval")
    @Expose
    private long timeInterval;

    @SerializedName("position")
    @Expose
    private String position;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("ctNativeDisplayType")
    @Expose
    private String ctNativeDisplayType;

    /**
     * Android looks up this static CREATOR to rebuild instances. createFromParcel hands off to the
     * Parcel constructor, and newArray returns an array of the given size filled with nulls.
     */
    public static final Parcelable.Creator<CTNativeDisplayMessage> CREATOR = new Parcelable.Creator<CTNativeDisplayMessage>() {
        public CTNativeDisplayMessage createFromParcel(Parcel source) {
            return new CTNativeDisplayMessage(source);
        }

        public CTNativeDisplayMessage[] newArray(final int size) {
            return new CTNativeDisplayMessage[size];
        }
    };

    /**
     * No field holds a file descriptor, so there are no special contents to report.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Reads by position: cta, imageUrl, timeInterval, position, title, message,
     * ctNativeDisplayType. Moving the readLong to another slot would shift every later read and
     * assign or corrupt values wrongly.
     */
    public CTNativeDisplayMessage(Parcel in) {
        this.cta = in.readString();
        this.imageUrl = in.readString();
        this.timeInterval = in.readLong();
        this.position = in.readString();
        this.title = in.readString();
        this.message = in.readString();
        this.ctNativeDisplayType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cta);
        dest.writeString(this.imageUrl);
        dest.writeLong(this.timeInterval);
        dest.writeString(this.position);
        dest.writeString(this.title);
        dest.writeString(this.message);
        dest.writeString(this.ctNativeDisplayType);
    }


    public String getCtNativeDisplayType() {
        return ctNativeDisplayType;
    }

    public String getCta() {
        return cta;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMessage() {
        return message;
    }

    public String getPosition() {
        return position;
    }

    public long getTimeInterval() {
        return timeInterval;
    }

    public String getTitle() {
        return title;
    }

    public void setCtNativeDisplayType(String ctNativeDisplayType) {
        this.ctNativeDisplayType = ctNativeDisplayType;
    }

    public void setCta(String cta) {
        this.cta = cta;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setTimeInterval(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Describes one lightning pay pop-up: six strings for its texts and image paths, parsed by Gson,
 * plus a list of PopupAction buttons. It is parcelled as the six strings in field order, followed
 * by the button list written as a typed list. The Parcel constructor reads in that same order, and
 * it rebuilds the buttons through PopupAction.CREATOR. A null string or a null list written out is
 * read back as null.
 */
package com.torlevex.api.model.config.lightningpaypopup;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * One lightning pay pop-up: texts, image paths (relative to the home image base URL) and its buttons, first one first.
 */
public class LightningPopup implements Parcelable {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("heading")
    @Expose
    private String heading;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Image fields hold paths as given in the JSON; this class does not join them to any base URL.
     */
    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("headingImage")
    @Expose
    private String headingImage;

    @SerializedName("descriptionImage")
    @Expose
    private String descriptionImage;

    /**
     * List order follows the JSON array, and Parcel writes and reads elements in index order, so
     * the button order survives parcelling.
     */
    @SerializedName("action")
    @Expose
    private List<PopupAction> action;

    public LightningPopup() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getHeadingImage() {
        return headingImage;
    }

    public void setHeadingImage(String headingImage) {
        this.headingImage = headingImage;
    }

    public String getDescriptionImage() {
        return descriptionImage;
    }

    public void setDescriptionImage(String descriptionImage) {
        this.descriptionImage = descriptionImage;
    }

    public List<PopupAction> getAction() {
        return action;
    }

    public void setAction(List<PopupAction> action) {
        this.action = action;
    }

    /**
     * Reads the six strings in write order and then the list; if a string read were added or
     * dropped, the list read would start at the wrong position.
     */
    protected LightningPopup(Parcel in) {
        this.title = in.readString();
        this.heading = in.readString();
        this.description = in.readString();
        this.image = in.readString();
        this.headingImage = in.readString();
        this.descriptionImage = in.readString();
        // createTypedArrayList builds each element with PopupAction.CREATOR, because
        // writeTypedList stores no class names; it returns null when a null list was written, and
        // an empty list for zero elements.
        this.action = in.createTypedArrayList(PopupAction.CREATOR);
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
        dest.writeString(this.title);
        dest.writeString(this.heading);
        dest.writeString(this.description);
        dest.writeString(this.image);
        dest.writeString(this.headingImage);
        dest.writeString(this.descriptionImage);
        // writeTypedList writes the element count (or -1 for a null list) and then each
        // PopupAction through its own writeToParcel.
        dest.writeTypedList(this.action);
    }

    /**
     * Entry point Android uses to unparcel a LightningPopup; newArray only allocates slots, all
     * null.
     */
    public static final Creator<LightningPopup> CREATOR = new Creator<LightningPopup>() {
        @Override
        public LightningPopup createFromParcel(Parcel source) {
            return new LightningPopup(source);
        }

        @Override
        public LightningPopup[] newArray(int size) {
            return new LightningPopup[size];
        }
    };
}

/*
 * Holds one pop-up button as a title and a description string, filled by Gson from the "title" and
 * "description" keys. It is parcelled as those two strings, title first. The protected constructor
 * reads them in that order, and CREATOR routes incoming Parcels to it. LightningPopup uses this
 * CREATOR directly when it rebuilds its button list.
 */
package com.torlevex.api.model.config.lightningpaypopup;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One button of a lightning pay pop-up: its title and the text under it.
 */
public class PopupAction implements Parcelable {

    /**
     * Null when "title" is missing; writeString and readString keep null as null.
     */
    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    public PopupAction() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Reads title and then description, the same order writeToParcel uses; changing one side alone
     * would swap or corrupt the two texts.
     */
    protected PopupAction(Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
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
        dest.writeString(this.description);
    }

    /**
     * Must stay public static and named CREATOR, because LightningPopup passes it to
     * createTypedArrayList and Android finds it by this name.
     */
    public static final Creator<PopupAction> CREATOR = new Creator<PopupAction>() {
        @Override
        public PopupAction createFromParcel(Parcel source) {
            return new PopupAction(source);
        }

        @Override
        public PopupAction[] newArray(int size) {
            return new PopupAction[size];
        }
    };
}

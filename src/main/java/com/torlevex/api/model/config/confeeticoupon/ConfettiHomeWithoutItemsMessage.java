/*
 * Bundles three bilingual parts, a Title, Description and ActionName, mapped from JSON keys
 * "title", "description" and "actionName", with the same layout as the with-items message. CREATOR
 * turns a Parcel back into an object through the Parcel constructor, and writeToParcel produces
 * that Parcel, so the two must list the parts in one order.
 */
package com.torlevex.api.model.config.confeeticoupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class ConfettiHomeWithoutItemsMessage implements Parcelable {
    public static final Parcelable.Creator<ConfettiHomeWithoutItemsMessage> CREATOR =
            new Parcelable.Creator<ConfettiHomeWithoutItemsMessage>() {
                @Override
                public ConfettiHomeWithoutItemsMessage createFromParcel(Parcel source) {
                    return new ConfettiHomeWithoutItemsMessage(source);
                }

                @Override
                public ConfettiHomeWithoutItemsMessage[] newArray(int size) {
                    return new ConfettiHomeWithoutItemsMessage[size];
                }
            };
    @SerializedName("title")
    @Expose
    private Title title;
    @SerializedName("description")
    @Expose
    private Description description;
    @SerializedName("actionName")
    @Expose
    private ActionName actionName;

    /**
     * Order is title, description, actionName, as written; a different order or class loader would
     * break the nested CREATOR lookup or assign values to the wrong fields.
     */
    public ConfettiHomeWithoutItemsMessage(Parcel in) {
        this.title = in.readParcelable(Title.class.getClassLoader());
        this.description = in.readParcelable(Description.class.getClassLoader());
        this.actionName = in.readParcelable(ActionName.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ActionName getActionName() {
        return actionName;
    }

    public Description getDescription() {
        return description;
    }

    public Title getTitle() {
        return title;
    }

    public void setActionName(ActionName actionName) {
        this.actionName = actionName;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setTitle(Title title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null part is written as a null marker, so it reads back as null rather than as an
        // empty object.
        dest.writeParcelable(this.title, flags);
        dest.writeParcelable(this.description, flags);
        dest.writeParcelable(this.actionName, flags);
    }
}

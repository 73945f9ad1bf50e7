/*
 * Groups a title, description and action label, each a bilingual Parcelable, into one message read
 * from JSON keys "title", "description" and "actionName". The message is rebuilt from a Parcel by
 * the constructor through CREATOR and flattened by writeToParcel, and both must handle the three
 * parts in the same order.
 */
package com.torlevex.api.model.config.confeeticoupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class ConfettiHomeWithItemsMessage implements Parcelable {
    public static final Creator<ConfettiHomeWithItemsMessage> CREATOR = new Creator<ConfettiHomeWithItemsMessage>() {
        @Override
        public ConfettiHomeWithItemsMessage createFromParcel(Parcel source) {
            return new ConfettiHomeWithItemsMessage(source);
        }

        @Override
        public ConfettiHomeWithItemsMessage[] newArray(int size) {
            return new ConfettiHomeWithItemsMessage[size];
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
     * Reads title, description, then actionName, matching the write order; each uses its class's
     * loader so the nested CREATOR can be found, and a part written as null comes back null.
     */
    public ConfettiHomeWithItemsMessage(Parcel in) {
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

    public void setActionName(ActionName pActionName) {
        actionName = pActionName;
    }

    public void setDescription(Description pDescription) {
        description = pDescription;
    }

    public void setTitle(Title pTitle) {
        title = pTitle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores each nested object's class name before calling its own
        // writeToParcel, which adds its two strings.
        dest.writeParcelable(this.title, flags);
        dest.writeParcelable(this.description, flags);
        dest.writeParcelable(this.actionName, flags);
    }
}

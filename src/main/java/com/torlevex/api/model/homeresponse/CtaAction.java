/*
 * Gson-mapped call-to-action record holding an id, title, type, delimeters, link and category id,
 * which HomeJsonData keeps in a list and carries through Parcels. Its Parcel constructor and
 * writeToParcel share one field order that starts with title, unlike Action_, which starts with
 * id.
 */
package com.torlevex.api.model.homeresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

@SuppressWarnings({
        "unused",
        "WeakerAccess"
})
public class CtaAction implements Parcelable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("delimeters")
    @Expose
    private String delimeters;
    @SerializedName("type")
    @Expose
    private String type;
    // This field has no @Expose, unlike its neighbours. Gson configured to require that annotation
    // skips category_id and leaves it at 0.
    @SerializedName("category_id")
    private int categoryId;
    @SerializedName("link")
    @Expose
    private String link;

    // Reads title, id, type, delimeters, link, categoryId in that order. It must match
    // writeToParcel exactly, since Parcel values carry no names.
    public CtaAction(Parcel in) {
        title = in.readString();
        id = in.readInt();
        type = in.readString();
        delimeters = in.readString();
        link = in.readString();
        categoryId = in.readInt();
    }

    public static final Creator<CtaAction> CREATOR = new Creator<CtaAction>() {
        @Override
        public CtaAction createFromParcel(Parcel in) {
            return new CtaAction(in);
        }

        @Override
        public CtaAction[] newArray(int size) {
            return new CtaAction[size];
        }
    };

    public int getCategoryId() {
        return categoryId;
    }

    public String getDelimeters() {
        return delimeters;
    }

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setDelimeters(String delimeters) {
        this.delimeters = delimeters;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    // Delegates to Object.equals, so two actions are equal only when they are the same instance.
    // HomeJsonData.equals compares its ctaAction lists with this, so two such lists match only if
    // they hold the same objects in the same order.
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeInt(id);
        parcel.writeString(type);
        parcel.writeString(delimeters);
        parcel.writeString(link);
        parcel.writeInt(categoryId);

    }
}

/*
 * Gson-mapped record of an action's id, type, delimeters and category id that can also be passed
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel must keep
 * the same field order.
 */
package com.torlevex.api.model.homeresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Action_ implements Parcelable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("delimeters")
    @Expose
    private String delimeters;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("category_id")
    private int categoryId;


    /**
     * Reads fields in the exact order writeToParcel writes them (id, type, delimeters,
     * categoryId). Reordering either side shifts every later value.
     */
    public Action_(Parcel in) {
        id = in.readInt();
        type = in.readString();
        delimeters = in.readString();
        categoryId = in.readInt();
    }

    public static final Creator<Action_> CREATOR = new Creator<Action_>() {
        @Override
        public Action_ createFromParcel(Parcel in) {
            return new Action_(in);
        }

        @Override
        public Action_[] newArray(int size) {
            return new Action_[size];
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

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(type);
        parcel.writeString(delimeters);
        parcel.writeInt(categoryId);
    }
}

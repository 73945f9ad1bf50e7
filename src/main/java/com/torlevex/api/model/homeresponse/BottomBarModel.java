/*
 * Gson-mapped bottom bar entry with a name, two icon strings, an id and a nested list of fallback
 * entries of the same type. The constructor and writeToParcel parcel these fields in one fixed
 * order.
 */
package com.torlevex.api.model.homeresponse;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class BottomBarModel implements Parcelable {
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("icon_black")
    @Expose
    public String icon_black;
    @SerializedName("icon_white")
    @Expose
    public String icon_white;
    @SerializedName("id")
    @Expose
    public int id;
    /**
     * This field is recursive: each fallback entry may hold its own fallbacks, and parcelling
     * walks the whole tree through CREATOR.
     */
    @SerializedName("fallback")
    @Expose
    public List<BottomBarModel> fallback;

    public BottomBarModel(Parcel in) {
        type = in.readString();
        name = in.readString();
        icon_black = in.readString();
        icon_white = in.readString();
        // Reads the fallback list before id because writeToParcel writes it there. A null list
        // written as a typed list comes back as null, not as an empty list.
        fallback =  in.createTypedArrayList(CREATOR);
        id = in.readInt();
    }

    public static final Creator<BottomBarModel> CREATOR = new Creator<BottomBarModel>() {
        @Override
        public BottomBarModel createFromParcel(Parcel in) {
            return new BottomBarModel(in);
        }

        @Override
        public BottomBarModel[] newArray(int size) {
            return new BottomBarModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(icon_black);
        dest.writeString(icon_white);
        dest.writeTypedList(fallback);
        dest.writeInt(id);
    }
}

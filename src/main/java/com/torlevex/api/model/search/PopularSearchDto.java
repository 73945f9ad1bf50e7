/*
 * Represents one popular-search entry: an id plus a TagName that holds the search text in two
 * languages. Gson maps it from JSON, and it is parcelled with the TagName nested as its own
 * Parcelable. SearchTagAndPopularModel carries a list of these entries and rebuilds them through
 * CREATOR.
 */
package com.torlevex.api.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class PopularSearchDto implements Parcelable {

    @SerializedName("searchId")
    @Expose
    private String searchId;

    @SerializedName("searchText")
    @Expose
    private TagName searchText;

    public PopularSearchDto(String searchId, TagName searchText) {
        this.searchId = searchId;
        this.searchText = searchText;
    }

    /**
     * The string comes first and then the nested parcelable, matching writeToParcel. TagName's
     * class loader is passed so Android can find TagName's CREATOR when it rebuilds the nested
     * object.
     */
    public PopularSearchDto(Parcel in) {
        searchId = in.readString();
        searchText = in.readParcelable(TagName.class.getClassLoader());
    }

    public static final Creator<PopularSearchDto> CREATOR = new Creator<PopularSearchDto>() {
        @Override
        public PopularSearchDto createFromParcel(Parcel in) {
            return new PopularSearchDto(in);
        }

        @Override
        public PopularSearchDto[] newArray(int size) {
            return new PopularSearchDto[size];
        }
    };

    public String getSearchId() {
        return searchId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public TagName getSearchText() {
        return searchText;
    }

    public void setSearchText(TagName searchText) {
        this.searchText = searchText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(searchId);
        // writeParcelable records the class name before the object's own data, which is what lets
        // readParcelable rebuild a TagName; a null searchText is written and read back as null.
        dest.writeParcelable(searchText, flags);
    }
}

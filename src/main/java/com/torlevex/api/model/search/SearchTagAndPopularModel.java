/*
 * Bundles a list of TagDto tags and a list of PopularSearchDto entries, which Gson fills from keys
 * tagsData and popularSearches. The object is passed between Android components as a Parcelable.
 * writeToParcel writes the tags and then the popular searches, and the Parcel constructor reads
 * them in the same order, using each element type's CREATOR.
 */
package com.torlevex.api.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class SearchTagAndPopularModel implements Parcelable {

    @SerializedName("tagsData")
    @Expose
    private List<TagDto> tagsData = null;

    @SerializedName("popularSearches")
    @Expose
    private List<PopularSearchDto> popularSearches = null;

    /**
     * The class has no no-arg constructor, so Gson creates instances without calling one and the
     * null initializers above do not run for JSON-built objects. Absent keys still leave the lists
     * null either way.
     */
    public SearchTagAndPopularModel(Parcel in) {
        // writeTypedList records a null list distinctly, and createTypedArrayList then returns
        // null, so a missing list survives the round trip as null rather than as an empty list.
        tagsData = in.createTypedArrayList(TagDto.CREATOR);
        popularSearches = in.createTypedArrayList(PopularSearchDto.CREATOR);
    }

    public static final Creator<SearchTagAndPopularModel> CREATOR = new Creator<SearchTagAndPopularModel>() {
        @Override
        public SearchTagAndPopularModel createFromParcel(Parcel in) {
            return new SearchTagAndPopularModel(in);
        }

        @Override
        public SearchTagAndPopularModel[] newArray(int size) {
            return new SearchTagAndPopularModel[size];
        }
    };

    public List<PopularSearchDto> getPopularSearches() {
        return popularSearches;
    }

    public void setPopularSearches(List<PopularSearchDto> popularSearches) {
        this.popularSearches = popularSearches;
    }

    public List<TagDto> getTagsData() {
        return tagsData;
    }

    public void setTagsData(List<TagDto> tagsData) {
        this.tagsData = tagsData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(tagsData);
        dest.writeTypedList(popularSearches);
    }
}

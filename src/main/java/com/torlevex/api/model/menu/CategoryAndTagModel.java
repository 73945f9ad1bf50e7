/*
 * Wraps the categories and tags lists of one response, which Gson fills from the "categories" and
 * "tags" keys. Both are parceled as typed lists. The Parcel constructor must read them in the
 * order writeToParcel writes them, categories first and then tags.
 */
package com.torlevex.api.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.model.search.TagDto;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class CategoryAndTagModel implements Parcelable {

    @SerializedName("categories")
    @Expose
    private List<CategoryModel> categoryModels;

    @SerializedName("tags")
    @Expose
    private List<TagDto> tags;

    public CategoryAndTagModel(Parcel in) {
        // A list written as null reads back as null, not as an empty list, because writeTypedList
        // marks it and createTypedArrayList returns null for that mark.
        categoryModels = in.createTypedArrayList(CategoryModel.CREATOR);
        tags = in.createTypedArrayList(TagDto.CREATOR);
    }

    public static final Creator<CategoryAndTagModel> CREATOR = new Creator<CategoryAndTagModel>() {
        @Override
        public CategoryAndTagModel createFromParcel(Parcel in) {
            return new CategoryAndTagModel(in);
        }

        @Override
        public CategoryAndTagModel[] newArray(int size) {
            return new CategoryAndTagModel[size];
        }
    };

    public List<CategoryModel> getCategoryModels() {
        return categoryModels;
    }

    public List<TagDto> getTags() {
        return tags;
    }

    public void setCategoryModels(List<CategoryModel> categoryModels) {
        this.categoryModels = categoryModels;
    }

    public void setTags(List<TagDto> tags) {
        this.tags = tags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(categoryModels);
        dest.writeTypedList(tags);
    }
}

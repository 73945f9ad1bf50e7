/*
 * Pairs an integer tag id with a product asset string, which Gson reads from the keys "tagId" and
 * "product_asset", and it can be carried between Android components as a Parcelable. The Parcel
 * constructor reads the int and then the string, matching writeToParcel.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class TagAssetModel implements Parcelable {

    /**
     * tagId is a primitive int, so it stays 0 rather than null when the JSON omits it.
     */
    @SerializedName("tagId")
    @Expose
    private int tagId;

    @SerializedName("product_asset")
    @Expose
    private String productAsset;

    /**
     * The int must be read before the string to match writeToParcel, and reversing only one side
     * would misread both values.
     */
    public TagAssetModel(Parcel in) {
        tagId = in.readInt();
        productAsset = in.readString();
    }

    public static final Creator<TagAssetModel> CREATOR = new Creator<TagAssetModel>() {
        @Override
        public TagAssetModel createFromParcel(Parcel in) {
            return new TagAssetModel(in);
        }

        @Override
        public TagAssetModel[] newArray(int size) {
            return new TagAssetModel[size];
        }
    };

    public int getTagId() {
        return tagId;
    }

    public String getProductAsset() {
        return productAsset;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setProductAsset(String productAsset) {
        this.productAsset = productAsset;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tagId);
        dest.writeString(productAsset);
    }
}

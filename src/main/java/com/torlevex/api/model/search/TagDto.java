/*
 * Describes one search tag: a bilingual TagName, a numeric id and position, a selected flag, and
 * an Asset holding two image links. Gson maps it from JSON, and it is carried as a Parcelable.
 * getImage picks the selected or default link from the asset according to the selected flag. The
 * parcel methods write and read the five fields in one fixed order.
 */
package com.torlevex.api.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import t.tc.mtm.slky.cegcp.dialogs.StringUtils2;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class TagDto implements Parcelable {

    @SerializedName("tagName")
    @Expose
    private TagName tagName;

    @SerializedName("tagId")
    @Expose
    private int tagId;

    @SerializedName("position")
    @Expose
    private int position;

    @SerializedName("selected")
    @Expose
    private boolean selected;

    @SerializedName("asset")
    @Expose
    private Asset asset;

    /**
     * Only tagName is set here: tagId and position start at 0, selected at false and asset at
     * null, so getImage on such a tag returns an empty string.
     */
    public TagDto(TagName tagName) {
        this.tagName = tagName;
    }

    public TagDto(Parcel in) {
        tagName = in.readParcelable(TagName.class.getClassLoader());
        tagId = in.readInt();
        position = in.readInt();
        asset = in.readParcelable(Asset.class.getClassLoader());
        // selected travels as a byte, 1 for true and 0 for false. It is written last, so it must
        // be read last; any nonzero byte reads as true.
        selected = in.readByte() != 0;
    }

    public static final Creator<TagDto> CREATOR = new Creator<TagDto>() {
        @Override
        public TagDto createFromParcel(Parcel in) {
            return new TagDto(in);
        }

        @Override
        public TagDto[] newArray(int size) {
            return new TagDto[size];
        }
    };

    public TagName getTagName() {
        return tagName;
    }

    public void setTagName(TagName tagName) {
        this.tagName = tagName;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Asset getAsset() {
        return asset;
    }

    public void setAsset(Asset asset) {
        this.asset = asset;
    }

    /**
     * Never returns null. With no asset, or when the chosen link fails the StringUtils2.isEmpty
     * check, it returns an empty string. There is no fallback between links: if selected is true
     * and selectedLink is empty, the result is empty even when defaultLink holds a value.
     */
    public String getImage() {
        if (asset == null) {
            return "";
        }
        String url = "";
        if (isSelected()) {
            url = asset.getSelectedLink();
        } else {
            url = asset.getDefaultLink();
        }
        if (!StringUtils2.isEmpty(url)) {
            return url;
        }
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(tagName, flags);
        dest.writeInt(tagId);
        dest.writeInt(position);
        dest.writeParcelable(asset, flags);
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}

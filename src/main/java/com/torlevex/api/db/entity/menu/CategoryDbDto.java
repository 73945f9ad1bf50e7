/*
 * Represents one menu category and its products; Gson fills it from JSON and Android passes it
 * between components as a Parcelable. The raw productList from JSON is copied and sorted into
 * products on first access, and categories sort by position. setUniqueId builds a composite key
 * from language, menu ids, category id and country, so those fields must be set before it is
 * called.
 */
package com.torlevex.api.db.entity.menu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class CategoryDbDto implements Comparable<CategoryDbDto>, Parcelable {
    public String uniqueId;

    public String key;// language#menuId#menuTempId#categoryId#country, built in setUniqueId

    public int sequence;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("id")
    @Expose
    private int categoryId;
    @SerializedName("position")
    @Expose
    private int position;
    @SerializedName("products")
    @Expose
    private List<ProductDbDto> productList = null;

    /**
     * Sorted copy of productList, filled on first getProducts call. It is also written to the
     * Parcel on its own, so it can arrive already set, and getProducts then returns it unchanged.
     */
    public List<ProductDbDto> products;
    @SerializedName("menuId")
    @Expose
    private int menuId;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("isHidden")
    @Expose
    private String hidden;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("categoryCode")
    private String categoryCode;
    @SerializedName("menuTempId")
    @Expose
    private int menuTempId;
    @SerializedName("is_toggle")
    @Expose
    private int toggle;

    public CategoryDbDto() {

    }

    /**
     * Field order must mirror writeToParcel exactly; the two product lists travel as separate
     * typed lists.
     */
    public CategoryDbDto(Parcel in) {
        uniqueId = in.readString();
        key = in.readString();
        products = in.createTypedArrayList(ProductDbDto.CREATOR);
        sequence = in.readInt();
        categoryId = in.readInt();
        position = in.readInt();
        name = in.readString();
        productList = in.createTypedArrayList(ProductDbDto.CREATOR);
        menuId = in.readInt();
        language = in.readString();
        hidden = in.readString();
        categoryCode = in.readString();
        country = in.readString();
        menuTempId = in.readInt();
        toggle = in.readInt();
    }

    public static final Creator<CategoryDbDto> CREATOR = new Creator<CategoryDbDto>() {
        @Override
        public CategoryDbDto createFromParcel(Parcel in) {
            return new CategoryDbDto(in);
        }

        @Override
        public CategoryDbDto[] newArray(int size) {
            return new CategoryDbDto[size];
        }
    };

    /**
     * Sorts ascending by position: 1 against 4 gives -3, so the category at position 1 comes
     * first.
     */
    @Override
    public int compareTo(CategoryDbDto compareCategory) {
        return this.position - compareCategory.getPosition();
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getToggle() {
        return toggle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {

        return this.name;

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof CategoryDbDto)) {
            return false;
        }

        CategoryDbDto that = (CategoryDbDto) o;

        // Ignores both product lists, hidden, country, categoryCode, menuTempId and toggle, though
        // country and menuTempId still count wherever they were folded into key. hashCode uses the
        // same eight fields.
        return categoryId == that.categoryId
                && sequence == that.sequence
                && Objects.equals(key, that.key)
                && Objects.equals(uniqueId, that.uniqueId)
                && Objects.equals(language, that.language)
                && Objects.equals(name, that.name)
                && menuId == that.menuId
                && position == that.position;
    }

    @Override
    public int hashCode() {
        return Objects.hash(categoryId, sequence, key, uniqueId, language, name, menuId, position);
    }

    public int getPosition() {

        return this.position;

    }

    public List<ProductDbDto> getProducts() {
        // Builds the copy and sorts it only while products is still null. An empty productList
        // yields an empty list and a null one yields null. Once products is set, later changes to
        // productList are not seen.
        if (products == null && productList != null) {
            products = new ArrayList<>(productList);
            Collections.sort(products);
        }

        return products;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setHidden(String hidden) {
        this.hidden = hidden;
    }

    public void setToggle(int toggle) {
        this.toggle = toggle;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
        // Uses the field values at the moment of the call, and later setters do not rebuild the
        // key. With language "en", menuId 4, menuTempId 0, categoryId 12 and country "AE", the key
        // is "en#4#0#12#AE"; an unset string field appears as "null".
        key = language + "#" + menuId + "#" + menuTempId + "#" + categoryId + "#" + country;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public void setMenuTempId(int menuTempId) {
        this.menuTempId = menuTempId;
    }

    public void setName(String categoryName) {

        this.name = categoryName;

    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uniqueId);
        dest.writeString(key);
        dest.writeTypedList(products);
        dest.writeInt(sequence);
        dest.writeInt(categoryId);
        dest.writeInt(position);
        dest.writeString(name);
        dest.writeTypedList(productList);
        dest.writeInt(menuId);
        dest.writeString(language);
        dest.writeString(hidden);
        dest.writeString(categoryCode);
        dest.writeString(country);
        dest.writeInt(menuTempId);
        dest.writeInt(toggle);
    }


}

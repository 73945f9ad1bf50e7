/*
 * Holds one menu product read from JSON, with its bundle steps, configurable options, keywords,
 * assets and day slots, and moves it between Android components as a Parcel. The raw option lists
 * stay as they were filled. getBundleProductOptions and getConfigurableProductOptions hand out
 * sorted copies cached in the temp fields, and each setter clears its cache so the next read
 * rebuilds it. getBundleProductOptionsForEvent and clone instead return deep copies, so callers
 * can change options without touching this item.
 */
package com.torlevex.api.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.model.others.DaySlots;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * Menu product model filled from JSON through the @SerializedName mappings and passed between Android
 * components as a Parcelable. Items sort by position. Equality compares a fixed set of fields plus
 * the option and keyword lists in order.
 */
@SuppressWarnings("ALL")
public class Item implements Comparable<Item>, Cloneable, Parcelable {

    /**
     * Builds the sorted view lazily. On the first call with a non-empty list it strips nulls from
     * the raw list, copies what is left, sorts the copy by the options' natural order and caches
     * it. Later calls return that cached list until setBundleProductOptions clears it, so in-place
     * edits to the raw list are not reflected. Returns null while the raw list is null or empty,
     * and nothing is cached then.
     */
    public List<BundleProductOptions> getBundleProductOptions() {
        if (null == tempBundleProductOptions && null != bundleProductOptions && bundleProductOptions.size() > 0) {
            // Removes nulls from the backing list itself, so getBundleProductOptionsWithOutSort
            // also loses them after this call. Collections.sort with natural ordering would throw
            // on a null element.
            bundleProductOptions.removeAll(Collections.singleton(null));
            tempBundleProductOptions = new ArrayList<>(bundleProductOptions);
            Collections.sort(tempBundleProductOptions);
        }
        return tempBundleProductOptions;
    }

    /**
     * Returns the backing list in server order, possibly null. It is the same object the sorted
     * getter trims, not a copy.
     */
    public List<BundleProductOptions> getBundleProductOptionsWithOutSort() {
        return bundleProductOptions;
    }

    /**
     * Drops the cached sorted copy so the next getBundleProductOptions call sorts the new data.
     * Assigning the field directly would leave the old sorted list being served.
     */
    public void setBundleProductOptions(List<BundleProductOptions> bundleProductOptions) {
        this.bundleProductOptions = bundleProductOptions;
        this.tempBundleProductOptions = null;
    }

    /**
     * Gives a deep copy for callers that edit selections: each option is cloned, nulls are removed
     * and the copy is sorted, leaving this item's options untouched. Never returns null. A null or
     * empty raw list, or any exception while cloning, yields an empty list. A failed sort is
     * swallowed on its own, so the cloned list then comes back in its original order.
     */
    public List<BundleProductOptions> getBundleProductOptionsForEvent() {

        List<BundleProductOptions> bundleList = null;
        try {
            if (null != bundleProductOptions && bundleProductOptions.size() > 0) {
                bundleList = cloneBundleProductOptions(this.bundleProductOptions);
                bundleList.removeAll(Collections.singleton(null));
                bundleList = new ArrayList<>(bundleList);
                try {
                    Collections.sort(bundleList);
                } catch (Exception exception) {
                }
            }
        } catch (Exception e) {

        }
        if (null == bundleList) {
            bundleList = new ArrayList<>();
        }
        return bundleList;
    }

    /**
     * Clones each element in order. A null element or a failing clone aborts the whole copy, and
     * the caller turns that into an empty list.
     */
    private List<BundleProductOptions> cloneBundleProductOptions(List<BundleProductOptions> bundleProductOptions) throws CloneNotSupportedException {
        List<BundleProductOptions> tempBundleProductOptions = new ArrayList<>(bundleProductOptions.size());

        for (int i = 0, l = bundleProductOptions.size(); i < l; i++) {
            tempBundleProductOptions.add((BundleProductOptions) bundleProductOptions.get(i).clone());
        }
        return tempBundleProductOptions;
    }


    /**
     * Uses the same lazy sorted-copy cache as the bundle getter, but does not strip nulls first.
     * Returns null for a null or empty list.
     */
    public List<ConfigurableProductOption> getConfigurableProductOptions() {
        if (null == tempConfigurableProductOptions && null != configurableProductOptions && configurableProductOptions.size() > 0) {
            tempConfigurableProductOptions = new ArrayList<>(configurableProductOptions);
            Collections.sort(tempConfigurableProductOptions);
        }
        return tempConfigurableProductOptions;
    }

    public void setConfigurableProductOptions(List<ConfigurableProductOption> configurableProductOptions) {
        this.configurableProductOptions = configurableProductOptions;
        this.tempConfigurableProductOptions = null;
    }

    public List<String> getMetaKeywordList() {
        return metaKeywordList;
    }

    public void setMetaKeywordList(List<String> metaKeywordList) {
        this.metaKeywordList = metaKeywordList;
    }

    /**
     * Bundle steps arrive under the JSON key "steps". This list keeps server order; only the
     * copies handed out above are sorted.
     */
    @SerializedName("steps")
    @Expose
    private List<BundleProductOptions> bundleProductOptions = null;

    public List<Asset> getAssets() {
        return assets;
    }

    public void setAssets(List<Asset> assets) {
        this.assets = assets;
    }

    /**
     * The first entry supplies the src value returned by getImage and getImageThumbnail.
     */
    @SerializedName("assets")
    @Expose
    private List<Asset> assets = null;

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("inSide")
    @Expose
    private int inSide;

    @SerializedName("position")
    @Expose
    private int position;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("longDesc")
    @Expose
    private String longDesc;
    @SerializedName("shortDesc")
    @Expose
    private String shortDesc;
    @Expose
    private float originalPrice;

    public float getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(float specialPrice) {
        this.specialPrice = specialPrice;
    }

    @SerializedName("specialPrice")
    @Expose
    private float specialPrice;

    /**
     * getFinalPrice derives its value from specialPrice and originalPrice rather than reading this
     * field, and the parcel code does not carry it.
     */
    @SerializedName("finalPrice")
    @Expose
    private float finalPrice;

    @Expose
    private float price;
    @SerializedName("metaKeyword")
    @Expose
    private List<String> metaKeywordList;
    @SerializedName("typeId")
    @Expose
    private String typeId;

    @SerializedName("catId")
    @Expose
    private int catId;
    @SerializedName("sel1Value")
    @Expose
    private int sel1Value;
    @SerializedName("sel2Value")
    @Expose
    private int sel2Value;
    @SerializedName("sel3Value")
    @Expose
    private int sel3Value;
    @SerializedName("sku")
    @Expose
    private int sku;
    @SerializedName("associative")
    @Expose
    private int associative;
    @SerializedName("visibility")
    @Expose
    private int visibility;
    @SerializedName("virtualGroup")
    @Expose
    private int virtualGroup;
    @SerializedName("taxClassId")
    @Expose
    private int taxClassId;
    @SerializedName("selectedItem")
    @Expose
    private int selectedItem;
    @SerializedName("configurableProductOptions")
    @Expose
    private List<ConfigurableProductOption> configurableProductOptions;
    /**
     * Cached sorted copies built by the getters. They have no Gson annotations and are not
     * parcelled, so a new or unparcelled item starts with both null.
     */
    private List<BundleProductOptions> tempBundleProductOptions;
    private List<ConfigurableProductOption> tempConfigurableProductOptions;
    @SerializedName("promoId")
    @Expose
    private int promoId;

    @SerializedName("sdmId")
    @Expose
    private int sdmId;

    /**
     * Parcelled as a nested Parcelable. clone shares this instance between the original and the
     * copy.
     */
    @SerializedName("product_timeslot_days")
    @Expose
    private DaySlots daySlots;

    @SerializedName("parent_id")
    @Expose
    private int parentId;

    @SerializedName("menuKey")
    @Expose
    private String menuKey;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Not written to the parcel, so on the receiving side it reads as zero.
     */
    @SerializedName("spicyOutConfig")
    @Expose
    private int spicyOutConfig;

    public Item() {
    }

    /**
     * Sorts by ascending position. Positions 3 and 1 give 3 - 1 = 2, so the item at 3 sorts after
     * the one at 1. A null argument counts as equal.
     */
    @Override
    public int compareTo(Item other) {
        if (other == null) {
            return 0;
        }
        return getPosition() - other.getPosition();
    }

    /**
     * Each read must match the type and order of the corresponding write in writeToParcel. A
     * Parcel has no field names, so one mismatch shifts every later value. Fields the writer skips
     * keep their defaults.
     */
    public Item(Parcel in) {

        id = in.readInt();
        inSide = in.readInt();
        position = in.readInt();
        title = in.readString();
        name = in.readString();
        longDesc = in.readString();
        shortDesc = in.readString();
        originalPrice = in.readFloat();
        specialPrice = in.readFloat();
        price = in.readFloat();
        metaKeywordList = in.createStringArrayList();
        typeId = in.readString();

        catId = in.readInt();
        sel1Value = in.readInt();
        sel2Value = in.readInt();
        sel3Value = in.readInt();
        sku = in.readInt();
        associative = in.readInt();
        visibility = in.readInt();
        virtualGroup = in.readInt();
        taxClassId = in.readInt();
        selectedItem = in.readInt();
        bundleProductOptions = in.createTypedArrayList(BundleProductOptions.CREATOR);
        configurableProductOptions = in.createTypedArrayList(ConfigurableProductOption.CREATOR);
        assets = in.createTypedArrayList(Asset.CREATOR);
        promoId = in.readInt();
        sdmId = in.readInt();
        // Passes the DaySlots class loader so the nested object's class can be resolved when it is
        // rebuilt.
        daySlots = in.readParcelable(DaySlots.class.getClassLoader());
        parentId = in.readInt();
        menuKey = in.readString();
        description = in.readString();
    }


    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }


    /**
     * Uses the first asset only; returns null when assets is null or empty.
     */
    public String getImage() {
        if (null != assets && assets.size() > 0) {
            return assets.get(0).getSrc();
        }
        return null;
    }


    /**
     * Returns exactly what getImage returns.
     */
    public String getImageThumbnail() {
        if (null != assets && assets.size() > 0) {
            return assets.get(0).getSrc();
        }
        return null;

    }


    /**
     * @return The id
     */

    public int getId() {
        return id;
    }

    /**
     * @param id The id
     */

    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return The inSide
     */

    public int getInSide() {
        return inSide;
    }

    /**
     * @param inSide The inSide
     */

    public void setInSide(int inSide) {
        this.inSide = inSide;
    }

    /**
     * @return The position
     */

    public int getPosition() {
        return position;
    }

    /**
     * @param position The position
     */

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * @return The title
     */

    public String getTitle() {
        return title;
    }


    /**
     * @param title The title
     */

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return The name
     */

    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */

    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The longDesc
     */

    public String getLongDesc() {
        return longDesc;
    }

    /**
     * @param longDesc The longDesc
     */

    public void setLongDesc(String longDesc) {
        this.longDesc = longDesc;
    }

    /**
     * @return The shortDesc
     */

    public String getShortDesc() {
        return shortDesc;
    }


    /**
     * @param shortDesc The shortDesc
     */

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    /**
     * @return The originalPrice
     */

    public float getOriginalPrice() {
        return originalPrice;
    }

    /**
     * @param originalPrice The originalPrice
     */

    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    /**
     * @return The specialPrice when it is positive, otherwise the originalPrice
     */

    public float getFinalSpecialPrice() {
        // With specialPrice 0 and originalPrice 12.5 this gives 12.5; with specialPrice 9.99 it
        // gives 9.99. A negative specialPrice also falls back to originalPrice.
        return (getSpecialPrice() > 0) ? getSpecialPrice() : getOriginalPrice();
    }

    /**
     * @return The price
     */

    public float getPrice() {
        return price;
    }


    /**
     * @param price The price
     */

    public void setPrice(float price) {
        this.price = price;
    }

    /**
     * @return The typeId
     */

    public String getTypeId() {
        return typeId;
    }

    /**
     * @param typeId The typeId
     */

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }


    /**
     * @return The catId
     */

    public int getCatId() {
        return catId;
    }

    /**
     * @param catId The catId
     */

    public void setCatId(int catId) {
        this.catId = catId;
    }

    /**
     * @return The sel1Value
     */

    public int getSel1Value() {
        return sel1Value;
    }

    /**
     * @param sel1Value The sel1Value
     */

    public void setSel1Value(int sel1Value) {
        this.sel1Value = sel1Value;
    }

    /**
     * @return The sel2Value
     */

    public int getSel2Value() {
        return sel2Value;
    }

    /**
     * @param sel2Value The sel2Value
     */

    public void setSel2Value(int sel2Value) {
        this.sel2Value = sel2Value;
    }

    /**
     * @return The sel3Value
     */

    public int getSel3Value() {
        return sel3Value;
    }

    /**
     * @param sel3Value The sel3Value
     */

    public void setSel3Value(int sel3Value) {
        this.sel3Value = sel3Value;
    }

    /**
     * @return The sku
     */

    public int getSku() {
        return sku;
    }

    /**
     * @param sku The sku
     */

    public void setSku(int sku) {
        this.sku = sku;
    }

    /**
     * @return The associative
     */

    public int getAssociative() {
        return associative;
    }

    /**
     * @param associative The associative
     */

    public void setAssociative(int associative) {
        this.associative = associative;
    }

    /**
     * @return The visibility
     */

    public int getVisibility() {
        return visibility;
    }

    /**
     * @param visibility The visibility
     */

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    /**
     * @return The virtualGroup
     */

    public int getVirtualGroup() {
        return virtualGroup;
    }

    /**
     * @param virtualGroup The virtualGroup
     */

    public void setVirtualGroup(int virtualGroup) {
        this.virtualGroup = virtualGroup;
    }

    /**
     * @return The taxClassId
     */

    public int getTaxClassId() {
        return taxClassId;
    }

    /**
     * @param taxClassId The taxClassId
     */

    public void setTaxClassId(int taxClassId) {
        this.taxClassId = taxClassId;
    }

    /**
     * @return The selectedItem
     */

    public int getSelectedItem() {
        return selectedItem;
    }

    /**
     * Returns getFinalSpecialPrice, so a value passed to setFinalPrice never shows here. equals
     * and hashCode see this derived value.
     */
    public float getFinalPrice() {
        return getFinalSpecialPrice();
    }

    public void setFinalPrice(float finalPrice) {
        this.finalPrice = finalPrice;
    }

    public int getPromoId() {
        return promoId;
    }

    public void setPromoId(int promoId) {
        this.promoId = promoId;
    }


    public int getSdmId() {
        return sdmId;
    }

    public void setSdmId(int sdmId) {
        this.sdmId = sdmId;
    }

    public DaySlots getDaySlots() {
        return daySlots;
    }

    public void setDaySlots(DaySlots daySlots) {
        this.daySlots = daySlots;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back one for one. A new
     * field needs its write and its read at the same point in both methods. The raw option lists
     * are written, not the sorted copies.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(inSide);
        dest.writeInt(position);
        dest.writeString(title);
        dest.writeString(name);
        dest.writeString(longDesc);
        dest.writeString(shortDesc);
        dest.writeFloat(originalPrice);
        dest.writeFloat(specialPrice);
        dest.writeFloat(price);
        dest.writeStringList(metaKeywordList);
        dest.writeString(typeId);
        dest.writeInt(catId);
        dest.writeInt(sel1Value);
        dest.writeInt(sel2Value);
        dest.writeInt(sel3Value);
        dest.writeInt(sku);
        dest.writeInt(associative);
        dest.writeInt(visibility);
        dest.writeInt(virtualGroup);
        dest.writeInt(taxClassId);
        dest.writeInt(selectedItem);
        dest.writeTypedList(bundleProductOptions);
        dest.writeTypedList(configurableProductOptions);
        dest.writeTypedList(assets);
        dest.writeInt(promoId);
        dest.writeInt(sdmId);
        dest.writeParcelable(daySlots, flags);
        dest.writeInt(parentId);
        dest.writeString(menuKey);
        dest.writeString(description);
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    public String getMenuKey() {
        return menuKey;
    }

    public void setMenuKey(String menuKey) {
        this.menuKey = menuKey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // Check if o is an instance of Item or not "null instance also check in this"
        if (!(o instanceof Item)) return false;

        Item item = (Item) o;

        // Prices are widened to double and compared with Double.compare, so 0.0 and -0.0 differ
        // while two NaN values match. Name, assets, daySlots and the other unlisted fields play no
        // part.
        return getSku() == item.getSku()
                && getSel1Value() == item.getSel1Value()
                && getSel2Value() == item.getSel2Value()
                && getSel3Value() == item.getSel3Value()
                && getPosition() == item.getPosition()
                && Double.compare(item.getSpecialPrice(), getSpecialPrice()) == 0
                && Double.compare(item.getFinalPrice(), getFinalPrice()) == 0
                && getId() == item.getId()
                && Objects.equals(getTitle(), item.getTitle())
                && Objects.equals(getTypeId(), item.getTypeId())
                && Objects.equals(getLongDesc(), item.getLongDesc())
                && areSame(bundleProductOptions, item.bundleProductOptions)
                && areSameConfigurableProductOption(configurableProductOptions, item.configurableProductOptions) && areSameMetaKeyword(metaKeywordList, item.metaKeywordList);
    }

    /**
     * Both null counts as equal and one null as unequal. Sizes must match, and each index must
     * hold equal elements, with two nulls at the same index counting as equal. Lists with the same
     * elements in a different order compare unequal.
     */
    private boolean areSame(List<BundleProductOptions> firstBundleProductOptionsList, List<BundleProductOptions> secondBundleProductOptionsList) {
        if (firstBundleProductOptionsList == null && secondBundleProductOptionsList == null) {
            return true;
        }
        if (firstBundleProductOptionsList == null || secondBundleProductOptionsList == null) {
            return false;
        }
        if (firstBundleProductOptionsList.size() != secondBundleProductOptionsList.size()) {
            return false;
        }
        for (int j = 0; j < firstBundleProductOptionsList.size(); j++) {
            if (firstBundleProductOptionsList.get(j) == null && secondBundleProductOptionsList.get(j) == null) {
                continue;
            }
            if (firstBundleProductOptionsList.get(j) == null || secondBundleProductOptionsList.get(j) == null) {
                return false;
            }
            if (!firstBundleProductOptionsList.get(j).equals(secondBundleProductOptionsList.get(j))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Follows the same order-sensitive rule as areSame, but calls equals on the first list's entry
     * directly, so entries are expected to be non-null.
     */
    private boolean areSameConfigurableProductOption(List<ConfigurableProductOption> firstConfigurableProductOptionsList, List<ConfigurableProductOption> secondConfigurableProductOptionsList) {
        if (firstConfigurableProductOptionsList == null && secondConfigurableProductOptionsList == null) {
            return true;
        }
        if (firstConfigurableProductOptionsList == null || secondConfigurableProductOptionsList == null) {
            return false;
        }
        if (firstConfigurableProductOptionsList.size() != secondConfigurableProductOptionsList.size()) {
            return false;
        }
        for (int j = 0; j < firstConfigurableProductOptionsList.size(); j++) {
            if (!firstConfigurableProductOptionsList.get(j).equals(secondConfigurableProductOptionsList.get(j))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Lists match when both are null, or when they have the same size and equal strings at each
     * index; ["a","b"] and ["b","a"] differ.
     */
    private boolean areSameMetaKeyword(List<String> firstMetaKeywordList, List<String> secondMetaKeywordList) {
        if (firstMetaKeywordList == null && secondMetaKeywordList == null) {
            return true;
        }
        if (firstMetaKeywordList == null || secondMetaKeywordList == null) {
            return false;
        }
        if (firstMetaKeywordList.size() != secondMetaKeywordList.size()) {
            return false;
        }
        for (int j = 0; j < firstMetaKeywordList.size(); j++) {
            try {
                if (!Objects.equals(firstMetaKeywordList.get(j), secondMetaKeywordList.get(j))) {
                    return false;
                }
            } catch (NullPointerException e) {
                // null keywords are compared through Objects.equals
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes only scalar fields that equals also compares, leaving the lists out. Equal items
        // therefore always hash alike, while items that differ only in their lists share a hash.
        return Objects.hash(getLongDesc(), getSel1Value(), getSel2Value(), getSel3Value(), getPosition(), getSku(), getTypeId(), getFinalPrice(), getSpecialPrice(), getId(), getTitle());
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getSpicyOutConfig() {
        return spicyOutConfig;
    }

    public void setSpicyOutConfig(int spicyOutConfig) {
        this.spicyOutConfig = spicyOutConfig;
    }

    /**
     * super.clone copies fields shallowly. The option lists are then replaced by lists of cloned
     * elements through the setters, which also clear the cached sorted copies so the clone never
     * serves the original's list. Null option lists stay null. Assets and daySlots stay shared
     * with the original.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        Item item = (Item) super.clone();
        List<BundleProductOptions> bundleProductOptionsList = new ArrayList<>();
        if (this.bundleProductOptions != null) {
            for (BundleProductOptions bundleProductOptions : this.bundleProductOptions) {
                bundleProductOptionsList.add((BundleProductOptions) bundleProductOptions.clone());
            }
            item.setBundleProductOptions(bundleProductOptionsList);
        }
        List<ConfigurableProductOption> configurableProductOptionsList = new ArrayList<>();
        if (this.configurableProductOptions != null) {
            for (ConfigurableProductOption configurableProductOption : this.configurableProductOptions) {
                configurableProductOptionsList.add((ConfigurableProductOption) configurableProductOption.clone());
            }
            item.setConfigurableProductOptions(configurableProductOptionsList);
        }
        // At this point the clone still points at the original's keyword list. Swapping in a copy
        // keeps keyword additions or removals on one item from showing in the other.
        if (null != item.getMetaKeywordList()) {
            item.setMetaKeywordList(new ArrayList<>(item.getMetaKeywordList()));
        }

        return item;
    }
}

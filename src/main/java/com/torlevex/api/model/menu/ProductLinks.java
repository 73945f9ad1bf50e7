/*
 * Holds one selectable product option within a menu and its nested sub-options, steps, variants,
 * items and assets, filled by Gson from the JSON names on each field. The object can be sent
 * through an Android Parcel: the parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so the two must change together. compareTo orders options by how much
 * is selected, equals and hashCode compare a fixed subset of fields, and clone deep-copies most
 * nested lists. getBundleProductOptions and getItemsList return sorted copies cached in private
 * fields, which the matching setters clear.
 */
package com.torlevex.api.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.util.CollectionUtils;
import com.torlevex.api.model.menu.utils.deal.DealListHelperUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class ProductLinks implements Comparable<ProductLinks>, Cloneable, Parcelable {

    /**
     * Rebuilds instances on the receiving side by delegating to the Parcel constructor.
     */
    public static final Creator<ProductLinks> CREATOR = new Creator<ProductLinks>() {
        @Override
        public ProductLinks createFromParcel(Parcel parcel) {
            return new ProductLinks(parcel);
        }

        @Override
        public ProductLinks[] newArray(int i) {
            return new ProductLinks[i];
        }
    };

    /**
     * Runtime-only helper with no JSON name; it is neither parceled nor copied deeply by clone, so
     * a clone shares the same instance.
     */
    private DealListHelperUtil dealListHelperUtil;

    /**
     * Cached, null-free sorted copy of bundleProductOptions built on first call to
     * getBundleProductOptions; setBundleProductOptions resets it to null so the next call rebuilds
     * it.
     */
    private List<BundleProductOptions> tempBundleProductOptions;
    /**
     * Cached sorted copy of itemsList built by getItemsList and cleared by setItemsList; while
     * itemsList is empty it stays null.
     */
    private List<Item> tempItemList;
    /**
     * View state with no JSON name that is not written to the Parcel, so it comes back as 0 and
     * false after parceling.
     */
    private int height;
    private boolean isShimmer;
    @SerializedName("subOptions")
    @Expose
    private List<SubOption> subOptionList = null;
    @SerializedName("assets")
    @Expose
    private List<Asset> assets = null;
    /**
     * The JSON key is steps; getBundleProductOptions exposes a sorted copy and
     * getBundleProductOptionsWithOutSort exposes this list as stored.
     */
    @SerializedName("steps")
    @Expose
    private List<BundleProductOptions> bundleProductOptions = null;
    @SerializedName("position")
    @Expose
    private int position;
    @SerializedName("price")
    @Expose
    private float price;
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("imageThumbnail")
    @Expose
    private String imageThumbnail;
    @SerializedName("selectionQty")
    @Expose
    private int selectionQty;
    @SerializedName("selected")
    @Expose
    private int selected;
    /**
     * Java cannot name a field default, so the JSON key default maps here.
     */
    @SerializedName("default")
    @Expose
    private int defaultValue;
    @SerializedName("dependentSteps")
    @Expose
    private List<Integer> dependentSteps;
    @SerializedName("option_id")
    @Expose
    private int optionId;
    @SerializedName("selection_id")
    @Expose
    private int selectionId;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("modGroupId")
    @Expose
    private int modGroupId;
    @SerializedName("sdmId")
    @Expose
    private int sdmId;
    @SerializedName("sku")
    @Expose
    private int sku;
    @SerializedName("minimum")
    @Expose
    private int minimum;
    @SerializedName("maximum")
    @Expose
    private int maximum;
    @SerializedName("variants")
    @Expose
    private List<ConfigurableProductOption> configurableProductOptions;
    @SerializedName("items")
    @Expose
    private List<Item> itemsList;
    @SerializedName("typeId")
    @Expose
    private String typeId;
    @SerializedName("longDesc")
    @Expose
    private String longDesc;
    @SerializedName("shortDesc")
    @Expose
    private String shortDesc;
    @SerializedName("menuKey")
    @Expose
    private String menuKey;
    /**
     * Not read by getName, which returns title, and not written to the Parcel.
     */
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("tag")
    @Expose
    private String tag;

    /**
     * No-argument constructor, leaving every list null and every number zero until Gson or the
     * setters fill them.
     */
    public ProductLinks() {
    }

    /**
     * Sorts so that the more selected option comes first. When either side has a non-empty
     * sub-option list, both sides are reduced to 0 or 1 by getSubOptionListSelectedCount;
     * otherwise their raw selected values are used. Example: other.selected 3 and this.selected 1
     * give 3 - 1 = 2, which is positive, so this sorts after other.
     */
    @Override
    public int compareTo(ProductLinks productOptions) {

        int count = 0;
        int count1 = 0;

        // The sub-option path is taken if either side has sub-options, so an option without any
        // counts as 0 against one that has them.
        if (!CollectionUtils.isEmpty(productOptions.getSubOptionList()) || !CollectionUtils.isEmpty(getSubOptionList())) {

            count = productOptions.getSubOptionListSelectedCount();
            count1 = getSubOptionListSelectedCount();

        } else {
            count = productOptions.getSelected();
            count1 = getSelected();
        }

        /*For descending order*/
        return count - count1;
    }

    /**
     * Reads fields in the same sequence writeToParcel writes them; any mismatch shifts every later
     * read onto the wrong field. dependentSteps always comes back as a list, empty rather than
     * null.
     */
    public ProductLinks(Parcel parcel) {
        this.position = parcel.readInt();
        this.price = parcel.readFloat();
        this.id = parcel.readInt();
        this.title = parcel.readString();
        this.imageThumbnail = parcel.readString();
        this.selectionQty = parcel.readInt();
        this.selected = parcel.readInt();
        this.defaultValue = parcel.readInt();
        // Reads a count followed by that many ints, the layout written by writeIntList.
        this.dependentSteps = createIntList(parcel);
        this.subOptionList = parcel.createTypedArrayList(SubOption.CREATOR);
        this.assets = parcel.createTypedArrayList(Asset.CREATOR);
        this.optionId = parcel.readInt();
        this.selectionId = parcel.readInt();
        this.description = parcel.readString();
        this.modGroupId = parcel.readInt();
        this.sdmId = parcel.readInt();
        this.sku = parcel.readInt();
        this.minimum = parcel.readInt();
        this.maximum = parcel.readInt();
        this.configurableProductOptions = parcel.createTypedArrayList(ConfigurableProductOption.CREATOR);
        this.itemsList = parcel.createTypedArrayList(Item.CREATOR);
        this.typeId = parcel.readString();
        this.longDesc = parcel.readString();
        this.shortDesc = parcel.readString();
        this.bundleProductOptions = parcel.createTypedArrayList(BundleProductOptions.CREATOR);
        this.menuKey = parcel.readString();
        this.tag = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them. dealListHelperUtil, height,
     * isShimmer, name and the cached sorted lists are not written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.position);
        parcel.writeFloat(this.price);
        parcel.writeInt(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.imageThumbnail);
        parcel.writeInt(this.selectionQty);
        parcel.writeInt(this.selected);
        parcel.writeInt(this.defaultValue);
        // writeIntList needs a size to write, so a null list is replaced by an empty one on this
        // object itself, and the receiver gets an empty list.
        if (this.dependentSteps == null) {
            this.dependentSteps = new ArrayList<>();
        }
        writeIntList(this.dependentSteps, parcel);
        parcel.writeTypedList(this.subOptionList);
        parcel.writeTypedList(this.assets);
        parcel.writeInt(this.optionId);
        parcel.writeInt(this.selectionId);
        parcel.writeString(this.description);
        parcel.writeInt(this.modGroupId);
        parcel.writeInt(this.sdmId);
        parcel.writeInt(this.sku);
        parcel.writeInt(this.minimum);
        parcel.writeInt(this.maximum);
        parcel.writeTypedList(this.configurableProductOptions);
        parcel.writeTypedList(this.itemsList);
        parcel.writeString(this.typeId);
        parcel.writeString(this.longDesc);
        parcel.writeString(this.shortDesc);
        parcel.writeTypedList(this.bundleProductOptions);
        parcel.writeString(this.menuKey);
        parcel.writeString(this.tag);
    }

    /**
     * Equality covers position, price, selected, selectionQty, the first asset's image,
     * defaultValue and sub-options. Id, title and the other lists are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProductLinks)) {
            return false;
        }
        ProductLinks that = (ProductLinks) obj;

        // Float.compare is used so that NaN prices compare equal and 0.0 differs from -0.0, as
        // Float.equals does. Objects.equals on defaultValue compares autoboxed ints.
        return getPosition() == that.getPosition() && Float.compare(that.getPrice(), getPrice()) == 0 && getSelected() == that.getSelected() && getSelectionQty() == that.getSelectionQty() && Objects.equals(getImage(), that.getImage()) && Objects.equals(getDefaultValue(), that.getDefaultValue()) &&
                isSubOptionsEqual(this.subOptionList, that.subOptionList);
    }

    /**
     * Reads a length followed by that many ints. A negative length makes the ArrayList constructor
     * throw IllegalArgumentException.
     */
    private List<Integer> createIntList(Parcel parcel) {
        int intLength = parcel.readInt();
        List<Integer> list = new ArrayList<>(intLength);
        for (int i = 0; i < intLength; i++) {
            list.add(parcel.readInt());
        }
        return list;
    }

    /**
     * Both null lists are equal, and a null list never equals a non-null one. Otherwise the sizes
     * must match, and every pair of sub-options that share an id must be equal. Sub-options whose
     * id has no counterpart do not make the lists unequal: lists with ids [1, 2] and [1, 3] of
     * size 2 are equal when the two id-1 entries are equal.
     */
    private boolean isSubOptionsEqual(List<SubOption> subOptions1, List<SubOption> subOptions2) {
        if (subOptions1 == null && subOptions2 == null) {
            return true;
        } else if (subOptions1 != null && subOptions2 != null) {
            if (subOptions1.size() != subOptions2.size()) {
                return false;
            }
            for (int i = 0; i < subOptions1.size(); i++) {
                SubOption subOption1 = subOptions1.get(i);
                for (int j = 0; j < subOptions2.size(); j++) {
                    SubOption subOption2 = subOptions2.get(j);
                    if (subOption1.getId() == subOption2.getId() && !subOption1.equals(subOption2)) {
                        return false;
                    }
                }
            }
        } else {
            return false;
        }
        return true;
    }

    private void writeIntegerList(Parcel dest) {
        if (dependentSteps == null) {
            this.dependentSteps = new ArrayList<>();
        }
        dest.writeIntArray(dependentSteps.stream().mapToInt(Integer::intValue).toArray());
    }

    /**
     * Uses only fields that equals also compares, so equal objects get equal hashes. Sub-options
     * are left out, which means options that differ only there share a hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getPosition(), getImage(), getPrice(), getSelected(), getDefaultValue(), getSelectionQty());
    }

    public List<Asset> getAssets() {
        return assets;
    }

    /**
     * On first call this removes null entries from the stored list itself, then caches and returns
     * a sorted copy using BundleProductOptions' natural order. Later changes to the stored list do
     * not reach the cache until setBundleProductOptions is called. It returns null while the list
     * is null.
     */
    public List<BundleProductOptions> getBundleProductOptions() {
        if (this.tempBundleProductOptions == null && this.bundleProductOptions != null) {
            this.bundleProductOptions.removeAll(Collections.singleton(null));
            this.tempBundleProductOptions = new ArrayList<>(bundleProductOptions);
            Collections.sort(tempBundleProductOptions);
        }
        return this.tempBundleProductOptions;
    }

    public List<BundleProductOptions> getBundleProductOptionsWithOutSort() {
        return bundleProductOptions;
    }

    public List<ConfigurableProductOption> getConfigurableProductOptions() {
        return configurableProductOptions;
    }

    public DealListHelperUtil getDealListHelperUtil() {
        return dealListHelperUtil;
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    public List<Integer> getDependentSteps() {
        return this.dependentSteps;
    }

    public String getDescription() {
        return description;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return this.id;
    }

    /**
     * Returns the src of the first asset, or null when there are no assets.
     */
    public String getImage() {
        if (this.assets != null && this.assets.size() > 0) {
            return this.assets.get(0).getSrc();
        }
        return null;
    }

    /**
     * Reads the first asset's src just as getImage does, not the imageThumbnail field that
     * setImageThumbnail and the Parcel carry.
     */
    public String getImageThumbnail() {
        if (this.assets != null && this.assets.size() > 0) {
            return this.assets.get(0).getSrc();
        }
        return null;
    }

    /**
     * Works like getBundleProductOptions, but an empty itemsList is not cached, so the method
     * returns null rather than an empty list.
     */
    public List<Item> getItemsList() {
        if (this.tempItemList == null && this.itemsList != null) {
            if (this.itemsList.size() > 0) {
                this.itemsList.removeAll(Collections.singleton(null));
                this.tempItemList = new ArrayList<>(itemsList);
                Collections.sort(tempItemList);
            }
        }
        return this.tempItemList;
    }

    public String getLongDesc() {
        return longDesc;
    }

    public int getMaximum() {
        return maximum;
    }

    public String getMenuKey() {
        return menuKey;
    }

    public int getMinimum() {
        return minimum;
    }

    public int getModGroupId() {
        return modGroupId;
    }

    /**
     * Returns title, so getName and getTitle give the same value.
     */
    public String getName() {
        return title;
    }

    public int getOptionId() {
        return optionId;
    }

    public int getPosition() {
        return this.position;
    }

    public float getPrice() {
        return this.price;
    }

    public int getSdmId() {
        return sdmId;
    }

    public int getSelected() {
        return this.selected;
    }

    public int getSelectionId() {
        return selectionId;
    }

    public int getSelectionQty() {
        return this.selectionQty;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public int getSku() {
        return sku;
    }

    public List<SubOption> getSubOptionList() {
        return this.subOptionList;
    }

    /**
     * Gives 1 when the sub-options' selected values sum to anything but zero, and 0 otherwise,
     * including when the list is null or empty. Example: selected values 0, 2 and 0 sum to 2,
     * which gives 1. compareTo relies on this 0-or-1 result.
     */
    public int getSubOptionListSelectedCount() {
        int count = 0;
        if (this.subOptionList != null && this.subOptionList.size() > 0) {
            for (int i = 0; i < this.subOptionList.size(); i++) {
                count += this.subOptionList.get(i).getSelected();
            }
        }
        if (count != 0) {
            return 1;
        }
        return 0;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeId() {
        return typeId;
    }

    public boolean isShimmer() {
        return isShimmer;
    }

    public void setAssets(List<Asset> assets) {
        this.assets = assets;
    }

    /**
     * Clearing the cache makes the next getBundleProductOptions call re-sort the new list.
     */
    public void setBundleProductOptions(List<BundleProductOptions> bundleProductOptions) {
        this.bundleProductOptions = bundleProductOptions;
        this.tempBundleProductOptions = null;
    }

    public void setConfigurableProductOptions(List<ConfigurableProductOption> configurableProductOptions) {
        this.configurableProductOptions = configurableProductOptions;
    }

    public void setDealListHelperUtil(DealListHelperUtil dealListHelperUtil) {
        this.dealListHelperUtil = dealListHelperUtil;
    }

    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setDependentSteps(List<Integer> dependentSteps) {
        this.dependentSteps = dependentSteps;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageThumbnail(String imageThumbnail) {
        this.imageThumbnail = imageThumbnail;
    }

    /**
     * Clearing the cache makes the next getItemsList call re-sort the new list.
     */
    public void setItemsList(List<Item> itemsList) {
        this.itemsList = itemsList;
        this.tempItemList = null;
    }

    public void setLongDesc(String longDesc) {
        this.longDesc = longDesc;
    }

    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }

    public void setMenuKey(String menuKey) {
        this.menuKey = menuKey;
    }

    public void setMinimum(int minimum) {
        this.minimum = minimum;
    }

    public void setModGroupId(int modGroupId) {
        this.modGroupId = modGroupId;
    }

    /**
     * Stores the value in title, the same field setTitle writes, and returns it.
     */
    public String setName(final String name) {
        this.title = name;
        return this.title;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public void setPosition(final int position) {
        this.position = position;
    }

    public void setPrice(final float price) {
        this.price = price;
    }

    public void setSdmId(int sdmId) {
        this.sdmId = sdmId;
    }

    public void setSelected(final int selected) {
        this.selected = selected;
    }

    public void setSelectionId(int selectionId) {
        this.selectionId = selectionId;
    }

    public void setSelectionQty(final int selectionQty) {
        this.selectionQty = selectionQty;
    }

    public void setShimmer(boolean shimmer) {
        this.isShimmer = shimmer;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public void setSubOptionList(List<SubOption> subOptions) {
        this.subOptionList = subOptions;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    /**
     * Writes the size first and then each element, the layout createIntList reads; the list must
     * not be null.
     */
    private void writeIntList(List<Integer> list, Parcel parcel) {
        parcel.writeInt(list.size());
        for (final int intCount : list) {
            parcel.writeInt(intCount);
        }
    }

    /**
     * Starts from a field-by-field copy, then gives the clone its own copies of bundle options,
     * variants, sub-options and dependent steps. Assets, itemsList, the cached item list and
     * dealListHelperUtil stay shared with the original.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        ProductLinks productLinks = (ProductLinks) super.clone();

        if (this.bundleProductOptions != null) {
            List<BundleProductOptions> list = new ArrayList<>();
            for (BundleProductOptions bundleProductOptions : this.bundleProductOptions) {
                list.add((BundleProductOptions) bundleProductOptions.clone());
            }
            // The setter also clears tempBundleProductOptions, which the shallow copy would
            // otherwise share with the original.
            productLinks.setBundleProductOptions(list);
        }
        if (this.configurableProductOptions != null) {
            List<ConfigurableProductOption> list = new ArrayList<>();
            for (ConfigurableProductOption configurableProductOption : this.configurableProductOptions) {
                list.add((ConfigurableProductOption) configurableProductOption.clone());
            }
            productLinks.setConfigurableProductOptions(list);
        }
        // Null sub-options are dropped from the copy, so the clone's list can be shorter than the
        // original's.
        if (productLinks.getSubOptionList() != null) {
            List<SubOption> subOptionList = new ArrayList<>();
            for (SubOption subOption : productLinks.getSubOptionList()) {
                if (subOption != null) {
                    subOptionList.add((SubOption) subOption.clone());
                }
            }
            productLinks.setSubOptionList(subOptionList);
        }
        // The Integer values are immutable, so a new list is enough to keep the clone's step list
        // separate from the original's.
        if (productLinks.getDependentSteps() != null) {
            productLinks.setDependentSteps(new ArrayList<>(productLinks.getDependentSteps()));
        }

        return productLinks;
    }
}

/*
 * Holds a product's customization choices: type id, original and selling price, selected item, and
 * three option lists (bundle options, configurable options and items) read from JSON and passed as
 * a Parcelable. For each raw list, its getter builds and caches a sorted copy on first use; the
 * matching setter replaces the raw list and clears that copy, so the next get sorts again. clone
 * deep-copies the three raw lists and relies on those setters to drop stale sorted copies. equals
 * compares the raw lists element by element. The alias getters and setters at the end forward to
 * the same caching getters and clearing setters.
 */
package com.torlevex.api.db.entity.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.torlevex.api.model.menu.Item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class CustomizationUiDto implements Cloneable, Parcelable {

    public static final Creator<CustomizationUiDto> CREATOR = new Creator<CustomizationUiDto>() {
        @Override
        public CustomizationUiDto createFromParcel(Parcel in) {
            return new CustomizationUiDto(in);
        }

        @Override
        public CustomizationUiDto[] newArray(int size) {
            return new CustomizationUiDto[size];
        }
    };
    @SerializedName("typeId")
    @Expose
    private String typeId;
    @SerializedName("orignalPrice")
    @Expose
    private float originalPrice;
    @SerializedName("sellingPrice")
    @Expose
    private float sellingPrice;
    @SerializedName("selectedItem")
    @Expose
    private int selectedItem;
    @SerializedName("bundleProductOptions")
    @Expose
    private List<BundleProductOptions> bundleProductOptions;
    /**
     * Sorted copy of bundleProductOptions built by getBundleOptions; null until first requested
     * and again after setBundleProductOptions.
     */
    public List<BundleProductOptions> bundleOptions;
    @SerializedName("configurableProductOptions")
    @Expose
    private List<ConfigurableProductOption> configurableProductOptions;
    /**
     * Sorted copy of configurableProductOptions, built and cleared the same way through
     * getConfigurableOptions and setConfigurableProductOptions.
     */
    public List<ConfigurableProductOption> sortedConfigurableOptions;
    @SerializedName("items")
    @Expose
    private List<Item> items;
    /**
     * Sorted copy of items, built by getItems and cleared by setItems.
     */
    public List<Item> sortedItems;

    public CustomizationUiDto() {
    }

    /**
     * Reads fields in the order writeToParcel writes them. The sorted copies are not parceled;
     * each is built again on its first get.
     */
    public CustomizationUiDto(Parcel in) {
        typeId = in.readString();
        originalPrice = in.readFloat();
        sellingPrice = in.readFloat();
        selectedItem = in.readInt();
        bundleProductOptions = in.createTypedArrayList(BundleProductOptions.CREATOR);
        configurableProductOptions = in.createTypedArrayList(ConfigurableProductOption.CREATOR);
        items = in.createTypedArrayList(Item.CREATOR);
    }

    /**
     * Helper method to compare two bundle options lists
     */
    public final boolean bundleOptionsEqual(List<BundleProductOptions> list1, List<BundleProductOptions> list2) {
        // Compares position by position, so equal options in another order make the lists unequal,
        // and null matches only null.
        if (list1 == null && list2 == null) return true;
        if (list1 == null || list2 == null) return false;
        if (list1.size() != list2.size()) return false;

        for (int i = 0; i < list1.size(); i++) {
            if (!list1.get(i).equals(list2.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Helper method to compare two configurable options lists
     */
    public final boolean configurableOptionsEqual(List<ConfigurableProductOption> list1, List<ConfigurableProductOption> list2) {
        if (list1 == null && list2 == null) return true;
        if (list1 == null || list2 == null) return false;
        if (list1.size() != list2.size()) return false;

        for (int i = 0; i < list1.size(); i++) {
            if (!list1.get(i).equals(list2.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Helper method to compare two items lists
     */
    public final boolean itemsEqual(List<Item> list1, List<Item> list2) {
        if (list1 == null && list2 == null) return true;
        if (list1 == null || list2 == null) return false;
        if (list1.size() != list2.size()) return false;

        for (int i = 0; i < list1.size(); i++) {
            if (!list1.get(i).equals(list2.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // super.clone shares every list with this object, so each raw list below is replaced with
        // a new list of cloned elements. The setters clear the cached sorted lists instead of
        // copying them, so the copy sorts its own lists on first access.
        CustomizationUiDto customizationUiDto = (CustomizationUiDto) super.clone();

        if (customizationUiDto.bundleProductOptions != null) {
            List<BundleProductOptions> bundleProductOptionsList = new ArrayList<>();
            for (BundleProductOptions bundleProductOptions : customizationUiDto.bundleProductOptions) {
                // Null entries are kept as null in the copy instead of being cloned.
                bundleProductOptionsList.add(bundleProductOptions == null ? null : (BundleProductOptions) bundleProductOptions.clone());
            }
            customizationUiDto.setBundleProductOptions(bundleProductOptionsList);
        }

        if (configurableProductOptions != null) {
            List<ConfigurableProductOption> configurableProductOptionList = new ArrayList<>();
            for (ConfigurableProductOption configurableProductOption : customizationUiDto.configurableProductOptions) {
                configurableProductOptionList.add((ConfigurableProductOption) configurableProductOption.clone());
            }
            customizationUiDto.setConfigurableProductOptions(configurableProductOptionList);
        }

        // This copies the raw items in their stored order; setItems clears the cached sorted view.
        if (customizationUiDto.items != null) {
            List<Item> itemList = new ArrayList<>();
            for (Item item : customizationUiDto.items) {
                itemList.add((Item) item.clone());
            }
            customizationUiDto.setItems(itemList);
        }

        return customizationUiDto;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<BundleProductOptions> getBundleOptions() {
        // Builds the sorted copy only once, and only for a non-empty list; a null or empty raw
        // list returns null, not an empty list.
        if (bundleOptions == null && bundleProductOptions != null && bundleProductOptions.size() > 0) {
            // Sorting by natural order would throw on a null element. The nulls are removed from
            // the raw list itself, not only from the copy, so bundleProductOptions holds no nulls
            // after this call.
            bundleProductOptions.removeAll(Collections.singleton(null)); // To remove null object
            bundleOptions = new ArrayList<>(bundleProductOptions);
            Collections.sort(bundleOptions);
        }
        return bundleOptions;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof CustomizationUiDto)) {
            return false;
        }

        CustomizationUiDto that = (CustomizationUiDto) o;

        // Prices use Float.compare, so NaN equals NaN and 0.0f differs from -0.0f. The raw lists
        // are compared, not the sorted copies. hashCode leaves out both prices, which still gives
        // equal objects equal hashes.
        return selectedItem == that.selectedItem
                && Objects.equals(typeId, that.typeId)
                && (Float.compare(originalPrice, that.originalPrice) == 0)
                && (Float.compare(sellingPrice, that.sellingPrice) == 0)
                && bundleOptionsEqual(bundleProductOptions, that.bundleProductOptions)
                && itemsEqual(items, that.items)
                && configurableOptionsEqual(configurableProductOptions, that.configurableProductOptions);
    }

    public List<ConfigurableProductOption> getConfigurableOptions() {
        // Follows the same caching rule as getBundleOptions, but does not remove null entries
        // first.
        if (sortedConfigurableOptions == null && configurableProductOptions != null && configurableProductOptions.size() > 0) {
            sortedConfigurableOptions = new ArrayList<>(configurableProductOptions);
            Collections.sort(sortedConfigurableOptions);
        }
        return sortedConfigurableOptions;
    }

    public List<Item> getItems() {
        // The sorted copy is cached, so changing the raw items list in place does not refresh it;
        // only setItems does.
        if (sortedItems == null && items != null && items.size() > 0) {
            sortedItems = new ArrayList<>(items);
            Collections.sort(sortedItems);
        }
        return sortedItems;
    }

    @Override
    public int hashCode() {
        return Objects.hash(typeId, selectedItem, bundleProductOptions, configurableProductOptions, items);
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    public float getSellingPrice() {
        return sellingPrice;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setBundleProductOptions(List<BundleProductOptions> bundleProductOptions) {
        this.bundleProductOptions = bundleProductOptions;
        // Dropping the cached copy makes the next getBundleOptions sort the new list.
        this.bundleOptions = null;
    }

    public void setConfigurableProductOptions(List<ConfigurableProductOption> configurableProductOptions) {
        this.configurableProductOptions = configurableProductOptions;
        this.sortedConfigurableOptions = null;
    }

    public void setItems(List<Item> items) {
        this.items = items;
        this.sortedItems = null;
    }

    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setSellingPrice(float sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(typeId);
        dest.writeFloat(originalPrice);
        dest.writeFloat(sellingPrice);
        dest.writeInt(selectedItem);
        dest.writeTypedList(bundleProductOptions);
        dest.writeTypedList(configurableProductOptions);
        dest.writeTypedList(items);
    }

    /** The bundle options, sorted (same as getBundleOptions()). */
    public List<BundleProductOptions> getBundleProductOptions() {
        // Goes through the sorting getter, so it returns the sorted copy, or null for an empty
        // list, not the raw field.
        return getBundleOptions();
    }

    /** The configurable options, sorted (same as getConfigurableOptions()). */
    public List<ConfigurableProductOption> getConfigurableProductOptions() {
        return getConfigurableOptions();
    }

    /** Same as setConfigurableProductOptions(List). */
    public void setConfigurableOptions(List<ConfigurableProductOption> configurableOptions) {
        setConfigurableProductOptions(configurableOptions);
    }

    /** Same as setBundleProductOptions(List). */
    public void setBundleOptions(List<BundleProductOptions> bundleOptions) {
        setBundleProductOptions(bundleOptions);
    }
}

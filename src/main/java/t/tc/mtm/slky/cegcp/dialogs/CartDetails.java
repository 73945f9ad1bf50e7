/*
 * Room entity holding the customization chosen for one product of a menu, stored as JSON and text
 * columns alongside menu, product, category, price and locale fields. A row is matched to its
 * product row through the shared menuIdTempIdProductIdCountry key, which generatePrimaryKey builds
 * from the id fields and the country; storeId and selection travel with the object but are not
 * persisted. Several accessors are aliases: setOptions, getCustomizationJson, getJson and
 * getSelectedOptions use the customization column, setSummary and getCustomizationText use
 * customizationData, and getTotalPrice and getPrice both return sellingPrice.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * Row of t_customization: the customization chosen for a product of a menu (JSON texts), keyed by
 * menuId#menuTempId#productId#country like the product row it belongs to.
 */
@Entity(tableName = "t_customization")
public class CartDetails {
    public int menuId;
    public int menuTempId;
    public int productId;
    public int catId;
    public String productTypeId;
    public float sellingPrice;
    public String customization;
    /**
     * Primary key of the row; it starts as an empty string and its setter maps null to empty, so
     * the non-null column never receives null through the setter.
     */
    @PrimaryKey
    @NonNull
    public String menuIdTempIdProductIdCountry = "";
    public String productIdCountry;
    public String country;
    public String language;
    public String customizationData;
    public String customizationDataCart;
    public int parentId;
    public String updatedAt;
    /**
     * Stored as an int; getAddOnFlag treats any non-zero value as true, so 1 and 2 both read as
     * added.
     */
    public int isAddOnAdded;

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public int getMenuTempId() {
        return menuTempId;
    }

    public void setMenuTempId(int menuTempId) {
        this.menuTempId = menuTempId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public String getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(String productTypeId) {
        this.productTypeId = productTypeId;
    }

    public float getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(float sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public String getCustomization() {
        return customization;
    }

    public void setCustomization(String customization) {
        this.customization = customization;
    }

    public String getMenuIdTempIdProductIdCountry() {
        return menuIdTempIdProductIdCountry;
    }

    public void setMenuIdTempIdProductIdCountry(String menuIdTempIdProductIdCountry) {
        this.menuIdTempIdProductIdCountry = menuIdTempIdProductIdCountry == null ? "" : menuIdTempIdProductIdCountry;
    }

    public String getProductIdCountry() {
        return productIdCountry;
    }

    public void setProductIdCountry(String productIdCountry) {
        this.productIdCountry = productIdCountry;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCustomizationText() {
        return getCustomizationData();
    }

    public String getCustomizationData() {
        return customizationData;
    }

    public void setCustomizationData(String customizationData) {
        this.customizationData = customizationData;
    }

    public String getCustomizationDataCart() {
        return customizationDataCart;
    }

    public void setCustomizationDataCart(String customizationDataCart) {
        this.customizationDataCart = customizationDataCart;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getIsAddOnAdded() {
        return isAddOnAdded;
    }

    public void setIsAddOnAdded(int isAddOnAdded) {
        this.isAddOnAdded = isAddOnAdded;
    }

    /** Store the customization was made in (kept in memory only). */
    @Ignore
    public String storeId;

    /** Index of the chosen variant (kept in memory only). */
    @Ignore
    public int selection;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int selection) {
        this.selection = selection;
    }

    /** Product type of the customized product (stored as productTypeId). */
    public void setTypeId(String typeId) {
        this.productTypeId = typeId;
    }

    /** Summary text of the customization (stored in customizationData). */
    public void setSummary(String summary) {
        this.customizationData = summary;
    }

    /**
     * Chosen options as JSON (stored in the customization column, which getCustomizationJson and
     * getJson read back).
     */
    public void setOptions(String options) {
        this.customization = options;
    }

    /** Cart-side extra data as JSON (stored in customizationDataCart). */
    public void setExtraInfo(String extraInfo) {
        this.customizationDataCart = extraInfo;
    }

    /**
     * Unit selling price only; it is not multiplied by any quantity, since this row holds none.
     */
    public float getTotalPrice() {
        return getPrice();
    }

    /** Price of the product with this customization. */
    public float getPrice() {
        return sellingPrice;
    }

    public String getSelectedOptions() {
        return getCustomizationJson();
    }

    /** The customization as JSON. */
    public String getCustomizationJson() {
        return customization;
    }

    public String getJson() {
        return customization;
    }

    /** Whether add-ons were added with this customization. */
    public boolean getAddOnFlag() {
        return isAddOnAdded != 0;
    }

    /** Builds the row key menuId#menuTempId#productId#parentId#COUNTRY. */
    public String generatePrimaryKey() {
        // Overwrites both key fields and returns the row key; for example menuId 3, menuTempId 7,
        // productId 42, parentId 0 and country "ae" give "3#7#42#0#AE". A null country leaves the
        // last segment empty, as in "3#7#42#0#". Call it after setting all id fields and the
        // country, since later changes to them are not reflected in the stored key.
        menuIdTempIdProductIdCountry = menuId + "#" + menuTempId + "#" + productId + "#" + parentId + "#"
                + (country == null ? "" : country.toUpperCase());
        // productIdCountry leaves out the menu ids and parentId, so with the example above it is
        // "42#AE", shared by rows of the same product across menus.
        productIdCountry = productId + "#" + (country == null ? "" : country.toUpperCase());
        return menuIdTempIdProductIdCountry;
    }
}

/*
 * Room entity for t_product_table holding one menu product's per-user state (cart quantity,
 * favourite, previously ordered) together with the ids that place it in a menu. Columns come from
 * the public fields without @Ignore. The six @Ignore fields live only in memory and come back at
 * their initial values after a read: available and active true, the rest false or null. The string
 * primary key is not kept in step with its parts, so callers set menuId, menuTempId, productId,
 * parentId and country and then call generatePrimaryKey before inserting.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * Row of t_product_table: a product of the loaded menu with what the user did with it (cart
 * quantity, favourite, ordered before), keyed by menuId#menuTempId#productId#parentId#COUNTRY.
 */
@Entity(tableName = "t_product_table")
public class CartSummary {
    /**
     * menuId, menuTempId, productId and parentId are the numeric parts of the primary key;
     * changing any of them after generatePrimaryKey leaves the stored key built from the old
     * values.
     */
    public int menuId;
    public int menuTempId;
    public int catId;
    public int productId;
    public boolean isCustomization;
    public int quantity;
    public boolean favorite;
    public boolean previousOrdered;
    public String cluster;
    @PrimaryKey
    @NonNull
    public String menuIdTempIdProductIdCountry = "";
    /**
     * country is stored exactly as given; only the copies used in the keys are upper-cased, so
     * "qa" here still yields a "QA" suffix.
     */
    public String country;
    public String language;
    public int parentId;
    public String bogoId;
    public String typeId;
    public String menuKey;
    /**
     * Filled by generatePrimaryKey as productId#COUNTRY, e.g. "101#QA", which stays the same for
     * one product across menus and parents.
     */
    public String productIdCountry;
    @Ignore
    public String storeId;
    @Ignore
    public boolean addToCart;
    @Ignore
    public boolean synced;
    @Ignore
    public boolean removed;
    /** Whether the product can be ordered now (kept in memory only). */
    @Ignore
    public boolean available = true;
    /** Whether the product is active in the current menu (kept in memory only). */
    @Ignore
    public boolean active = true;

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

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

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public boolean isCustomization() {
        return isCustomization;
    }

    public void setIsCustomization(boolean isCustomization) {
        this.isCustomization = isCustomization;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isPreviousOrdered() {
        return previousOrdered;
    }

    public void setPreviousOrdered(boolean previousOrdered) {
        this.previousOrdered = previousOrdered;
    }

    public String getCluster() {
        return cluster;
    }

    public void setCluster(String cluster) {
        this.cluster = cluster;
    }

    public String getMenuIdTempIdProductIdCountry() {
        return menuIdTempIdProductIdCountry;
    }

    public void setMenuIdTempIdProductIdCountry(String menuIdTempIdProductIdCountry) {
        this.menuIdTempIdProductIdCountry = menuIdTempIdProductIdCountry == null ? "" : menuIdTempIdProductIdCountry;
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

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getBogoId() {
        return bogoId;
    }

    public void setBogoId(String bogoId) {
        this.bogoId = bogoId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getMenuKey() {
        return menuKey;
    }

    public void setMenuKey(String menuKey) {
        this.menuKey = menuKey;
    }

    public String getProductIdCountry() {
        return productIdCountry;
    }

    public void setProductIdCountry(String productIdCountry) {
        this.productIdCountry = productIdCountry;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public boolean isAddToCart() {
        return addToCart;
    }

    public void setAddToCart(boolean addToCart) {
        this.addToCart = addToCart;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

    /** Builds the row key menuId#menuTempId#productId#parentId#COUNTRY and the product key. */
    public String generatePrimaryKey() {
        // A null country gives an empty suffix, so productId 101 with no country yields "101#" as
        // the product key.
        String upperCountry = country == null ? "" : country.toUpperCase();
        // The key is written to the field as well as returned, so calling this replaces any key
        // set earlier through the setter.
        menuIdTempIdProductIdCountry = menuId + "#" + menuTempId + "#" + productId + "#" + parentId + "#" + upperCountry;
        productIdCountry = productId + "#" + upperCountry;
        return menuIdTempIdProductIdCountry;
    }

    /**
     * Returns productId rather than the row key, so rows of the same product under different menus
     * or parents report the same id.
     */
    public int getId() {
        return productId;
    }

}

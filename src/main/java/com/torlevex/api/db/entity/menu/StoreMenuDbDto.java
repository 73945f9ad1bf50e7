/*
 * Describes a store's menu as read from JSON: identifiers, language, country, currency, versioning
 * values and the list of categories. Two fields are filled only through their setters, not from
 * JSON. getCategories hands out a sorted copy of the raw categories, built once and cached until
 * setCategories replaces the list.
 */
package com.torlevex.api.db.entity.menu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class StoreMenuDbDto {
    @SerializedName("id")
    @Expose
    private int storeId;
    /**
     * Unlike the mapped fields, this has no @SerializedName; it is set through setLangMenuId.
     */
    private String langMenuId;

    @SerializedName("version")
    private String version;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("country")
    private String country;
    @SerializedName("menuId")
    @Expose
    private int menuId;
    @SerializedName("menuTempId")
    @Expose
    private int menuTempId;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("etag")
    @Expose
    private String etag;
    /**
     * Has no @SerializedName; it is set through setIsFromConfig.
     */
    private boolean isFromConfig;
    @SerializedName("promoId")
    @Expose
    private int promoId;
    @SerializedName("sdmId")
    @Expose
    private int sdmId;
    @SerializedName("conceptId")
    @Expose
    private int conceptId;
    @SerializedName("sku")
    @Expose
    private int sku;
    @SerializedName("lastModified")
    @Expose
    private String lastModified;
    @SerializedName("updatedAt")
    @Expose
    private long updatedAt;
    /**
     * Cached copy of categories sorted by CategoryDbDto.compareTo, that is by position; null until
     * getCategories first builds it.
     */
    private List<CategoryDbDto> tempCategories;
    @SerializedName("categories")
    @Expose
    private List<CategoryDbDto> categories = null;

    public List<CategoryDbDto> getCategories() {
        // Sorts only a non-empty list, so a null or empty categories list returns null. With
        // positions 2, 0 and 1, the returned list is ordered 0, 1, 2, while categories keeps its
        // original order. Changes made to categories in place after the first call are not
        // reflected.
        if (tempCategories == null && categories != null && categories.size() > 0) {
            tempCategories = new ArrayList<>(categories);
            Collections.sort(tempCategories);
        }
        return tempCategories;
    }

    public int getConceptId() {
        return conceptId;
    }

    public String getCountry() {
        return country;
    }

    public String getCurrency() {
        return currency;
    }

    public String getEtag() {
        return etag;
    }

    public boolean getIsFromConfig() {
        return isFromConfig;
    }

    public String getLangMenuId() {
        return langMenuId;
    }

    public String getLanguage() {
        return language;
    }

    public String getLastModified() {
        return lastModified;
    }

    public int getMenuId() {
        return menuId;
    }

    public int getMenuTempId() {
        return menuTempId;
    }

    public int getPromoId() {
        return promoId;
    }

    public int getSdmId() {
        return sdmId;
    }

    public int getSku() {
        return sku;
    }

    public int getStoreId() {
        return storeId;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public String getVersion() {
        return version;
    }

    public void setCategories(List<CategoryDbDto> categories) {
        this.categories = categories;
        // Clearing the cache makes the next getCategories sort the new list.
        tempCategories = null;
    }

    public void setConceptId(int conceptId) {
        this.conceptId = conceptId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public void setIsFromConfig(boolean isFromConfig) {
        this.isFromConfig = isFromConfig;
    }

    public void setLangMenuId(String langMenuId) {
        this.langMenuId = langMenuId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public void setMenuTempId(int menuTempId) {
        this.menuTempId = menuTempId;
    }

    public void setPromoId(int promoId) {
        this.promoId = promoId;
    }

    public void setSdmId(int sdmId) {
        this.sdmId = sdmId;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

package com.torlevex.api.db.entity.menu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;
import t.tc.mtm.slky.cegcp.dialogs.OptionalField;

/**
 * A store's menu as held locally: identifiers, currency, etag and categories. Categories are
 * handed out only through getCategories, as a sorted copy.
 */
public class StoreMenuDbDto {
    @JsonKey("id")
    @OptionalField
    private int storeId;
    /**
     * Unlike the mapped fields, this has no JsonKey; it is set through setLangMenuId.
     */
    private String langMenuId;

    @JsonKey("version")
    private String version;
    @JsonKey("language")
    @OptionalField
    private String language;
    @JsonKey("country")
    private String country;
    @JsonKey("menuId")
    @OptionalField
    private int menuId;
    @JsonKey("menuTempId")
    @OptionalField
    private int menuTempId;
    @JsonKey("currency")
    @OptionalField
    private String currency;
    @JsonKey("etag")
    @OptionalField
    private String etag;
    /**
     * Has no JsonKey; it is set through setIsFromConfig.
     */
    private boolean isFromConfig;
    @JsonKey("promoId")
    @OptionalField
    private int promoId;
    @JsonKey("sdmId")
    @OptionalField
    private int sdmId;
    @JsonKey("conceptId")
    @OptionalField
    private int conceptId;
    @JsonKey("sku")
    @OptionalField
    private int sku;
    @JsonKey("lastModified")
    @OptionalField
    private String lastModified;
    @JsonKey("updatedAt")
    @OptionalField
    private long updatedAt;
    private List<CategoryDbDto> tempCategories;
    @JsonKey("categories")
    @OptionalField
    private List<CategoryDbDto> categories = null;

    /**
     * Sorts a copy by CategoryDbDto position and caches it. The sort is stable, so categories with
     * equal positions keep their source order. Returns null when categories is null or empty.
     * Edits to categories made without setCategories are never reflected.
     */
    public List<CategoryDbDto> getCategories() {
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

    /**
     * Clears the cache so the next getCategories call sorts the new list.
     */
    public void setCategories(List<CategoryDbDto> categories) {
        this.categories = categories;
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

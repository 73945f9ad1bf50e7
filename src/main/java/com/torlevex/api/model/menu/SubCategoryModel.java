/*
 * Maps one menu category node from JSON through Gson, with a getter and setter for each field. The
 * JSON names on the fields set the keys, and selected carries none, so it is set only through its
 * setter. Boxed Long timestamps stay null when the JSON omits them.
 */
package com.torlevex.api.model.menu;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class SubCategoryModel {
    @SerializedName("assets")
    @Expose
    private List<Asset> assets = null;
    @SerializedName("breadcrumb")
    @Expose
    private String breadcrumb;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("createdAt")
    @Expose
    private Long createdAt;
    @SerializedName("createdDate")
    @Expose
    private Long createdDate;
    @SerializedName("custom")
    @Expose
    private Custom custom;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("groupId")
    @Expose
    private String groupId;
    @SerializedName("id")
    @Expose
    private int id;
    /**
     * An int flag rather than a boolean, so callers compare it with a number.
     */
    @SerializedName("isHidden")
    @Expose
    private int isHidden;
    @SerializedName("level")
    @Expose
    private int level;
    /**
     * Typed as List<Object>, so each element's runtime type is whatever Gson produces for that
     * JSON value.
     */
    @SerializedName("metaKeyword")
    @Expose
    private List<Object> metaKeyword = null;
    @SerializedName("metaTitle")
    @Expose
    private String metaTitle;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("parentId")
    @Expose
    private int parentId;
    @SerializedName("position")
    @Expose
    private int position;
    @SerializedName("productCount")
    @Expose
    private int productCount;
    @SerializedName("promoId")
    @Expose
    private int promoId;
    @SerializedName("qrcode")
    @Expose
    private String qrcode;
    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("updatedAt")
    @Expose
    private Long updatedAt;
    @SerializedName("aKey")
    @Expose
    private String aKey;

    /**
     * Carries no JSON name, so it holds local selection state that defaults to 0 until setSelected
     * is called.
     */
    private int selected;

    public List<Asset> getAssets() {
        return assets;
    }

    public String getBreadcrumb() {
        return breadcrumb;
    }

    public String getCode() {
        return code;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public Long getCreatedDate() {
        return createdDate;
    }

    public Custom getCustom() {
        return custom;
    }

    public String getDescription() {
        return description;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the first asset's src, or an empty string when there are no assets, whereas
     * ProductLinks.getImage returns null in that case.
     */
    public String getImage() {
        if (this.assets != null && this.assets.size() > 0) {
            return this.assets.get(0).getSrc();
        }
        return "";
    }

    public int getIsHidden() {
        return isHidden;
    }

    public int getLevel() {
        return level;
    }

    public List<Object> getMetaKeyword() {
        return metaKeyword;
    }

    public String getMetaTitle() {
        return metaTitle;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }

    public int getPosition() {
        return position;
    }

    public int getProductCount() {
        return productCount;
    }

    public int getPromoId() {
        return promoId;
    }

    public String getQrcode() {
        return qrcode;
    }

    public int getSelected() {
        return selected;
    }

    public String getSlug() {
        return slug;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Named getaKey to match the field aKey.
     */
    public String getaKey() {
        return aKey;
    }

    public void setAssets(List<Asset> assets) {
        this.assets = assets;
    }

    public void setBreadcrumb(String breadcrumb) {
        this.breadcrumb = breadcrumb;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedDate(Long createdDate) {
        this.createdDate = createdDate;
    }

    public void setCustom(Custom custom) {
        this.custom = custom;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsHidden(int isHidden) {
        this.isHidden = isHidden;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMetaKeyword(List<Object> metaKeyword) {
        this.metaKeyword = metaKeyword;
    }

    public void setMetaTitle(String metaTitle) {
        this.metaTitle = metaTitle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public void setPromoId(int promoId) {
        this.promoId = promoId;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setaKey(String aKey) {
        this.aKey = aKey;
    }
}

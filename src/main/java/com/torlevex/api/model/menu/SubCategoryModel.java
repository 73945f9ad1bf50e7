package com.torlevex.api.model.menu;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;
import t.tc.mtm.slky.cegcp.dialogs.OptionalField;

public class SubCategoryModel {
    @JsonKey("assets")
    @OptionalField
    private List<Asset> assets = null;
    @JsonKey("breadcrumb")
    @OptionalField
    private String breadcrumb;
    @JsonKey("code")
    @OptionalField
    private String code;
    @JsonKey("createdAt")
    @OptionalField
    private Long createdAt;
    @JsonKey("createdDate")
    @OptionalField
    private Long createdDate;
    @JsonKey("custom")
    @OptionalField
    private Custom custom;
    @JsonKey("description")
    @OptionalField
    private String description;
    @JsonKey("groupId")
    @OptionalField
    private String groupId;
    @JsonKey("id")
    @OptionalField
    private int id;
    @JsonKey("isHidden")
    @OptionalField
    private int isHidden;
    @JsonKey("level")
    @OptionalField
    private int level;
    @JsonKey("metaKeyword")
    @OptionalField
    private List<Object> metaKeyword = null;
    @JsonKey("metaTitle")
    @OptionalField
    private String metaTitle;
    @JsonKey("name")
    @OptionalField
    private String name;
    @JsonKey("parentId")
    @OptionalField
    private int parentId;
    @JsonKey("position")
    @OptionalField
    private int position;
    @JsonKey("productCount")
    @OptionalField
    private int productCount;
    @JsonKey("promoId")
    @OptionalField
    private int promoId;
    @JsonKey("qrcode")
    @OptionalField
    private String qrcode;
    @JsonKey("slug")
    @OptionalField
    private String slug;
    @JsonKey("updatedAt")
    @OptionalField
    private Long updatedAt;
    @JsonKey("aKey")
    @OptionalField
    private String aKey;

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
     * Returns an empty string, not null, when there are no assets. ProductLinks.getImage returns
     * null in the same case, so callers handling both must treat them differently.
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

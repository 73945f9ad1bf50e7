/*
 * Plain mutable holder with no logic: each getter returns what its setter last stored, and every
 * field stays null, or 0 for the price, until a caller sets it.
 */
package com.torlevex.api.model.menu.utils.subcategory;

import com.torlevex.api.db.entity.menu.ProductDbDto;

/**
 * State of one product of a sub-category bundle: the product, its current customization, the customization added once confirmed, and its price as a free item.
 */
public class SubCategoryListHelperUtil {

    private ProductDbDto productDbDto;
    /**
     * Separate reference from addedCustomization: setting one does not change the other, though a
     * caller may pass the same object to both.
     */
    private SubCategoryCustomizationHelperUtil subCategoryCustomizationHelperUtil;
    private SubCategoryCustomizationHelperUtil addedCustomization;
    /**
     * Plain float with no rounding or currency attached; it reads 0 until set.
     */
    private float freeItemPrice;

    public ProductDbDto getProductDbDto() {
        return productDbDto;
    }

    public void setProductDbDto(ProductDbDto productDbDto) {
        this.productDbDto = productDbDto;
    }

    public SubCategoryCustomizationHelperUtil getSubCategoryCustomizationHelperUtil() {
        return subCategoryCustomizationHelperUtil;
    }

    public void setSubCategoryCustomizationHelperUtil(SubCategoryCustomizationHelperUtil subCategoryCustomizationHelperUtil) {
        this.subCategoryCustomizationHelperUtil = subCategoryCustomizationHelperUtil;
    }

    public SubCategoryCustomizationHelperUtil getAddedCustomization() {
        return addedCustomization;
    }

    public void setAddedCustomization(SubCategoryCustomizationHelperUtil addedCustomization) {
        this.addedCustomization = addedCustomization;
    }

    public float getFreeItemPrice() {
        return freeItemPrice;
    }

    public void setFreeItemPrice(float freeItemPrice) {
        this.freeItemPrice = freeItemPrice;
    }

}

package com.torlevex.api.model.menu.utils.subcategory;

import com.torlevex.api.model.menu.CategoryModel;

/**
 * State of a sub-category on the customization screen: its category, the parent category when it is nested, and the chosen variant.
 */
public class SubCategoryDetailHelperUtil {

    private CategoryModel categoryModel;
    private CategoryModel parentCategoryModel;
    private int selectedVariant;

    public CategoryModel getCategoryModel() {
        return categoryModel;
    }

    public void setCategoryModel(CategoryModel categoryModel) {
        this.categoryModel = categoryModel;
    }

    public CategoryModel getParentCategoryModel() {
        return parentCategoryModel;
    }

    public void setParentCategoryModel(CategoryModel parentCategoryModel) {
        this.parentCategoryModel = parentCategoryModel;
    }

    public int getSelectedVariant() {
        return selectedVariant;
    }

    public void setSelectedVariant(int selectedVariant) {
        this.selectedVariant = selectedVariant;
    }

    /** The variant chosen for the given category (the parent one when nested). */
    public int getSelectedVariant(CategoryModel category) {
        return selectedVariant;
    }
}

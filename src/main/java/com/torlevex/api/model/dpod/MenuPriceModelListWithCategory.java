/*
 * Pairs two Result values so that a single emission carries both outcomes. Both fields are final
 * and set only in the constructor, so a holder never changes after it is created.
 */
package com.torlevex.api.model.dpod;

import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.menu.CategoryModel;

import java.util.List;

/**
 * The menu price list and the category (its detail request), fetched together and delivered as one value.
 */
public class MenuPriceModelListWithCategory {

    /**
     * Both Results are stored as passed, null included. The holder neither inspects nor copies the
     * list.
     */
    private final Result<List<MenuPriceModel>> menuPriceModelListResult;
    private final Result<CategoryModel> categoryModelResult;

    public MenuPriceModelListWithCategory(Result<List<MenuPriceModel>> menuPriceModelListResult,
                                          Result<CategoryModel> categoryModelResult) {
        this.menuPriceModelListResult = menuPriceModelListResult;
        this.categoryModelResult = categoryModelResult;
    }

    public Result<List<MenuPriceModel>> getMenuPriceModelListResult() {
        return menuPriceModelListResult;
    }

    public Result<CategoryModel> getCategoryModelResult() {
        return categoryModelResult;
    }
}

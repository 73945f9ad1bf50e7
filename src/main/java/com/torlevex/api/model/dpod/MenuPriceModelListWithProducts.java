/*
 * Pairs two Result values so that a single emission carries both outcomes. Both fields are final
 * and set only in the constructor, so a holder never changes once built.
 */
package com.torlevex.api.model.dpod;

import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.base.Result;

import java.util.List;

/**
 * The menu price list and a product's details, fetched together and delivered as one value.
 */
public class MenuPriceModelListWithProducts {

    /**
     * Both Results are stored as passed, null included. Nothing here checks them for success or
     * copies the list.
     */
    private final Result<List<MenuPriceModel>> menuPriceModelListResult;
    private final Result<ProductDbDto> productsResult;

    public MenuPriceModelListWithProducts(Result<List<MenuPriceModel>> menuPriceModelListResult,
                                          Result<ProductDbDto> productsResult) {
        this.menuPriceModelListResult = menuPriceModelListResult;
        this.productsResult = productsResult;
    }

    public Result<List<MenuPriceModel>> getMenuPriceModelListResult() {
        return menuPriceModelListResult;
    }

    public Result<ProductDbDto> getProductsResult() {
        return productsResult;
    }
}

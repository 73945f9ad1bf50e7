package com.torlevex.api.model.dpod;

import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.homeresponse.HomeResponse;

import java.util.List;

/**
 * The menu price list and the home screen data, fetched together and delivered as one value. The
 * price list is taken with any element type; the home view model reads it as a plain list.
 */
public class MenuPriceModelListWithHome {

    private final Result<? extends List<?>> menuPriceModelListResult;
    private final Result<HomeResponse> homeResponseResult;

    public MenuPriceModelListWithHome(Result<? extends List<?>> menuPriceModelListResult,
                                      Result<HomeResponse> homeResponseResult) {
        this.menuPriceModelListResult = menuPriceModelListResult;
        this.homeResponseResult = homeResponseResult;
    }

    public Result<? extends List<?>> getMenuPriceModelListResult() {
        return menuPriceModelListResult;
    }

    public Result<HomeResponse> getHomeResponseResult() {
        return homeResponseResult;
    }
}

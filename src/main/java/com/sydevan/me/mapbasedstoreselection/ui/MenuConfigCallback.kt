package com.sydevan.me.mapbasedstoreselection.ui

import com.torlevex.api.model.address.Store
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.dpod.MenuConfigModel
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils
import t.tc.mtm.slky.cegcp.dialogs.StringUtils

/**
 * Handles the menu config result: asks for confirmation when the menu config changed
 * and the cart is not empty, otherwise confirms the store with the new menu config.
 */
internal class MenuConfigCallback(
    private val menuConfigModelCurrent: MenuConfigModel?,
    private val fragment: MapStoreSelectionFragment,
    private val store: Store
) : (Event<MenuConfigModel?>) -> Unit {

    override fun invoke(event: Event<MenuConfigModel?>) {
        val menuConfigModel = event.data
        // Any null model or blank id takes the outer else. There a null new model is skipped.
        if (menuConfigModelCurrent != null && !ProductTextUtils.isBlank(menuConfigModelCurrent.menuConfigId) && menuConfigModel != null && !ProductTextUtils.isBlank(
                menuConfigModel.menuConfigId
            )
        ) {
            // Ids are compared ignoring case. Only a changed id with a non-empty cart goes to
            // applyStoreSelection(true, ...).
            if (!StringUtils.equals(
                    menuConfigModelCurrent.menuConfigId, menuConfigModel.menuConfigId, true
                ) && (fragment.cartItems != null && fragment.cartItems!!.isNotEmpty())
            ) fragment.confirmStoreChange(true, menuConfigModel, store) else {
                // The outer check already proved menuConfigModel non-null, so let always runs.
                menuConfigModel?.let { fragment.fetchMenuPriceConfig(store, it) }
            }
        } else menuConfigModel?.let { fragment.fetchMenuPriceConfig(store, it) }
    }
}

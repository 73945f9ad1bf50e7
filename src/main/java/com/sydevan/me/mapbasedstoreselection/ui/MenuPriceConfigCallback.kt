package com.sydevan.me.mapbasedstoreselection.ui

import com.torlevex.api.model.address.Store
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.dpod.MenuConfigModel
import com.torlevex.api.model.dpod.PriceConfigModel
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils
import t.tc.mtm.slky.cegcp.dialogs.StringUtils

/**
 * Handles the price config result: asks for confirmation when the price config changed
 * and the cart is not empty, otherwise saves the menu config and continues with the store.
 */
internal class MenuPriceConfigCallback(
    private val priceConfigModelCurrent: PriceConfigModel?,
    private val fragment: MapStoreSelectionFragment,
    private val menuConfigModel: MenuConfigModel?,
    private val store: Store
) : (Event<PriceConfigModel?>) -> Unit {
    override fun invoke(result: Event<PriceConfigModel?>) {
        val priceConfigModel = result.data
        // When either the current or the new price config is null or blank, the callback does
        // nothing: no save, no progress dialog and no store selection.
        if (priceConfigModelCurrent != null && !ProductTextUtils.isBlank(priceConfigModelCurrent.priceConfig) && priceConfigModel != null && !ProductTextUtils.isBlank(priceConfigModel.priceConfig)
        ) {
            // Comparison ignores case. Only a changed config with a non-empty cart goes to
            // applyStoreSelection(false, ...). A changed config with a null or empty cart is saved
            // directly.
            if (!StringUtils.equals(
                    priceConfigModelCurrent.priceConfig, priceConfigModel.priceConfig, true
                ) && (fragment.cartItems != null && fragment.cartItems!!.isNotEmpty())
            ) fragment.confirmStoreChange(false, menuConfigModel, store) else {
                fragment.viewModel.saveMenuConfigDetailApi(menuConfigModel)
                fragment.showProgressDialog()
                fragment.selectStore(store)
            }
        }
    }

}

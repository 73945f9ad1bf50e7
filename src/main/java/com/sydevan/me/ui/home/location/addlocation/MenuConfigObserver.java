/*
 * After a checkout address is saved, compares the menu config held before the save with the
 * freshly fetched one and tells the host what to do. Only when both ids are non-blank is the new
 * config saved and compared, ignoring case. A different id reports a menu change, and the same id
 * selects the saved address. A blank id on either side selects the address without saving the new
 * config.
 */
package com.sydevan.me.ui.home.location.addlocation;

import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.dpod.MenuConfigModel;

import t.tc.mtm.slky.cegcp.dialogs.EventObserver;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;

class MenuConfigObserver implements EventObserver<Event<MenuConfigModel>> {
    private final LocationFragment locationFragment;
    private final Address savedAddress;
    private final MenuConfigModel model;

    MenuConfigObserver(LocationFragment locationFragment, MenuConfigModel model, Address savedAddress) {
        this.locationFragment = locationFragment;
        this.model = model;
        this.savedAddress = savedAddress;
    }

    @Override
    public void onChanged(Event<MenuConfigModel> menuConfigModelEvent) {
        MenuConfigModel modelResponse = menuConfigModelEvent.getData();
        if (model != null && !ProductTextUtils.isBlank(model.getMenuConfigId()) && modelResponse != null && !ProductTextUtils.isBlank(modelResponse.getMenuConfigId())) {
            locationFragment.viewModel.saveMenuConfigDetailApi(modelResponse);
            if (!model.getMenuConfigId().equalsIgnoreCase(modelResponse.getMenuConfigId())) {

                LocationFragment.getHost(locationFragment).onMenuChanged();
            } else {
                LocationFragment.getHost(locationFragment).selectAddressWithMenu(savedAddress);
            }
        } else {
            LocationFragment.getHost(locationFragment).selectAddressWithMenu(savedAddress);
        }
    }
}

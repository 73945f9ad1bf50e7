/*
 * Decides, when a menu config event arrives, whether the home fragment continues its menu flow or
 * must handle a change of menu config. It compares the config captured at construction with the
 * new one, and the stored position is what continueMenuFlow receives.
 */
package com.sydevan.me.hardees.ui.home;

import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.dpod.MenuConfigModel;

import t.tc.mtm.slky.cegcp.dialogs.EventObserver;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;

public class MenuConfigObserver implements EventObserver<Event<MenuConfigModel>> {
    public final HardeesHomeFragment fragment;
    public final MenuConfigModel model;
    public final int position;

    public MenuConfigObserver(HardeesHomeFragment fragment, MenuConfigModel lastUsedMenuConfig, int questionIndex) {
        this.fragment = fragment;
        this.model = lastUsedMenuConfig;
        this.position = questionIndex;
    }


    @Override
    public void onChanged(Event<MenuConfigModel> menuConfigModelEvent) {
        MenuConfigModel newMenuConfigModel = menuConfigModelEvent.getData();
        // If either config is missing or has a blank id, the flow simply continues.
        if(model!=null && !ProductTextUtils.isBlank(model.getMenuConfigId()) && newMenuConfigModel!=null && !ProductTextUtils.isBlank(newMenuConfigModel.getMenuConfigId())){
            // Matching ids, ignoring case, or a null or empty cart lets the flow continue. Ids "A"
            // and "a" continue, while "A" and "B" with two cart items take the else branch.
            if(model.getMenuConfigId().equalsIgnoreCase(newMenuConfigModel.getMenuConfigId()) || HardeesHomeFragment.getCartItems(fragment) == null || HardeesHomeFragment.getCartItems(fragment).size() <= 0){
                HardeesHomeFragment.continueMenuFlow(fragment,position);
            }else {
                // The new config is saved through the view model before handleMenuConfigChange
                // runs.
                fragment.homeViewModel.saveMenuConfigDetailApi(newMenuConfigModel);
                HardeesHomeFragment.handleMenuConfigChange(fragment);
            }
        }else {
            HardeesHomeFragment.continueMenuFlow(fragment,position);
        }



    }
}

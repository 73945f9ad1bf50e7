package com.torlevex.api.model.menu.utils.configure;

import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.torlevex.api.model.menu.Item;
import com.torlevex.api.model.menu.Option;

import java.util.List;

/**
 * Finds the configurable item that the selected options name, and records it as selected.
 */
public final class ConfigurableSelection {

    private ConfigurableSelection() {
    }

    /**
     * Reads the selected option id of each selection level (selIndex 1 to 3) and looks the item up
     * as "sel1-sel2-sel3". A level without a selection keeps the value already held in
     * configItemSelected. Returns null when no item matches or the lookup was never built.
     */
    public static Item findItem(ConfigItemSelected configItemSelected, List<ConfigurableProductOption> options) {
        if (configItemSelected == null || configItemSelected.getHashMapForItems() == null) {
            return null;
        }
        int sel1 = configItemSelected.getSel1Value();
        int sel2 = configItemSelected.getSel2Value();
        int sel3 = configItemSelected.getSel3Value();
        for (ConfigurableProductOption configurableOption : options) {
            if (configurableOption.getOptions() == null) {
                continue;
            }
            for (Option option : configurableOption.getOptions()) {
                if (option.getIsSelected() != 1) {
                    continue;
                }
                if (configurableOption.getSelIndex() == 1) {
                    sel1 = option.getId();
                } else if (configurableOption.getSelIndex() == 2) {
                    sel2 = option.getId();
                } else if (configurableOption.getSelIndex() == 3) {
                    sel3 = option.getId();
                }
            }
        }
        return configItemSelected.getHashMapForItems().get(sel1 + "-" + sel2 + "-" + sel3);
    }

    /**
     * Marks the item with this sku as the selected one (item, price, sku and its three selection
     * values). An unknown sku leaves the selection as it was.
     */
    public static ConfigItemSelected select(ConfigItemSelected configItemSelected, int sku) {
        if (configItemSelected == null || configItemSelected.getHashMapForItems() == null) {
            return configItemSelected;
        }
        for (Item item : configItemSelected.getHashMapForItems().values()) {
            if (item.getSku() == sku) {
                configItemSelected.setItem(item);
                configItemSelected.setPrice(item.getFinalSpecialPrice());
                configItemSelected.setSelectedItem(item.getSku());
                configItemSelected.setSel1Value(item.getSel1Value());
                configItemSelected.setSel2Value(item.getSel2Value());
                configItemSelected.setSel3Value(item.getSel3Value());
                break;
            }
        }
        return configItemSelected;
    }
}

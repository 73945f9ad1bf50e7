package t.tc.mtm.slky.cegcp.dialogs;

import com.torlevex.api.model.menu.CustomizationDetailRawInterface;
import com.torlevex.api.model.menu.Item;
import com.torlevex.api.model.menu.utils.configure.ConfigItemSelected;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What CustomizationProcessor works out for a product: the rows of the customization screen
 * (configurable options first, then the bundle steps shown from the start), every bundle step by
 * its position, the selected configurable item and the product's items by "sel1-sel2-sel3".
 */
public class CustomizationResult {

    private final List<CustomizationDetailRawInterface> customizations;
    private final Map<Integer, CustomizationDetailRawInterface> bundleOptionsByPosition;
    private final ConfigItemSelected selectedItem;
    private final HashMap<String, Item> itemsByKey;

    public CustomizationResult(List<CustomizationDetailRawInterface> customizations,
                               Map<Integer, CustomizationDetailRawInterface> bundleOptionsByPosition,
                               ConfigItemSelected selectedItem, HashMap<String, Item> itemsByKey) {
        this.customizations = customizations;
        this.bundleOptionsByPosition = bundleOptionsByPosition;
        this.selectedItem = selectedItem;
        this.itemsByKey = itemsByKey;
    }

    /** The rows to show, in order. */
    public List<CustomizationDetailRawInterface> getCustomizations() {
        return customizations;
    }

    /** Same rows as getCustomizations (the summary builder's name). */
    public List<CustomizationDetailRawInterface> getOptions() {
        return customizations;
    }

    public Map<Integer, CustomizationDetailRawInterface> getBundleOptionsByPosition() {
        return bundleOptionsByPosition;
    }

    public ConfigItemSelected getSelectedItem() {
        return selectedItem;
    }

    /** Same as getSelectedItem (the summary builder's name). */
    public ConfigItemSelected getSelectedConfig() {
        return selectedItem;
    }

    public HashMap<String, Item> getItemsByKey() {
        return itemsByKey;
    }
}

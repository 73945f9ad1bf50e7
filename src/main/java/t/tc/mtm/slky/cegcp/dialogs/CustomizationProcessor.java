package t.tc.mtm.slky.cegcp.dialogs;

import com.torlevex.api.db.entity.menu.CustomizationUiDto;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.torlevex.api.model.menu.CustomizationDetailRawInterface;
import com.torlevex.api.model.menu.Item;
import com.torlevex.api.model.menu.ProductLinks;
import com.torlevex.api.model.menu.utils.configure.ConfigItemSelected;
import com.torlevex.api.model.menu.utils.configure.ConfigurableSelection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Works out the customization screen of one product. The options come from the cart item being
 * edited when there is one (its saved selections), otherwise from the product's defaults:
 * <ul>
 * <li>configurable and bundle_group products: the configurable options (size, crust...) come
 * first; the selected item is the one their selected options name ("sel1-sel2-sel3"), or the
 * item saved with the cart item;</li>
 * <li>bundle products use their own bundle steps; bundle_group products the steps of the selected
 * item (the product's when the item has none).</li>
 * </ul>
 * Dependent and hidden steps are not shown at first: they are kept by position so the adapter can
 * insert a dependent step when a link that names it is chosen.
 */
public class CustomizationProcessor {

    private static final String TYPE_CONFIGURABLE = "configurable";
    private static final String TYPE_BUNDLE = "bundle";
    private static final String TYPE_BUNDLE_GROUP = "bundle_group";

    private final ProductDbDto product;
    private final CartProductItem cartItem;
    private final List<BundleOption> bundleOptions;
    private final int productPos;
    private final boolean isMenuFlow;

    private List<ConfigurableProductOption> configurableOptions = new ArrayList<>();
    private final Map<Integer, CustomizationDetailRawInterface> allBundleOptions = new LinkedHashMap<>();
    private ConfigItemSelected selectedConfig;

    public CustomizationProcessor(ProductDbDto product, CartProductItem cartItem, List<BundleOption> bundleOptions,
                                  int productPos, boolean isMenuFlow) {
        this.product = product;
        this.cartItem = cartItem;
        this.bundleOptions = bundleOptions;
        this.productPos = productPos;
        this.isMenuFlow = isMenuFlow;
    }

    public CustomizationResult process() {
        CustomizationUiDto saved = cartItem != null ? cartItem.getDetails() : null;
        String type = product.getTypeId() == null ? "" : product.getTypeId();

        selectedConfig = new ConfigItemSelected();
        selectedConfig.createHashMapForItems();
        if (product.getItemsList() != null) {
            for (Item item : product.getItemsList()) {
                selectedConfig.getHashMapForItems().put(key(item), item);
            }
        }

        List<CustomizationDetailRawInterface> rows = new ArrayList<>();
        if (TYPE_CONFIGURABLE.equalsIgnoreCase(type) || TYPE_BUNDLE_GROUP.equalsIgnoreCase(type)) {
            List<ConfigurableProductOption> source = saved != null && notEmpty(saved.getConfigurableProductOptions())
                    ? saved.getConfigurableProductOptions() : product.getConfigurableProductOptions();
            configurableOptions = source != null ? source : new ArrayList<>();
            rows.addAll(configurableOptions);
            selectItem(saved != null && saved.getSelectedItem() != 0 ? saved.getSelectedItem() : product.getSelectedItem());
        }

        List<BundleProductOptions> steps = null;
        if (TYPE_BUNDLE.equalsIgnoreCase(type)) {
            steps = saved != null && notEmpty(saved.getBundleProductOptions())
                    ? saved.getBundleProductOptions() : product.getBundleProductOptions();
        } else if (TYPE_BUNDLE_GROUP.equalsIgnoreCase(type)) {
            steps = saved != null && notEmpty(saved.getBundleProductOptions())
                    ? saved.getBundleProductOptions() : stepsOfSelectedItem();
        }
        rows.addAll(visibleSteps(steps));

        return new CustomizationResult(rows, allBundleOptions, selectedConfig, selectedConfig.getHashMapForItems());
    }

    /** Every bundle step of the product (shown or not), by its position. */
    public Map<Integer, CustomizationDetailRawInterface> getAllBundleOptions() {
        return allBundleOptions;
    }

    /**
     * After a configurable option changed: selects the item the chosen options now name and returns the
     * rows that follow the configurable ones (the new item's steps for a bundle_group, none for a
     * configurable product). Null when the options name no item.
     */
    public List<CustomizationDetailRawInterface> getUpdatedItems() {
        // The option rows write the chosen option ids into selectedConfig (shared with the
        // adapter), so its sel values name the item.
        Item item = selectedConfig.getHashMapForItems().get(selectedConfig.getSel1Value() + "-"
                + selectedConfig.getSel2Value() + "-" + selectedConfig.getSel3Value());
        if (item == null) {
            return null;
        }
        ConfigurableSelection.select(selectedConfig, item.getSku());
        if (TYPE_BUNDLE_GROUP.equalsIgnoreCase(product.getTypeId())) {
            allBundleOptions.clear();
            return new ArrayList<>(visibleSteps(stepsOfSelectedItem()));
        }
        return new ArrayList<>();
    }

    /**
     * [0] the price with the chosen links, [1] the same from the special (discounted) price, or 0
     * when the product has no special price. The base is the selected item's price for
     * configurable products, the product's price otherwise (the menu price list's, as
     * ProductPriceHelper sets it); each chosen link adds its price per unit chosen.
     */
    public List<Float> calculatePrices(List<CustomizationDetailRawInterface> rows) {
        float base;
        float special;
        Item item = selectedConfig != null ? selectedConfig.getItem() : null;
        if (item != null) {
            base = item.getFinalPrice();
            special = item.getSpecialPrice();
        } else {
            base = product.getOriginalPrice();
            special = product.getSpecialPrice();
        }
        float extras = 0f;
        if (rows != null) {
            for (CustomizationDetailRawInterface row : rows) {
                if (row instanceof BundleProductOptions && ((BundleProductOptions) row).getProductLinksList() != null) {
                    for (ProductLinks link : ((BundleProductOptions) row).getProductLinksList()) {
                        if (link.getSelected() == 1) {
                            extras += link.getPrice() * Math.max(1, link.getSelectionQty());
                        }
                    }
                }
            }
        }
        List<Float> prices = new ArrayList<>();
        prices.add(base + extras);
        prices.add(special > 0 ? special + extras : 0f);
        return prices;
    }

    /** Name of the selected configurable item (the size/bread chosen), or null. */
    public String getMaxBreadCountName() {
        return selectedConfig != null && selectedConfig.getItem() != null ? selectedConfig.getItem().getName() : null;
    }

    private void selectItem(int sku) {
        if (sku != 0) {
            ConfigurableSelection.select(selectedConfig, sku);
        }
        if (selectedConfig.getItem() == null) {
            Item item = ConfigurableSelection.findItem(selectedConfig, configurableOptions);
            if (item != null) {
                ConfigurableSelection.select(selectedConfig, item.getSku());
            }
        }
    }

    private List<BundleProductOptions> stepsOfSelectedItem() {
        Item item = selectedConfig != null ? selectedConfig.getItem() : null;
        if (item != null && notEmpty(item.getBundleProductOptions())) {
            return item.getBundleProductOptions();
        }
        return product.getBundleProductOptions();
    }

    /** Records every step by position and returns those shown from the start. */
    private List<BundleProductOptions> visibleSteps(List<BundleProductOptions> steps) {
        List<BundleProductOptions> shown = new ArrayList<>();
        if (steps == null) {
            return shown;
        }
        for (BundleProductOptions step : steps) {
            if (step == null) {
                continue;
            }
            allBundleOptions.put(step.getPosition(), step);
            if (step.getIsDependent() == 0 && step.getIsHidden() == 0) {
                shown.add(step);
            }
        }
        return shown;
    }

    private static String key(Item item) {
        return item.getSel1Value() + "-" + item.getSel2Value() + "-" + item.getSel3Value();
    }

    private static boolean notEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }
}

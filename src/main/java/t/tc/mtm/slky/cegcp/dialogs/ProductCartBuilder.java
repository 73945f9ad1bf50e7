/*
 * Builds the JSON cart payload, the price and the display text for a menu product as it goes into
 * a cart. buildCartJson and initFromProduct fill the public fields json, price, isCustomized,
 * selectedIndex and product, and the getters then expose them; the put* helpers write "variants"
 * and "bundle" sub-objects into the JSONObject being built. Variant choices are read from the
 * isSelected flags on Option objects, and applyVariants and clearSelections rewrite those flags
 * from a stored customization string. resolveSelectedItem and findMatchingItem map the chosen
 * options to one Item through a "sel1-sel2-sel3" key, and each build call replaces json.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.util.Log;

import com.sydevan.me.util.AppCommonUtils;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.QuantityChange;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.torlevex.api.model.menu.Item;
import com.torlevex.api.model.menu.Option;
import com.torlevex.api.model.menu.ProductLinks;
import com.torlevex.api.model.menu.SubOption;
import com.torlevex.api.model.menu.utils.configure.ConfigItemSelected;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductCartBuilder {

    /**
     * Log tag used by putBundleCustomization; putBundleOptions and putVariants log under the
     * literal string "TAG" instead.
     */
    public static final String TAG = "jg5";
    /**
     * Written only by buildCartJson for "bundle_group" products; holds the Item matched from the
     * chosen variants, or none when no key matched.
     */
    public ConfigItemSelected selectedItem;
    /**
     * Taken from the selection in buildCartJson, or set to 1 when the payload is built from a
     * bundle customization map; other paths leave the earlier value.
     */
    public int selectedIndex;
    public ProductDbDto product;
    public String label;
    /**
     * Serialized cart payload; buildCartJson sets it to null first and only fills it at the very
     * end of the call.
     */
    public String json;
    /**
     * Base price, plus or minus the bundle extras when buildCartJson is given a customization map.
     */
    public float price;
    /**
     * Written into the payload inverted as "isDefault", so a customized entry reports isDefault
     * false.
     */
    public boolean isCustomized;
    /**
     * Not assigned by any method here; it must be set before getBundleExtraPrice runs with a
     * non-null map, because its direction picks the sign of the extra price.
     */
    public QuantityChange quantityChange;

    /**
     * Returns "" when the product has no configurable options, and also when the search throws,
     * since the exception is only logged.
     */
    public static String getSelectedTitle(ProductDbDto model) {

        String result = "";
        try {
            if (model.getConfigurableProductOptions() != null && !model.getConfigurableProductOptions().isEmpty()) {
                result = findSelectedTitle(model.getConfigurableProductOptions());
            }
        } catch (Exception e) {
            AppCommonUtils.logException(e);
        }
        return result;
    }

    /**
     * Scans configs in list order and returns the title of the first option whose isSelected is 1;
     * a later selected option in another config is never reached. Null configs and configs without
     * options are skipped, and "" comes back when nothing is selected.
     */
    public static String findSelectedTitle(List<ConfigurableProductOption> list) {

        String result = "";

        for (int position = 0; position < list.size(); position++) {

            ConfigurableProductOption item = list.get(position);

            if (item != null && item.getOptions() != null && !item.getOptions().isEmpty()) {

                for (int i = 0; i < item.getOptions().size(); i++) {

                    Option opt = item.getOptions().get(i);
                    if (opt != null && opt.getIsSelected() == 1) {

                        result = opt.getTitle();
                        return result;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Builds a payload for one variant of a product. The payload always has isCustomized true and
     * "isDefault" false, and "qty" is 0 in every payload built here.
     */
    public void initFromProduct(ProductDbDto product, List<ConfigurableProductOption> configurableProductOptions, int index) {

        this.product = product;
        this.isCustomized = true;
        // Price comes from the first item whose sel1Value equals index; if no item matches, price
        // keeps whatever value the field already held.
        for (Item item : product.getItemsList()) {
            if (item.getSel1Value() == index) {
                price = item.getFinalSpecialPrice();
                break;
            }
        }
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("id", product.getId());
            jsonObject.put("catId", product.getCatId());
            jsonObject.put("price", price);
            jsonObject.put("typeId", product.getTypeId());
            jsonObject.put("name", product.getName());
            jsonObject.put("qty", 0);
            jsonObject.put("isDefault", false);

            // Only "configurable" products carry a "variants" object, taken from the isSelected
            // flags currently on the passed options.
            if ("configurable".equalsIgnoreCase(product.getTypeId())) {

                putVariants(jsonObject, configurableProductOptions);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        json = jsonObject.toString();
    }

    /**
     * Sets label to the title of the option whose id equals attributeId, searching all configs;
     * label stays null when no option matches.
     */
    public void findOptionTitle(List<ConfigurableProductOption> options, int attributeId) {

        label = null;

        for (int x = 0; x < options.size(); x++) {

            ConfigurableProductOption config = options.get(x);

            if (config != null && config.getOptions() != null) {

                for (int i = 0; i < config.getOptions().size(); i++) {

                    Option opt = config.getOptions().get(i);
                    if (opt != null && attributeId == opt.getId()) {

                        label = opt.getTitle();
                        break;
                    }
                }
                // A match with a blank title does not stop the outer loop, so later configs are
                // still searched for a non-blank one.
                if (!ProductTextUtils.isBlank(label)) {

                    break;
                }
            }
        }
    }

    /**
     * Builds the payload for a cart entry from either a user selection or a bundle customization
     * map; selection wins when both are given. The product's typeId must be non-null, since it is
     * compared and switched on directly.
     */
    public void buildCartJson(ProductDbDto product, CartProductItem selection, float newPrice, HashMap<Integer, ProductLinks> bundleCustomizationMap) {

        // Cleared first so a failed or partial build never leaves the previous product's JSON in
        // place during the call.
        this.json = null;

        this.product = product;
        this.price = newPrice;
        // Provisional: the customization-map branch below turns this on even when selection is
        // null.
        this.isCustomized = selection != null;

        JSONObject jsonObject = new JSONObject();

        try {

            if ("bundle_group".equalsIgnoreCase(product.getTypeId())) {

                // A "bundle_group" entry is sent under the id of the concrete item matched from
                // its variants, with the group's own id as "parentId"; if no item matches, neither
                // key is written.
                selectedItem = resolveSelectedItem(product, selection);

                if (selectedItem.getItem() != null) {

                    jsonObject.put("id", selectedItem.getItem().getId());
                    jsonObject.put("parentId", product.getId());
                }
            } else {
                jsonObject.put("id", product.getId());
            }

            jsonObject.put("catId", product.getCatId());
            jsonObject.put("price", newPrice);
            // "bundle_group" is reported to the cart as plain "bundle"; every other type passes
            // through unchanged.
            jsonObject.put("typeId", product.getTypeId().equalsIgnoreCase("bundle_group") ? "bundle" : product.getTypeId());
            jsonObject.put("name", product.getName());
            jsonObject.put("qty", 0);
            // Written before the branches below, so the customization-map branch has to overwrite
            // it with false.
            jsonObject.put("isDefault", !isCustomized);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (selection != null) {

            selectedIndex = selection.getSelectedIndex();

            // Types outside these three cases get only the base fields. A "bundle_group" can carry
            // both "variants" and "bundle" objects.
            switch (product.getTypeId()) {
                case "bundle":
                    if (selection.getCustomization() != null && selection.getCustomization().getBundleOptions() != null) {
                        putBundleOptions(jsonObject, selection.getCustomization().getBundleOptions());
                    }
                    break;
                case "bundle_group":
                    if (selection.getCustomization() != null && selection.getCustomization().getConfigurableOptions() != null) {
                        putVariants(jsonObject, selection.getCustomization().getConfigurableOptions());
                    }
                    if (selection.getCustomization() != null && selection.getCustomization().getBundleOptions() != null) {
                        putBundleOptions(jsonObject, selection.getCustomization().getBundleOptions());
                    }
                    break;
                case "configurable":
                    if (selection.getCustomization() != null && selection.getCustomization().getConfigurableOptions() != null) {
                        putVariants(jsonObject, selection.getCustomization().getConfigurableOptions());
                    }
                    break;
            }

        } else if (bundleCustomizationMap != null) {

            // With no selection, a non-null map means the default bundle was customized, so the
            // entry is marked customized with index 1.
            selectedIndex = 1;
            this.isCustomized = true;

            switch (product.getTypeId()) {
                case "bundle":
                    // Order matters: putBundleOptions writes "bundle" from the product's defaults,
                    // then putBundleCustomization merges the map's choices over it per option id.
                    // It reads this.product, which was assigned at the top of this method.
                    putBundleOptions(jsonObject, product.getBundleProductOptions());
                    putBundleCustomization(jsonObject, bundleCustomizationMap);
                    break;
            }

            try {
                // Runs for every type, not only "bundle". Example: newPrice 10 and one selected
                // link with qty 2 at 1.5 gives an extra of 3, so price is 13 when quantityChange
                // says increased and 7 otherwise.
                this.price = newPrice + getBundleExtraPrice(bundleCustomizationMap);
                jsonObject.put("price", price);
                jsonObject.put("isDefault", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        json = jsonObject.toString();
    }

    /**
     * Picks the label in priority order: the second summary line when a cart item exists, then the
     * product description, then the first summary line. label is null when all are blank. The
     * summary array must be non-null, since its length is read.
     */
    public void updateDescription(ProductDbDto product, CartProductItem cartProductItem) {

        label = null;

        CharSequence[] sequence = ProductTextUtils.buildCustomizationSummary(product, cartProductItem, true);

        if (cartProductItem != null && sequence.length > 1 && !ProductTextUtils.isBlank(sequence[1])) {
            label = sequence[1].toString();
        } else if (!ProductTextUtils.isBlank(product.getDescription())) {
            label = product.getDescription();
        } else if (sequence.length > 0 && !ProductTextUtils.isBlank(sequence[0])) {
            label = sequence[0].toString();
        }
    }

    /**
     * Returns 0 for a null map; otherwise it returns the summed selected-link price with a sign
     * chosen by quantityChange.isIncreased().
     */
    public float getBundleExtraPrice(HashMap<Integer, ProductLinks> bundleCustomizationMap) {

        float bundleExtraPrice = 0.0F;

        if (bundleCustomizationMap != null) {

            if (quantityChange.isIncreased()) {

                bundleExtraPrice += sumSelectedPrice(bundleCustomizationMap);

            } else {

                bundleExtraPrice -= sumSelectedPrice(bundleCustomizationMap);
            }
        }

        return bundleExtraPrice;
    }

    /**
     * Adds selectionQty times price for each map entry whose selected flag is exactly 1; entries
     * with other flag values add nothing. Example: links (qty 2, 1.5, selected) and (qty 4, 3.0,
     * unselected) give 3.0.
     */
    public final float sumSelectedPrice(HashMap<Integer, ProductLinks> bundleCustomizationMap) {

        float price = 0.0F;

        for (Map.Entry<Integer, ProductLinks> entry : bundleCustomizationMap.entrySet()) {

            ProductLinks pr = entry.getValue();

            if (pr.getSelected() == 1) {

                price += pr.getSelectionQty() * pr.getPrice();
            }
        }
        return price;
    }

    public String getLabel() {
        return label;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getJson() {
        return json;
    }

    public float getPrice() {
        return price;
    }

    public ProductDbDto getProduct() {
        return product;
    }

    /**
     * Resolves the Item matching the chosen variants, using the selection's configurable options
     * when present and otherwise the product's own options with their current isSelected flags.
     */
    public ConfigItemSelected resolveSelectedItem(ProductDbDto selectedProduct, CartProductItem selection) {

        ConfigItemSelected configItemSelected = new ConfigItemSelected();
        configItemSelected.createHashMapForItems();

        List<Item> items = selectedProduct.getItemsList();
        if (items != null) {

            // Indexes every item by its "sel1-sel2-sel3" key; items sharing a key overwrite one
            // another, so the later one wins. The sel values written each pass end up as the last
            // item's, which findMatchingItem uses as a fallback.
            for (int i = 0; i < items.size(); i++) {

                Item item = items.get(i);
                String key = item.getSel1Value() + "-" + item.getSel2Value() + "-" + item.getSel3Value();
                configItemSelected.getHashMapForItems().put(key, item);

                configItemSelected.setSel1Value(item.getSel1Value());
                configItemSelected.setSel2Value(item.getSel2Value());
                configItemSelected.setSel3Value(item.getSel3Value());
            }
        }

        List<ConfigurableProductOption> selectedConfigurableOptions = new ArrayList<>();

        // Any missing link in the selection chain falls back to the product's options; those must
        // then be non-null for addAll.
        if (selection == null || selection.getCustomization() == null || selection.getCustomization().getConfigurableOptions() == null) {

            List<ConfigurableProductOption> configurableProductOptions = selectedProduct.getConfigurableProductOptions();
            selectedConfigurableOptions.addAll(configurableProductOptions);

        } else {

            selectedConfigurableOptions.addAll(selection.getCustomization().getConfigurableOptions());
        }

        Item configItem = findMatchingItem(configItemSelected, selectedConfigurableOptions);

        // On a miss the result keeps no item, price or sku, and its sel values stay those of the
        // last item in the list.
        if (configItem != null) {

            configItemSelected.setItem(configItem);
            configItemSelected.setPrice(configItem.getFinalSpecialPrice());
            configItemSelected.setSelectedItem(configItem.getSku());
            configItemSelected.setSel1Value(configItem.getSel1Value());
            configItemSelected.setSel2Value(configItem.getSel2Value());
            configItemSelected.setSel3Value(configItem.getSel3Value());
        }

        return configItemSelected;
    }

    /**
     * Same resolution as resolveSelectedItem, but here the choices come from a saved customization
     * string applied to copies of the product's options.
     */
    public ConfigItemSelected resolveSelectedItemFromOptions(ProductDbDto selectedProduct, CartDetails options) {

        ConfigItemSelected configItemSelected = new ConfigItemSelected();
        configItemSelected.createHashMapForItems();

        List<Item> items = selectedProduct.getItemsList();
        if (items != null) {

            for (int i = 0; i < items.size(); i++) {

                Item item = items.get(i);
                String key = item.getSel1Value() + "-" + item.getSel2Value() + "-" + item.getSel3Value();
                configItemSelected.getHashMapForItems().put(key, item);

                configItemSelected.setSel1Value(item.getSel1Value());
                configItemSelected.setSel2Value(item.getSel2Value());
                configItemSelected.setSel3Value(item.getSel3Value());
            }
        }

        List<ConfigurableProductOption> selectedConfigurableOptions = new ArrayList<>();

        // A null CartDetails means the product's own selection flags are used as they stand.
        if (options == null) {

            List<ConfigurableProductOption> configurableProductOptions = selectedProduct.getConfigurableProductOptions();
            selectedConfigurableOptions.addAll(configurableProductOptions);

        } else {

            List<ConfigurableProductOption> selectedOptions = new ArrayList<>();
            // Objects from clone() are what applyVariants rewrites, not the product's own list
            // entries; an option whose clone fails is left out of the list.
            for (ConfigurableProductOption e : selectedProduct.getConfigurableProductOptions()) {

                try {
                    selectedOptions.add((ConfigurableProductOption) e.clone());
                } catch (CloneNotSupportedException cloneNotSupportedException) {
                    cloneNotSupportedException.printStackTrace();
                }
            }
            selectedConfigurableOptions.addAll(applyVariants(options.getCustomizationJson(), selectedOptions));
        }

        Item configItem = findMatchingItem(configItemSelected, selectedConfigurableOptions);

        if (configItem != null) {

            configItemSelected.setItem(configItem);
            configItemSelected.setPrice(configItem.getFinalSpecialPrice());
            configItemSelected.setSelectedItem(configItem.getSku());
            configItemSelected.setSel1Value(configItem.getSel1Value());
            configItemSelected.setSel2Value(configItem.getSel2Value());
            configItemSelected.setSel3Value(configItem.getSel3Value());
        }

        return configItemSelected;
    }

    /**
     * Takes each selection level (selIndex 1, 2 or 3) and reads the id of its selected option; if
     * a level has several selected options, the last one wins. Configs with any other selIndex are
     * ignored, and every config and its option list must be non-null.
     */
    public Item findMatchingItem(ConfigItemSelected configItemSelected, List<ConfigurableProductOption> configurableProductOptions) {

        int sel1 = -1;
        int sel2 = -1;
        int sel3 = -1;
        for (int i = 0; i < configurableProductOptions.size(); i++) {

            ConfigurableProductOption configurableOption = configurableProductOptions.get(i);

            if (configurableOption.getSelIndex() == 1) {

                for (int m = 0; m < configurableOption.getOptions().size(); m++) {
                    Option option = configurableOption.getOptions().get(m);

                    if (option.getIsSelected() == 1) {
                        sel1 = option.getId();
                    }
                }

            } else if (configurableOption.getSelIndex() == 2) {

                for (int m = 0; m < configurableOption.getOptions().size(); m++) {
                    Option option = configurableOption.getOptions().get(m);

                    if (option.getIsSelected() == 1) {
                        sel2 = option.getId();
                    }
                }

            } else if (configurableOption.getSelIndex() == 3) {

                for (int m = 0; m < configurableOption.getOptions().size(); m++) {
                    Option option = configurableOption.getOptions().get(m);

                    if (option.getIsSelected() == 1) {
                        sel3 = option.getId();
                    }
                }
            }
        }

        // Unselected levels fall back to the last item's values
        Item config = null;
        // Example: sel1 chosen as 5, sel2 and sel3 unchosen, last item 2-7-0 gives key "5-7-0".
        // The result is null when that key is not indexed.
        String key = (sel1 == -1 ? configItemSelected.getSel1Value() : sel1) + "-" + (sel2 == -1 ? configItemSelected.getSel2Value() : sel2) + "-" + (sel3 == -1 ? configItemSelected.getSel3Value() : sel3);
        config = configItemSelected.getHashMapForItems().get(key);

        return config;
    }

    /**
     * Mutates the given options in place and returns the same list. A blank string leaves every
     * flag untouched, but a non-blank one first clears all selections, so a parse failure leaves
     * nothing selected.
     */
    public List<ConfigurableProductOption> applyVariants(String json, List<ConfigurableProductOption> configurableProductOptions) {

        if (!ProductTextUtils.isBlank(json)) {

            // Clearing first makes the stored variants the only selections; without it, stale
            // flags from the product's defaults would survive next to them.
            clearSelections(configurableProductOptions);

            try {

                JSONObject jsonObject = new JSONObject(json);

                if (jsonObject.has("variants")) {

                    JSONObject variantObject = (JSONObject) jsonObject.get("variants");
                    Iterator<String> itr = variantObject.keys();
                    while (itr.hasNext()) {

                        String key = itr.next();

                        // Each key of "variants" is a config id and its value is the chosen option
                        // id, as written by putVariants. Example: {"variants":{"12":34}} marks
                        // option 34 inside config 12.
                        int selectedValue = (int) variantObject.get(key);

                        for (int x = 0; x < configurableProductOptions.size(); x++) {

                            ConfigurableProductOption config = configurableProductOptions.get(x);

                            // Every config with this id is checked, but within a config only the
                            // first option with the matching id is marked. Ids with no matching
                            // option select nothing for that config.
                            if (config != null && config.getId() == Integer.parseInt(key)) {

                                for (int i = 0; i < config.getOptions().size(); i++) {

                                    Option opt = config.getOptions().get(i);
                                    if (opt != null && opt.getId() == selectedValue) {

                                        opt.setIsSelected(1);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return configurableProductOptions;
    }

    /**
     * Same as applyVariants, reading the string from the CartDetails; selection itself must be
     * non-null.
     */
    public List<ConfigurableProductOption> applyVariantsFromSelection(CartDetails selection, List<ConfigurableProductOption> configurableProductOptions) {

        if (!ProductTextUtils.isBlank(selection.getCustomizationJson())) {

            clearSelections(configurableProductOptions);

            try {

                JSONObject jsonObject = new JSONObject(selection.getCustomizationJson());

                if (jsonObject.has("variants")) {

                    JSONObject variantObject = (JSONObject) jsonObject.get("variants");
                    Iterator<String> itr = variantObject.keys();
                    while (itr.hasNext()) {

                        String key = itr.next();

                        int selectedValue = (int) variantObject.get(key);

                        for (int x = 0; x < configurableProductOptions.size(); x++) {

                            ConfigurableProductOption config = configurableProductOptions.get(x);

                            if (config != null && config.getId() == Integer.parseInt(key)) {

                                for (int i = 0; i < config.getOptions().size(); i++) {

                                    Option opt = config.getOptions().get(i);
                                    if (opt != null && opt.getId() == selectedValue) {

                                        opt.setIsSelected(1);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return configurableProductOptions;
    }

    /**
     * Merges the map's chosen links into the payload's "bundle" object, keyed by bundle option id
     * and then link id, each with a "qty". Links are taken from this.product's bundle options, so
     * product must be set first. A link is considered only when the map holds a non-null entry for
     * its id with selected equal to 1. Returns the resulting JSON string.
     */
    public String putBundleCustomization(JSONObject jsonObject, HashMap<Integer, ProductLinks> bundleCustomizationMap) {

        try {

            JSONObject bundleObject = new JSONObject();

            for (int i = 0; i < product.getBundleProductOptions().size(); i++) {

                BundleProductOptions opt = product.getBundleProductOptions().get(i);

                if (opt != null && opt.getProductLinksList() != null) {

                    JSONObject bundleProductsObject = new JSONObject();

                    for (int j = 0; j < opt.getProductLinksList().size(); j++) {

                        if (opt.getProductLinksList().get(j) != null && bundleCustomizationMap.containsKey(opt.getProductLinksList().get(j).getId()) && bundleCustomizationMap.get(opt.getProductLinksList().get(j).getId()) != null && bundleCustomizationMap.get(opt.getProductLinksList().get(j).getId()).getSelected() == 1) {

                            ProductLinks productLinks = bundleCustomizationMap.get(opt.getProductLinksList().get(j).getId());

                            // For radio options the qty is the selected flag itself, which the
                            // check above fixes at 1.
                            if ("radio".equals(opt.getType())) {

                                JSONObject productLinksObject = new JSONObject();

                                int selectionQty = productLinks.getSelected();
                                if (selectionQty > 0) {

                                    productLinksObject.put("qty", selectionQty);
                                    bundleProductsObject.put(String.valueOf(productLinks.getId()), productLinksObject);
                                    bundleObject.put(String.valueOf(opt.getId()), bundleProductsObject);
                                }

                            } else if (productLinks.getSelectionQty() > 0 && "stepper".equals(opt.getType())) {

                                // Stepper options send the chosen count, so a link with
                                // selectionQty 3 becomes {"qty":3}.
                                JSONObject productLinksObject = new JSONObject();

                                int selectionQty = productLinks.getSelectionQty();
                                if (selectionQty > 0) {

                                    productLinksObject.put("qty", selectionQty);
                                    bundleProductsObject.put(String.valueOf(productLinks.getId()), productLinksObject);
                                    bundleObject.put(String.valueOf(opt.getId()), bundleProductsObject);
                                }

                            } else if (productLinks.getSelected() > 0 && "checkbox".equals(opt.getType())) {

                                // Checkbox links with sub-options send the 1-based position of the
                                // first selected sub-option; without sub-options they send the
                                // selected flag. Example: sub-options [unselected, selected] give
                                // qty 2.
                                JSONObject productLinksObject = new JSONObject();

                                int selectionQty = 0;
                                if (productLinks.getSubOptionList() != null && productLinks.getSubOptionList().size() > 0) {

                                    // Position (1-based) of the first selected sub-option, 0 if none
                                    for (int k = 0; k < productLinks.getSubOptionList().size(); k++) {

                                        SubOption subOption = productLinks.getSubOptionList().get(k);

                                        if (subOption != null && subOption.getSelected() == 1) {

                                            selectionQty = k + 1;
                                            break;
                                        }
                                    }
                                } else {
                                    selectionQty = productLinks.getSelected();
                                }

                                if (selectionQty > 0) {
                                    productLinksObject.put("qty", selectionQty);
                                    bundleProductsObject.put(String.valueOf(productLinks.getId()), productLinksObject);
                                    bundleObject.put(String.valueOf(opt.getId()), bundleProductsObject);
                                }
                            }
                        }
                    }
                }
            }

            // Existing "bundle" entries from putBundleOptions are kept, but any option id present
            // here is replaced as a whole object, not merged link by link.
            if (jsonObject.has("bundle")) {
                JSONObject bundle = (JSONObject) jsonObject.get("bundle");
                Iterator<String> itr = bundleObject.keys();
                while (itr.hasNext()) {
                    String key = itr.next();
                    bundle.put(key, (JSONObject) bundleObject.get(key));
                }
                jsonObject.put("bundle", bundle);
            } else {
                jsonObject.put("bundle", bundleObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "getCustomization: " + jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * Rebuilds the payload's "bundle" object from the selection state stored on the options,
     * replacing any "bundle" already present. An option appears only if at least one of its links
     * qualifies, and options must be non-null.
     */
    public void putBundleOptions(JSONObject jsonObject, List<BundleProductOptions> options) {

        try {

            JSONObject bundleObject = new JSONObject();

            for (int i = 0; i < options.size(); i++) {

                BundleProductOptions opt = options.get(i);

                if (opt != null && opt.getProductLinksList() != null) {

                    JSONObject bundleProductsObject = new JSONObject();

                    for (int j = 0; j < opt.getProductLinksList().size(); j++) {

                        ProductLinks productLinks = opt.getProductLinksList().get(j);

                        // Radio links count only when selected is exactly 1, and then always send
                        // qty 1.
                        if (productLinks != null && productLinks.getSelected() == 1 && "radio".equals(opt.getType())) {

                            JSONObject productLinksObject = new JSONObject();

                            int selectionQty = productLinks.getSelected();
                            if (selectionQty > 0) {

                                productLinksObject.put("qty", selectionQty);
                                bundleProductsObject.put(String.valueOf(productLinks.getId()), productLinksObject);
                                bundleObject.put(String.valueOf(opt.getId()), bundleProductsObject);
                            }

                        } else if (productLinks != null && productLinks.getSelectionQty() > 0 && "stepper".equals(opt.getType())) {

                            // Stepper links use selectionQty, regardless of their selected flag.
                            JSONObject productLinksObject = new JSONObject();

                            int selectionQty = productLinks.getSelectionQty();
                            if (selectionQty > 0) {

                                productLinksObject.put("qty", selectionQty);
                                bundleProductsObject.put(String.valueOf(productLinks.getId()), productLinksObject);
                                bundleObject.put(String.valueOf(opt.getId()), bundleProductsObject);
                            }

                        } else if (productLinks != null && productLinks.getSelected() > 0 && "checkbox".equals(opt.getType())) {

                            // Same checkbox rule as in putBundleCustomization: a sub-option
                            // position when sub-options exist, otherwise the selected flag.
                            JSONObject productLinksObject = new JSONObject();

                            int selectionQty = 0;
                            if (productLinks.getSubOptionList() != null && productLinks.getSubOptionList().size() > 0) {

                                // Position (1-based) of the first selected sub-option, 0 if none
                                for (int k = 0; k < productLinks.getSubOptionList().size(); k++) {

                                    SubOption subOption = productLinks.getSubOptionList().get(k);

                                    if (subOption != null && subOption.getSelected() == 1) {

                                        selectionQty = k + 1;
                                        break;
                                    }
                                }
                            } else {
                                selectionQty = productLinks.getSelected();
                            }

                            if (selectionQty > 0) {
                                productLinksObject.put("qty", selectionQty);
                                bundleProductsObject.put(String.valueOf(productLinks.getId()), productLinksObject);
                                bundleObject.put(String.valueOf(opt.getId()), bundleProductsObject);
                            }
                        }
                    }
                }
            }
            // Written even when empty, so after this call the payload always has a "bundle" key
            // unless building it threw.
            jsonObject.put("bundle", bundleObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("TAG", "getCustomization: " + jsonObject.toString());
    }

    /**
     * Writes "variants" as config id to chosen option id, the form applyVariants reads back.
     */
    public void putVariants(JSONObject jsonObject, List<ConfigurableProductOption> configurableOptions) {

        try {

            JSONObject variantObject = new JSONObject();

            for (int k = 0; k < configurableOptions.size(); k++) {

                ConfigurableProductOption config = configurableOptions.get(k);

                if (config != null && config.getOptions() != null) {

                    for (int i = 0; i < config.getOptions().size(); i++) {

                        Option opt = config.getOptions().get(i);
                        if (opt != null && opt.getIsSelected() == 1) {

                            // One key per config, so if several options in a config are selected,
                            // the last one overwrites the earlier ones.
                            variantObject.put(String.valueOf(config.getId()), opt.getId());
                        }
                    }
                }
            }
            // Leaving "variants" out when nothing is selected means an existing "variants" key is
            // not overwritten with an empty object.
            if (variantObject.length() > 0) {

                jsonObject.put("variants", variantObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("TAG", "getCustomization: " + jsonObject.toString());
    }

    public boolean isCustomized() {
        return isCustomized;
    }

    /**
     * Sets isSelected to 0 on every non-null option of every non-null config, in place.
     */
    public void clearSelections(List<ConfigurableProductOption> configurableProductOptions) {

        for (int x = 0; x < configurableProductOptions.size(); x++) {

            ConfigurableProductOption config = configurableProductOptions.get(x);

            if (config != null && config.getOptions() != null) {

                for (int i = 0; i < config.getOptions().size(); i++) {

                    Option opt = config.getOptions().get(i);
                    if (opt != null) {

                        opt.setIsSelected(0);
                    }
                }
            }
        }
    }
}

/*
 * Turns a menu product's option selections into a JSON customization string plus display
 * summaries, and writes such a string back onto the selection flags of a detail helper's cloned
 * option set. checkProduct compares the clone option set with the actual one to set isCustomize,
 * then encodes the JSON and builds two CustomizationDetail objects: one shaped by isCustomize and
 * a cart one built as if customized. Configurable products and bundle products in deals take
 * parallel encode, summary and decode paths with different JSON shapes. The decode methods read
 * the stored customization field, so checkProduct or setCustomization must run before them.
 * getDealCustomization folds several products' customizations into one combo JSON and returns a
 * fresh instance carrying the combined quantity and detail lists.
 */
package com.torlevex.api.model.menu.utils.subcategory;

import android.util.Log;

import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.CategoryModel;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.torlevex.api.model.menu.Item;
import com.torlevex.api.model.menu.Option;
import com.torlevex.api.model.menu.ProductLinks;
import com.torlevex.api.model.menu.SubOption;
import com.torlevex.api.model.menu.utils.deal.DealListHelperUtil;
import com.torlevex.api.model.menu.utils.deal.DealSimpleDetailHelperUtil;
import com.torlevex.api.model.others.IProductDetail;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import t.tc.mtm.slky.cegcp.dialogs.CustomizationDetail;
import t.tc.mtm.slky.cegcp.dialogs.StringUtils2;

/**
 * Mutable holder whose constructor is private, so instances come from getInstance,
 * getDealCustomization or clone. clone is Object's shallow copy, so a clone shares the
 * CustomizationDetail objects and lists with its source.
 */
public class SubCategoryCustomizationHelperUtil implements Cloneable {
    private static final String TAG = "SubCategoryCustomizationHelperUtil";
    /**
     * Set by checkProduct to whether the clone option set differed from the actual one;
     * getDealCustomization sets it to true on the combo instance it returns.
     */
    private boolean isCustomize;
    /**
     * JSON string keyed by product id, written by checkProduct or setCustomization and read by
     * both decode methods and by the deal variant encoder.
     */
    private String customization;
    /**
     * Summary built with the isCustomize flag, so added, removed and original items are filled in
     * only when a change was found.
     */
    private CustomizationDetail customizationDetailData;
    /**
     * Summary built as if customized, so the cart view gets the item change lists even when
     * nothing changed.
     */
    private CustomizationDetail customizationDetailDataCart;
    /**
     * Plain counter with no bounds; decreaseQty can take it below zero.
     */
    private int qty;
    /**
     * Filled by getDealCustomization on the instance it returns: a combo header entry first, then
     * one entry per product with a positive quantity.
     */
    private List<CustomizationDetail> customizationDetailDataList;
    /**
     * Cart counterpart of customizationDetailDataList, in the same order, built from each
     * product's cart summary.
     */
    private List<CustomizationDetail> customizationDetailDataCartList;

    /**
     * The order matters: isCustomize is computed first because the encoder and the display summary
     * both branch on it, while the cart summary ignores it and passes true.
     */
    private void checkDealConfigureBundleProduct(SubCategoryListHelperUtil listHelperUtil, SubCategoryConfigurableDetailHelperUtil detailHelperUtil) {

        isCustomize = checkConfigurableProductCustomizeOrNot(detailHelperUtil);
        customization = encodeConfigureCustomizationObject(isCustomize, listHelperUtil, detailHelperUtil);
        customizationDetailData = getConfigureCustomizationDataObject(isCustomize, listHelperUtil, detailHelperUtil);
        customizationDetailDataCart = getConfigureCustomizationDataObject(true, listHelperUtil, detailHelperUtil);

        Log.d(TAG, "checkDealConfigureBundleProduct: ");
    }

    /**
     * Acts only when both helpers are non-null and the product's typeId equals "configurable"
     * ignoring case; in any other case the fields keep their earlier values. The typeId must be
     * non-null or equalsIgnoreCase throws.
     */
    public void checkProduct(SubCategoryListHelperUtil listHelperUtil, SubCategoryConfigurableDetailHelperUtil detailHelperUtil) {
        if (listHelperUtil != null && detailHelperUtil != null) {
            if (listHelperUtil.getProductDbDto().getTypeId().equalsIgnoreCase("configurable")) {
                checkDealConfigureBundleProduct(listHelperUtil, detailHelperUtil);
            }
        }
    }

    /**
     * Unlike the configurable overload there is no null check, so listHelperUtil, its ProductDbDto
     * and typeId must be non-null. Only products whose typeId is "bundle" ignoring case are
     * processed; overload resolution sends the call to the Deal-typed private method.
     */
    public void checkProduct(DealListHelperUtil listHelperUtil, DealSimpleDetailHelperUtil detailHelperUtil) {
        if (listHelperUtil.getProductDbDto().getTypeId().equalsIgnoreCase("bundle")) {
            checkDealConfigureBundleProduct(listHelperUtil, detailHelperUtil);
        }
    }

    /**
     * Same four steps as the configurable path, using the simple encoder and summary builder,
     * which read bundle links by their own selected value and ignore sub options.
     */
    private void checkDealConfigureBundleProduct(DealListHelperUtil listHelperUtil, DealSimpleDetailHelperUtil detailHelperUtil) {
        isCustomize = checkSimpleProductCustomizeOrNot(detailHelperUtil);
        customization = encodeSimpleCustomizationObject(isCustomize, listHelperUtil, detailHelperUtil);
        customizationDetailData = getSimpleCustomizationDataObject(isCustomize, listHelperUtil, detailHelperUtil);
        customizationDetailDataCart = getSimpleCustomizationDataObject(true, listHelperUtil, detailHelperUtil);


        Log.d(TAG, "checkDealConfigureBundleProduct: ");
    }

    /**
     * Output shape: {"<productId>": {"variants": {"<configOptionId>": <selectedValueId>},
     * "isDefault": true}}; when isCustomize is true, isDefault becomes false and an "items" map
     * {"<bundleOptionId>": {"<linkId>": {"qty": n}}} is added. Example: product 7 with size option
     * 3 set to value 12 and no bundle change gives {"7":{"variants":{"3":12},"isDefault":true}}.
     */
    private String encodeConfigureCustomizationObject(boolean isCustomize, SubCategoryListHelperUtil listHelperUtil, SubCategoryConfigurableDetailHelperUtil detailHelperUtil) {

        List<IProductDetail> detailList = detailHelperUtil.getCloneDataSet();
        JSONObject customizationJsonObject = new JSONObject();
        try {
            //region configurable variants options

            JSONObject jsonObjectVariantsOptions = new JSONObject();
            for (int i = 0; i < detailList.size(); i++) {
                // Other entry types in the clone set, such as bundle options, are skipped in this
                // pass.
                if (detailList.get(i) instanceof ConfigurableProductOption) {
                    ConfigurableProductOption configurableProductOption = (ConfigurableProductOption) detailList.get(i);
                    for (int j = 0; j < configurableProductOption.getOptions().size(); j++) {
                        Option option = configurableProductOption.getOptions().get(j);
                        // If more than one value of an option is flagged, put overwrites the key,
                        // so the last flagged value wins.
                        if (option.getIsSelected() == 1) {
                            jsonObjectVariantsOptions.put(String.valueOf(configurableProductOption.getId()), option.getId());
                        }
                    }
                }
            }

            //endregion

            //region configurable items options

            JSONObject jsonObjectProduct = new JSONObject();
            // variants is written even when nothing is selected, as an empty object.
            jsonObjectProduct.put("variants", jsonObjectVariantsOptions);
            jsonObjectProduct.put("isDefault", true);

            if (isCustomize) {
                JSONObject jsonObjectItemsOptions = new JSONObject();
                // Bundle options are gathered from the clone set, so the encoded selection is the
                // one held in the clone rather than the actual set.
                List<BundleProductOptions> bundleProductOptionsList = new ArrayList<>();
                for (int i = 0; i < detailList.size(); i++) {
                    if (detailList.get(i) instanceof BundleProductOptions) {
                        bundleProductOptionsList.add((BundleProductOptions) detailList.get(i));
                    }
                }
                for (int bi = 0; bi < bundleProductOptionsList.size(); bi++) {
                    BundleProductOptions bundleProductOptions = bundleProductOptionsList.get(bi);
                    JSONObject jsonObjectLinks = new JSONObject();
                    for (int j = 0; j < bundleProductOptions.getProductLinksList().size(); j++) {
                        ProductLinks productLinks = bundleProductOptions.getProductLinksList().get(j);
                        JSONObject innerObject = new JSONObject();


                        // Quantity per link: without sub options it is the link's selected count;
                        // with sub options it counts the flagged sub options, e.g. a link whose
                        // two sub options are both selected yields 2, which
                        // decodeConfigurableCustomization maps back to both flagged.
                        int qty = 0;

                        if (productLinks.getSubOptionList() == null) {
                            qty = productLinks.getSelected();
                        } else {
                            List<SubOption> subOptionList = productLinks.getSubOptionList();
                            for (int k = 0; k < subOptionList.size(); k++) {
                                SubOption subOption = subOptionList.get(k);

                                if (subOption.getSelected() == 1) {
                                    qty = qty + 1;
                                }
                            }
                        }

                        // Links with quantity zero are left out, so a missing link id means
                        // deselected; the decoder clears every selection first to match this.
                        if (qty != 0) {
                            innerObject.put("qty", qty);
                            jsonObjectLinks.put(String.valueOf(productLinks.getId()), innerObject);
                        }
                    }
                    // A bundle option with no chosen links is still written as an empty object, so
                    // its id appears under items either way.
                    if (jsonObjectLinks.length() != 0) {
                        jsonObjectItemsOptions.put(String.valueOf(bundleProductOptions.getId()), jsonObjectLinks);
                    } else {
                        jsonObjectItemsOptions.put(String.valueOf(bundleProductOptions.getId()), new JSONObject());
                    }
                }

                jsonObjectProduct.put("items", jsonObjectItemsOptions);
                // isDefault is overwritten to false to mark the entry as customized; the decoder
                // looks for items, not for this flag.
                jsonObjectProduct.put("isDefault", false);
            }

            //endregion

            customizationJsonObject.put(String.valueOf(listHelperUtil.getProductDbDto().getId()), jsonObjectProduct);

        } catch (JSONException e) {

        }
        // A JSONException is caught without action, so the returned string holds whatever was
        // added before it, at least "{}".
        return customizationJsonObject.toString();
    }

    /**
     * Merges the variant choices of one configurable product in a deal into the stored
     * customization under "bundle" then "<bundleOptionId>" then "<productId>" then "variants".
     * getCustomization() must hold a JSON object with a top-level "bundle" object. If the string
     * doesn't parse, "" is returned; if "bundle" is missing, the parsed object is returned
     * unchanged. The customization field itself is not updated, so callers must store the result.
     */
    public String encodeConfigureCustomizationObject(DealListHelperUtil detailHelperUtil) {

        List<ConfigurableProductOption> detailList = detailHelperUtil.getCloneConfigurableProductOptions();
        JSONObject existingObject = null;
        try {

            existingObject = new JSONObject(getCustomization());

            //region configurable variants options

            JSONObject jsonObjectVariantsOptions = new JSONObject();
            // Same last-flagged-wins rule for variant values as in the private encoder.
            for (int i = 0; i < detailList.size(); i++) {
                ConfigurableProductOption configurableProductOption = detailList.get(i);
                for (int j = 0; j < configurableProductOption.getOptions().size(); j++) {
                    Option option = configurableProductOption.getOptions().get(j);
                    if (option.getIsSelected() == 1)
                        jsonObjectVariantsOptions.put(String.valueOf(configurableProductOption.getId()), option.getId());
                }
            }

            //endregion

            //region configurable variants options

            JSONObject dealJsonObject = new JSONObject();
            JSONObject jsonObjectItemsOptions = new JSONObject();
            JSONObject jsonObjectProduct = new JSONObject();

            jsonObjectProduct.put("variants", jsonObjectVariantsOptions);
            // Built entry shape: {"<productId>": {"variants": {...}}}; unlike the product-level
            // encoder it carries no isDefault or items key.
            jsonObjectItemsOptions.put(String.valueOf(detailHelperUtil.getProductDbDto().getId()), jsonObjectProduct);
            dealJsonObject.put(String.valueOf(detailHelperUtil.getBundleProductOptions().getId()), jsonObjectItemsOptions);

            // region set modify data to existing object

            Object bundeKey = existingObject.get("bundle");
            // A "bundle" value that is not an object throws ClassCastException, which the
            // JSONException catch does not handle.
            JSONObject bundleObject = (JSONObject) bundeKey;
            // The entry for this bundle option id is replaced as a whole, so any other product
            // entries stored under the same option id are dropped.
            if (bundleObject.has(String.valueOf(detailHelperUtil.getBundleProductOptions().getId())))
                bundleObject.remove(String.valueOf(detailHelperUtil.getBundleProductOptions().getId()));
            bundleObject.put(String.valueOf(detailHelperUtil.getBundleProductOptions().getId()), jsonObjectItemsOptions);

            //endregion

            Log.d(TAG, "encodeConfigureCustomizationObject: ");
        } catch (JSONException e) {

        }
        return existingObject == null ? "" : existingObject.toString();
    }

    //region check methods

    private boolean checkConfigurableProductCustomizeOrNot(SubCategoryConfigurableDetailHelperUtil detailHelperUtil) {
        // Returns false for a null helper. The result starts false and becomes true when a clone
        // bundle option whose id also appears in the actual set fails the equals check; it is
        // never reset, so one differing option is enough, and empty sets give false. Detection
        // depends on how BundleProductOptions.equals is defined.
        if (detailHelperUtil==null)
            return false;

        List<IProductDetail> cloneDataSet = detailHelperUtil.getCloneDataSet();
        List<IProductDetail> actualDataSet = detailHelperUtil.getActualDataSet();
        boolean isCustimize = false;
        for (int i = 0; i < cloneDataSet.size(); i++) {
            for (int j = 0; j < actualDataSet.size(); j++) {
                if (cloneDataSet.get(i) instanceof BundleProductOptions) {
                    if (actualDataSet.get(j) instanceof BundleProductOptions) {
                        if (((BundleProductOptions) cloneDataSet.get(i)).getId() == ((BundleProductOptions) actualDataSet.get(j)).getId()) {
                            if (!((BundleProductOptions) cloneDataSet.get(i)).equals(((BundleProductOptions) actualDataSet.get(i)))) {
                                isCustimize = true;
                            }
                        }
                    }
                }
            }
        }

        return isCustimize;
    }

    /**
     * Deal variant of the same comparison without the null guard, so detailHelperUtil must be
     * non-null; entries other than bundle options are ignored.
     */
    private boolean checkSimpleProductCustomizeOrNot(DealSimpleDetailHelperUtil detailHelperUtil) {
        List<IProductDetail> cloneDataSet = detailHelperUtil.getCloneDataSet();
        List<IProductDetail> actualDataSet = detailHelperUtil.getActualDataSet();
        boolean isCustimize = false;
        for (int i = 0; i < cloneDataSet.size(); i++) {
            for (int j = 0; j < actualDataSet.size(); j++) {
                if (cloneDataSet.get(i) instanceof BundleProductOptions) {
                    if (actualDataSet.get(j) instanceof BundleProductOptions) {
                        if (((BundleProductOptions) cloneDataSet.get(i)).getId() == ((BundleProductOptions) actualDataSet.get(j)).getId()) {
                            if (!((BundleProductOptions) cloneDataSet.get(i)).equals(((BundleProductOptions) actualDataSet.get(i)))) {
                                isCustimize = true;
                            }
                        }
                    }
                }
            }
        }

        return isCustimize;
    }

    //endregion

    //region encode object

    private String encodeSimpleCustomizationObject(boolean isCustomize, DealListHelperUtil listHelperUtil, DealSimpleDetailHelperUtil detailHelperUtil) {

        // Customized shape: {"<productId>": {"items": {"<bundleOptionId>": {"<linkId>": {"qty":
        // n}}}}}; otherwise {"<productId>": {"qty": q}}. There is no variants or isDefault key,
        // and decodeSimpleCustomization acts only on entries that contain items.
        List<IProductDetail> detailList = detailHelperUtil.getCloneDataSet();
        JSONObject customizationJsonObject = new JSONObject();
        try {

            if (isCustomize) {
                /*bundle product customize*/
                //region simple items options

                JSONObject jsonObjectItemsOptions = new JSONObject();
                List<BundleProductOptions> bundleProductOptionsList = new ArrayList<>();
                for (int i = 0; i < detailList.size(); i++) {
                    if (detailList.get(i) instanceof BundleProductOptions) {
                        bundleProductOptionsList.add((BundleProductOptions) detailList.get(i));
                    }
                }
                for (int bi = 0; bi < bundleProductOptionsList.size(); bi++) {
                    BundleProductOptions bundleProductOptions = bundleProductOptionsList.get(bi);
                    JSONObject jsonObjectLinks = new JSONObject();
                    List<ProductLinks> productLinksList = bundleProductOptions.getProductLinksList();
                    if (productLinksList != null) {
                        for (int j = 0; j < productLinksList.size(); j++) {
                            ProductLinks productLinks = productLinksList.get(j);
                            JSONObject innerObject = new JSONObject();
                            // Only the link's own selected count is used; sub options are not
                            // looked at on this path.
                            int qty = productLinks.getSelected();
                            if (qty > 0) {
                                innerObject.put("qty", qty);
                                jsonObjectLinks.put(String.valueOf(productLinks.getId()), innerObject);
                            }
                        }
                    }
                    // Unlike the configurable encoder, bundle options with no chosen links are
                    // left out of items altogether.
                    if (jsonObjectLinks.length() > 0)
                        jsonObjectItemsOptions.put(String.valueOf(bundleProductOptions.getId()), jsonObjectLinks);
                }

                JSONObject jsonObjectProduct = new JSONObject();
                // A customized entry carries items even when no link is chosen, as {"items":{}},
                // and decoding that clears every link.
                jsonObjectProduct.put("items", jsonObjectItemsOptions);

                //endregion

                customizationJsonObject.put(String.valueOf(listHelperUtil.getProductDbDto().getId()), jsonObjectProduct);

            } else {
                /*simple product not customize*/
                JSONObject jsonObjectProduct = new JSONObject();
                // Quantity is the deal helper's current count plus one, e.g. a current count of 2
                // gives {"<productId>":{"qty":3}}; getDealCustomizationHelperUtil must be
                // non-null.
                jsonObjectProduct.put("qty", listHelperUtil.getDealCustomizationHelperUtil().getQty() + 1);
                customizationJsonObject.put(String.valueOf(listHelperUtil.getProductDbDto().getId()), jsonObjectProduct);
            }

        } catch (JSONException e) {

        }
        return customizationJsonObject.toString();
    }
    //endregion

    //region get CustomizationDetail object

    private CustomizationDetail getConfigureCustomizationDataObject(boolean isCustomize, SubCategoryListHelperUtil listHelperUtil, SubCategoryConfigurableDetailHelperUtil detailHelperUtil) {
        // Option and selected-value titles are joined with " | " in clone set order; e.g. options
        // Size and Crust with Large and Thin selected give "Size | Crust" and "Large | Thin".
        // Change lists and original items are added only when isCustomize is true, while prices
        // are set in both cases.
        CustomizationDetail customizationDetail = new CustomizationDetail();
        customizationDetail.setName(listHelperUtil.getProductDbDto().getName());

        List<IProductDetail> cloneDataSet = detailHelperUtil.getCloneDataSet();
        List<IProductDetail> dataSet = detailHelperUtil.getActualDataSet();
        String selectedOption = "", options = "", prifixOption = "";
        for (int i = 0; i < cloneDataSet.size(); i++) {
            if (cloneDataSet.get(i) instanceof ConfigurableProductOption) {
                ConfigurableProductOption configurableProductOption = ((ConfigurableProductOption) cloneDataSet.get(i));
                if (StringUtils2.isEmpty(options)) {
                    options = options + configurableProductOption.getTitle();
                } else {
                    options = options + " | " + configurableProductOption.getTitle();
                }

                for (int j = 0; j < configurableProductOption.getOptions().size(); j++) {
                    Option option = configurableProductOption.getOptions().get(j);
                    if (option.getIsSelected() == 1) {
                        if (StringUtils2.isEmpty(selectedOption)) {
                            selectedOption = selectedOption + option.getTitle();
                        } else {
                            selectedOption = selectedOption + " | " + option.getTitle();
                        }
                    }
                }
            }
        }

        customizationDetail.setSelectedOptionTitles(selectedOption);
        customizationDetail.setOptionTitles(options);

        if (isCustomize) {
            List<BundleProductOptions> bundleProductOptionsList = new ArrayList<>();
            for (int i = 0; i < cloneDataSet.size(); i++) {
                if (cloneDataSet.get(i) instanceof BundleProductOptions) {
                    bundleProductOptionsList.add((BundleProductOptions) cloneDataSet.get(i));
                }
            }
            String removedItems = "", addedItems = "";
            for (int i = 0; i < bundleProductOptionsList.size(); i++) {
                BundleProductOptions bundleProductOptions = bundleProductOptionsList.get(i);
                if (bundleProductOptions.getProductLinksList() != null) {
                    for (int j = 0; j < bundleProductOptions.getProductLinksList().size(); j++) {
                        ProductLinks productLinks = bundleProductOptions.getProductLinksList().get(j);

                        // Links without sub options: a default link now unselected goes to
                        // removedItems, a non-default link now selected goes to addedItems, and
                        // other combinations are not listed.
                        if (productLinks.getSubOptionList() == null) {
                            if (productLinks.getDefaultValue() == 1 && productLinks.getSelected() == 0) {
                                if (StringUtils2.isEmpty(removedItems)) {
                                    removedItems = removedItems + productLinks.getTitle();
                                } else {
                                    removedItems = removedItems + ", " + productLinks.getTitle();
                                }
                            } else if (productLinks.getDefaultValue() == 0 && productLinks.getSelected() == 1) {
                                if (StringUtils2.isEmpty(addedItems)) {
                                    addedItems = addedItems + productLinks.getTitle();
                                } else {
                                    addedItems = addedItems + ", " + productLinks.getTitle();
                                }
                            }
                        } else {
                            // Links with sub options are judged by their first two sub options:
                            // the first stands for the link itself, the second is an extra shown
                            // in parentheses after the link title; further sub options are ignored
                            // and an empty list adds nothing.
                            List<SubOption> subOptions = productLinks.getSubOptionList();
                            if (subOptions.size() > 0) {
                                SubOption subOption = subOptions.get(0);
                                // A default first sub option that is no longer selected puts the
                                // link title in removedItems.
                                if (subOption.getDefaultValue() == 1 && subOption.getSelected() != 1) {
                                    if (StringUtils2.isEmpty(removedItems)) {
                                        removedItems = removedItems + productLinks.getTitle();
                                    } else {
                                        removedItems = removedItems + ", " + productLinks.getTitle();
                                    }
                                }

                                if (subOption.getSelected() == 1) {
                                    // Newly added link: its title goes to addedItems, followed
                                    // directly by "(extra)" when the second sub option is a
                                    // non-default selection, e.g. "Cheese(Extra)".
                                    if (subOption.getDefaultValue() == 0) {
                                        if (StringUtils2.isEmpty(addedItems)) {
                                            addedItems = addedItems + productLinks.getTitle();
                                        } else {
                                            addedItems = addedItems + ", " + productLinks.getTitle();
                                        }

                                        if (subOptions.size() > 1) {
                                            SubOption subOption2 = subOptions.get(1);
                                            if (subOption2.getSelected() == 1 && subOption2.getDefaultValue() == 0) {
                                                addedItems = addedItems + "(" + subOption2.getTitle() + ")";
                                            }
                                        }
                                    } else if (subOptions.size() > 1) {
                                        // The link was already in by default, so only a newly
                                        // chosen extra is listed, written with the link title as
                                        // "Cheese(Extra)".
                                        SubOption subOption2 = subOptions.get(1);
                                        if (subOption2.getSelected() == 1 && subOption2.getDefaultValue() == 0) {
                                            if (StringUtils2.isEmpty(addedItems)) {
                                                addedItems = addedItems + productLinks.getTitle() + "(" + subOption2.getTitle() + ")";
                                            } else {
                                                addedItems = addedItems + ", " + productLinks.getTitle() + "(" + subOption2.getTitle() + ")";
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }

            customizationDetail.setAddedItems(addedItems);
            customizationDetail.setRemovedItems(removedItems);

            // originalItems is built from the actual set rather than the clone, listing selected
            // link titles separated by ", ".
            List<BundleProductOptions> bundleActualProductOptionsList = new ArrayList<>();
            for (int i = 0; i < dataSet.size(); i++) {
                if (dataSet.get(i) instanceof BundleProductOptions) {
                    bundleActualProductOptionsList.add((BundleProductOptions) dataSet.get(i));
                }
            }

            for (int i = 0; i < bundleActualProductOptionsList.size(); i++) {
                BundleProductOptions bundleProductOptions = bundleActualProductOptionsList.get(i);
                if (bundleProductOptions.getProductLinksList() != null) {
                    for (int j = 0; j < bundleProductOptions.getProductLinksList().size(); j++) {
                        ProductLinks productLinks = bundleProductOptions.getProductLinksList().get(j);

                        if (productLinks.getSubOptionList() == null) {
                            if (productLinks.getSelected() == 1) {
                                if (StringUtils2.isEmpty(prifixOption)) {
                                    prifixOption = prifixOption + productLinks.getTitle();
                                } else {
                                    prifixOption = prifixOption + ", " + productLinks.getTitle();
                                }
                            }
                        } else {
                            List<SubOption> subOptions = productLinks.getSubOptionList();
                            if (subOptions != null && subOptions.size() > 0) {
                                SubOption subOption = subOptions.get(0);
                                if (subOption.getSelected() == 1) {
                                    if (StringUtils2.isEmpty(prifixOption)) {
                                        prifixOption = prifixOption + productLinks.getTitle();
                                    } else {
                                        prifixOption = prifixOption + ", " + productLinks.getTitle();
                                    }
                                }
                                // A selected second sub option is appended as its own entry in
                                // parentheses: link Cheese with both sub options selected and
                                // extra Extra gives "Cheese, (Extra)".
                                if (subOptions.size() > 1) {
                                    SubOption subOption1 = subOptions.get(1);
                                    if (subOption1.getSelected() == 1) {
                                        if (StringUtils2.isEmpty(prifixOption)) {
                                            prifixOption = prifixOption + "(" + subOption1.getTitle() + ")";
                                        } else {
                                            prifixOption = prifixOption + ", (" + subOption1.getTitle() + ")";
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            customizationDetail.setOriginalItems(prifixOption);
        }

        // Price is the selected configurable item's price and the difference is what the options
        // add on top, e.g. total 12.5 and item price 10 give 2.5. getConfigItemSelected must
        // return non-null here.
        float totalPrice = detailHelperUtil.getTotalPrice();
        float configurableProductPrice = detailHelperUtil.getConfigItemSelected().getPrice();
        customizationDetail.setPrice(configurableProductPrice);
        customizationDetail.setPriceDifference(totalPrice - configurableProductPrice);
        customizationDetail.setTotalPrice(totalPrice);
        customizationDetail.setDescription(listHelperUtil.getProductDbDto().getLongDesc());

        return customizationDetail;
    }

    /**
     * Summary for a bundle product in a deal: the name, and when customized the added and removed
     * link titles, the first bundle option's title unless it is empty, the image of the first
     * selected link and the originally selected link titles taken from the actual set. Sub options
     * are not considered. Price is the product's special original price and the difference is the
     * total minus that.
     */
    private CustomizationDetail getSimpleCustomizationDataObject(boolean isCustomize, DealListHelperUtil listHelperUtil, DealSimpleDetailHelperUtil detailHelperUtil) {

        CustomizationDetail customizationDetail = new CustomizationDetail();
        customizationDetail.setName(listHelperUtil.getProductDbDto().getName());

        if (isCustomize) {
            List<BundleProductOptions> bundleProductOptionsList = new ArrayList<>();
            for (int i = 0; i < detailHelperUtil.getCloneDataSet().size(); i++) {
                if (detailHelperUtil.getCloneDataSet().get(i) instanceof BundleProductOptions) {
                    bundleProductOptionsList.add((BundleProductOptions) detailHelperUtil.getCloneDataSet().get(i));
                }
            }

            String removedItems = "", addedItems = "", prifixOption = "", title = "", image = "";
            for (int i = 0; i < bundleProductOptionsList.size(); i++) {
                BundleProductOptions bundleProductOptions = bundleProductOptionsList.get(i);
                if (StringUtils2.isEmpty(title)) {
                    title = bundleProductOptions.getTitle();
                }

                List<ProductLinks> productLinksList = bundleProductOptions.getProductLinksList();
                if (productLinksList != null) {
                    for (int j = 0; j < productLinksList.size(); j++) {
                        ProductLinks productLinks = productLinksList.get(j);

                        // The image comes from the first selected link across bundle options in
                        // clone order; later selected links don't replace it.
                        if (productLinks.getSelected() == 1 && StringUtils2.isEmpty(image)) {
                            image = productLinks.getImage();
                        }
                        // Same added/removed rule as for links without sub options in the
                        // configurable summary.
                        if (productLinks.getDefaultValue() == 1 && productLinks.getSelected() == 0) {
                            if (StringUtils2.isEmpty(removedItems)) {
                                removedItems = removedItems + productLinks.getTitle();
                            } else {
                                removedItems = removedItems + ", " + productLinks.getTitle();
                            }
                        } else if (productLinks.getDefaultValue() == 0 && productLinks.getSelected() == 1) {
                            if (StringUtils2.isEmpty(addedItems)) {
                                addedItems = addedItems + productLinks.getTitle();
                            } else {
                                addedItems = addedItems + ", " + productLinks.getTitle();
                            }
                        }
                    }
                }
            }

            customizationDetail.setAddedItems(addedItems);
            customizationDetail.setRemovedItems(removedItems);
            customizationDetail.setTitle(title);
            customizationDetail.setImage(image);


            // Original items come from the actual set and list every selected link title joined
            // with ", ".
            List<BundleProductOptions> bundleActualProductOptionsList = new ArrayList<>();
            for (int i = 0; i < detailHelperUtil.getActualDataSet().size(); i++) {
                if (detailHelperUtil.getActualDataSet().get(i) instanceof BundleProductOptions) {
                    bundleActualProductOptionsList.add((BundleProductOptions) detailHelperUtil.getActualDataSet().get(i));
                }
            }

            for (int i = 0; i < bundleActualProductOptionsList.size(); i++) {
                BundleProductOptions bundleProductOptions = bundleActualProductOptionsList.get(i);
                List<ProductLinks> productLinksList = bundleProductOptions.getProductLinksList();

                if (productLinksList != null) {
                    for (int j = 0; j < productLinksList.size(); j++) {
                        ProductLinks productLinks = productLinksList.get(j);
                        if (productLinks.getSelected() == 1) {
                            if (StringUtils2.isEmpty(prifixOption)) {
                                prifixOption = prifixOption + productLinks.getTitle();
                            } else {
                                prifixOption = prifixOption + ", " + productLinks.getTitle();
                            }
                        }
                    }
                }
            }
            customizationDetail.setOriginalItems(prifixOption);
        }

        // e.g. total 15 and special original price 12 give a price difference of 3.
        float totalPrice = detailHelperUtil.getTotalPrice();
        float simpleProductPrice = listHelperUtil.getProductDbDto().getSpecialOriginalPrice();
        customizationDetail.setPrice(simpleProductPrice);
        customizationDetail.setPriceDifference(totalPrice - simpleProductPrice);
        customizationDetail.setTotalPrice(totalPrice);

        return customizationDetail;
    }

    //endregion

    //region combo customization object

    public String getCommonParentJson(float price, CategoryModel parentCategoryModel) {
        // Skeleton {"catId": <id>, "qty": 0, "price": 0, "subItem": []} for a combo;
        // getDealCustomization expects this shape and appends product entries to subItem.
        // parentCategoryModel must be non-null, since a NullPointerException is not caught here.
        JSONObject parentObject = new JSONObject();
        try {
            parentObject.put("catId", parentCategoryModel.getId());
            parentObject.put("qty", 0);
            parentObject.put("price", 0);
            parentObject.put("subItem", new JSONArray());
        } catch (JSONException e) {

        }
        return parentObject.toString();
    }

    //endregion

    public static SubCategoryCustomizationHelperUtil getInstance() {
        // Each call returns a new instance with isCustomize false, qty 0 and null customization
        // and details.
        return new SubCategoryCustomizationHelperUtil();
    }

    private SubCategoryCustomizationHelperUtil() {
    }

    /**
     * Clears the selections in the bundle options of the given set: links with a null or empty sub
     * option list get selected 0, and links with sub options have each sub option set to 0 while
     * the link's own selected value is left as is. Decoding needs this because the encoders leave
     * out zero-quantity links, so anything absent from the JSON must end up deselected.
     */
    private void resetCloneDataSetForSetPreviousCustomization(List<IProductDetail> mDataSet) {
        for (int i = 0; i < mDataSet.size(); i++) {
            if (mDataSet.get(i) instanceof BundleProductOptions) {
                BundleProductOptions bundleProductOptions = (BundleProductOptions) mDataSet.get(i);
                // Null checks guard the option, its link list and each link; null sub option
                // entries are skipped as well.
                if (bundleProductOptions != null && bundleProductOptions.getProductLinksList() != null) {
                    List<ProductLinks> productLinksList = bundleProductOptions.getProductLinksList();
                    if (productLinksList != null) {
                        for (int j = 0; j < productLinksList.size(); j++) {
                            ProductLinks productLinks = productLinksList.get(j);
                            if (productLinks != null) {
                                if (productLinks.getSubOptionList() == null || (productLinks.getSubOptionList() != null && productLinks.getSubOptionList().size() == 0)) {
                                    productLinks.setSelected(0);
                                } else {
                                    List<SubOption> subOptionList = productLinks.getSubOptionList();
                                    if (subOptionList != null) {
                                        for (int k = 0; k < subOptionList.size(); k++) {
                                            SubOption subOption = subOptionList.get(k);
                                            if (subOption != null) {
                                                subOption.setSelected(0);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes a stored configurable customization back onto the clone set: for each bundle option
     * id and link id under "items" of this product's entry it sets the link's selected value, or
     * for links with sub options maps qty 0 to none, 1 to the first sub option and 2 to the first
     * two. Returns at once when no customization is stored. Afterwards the configurable item
     * matching the clone set's variant flags is looked up and loaded.
     */
    public void decodeConfigurableCustomization(SubCategoryConfigurableDetailHelperUtil detailHelperUtil, SubCategoryListHelperUtil listHelperUtil) {

        if (StringUtils2.isEmpty(getCustomization()))
            return;

        List<IProductDetail> dataSet = detailHelperUtil.getCloneDataSet();

        try {
            JSONObject customizationObj = new JSONObject(getCustomization());
            Iterator productKeys = customizationObj.keys();

            while (productKeys.hasNext()) {
                String productKey = (String) productKeys.next();
                Object objectData1 = customizationObj.get(productKey);

                // The body reads the entry for the list helper's product id rather than the
                // current productKey, so it applies that same entry once per top-level key;
                // strings from the configurable encoder have one key, so it runs once.
                if (objectData1 instanceof JSONObject && customizationObj.has(String.valueOf(listHelperUtil.getProductDbDto().getId()))) {
                    JSONObject jsonObjectBundleItems = (JSONObject) customizationObj.get(String.valueOf(listHelperUtil.getProductDbDto().getId()));

                    if (jsonObjectBundleItems.has("items")) {
                        JSONObject bundleItems = (JSONObject) jsonObjectBundleItems.get("items");

                        // reset dataset
                        resetCloneDataSetForSetPreviousCustomization(dataSet);

                        Iterator optionKeys = bundleItems.keys();
                        while (optionKeys.hasNext()) {
                            String optionKey = (String) optionKeys.next();
                            JSONObject jsonObjectBundleOptionChildItems = (JSONObject) bundleItems.get(optionKey);

                            for (int j = 0; j < dataSet.size(); j++) {
                                if (dataSet.get(j) instanceof BundleProductOptions) {
                                    BundleProductOptions bundleProductOptions = (BundleProductOptions) dataSet.get(j);
                                    // Keys are parsed as ints; a non-numeric key throws
                                    // NumberFormatException, caught below, which stops the rest of
                                    // the JSON decoding but not the variant lookup that follows.
                                    if (bundleProductOptions.getId() == Integer.parseInt(optionKey)) {
                                        List<ProductLinks> productLinksList = bundleProductOptions.getProductLinksList();
                                        Iterator linkKeys = jsonObjectBundleOptionChildItems.keys();
                                        while (linkKeys.hasNext()) {
                                            String linkKey = (String) linkKeys.next();
                                            JSONObject jsonObjectLink = (JSONObject) jsonObjectBundleOptionChildItems.get(linkKey);
                                            for (int i = 0; i < productLinksList.size(); i++) {
                                                ProductLinks productLinks = productLinksList.get(i);
                                                if (productLinks.getId() == Integer.parseInt(linkKey)) {
                                                    if (productLinks.getSubOptionList() == null) {
                                                        // org.json reads whole numbers such as 2 as Integer,
                                                        // so the cast works for encoder output; another
                                                        // value type throws and ends decoding through the
                                                        // catch below.
                                                        productLinks.setSelected((Integer) jsonObjectLink.get("qty"));
                                                    } else {
                                                        int qty = (Integer) jsonObjectLink.get("qty");
                                                        List<SubOption> subOptions = productLinks.getSubOptionList();
                                                        if (subOptions != null && subOptions.size() > 0) {
                                                            SubOption subOption = subOptions.get(0);
                                                            // qty values other than 0, 1 or 2 change neither sub
                                                            // option, so both stay cleared from the reset; qty 2
                                                            // sets both, qty 1 only the first.
                                                            if (qty == 0)
                                                                subOption.setSelected(0);
                                                            else if (qty == 1 || qty == 2)
                                                                subOption.setSelected(1);

                                                            if (subOptions.size() > 1) {
                                                                SubOption subOption1 = subOptions.get(1);
                                                                if (qty == 0 || qty == 1)
                                                                    subOption1.setSelected(0);
                                                                else if (qty == 2)
                                                                    subOption1.setSelected(1);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {

        }

        // Runs even when the JSON part ended early through an exception; variants are not read
        // from the JSON here, so the item is found from whatever variant flags the clone set
        // holds.
        List<ConfigurableProductOption> configurableProductOptionList = new ArrayList<>();
        for (int i = 0; i < dataSet.size(); i++) {
            if (dataSet.get(i) instanceof ConfigurableProductOption) {
                ConfigurableProductOption configurableProductOption = (ConfigurableProductOption) dataSet.get(i);
                configurableProductOptionList.add(configurableProductOption);
            }
        }
        if (configurableProductOptionList.size() > 0) {
            // A null match leaves the selected configurable item as it was.
            Item configurableItem = detailHelperUtil.getSelectedOptionItem(configurableProductOptionList);
            if (configurableItem != null) {
                detailHelperUtil.getConfigItemSelectedData(configurableItem.getSku());
            }
        }

        Log.d(TAG, "decodeConfigurableCustomization: ");
    }

    /**
     * Simple counterpart: for each top-level entry with items it clears every bundle link's
     * selected value in the clone set and then sets qty from the JSON by option and link id, so
     * with several such entries the last one decides. Entries without items, such as the
     * non-customized {"qty": n} form, change nothing. Reads the customization field directly and
     * returns at once when it is empty.
     */
    public void decodeSimpleCustomization(DealSimpleDetailHelperUtil detailHelperUtil, DealListHelperUtil listHelperUtil) {

        if (StringUtils2.isEmpty(customization))
            return;

        JSONObject jsonObject = null;

        List<IProductDetail> dataSet = detailHelperUtil.getCloneDataSet();
        try {

            jsonObject = new JSONObject(customization);
            Iterator it = jsonObject.keys();

            while (it.hasNext()) {
                String key = (String) it.next();
                // Each top-level value is cast to JSONObject; any other type throws and is caught
                // below, ending decoding.
                JSONObject jsonObjectProduct = (JSONObject) jsonObject.get(key);

                if (jsonObjectProduct.has("items")) {
                    for (int i = 0; i < dataSet.size(); i++) {
                        if (dataSet.get(i) instanceof BundleProductOptions) {
                            BundleProductOptions bundleProductOptions = (BundleProductOptions) dataSet.get(i);
                            if (bundleProductOptions != null) {
                                List<ProductLinks> productLinksList = bundleProductOptions.getProductLinksList();
                                if (productLinksList != null && productLinksList.size() > 0) {
                                    for (int j = 0; j < productLinksList.size(); j++) {
                                        ProductLinks productLinks = productLinksList.get(j);
                                        // Sub options are not reset on this path, in line with the
                                        // simple encoder, which ignores them.
                                        productLinks.setSelected(0);
                                    }
                                }
                            }
                        }
                    }
                    JSONObject jsonObjectBundleItems1 = (JSONObject) jsonObjectProduct.get("items");
                    Iterator optionKeys = jsonObjectBundleItems1.keys();
                    while (optionKeys.hasNext()) {
                        String optionKey = (String) optionKeys.next();
                        JSONObject jsonObjectBundleOptionChildItems1 = (JSONObject) jsonObjectBundleItems1.get(optionKey);
                        for (int j = 0; j < dataSet.size(); j++) {
                            if (dataSet.get(j) instanceof BundleProductOptions) {
                                BundleProductOptions bundleProductOptions = (BundleProductOptions) dataSet.get(j);
                                if (bundleProductOptions.getId() == Integer.parseInt(optionKey)) {
                                    List<ProductLinks> productLinksList = bundleProductOptions.getProductLinksList();
                                    Iterator linkKeys = jsonObjectBundleOptionChildItems1.keys();
                                    while (linkKeys.hasNext()) {
                                        String linkKey = (String) linkKeys.next();
                                        JSONObject jsonObjectLink = (JSONObject) jsonObjectBundleOptionChildItems1.get(linkKey);
                                        for (int i = 0; i < productLinksList.size(); i++) {
                                            ProductLinks productLinks = productLinksList.get(i);
                                            if (productLinks.getId() == Integer.parseInt(linkKey)) {
                                                // A JSON link id with no matching link in this
                                                // option is skipped; the matched option's link list
                                                // must be non-null or the loop throws and decoding
                                                // ends in the catch below.
                                                productLinks.setSelected((Integer) jsonObjectLink.get("qty"));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {

        }

        Log.d(TAG, "decodeSimpleCustomization: ");
    }

    //region counter methods

    public void increaseQty(int qtyValue) {
        // No bounds checks; a negative argument moves the count the other way.
        this.qty = this.qty + qtyValue;
    }

    public void decreaseQty(int qtyValue) {
        this.qty = this.qty - qtyValue;
    }

    //endregion

    //region getters data

    public CustomizationDetail getCustomizationDetailData() {
        return customizationDetailData;
    }

    public CustomizationDetail getCustomizationDetailDataCart() {
        return customizationDetailDataCart;
    }

    /**
     * Builds a new combo instance from the parent JSON in localCustomization, shaped like
     * getCommonParentJson's output, and the products in productDbDtoList. Both detail lists start
     * with a header entry holding the combo name, the given price as total and zero price and
     * difference, then get one entry per product with a positive quantity. Each such product's
     * stored JSON entry is copied into subItem with qty, catId, typeId, id and price added, and
     * the quantities are summed.
     */
    public SubCategoryCustomizationHelperUtil getDealCustomization(float price, List<ProductDbDto> productDbDtoList, String localCustomization, SubCategoryDetailHelperUtil detailHelperUtil) {

        // The variant is read from the parent category model when there is one, else from the
        // helper's own category model; the same choice picks the header name.
        int variant = detailHelperUtil.getSelectedVariant(detailHelperUtil.getParentCategoryModel() != null ? detailHelperUtil.getParentCategoryModel() : detailHelperUtil.getCategoryModel());
        SubCategoryCustomizationHelperUtil c = new SubCategoryCustomizationHelperUtil();

        List<CustomizationDetail> customizationDetailsListDetail = new ArrayList<>();
        CustomizationDetail cd = new CustomizationDetail();
        if (detailHelperUtil.getParentCategoryModel() != null) {
            cd.setName(detailHelperUtil.getParentCategoryModel().getName());
        } else {
            cd.setName(detailHelperUtil.getCategoryModel().getName());
        }
        cd.setTotalPrice(price);
        cd.setPrice(0);
        cd.setPriceDifference(0);
        cd.setVariant(variant);
        customizationDetailsListDetail.add(cd);

        List<CustomizationDetail> customizationDetailsListCart = new ArrayList<>();
        CustomizationDetail cartListCustomizationDetail = new CustomizationDetail();
        if (detailHelperUtil.getParentCategoryModel() != null) {
            cartListCustomizationDetail.setName(detailHelperUtil.getParentCategoryModel().getName());
        } else {
            cartListCustomizationDetail.setName(detailHelperUtil.getCategoryModel().getName());
        }
        cartListCustomizationDetail.setTotalPrice(price);
        cartListCustomizationDetail.setPrice(0);
        cartListCustomizationDetail.setPriceDifference(0);
        cartListCustomizationDetail.setVariant(variant);
        customizationDetailsListCart.add(cartListCustomizationDetail);

        JSONObject mainObject = null;
        int qty = 0;
        try {
            mainObject = new JSONObject(localCustomization);
            // localCustomization must hold a "subItem" array; without it get throws, and since
            // mainObject is already set the parent string comes back unchanged with qty 0.
            JSONArray jsonArray = (JSONArray) mainObject.get("subItem");

            for (int i = 0; i < productDbDtoList.size(); i++) {
                ProductDbDto productDbDto = productDbDtoList.get(i);
                // The quantity comes from the product's own customization helper, while the JSON
                // and summaries come from getAddedCustomization, which may be a different object.
                if (productDbDto.getSubCategoryListHelperUtil().getSubCategoryCustomizationHelperUtil().getQty() > 0) {
                    SubCategoryCustomizationHelperUtil subCategoryCustomizationHelperUtil = productDbDto.getSubCategoryListHelperUtil()
                            .getAddedCustomization();

                    JSONObject customizationObject = new JSONObject(subCategoryCustomizationHelperUtil.getCustomization());
                    // The product's entry is looked up by its own id; a missing key throws
                    // JSONException, which ends the loop while entries already appended to subItem
                    // are kept.
                    JSONObject customizationObjectForCatId = (JSONObject) customizationObject.get(String.valueOf(productDbDto.getId()));
                    customizationObjectForCatId.put("qty", productDbDto.getSubCategoryListHelperUtil()
                            .getSubCategoryCustomizationHelperUtil().getQty());
                    customizationObjectForCatId.put("catId", productDbDto.catId);
                    customizationObjectForCatId.put("typeId", productDbDto.getTypeId());
                    customizationObjectForCatId.put("id", productDbDto.getId());

                    qty = qty + productDbDto.getSubCategoryListHelperUtil()
                            .getSubCategoryCustomizationHelperUtil().getQty();

                    // These setters change the added customization's summary in place, so other
                    // holders of that same object also see the new image and title.
                    subCategoryCustomizationHelperUtil.getCustomizationDetailData().setImage(productDbDto.getImage());

                    if (i == 0) {
                        subCategoryCustomizationHelperUtil.getCustomizationDetailData().setTitle("ResourceUtil.getInstance().getString(R.string.select_first_pizza)");
                    } else {
                        subCategoryCustomizationHelperUtil.getCustomizationDetailData().setTitle("ResourceUtil.getInstance().getString(R.string.select_second_pizza)");
                    }
                    // Detail and cart lists receive entries in the same order, one pair per added
                    // product.
                    customizationDetailsListDetail.add(subCategoryCustomizationHelperUtil.getCustomizationDetailData());
                    customizationDetailsListCart.add(subCategoryCustomizationHelperUtil.getCustomizationDetailDataCart());

                    CustomizationDetail customizationDetail = productDbDto.getSubCategoryListHelperUtil().getAddedCustomization().getCustomizationDetailData();
                    // The price rule follows the position in productDbDtoList, not the count of
                    // added entries: index 0 uses base plus options price and the rest use the
                    // free item price, so if the first product has zero quantity every added entry
                    // gets the free item price.
                    if (i == 0) {
                        customizationObjectForCatId.put("price", (customizationDetail.getBasePrice() + customizationDetail.getOptionsPrice()));
                    } else {
                        customizationObjectForCatId.put("price", productDbDtoList.get(i).getSubCategoryListHelperUtil().getFreeItemPrice());
                    }

                    jsonArray.put(customizationObjectForCatId);
                    Log.d(TAG, "addToCartDealTypeProduct: ");
                }
            }

        } catch (JSONException e) {

        }

        // An unparseable localCustomization leaves mainObject null, giving an empty customization,
        // qty 0 and lists holding only the header. Example: two products with quantities 1 and 2
        // give qty 3, two subItem entries and three entries in each list.
        localCustomization = mainObject == null ? "" : mainObject.toString();
        c.setCustomization(localCustomization);
        c.setCustomize(true);
        c.setQty(qty);
        c.setCustomizationDetailDataList(customizationDetailsListDetail);
        c.setCustomizationDetailDataCartList(customizationDetailsListCart);
        return c;
    }

    public boolean isCustomize() {
        return isCustomize;
    }

    public String getCustomization() {
        return customization;
    }

    public int getQty() {
        return qty;
    }

    public List<CustomizationDetail> getCustomizationDetailDataList() {
        return customizationDetailDataList;
    }

    public List<CustomizationDetail> getCustomizationDetailDataCartList() {
        return customizationDetailDataCartList;
    }

    //endregion

    //region setter data

    public void setCustomize(boolean customize) {
        isCustomize = customize;
    }

    public void setCustomization(String customization) {
        this.customization = customization;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setCustomizationDetailData(CustomizationDetail customizationDetailData) {
        this.customizationDetailData = customizationDetailData;
    }

    public void setCustomizationDetailDataCart(CustomizationDetail customizationDetailDataCart) {
        this.customizationDetailDataCart = customizationDetailDataCart;
    }

    //endregion

    //region equals hashcode clone methods

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object's shallow copy: the clone shares the customization string, both summary objects
        // and both lists, so editing a shared CustomizationDetail through one is seen by the
        // other.
        return super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SubCategoryCustomizationHelperUtil)) return false;
        SubCategoryCustomizationHelperUtil util = (SubCategoryCustomizationHelperUtil) o;
        // Compares all seven fields, lists included; hashCode uses the same fields, so equal
        // instances hash alike.
        return isCustomize() == util.isCustomize() &&
                getQty() == util.getQty() &&
                Objects.equals(getCustomization(), util.getCustomization()) &&
                Objects.equals(getCustomizationDetailData(), util.getCustomizationDetailData()) &&
                Objects.equals(getCustomizationDetailDataCart(), util.getCustomizationDetailDataCart()) &&
                Objects.equals(getCustomizationDetailDataList(), util.getCustomizationDetailDataList()) &&
                Objects.equals(getCustomizationDetailDataCartList(), util.getCustomizationDetailDataCartList());
    }

    @Override
    public int hashCode() {
        return Objects.hash(isCustomize(), getCustomization(), getCustomizationDetailData(),
                getCustomizationDetailDataCart(), getQty(), getCustomizationDetailDataList(),
                getCustomizationDetailDataCartList());
    }

    public void setCustomizationDetailDataList(List<CustomizationDetail> customizationDetailDataList) {
        this.customizationDetailDataList = customizationDetailDataList;
    }

    public void setCustomizationDetailDataCartList(List<CustomizationDetail> customizationDetailDataCartList) {
        this.customizationDetailDataCartList = customizationDetailDataCartList;
    }

    //endregion

    public void setAllData(SubCategoryCustomizationHelperUtil category) {
        // Copies four fields by reference; qty and the two detail lists keep this instance's
        // values.
        this.isCustomize = category.isCustomize;
        this.customization = category.customization;
        this.customizationDetailData = category.customizationDetailData;
        this.customizationDetailDataCart = category.customizationDetailDataCart;
    }
}

/*
 * Works out which values of a product's configurable options, such as size and crust, map to a
 * concrete item, and restores earlier choices from a cart entry's stored JSON. Each item carries
 * two selector values, and every lookup takes the first item whose pair matches, with -1 passed
 * for a selector that is absent. getSizeCrustAvaliablityList builds per-value lists of options
 * tagged with their item, and getSizeAvaliablity reads that map for a chosen option. The cart
 * methods parse the "variants" object, which maps option ids to chosen value ids. The selector
 * fields are shared scratch state, so each write must be followed by its search on the same
 * instance.
 */
package com.torlevex.api.model.menu.utils;

import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.torlevex.api.model.menu.Item;
import com.torlevex.api.model.menu.Option;
import com.torlevex.api.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import t.tc.mtm.slky.cegcp.dialogs.CartDetails;
import t.tc.mtm.slky.cegcp.dialogs.CartEntry;

public class MenuItemHelper {

    /**
     * Matched against an item's sel1Value and sel2Value by
     * checkSizeCrustCombinationAvailablityInItems; -1 by default.
     */
    private int selValue1 = -1;
    private int selValue2 = -1;
    private int selValue3 = -1;

    /**
     * Disable option if response is not matching any
     * of the size/crust item.
     **/
    private Option getOption(Option option, Item item) {
        // Builds a fresh Option instead of setting the item on the source, so one configured value
        // can carry a different item in each list it appears in.
        Option optionObj = new Option();
        optionObj.setItem(item);
        optionObj.setId(option.getId());
        optionObj.setIsSelected(option.getIsSelected());
        optionObj.setName(option.getName());
        optionObj.setTitle(option.getTitle());
        optionObj.setAssets(option.getAssets());
        optionObj.setPosition(option.getPosition());
        return optionObj;
    }

    /**
     * Linear search for the first item with sel1Value equal to size and sel2Value equal to crust.
     * Passing -1 for either only matches items that store -1 there; the result is null when the
     * list is null or nothing matches.
     */
    private Item getCustomizevarientPrice(ProductDbDto dbDto, int size, int crust) {

        if (dbDto.getItemsList() != null) {
            for (int index = 0; index < dbDto.getItemsList().size(); index++) {
                if (dbDto.getItemsList().get(index).getSel1Value() == size && dbDto.getItemsList().get(index).getSel2Value() == crust) {
                    return dbDto.getItemsList().get(index);
                }
            }
        }

        return null;
    }


    /**
     * Moves every option that has an item ahead of those without one, in place, and returns the
     * same list. For each i, the first later option with an item is swapped in; for example,
     * [none1, none2, X] becomes [X, none2, none1]. Options with items keep their order, but those
     * without may not.
     */
    public List<Option> sortDisableOption(List<Option> optionList) {

        for (int i = 0; i < optionList.size(); i++) {

            for (int j = i + 1; j < optionList.size(); j++) {

                Option itemId = optionList.get(i);

                if (optionList.get(i).getItem() == null && optionList.get(j).getItem() != null) {

                    optionList.set(i, optionList.get(j));
                    optionList.set(j, itemId);

                }

            }
        }


        return optionList;
    }


    /**
     * Reads selValue1 and selValue2, so setSelValueId or a direct assignment of them must run
     * right before this call.
     */
    private Item checkSizeCrustCombinationAvailablityInItems(List<Item> items) {

        if (items != null) {
            for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {

                if (items.get(itemIndex).getSel1Value() == selValue1 && items.get(itemIndex).getSel2Value() == selValue2) {
                    return items.get(itemIndex);
                }

            }
        }


        return null;
    }


    /**
     * With index 1, val goes to selValue1 and crustId to selValue2; with any other index they
     * swap. For example, (1, 10, 20) sets 10/20 and (2, 10, 20) sets 20/10. val is unboxed, so a
     * null val throws.
     */
    private void setSelValueId(int index, Integer val, int crustId) {


        selValue1 = -1;
        selValue2 = -1;
        selValue3 = -1;

        if (index == 1) {
            selValue1 = val;
            selValue2 = crustId;
        } else {
            selValue1 = crustId;
            selValue2 = val;
        }
    }


    /**
     * Returns the value of the first configurable option whose id matches the stored "variants"
     * entry, taken from that option's own list. cartEntry must not be null, because getCartDetails
     * runs outside the try. Bad JSON, a missing "variants" key, a non-Integer value or an empty
     * config list all end in null.
     */
    public Option getCustomizedSizeOption(List<ConfigurableProductOption> configOptionList, CartEntry cartEntry) {

        CartDetails cartDetailsobj = cartEntry.getCartDetails();

        if (cartDetailsobj != null) {
            try {

                int optionValueid = 0;
                JSONObject cartobject = new JSONObject(cartDetailsobj.getJson());
                JSONObject varientOptionArray = (JSONObject) cartobject.get("variants");
                Iterator keys = varientOptionArray.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    optionValueid = (Integer) varientOptionArray.get(key);

                    if (key != null) {
                        if (Integer.valueOf(key) == configOptionList.get(0).getId()) {

                            for (int j = 0; j < configOptionList.get(0).getOptions().size(); j++) {

                                if (optionValueid == configOptionList.get(0).getOptions().get(j).getId()) {
                                    return configOptionList.get(0).getOptions().get(j);
                                }

                            }

                        }
                    }
                }

            } catch (Exception e) {

            }
        }

        return null;
    }


    /**
     * Matches the second configurable option's entry against the given options list, so the caller
     * gets that list's instance back. With fewer than two config options the lookup throws inside
     * the try, and the result is null.
     */
    public Option getCustomizedCrustOption(List<ConfigurableProductOption> configOptionList, List<Option> options, CartEntry cartEntry) {

        CartDetails cartDetailsobj = cartEntry.getCartDetails();

        if (cartDetailsobj != null) {
            try {

                int optionValueid = 0;
                JSONObject cartobject = new JSONObject(cartDetailsobj.getJson());
                JSONObject varientOptionArray = (JSONObject) cartobject.get("variants");
                Iterator keys = varientOptionArray.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    optionValueid = (Integer) varientOptionArray.get(key);

                    if (key != null) {
                        if (Integer.valueOf(key) == configOptionList.get(1).getId()) {
                            for (int index = 0; index < options.size(); index++) {

                                if (optionValueid == options.get(index).getId()) {
                                    return options.get(index);
                                }
                            }
                        }
                    }
                }

            } catch (Exception e) {

            }
        }

        return null;
    }


    /**
     * The cart entry is found by Utils.buildKey of the product. In the two-option branch, a
     * missing entry throws inside the try and the method ends in null.
     */
    public Item getCustomizeVariantAmout(ProductDbDto productDbDto, HashMap<String, CartEntry> cartEntryList) {

        int sizevarient = -1;
        int crustVarient = -1;

        if (cartEntryList != null) {
            if (null != productDbDto.getConfigurableProductOptions() && (productDbDto.getConfigurableProductOptions().size() > 1)) {
                // For multiple customize option like Size/Crust
                try {

                    // Pairs the n-th "variants" key read with the n-th configurable option by
                    // position, not by id, and uses only the first two keys. A selIndex of 1 makes
                    // the value the size; any other selIndex makes it the crust. For example,
                    // selIndex 1 and 2 with values 10 then 20 give size 10 and crust 20.
                    int index = 0;
                    String itemKey = Utils.buildKey(productDbDto);
                    int optionValueid = 0;
                    CartEntry cartEntry = cartEntryList.get(itemKey);
                    CartDetails cartDetailsobj = cartEntry.getCartDetails();
                    String cartstring = cartDetailsobj.getJson();
                    JSONObject cartobject = new JSONObject(cartstring);

                    JSONObject varientOptionArray = (JSONObject) cartobject.get("variants");

                    Iterator keys = varientOptionArray.keys();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        optionValueid = (Integer) varientOptionArray.get(key);

                        if (key != null) {
                            if (index < 2) {
                                if (productDbDto.getConfigurableProductOptions().get(index).getSelIndex() == 1) {
                                    sizevarient = optionValueid;
                                } else {
                                    crustVarient = optionValueid;
                                }
                            }
                        }
                        index++;

                    }

                    return getCustomizevarientPrice(productDbDto, sizevarient, crustVarient);

                } catch (Exception e) {

                }
            } else if ((productDbDto.getConfigurableProductOptions() != null) && (productDbDto.getConfigurableProductOptions().size() == 1)) {
                // The single option's value is read by its id, and the other selector is -1. For
                // example, selIndex 2 with value 20 looks for sel1Value -1 and sel2Value 20.
                try {
                    CartEntry cartEntry = cartEntryList.get(Utils.buildKey(productDbDto));
                    JSONObject cartobject = new JSONObject(cartEntry.getCartDetails().getJson());
                    JSONObject varientOptionArray = (JSONObject) cartobject.get("variants");
                    ConfigurableProductOption configOption = productDbDto.getConfigurableProductOptions().get(0);
                    int optionValueid = (Integer) varientOptionArray.get(String.valueOf(configOption.getId()));
                    if (configOption.getSelIndex() == 1) {
                        return getCustomizevarientPrice(productDbDto, optionValueid, -1);
                    }
                    return getCustomizevarientPrice(productDbDto, -1, optionValueid);
                } catch (Exception e) {

                }
                // Any failure above falls back to the item whose selectors are both -1, if one
                // exists.
                return getCustomizevarientPrice(productDbDto, -1, -1);
            }

        }

        return null;
    }


    /**
     * Returns the stored value id only if it is one of the values of the option at index;
     * otherwise, or on any failure such as an out-of-range index, it returns -1.
     */
    public int getPreviouslyCustomizedSizeId(CartDetails cartDetailsobj, ProductDbDto dbDto, int index) {
        if (cartDetailsobj != null) {
            try {
                JSONObject cartobject = new JSONObject(cartDetailsobj.getJson());
                JSONObject varientOptionArray = (JSONObject) cartobject.get("variants");
                Iterator keys = varientOptionArray.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    int optionValueid = (Integer) varientOptionArray.get(key);

                    if (key != null) {
                        if (Integer.valueOf(key) == dbDto.getConfigurableProductOptions().get(index).getId()) {

                            for (int j = 0; j < dbDto.getConfigurableProductOptions().get(index).getOptions().size(); j++) {

                                if (optionValueid == dbDto.getConfigurableProductOptions().get(index).getOptions().get(j).getId()) {
                                    return optionValueid;
                                }
                            }
                        }
                    }
                }

            } catch (Exception e) {

            }
        }

        return -1;
    }


    public Option getDeafultSelectedSizeCrust(List<Option> optionList) {
        if (optionList != null) {
            for (int index = 0; index < optionList.size(); index++) {
                if (optionList.get(index).getIsSelected() == 1) {
                    return optionList.get(index);
                }
            }
        }
        return null;
    }


    /**
     * Keys are the first option's value ids. With two or more config options, each list holds the
     * second option's values checked against that key. With exactly one, every key gets the same
     * first-option list. A duplicate id keeps the last list.
     */
    public HashMap<Integer, List<Option>> getSizeCrustAvaliablityList(ProductDbDto productDbDto) {
        HashMap<Integer, List<Option>> optionList = new HashMap<>();

        if (productDbDto.getConfigurableProductOptions() != null) {

            if (productDbDto.getConfigurableProductOptions().size() > 0 && (productDbDto.getConfigurableProductOptions().get(0).getOptions() != null)) {

                for (int i = 0; i < productDbDto.getConfigurableProductOptions().get(0).getOptions().size(); i++) {
                    Option optionValue = productDbDto.getConfigurableProductOptions().get(0).getOptions().get(i);
                    List<Option> options = new ArrayList<>();
                    if (productDbDto.getConfigurableProductOptions().size() > 1) {
                        options = checkAvailablityWithCrust(productDbDto.getConfigurableProductOptions().get(0).getSelIndex(), optionValue.getId(), productDbDto, 1);
                    } else {
                        options = checkAvailablityWithCrust(productDbDto.getConfigurableProductOptions().get(0).getSelIndex(), optionValue.getId(), productDbDto, 0);
                    }

                    optionList.put(optionValue.getId(), options);
                }
            }
        }

        return optionList;
    }


    /**
     * With two or more config options, valId is combined with each value by selIndex; with one,
     * each value is paired with -1 and valId is not read. For example, selIndex 1, valId 10,
     * values 20 and 21, and only an item (10, 21) give [21 with item, 20 with null] after sorting.
     */
    private List<Option> checkAvailablityWithCrust(int selIndex, Integer valId, ProductDbDto productDbDto, int crustIndex) {
        List<Option> options = new ArrayList<>();

        for (int j = 0; j < productDbDto.getConfigurableProductOptions().get(crustIndex).getOptions().size(); j++) {

            Option crustOptionValue = productDbDto.getConfigurableProductOptions().get(crustIndex).getOptions().get(j);

            int crustIndexVal = productDbDto.getConfigurableProductOptions().get(crustIndex).getSelIndex();

            if (productDbDto.getConfigurableProductOptions().size() > 1) {
                setSelValueId(selIndex, valId, crustOptionValue.getId());

            } else {
                setSelValueId(selIndex, crustOptionValue.getId(), -1);
            }

            /** 1)------------Find the item matching the selected size/crust combination,
             * the option stays disabled if none is found****------------***/
            Item itm = this.checkSizeCrustCombinationAvailablityInItems(productDbDto.getItemsList());

            options.add(getOption(crustOptionValue, itm));
        }

        options = this.sortDisableOption(options);


        return options;
    }


    public Item getItemUsingSel1Sel2Value(int sel1Value, int sel2Value, List<Option> options, ProductDbDto productDbDto) {


        for (int index = 0; index < options.size(); index++) {


            if (options.get(index).getItem() != null && (options.get(index).getItem().getSel1Value() == sel1Value)) {

                if (options.get(index).getItem().getSel2Value() == sel2Value) {
                    return options.get(index).getItem();
                }
            }
        }

        return null;
    }

    /**
     * optionList is expected to come from getSizeCrustAvaliablityList for the same product.
     */
    public List<Option> getSizeAvaliablity(ProductDbDto productDbDto, HashMap<Integer, List<Option>> optionList, Option selectedOption) {

        List<Option> options = new ArrayList<>();

        if (productDbDto != null && (productDbDto.getConfigurableProductOptions() != null) && (productDbDto.getConfigurableProductOptions().size() > 0)
                && (productDbDto.getConfigurableProductOptions().get(0).getOptions() != null) && (productDbDto.getConfigurableProductOptions().get(0).getOptions().size() > 0)) {

            for (int index = 0; index < productDbDto.getConfigurableProductOptions().get(0).getOptions().size(); index++) {

                /** 1)------------Take the item matching the selected option for each size****------------***/
                Option sizeOptionValue = productDbDto.getConfigurableProductOptions().get(0).getOptions().get(index);
                // The item comes from this value's precomputed list, matched by the chosen
                // option's id. When nothing matches, the value is left out, so the result can be
                // shorter than the configured list.
                if (productDbDto.getConfigurableProductOptions().size() > 1 && selectedOption != null) {
                    List<Option> itemOptions = optionList.get(sizeOptionValue.getId());
                    for (int optionIndex = 0; optionIndex < itemOptions.size(); optionIndex++) {

                        if (itemOptions.get(optionIndex).getId() == selectedOption.getId()) {
                            Item item = itemOptions.get(optionIndex).getItem();
                            options.add(getOption(sizeOptionValue, item));
                            break;
                        }
                    }
                } else {
                    // selIndex is not consulted here, so only items with this id as sel1Value and
                    // -1 as sel2Value match.
                    selValue1 = sizeOptionValue.getId();
                    selValue2 = -1;
                    Item itm = this.checkSizeCrustCombinationAvailablityInItems(productDbDto.getItemsList());
                    options.add(getOption(sizeOptionValue, itm));
                }


            }
        }

        return options;
    }


}

/*
 * Reads fields out of Gson JsonObject order items and JSON instruction strings by converting them
 * into org.json objects, and turns customization data into CustomizationDetail and SpicyConfigData
 * lists with Gson. Each JsonObject accessor first passes the item through getJSONObject, reads one
 * key, and returns a fixed fallback (0, -1, an empty string, false or null) when the item can't be
 * parsed or the key is missing, mostly logging the JSON error rather than throwing it. The
 * sub-item readers flatten every sub-item's editDesc array into one list and put a header entry
 * for the parent item at index 0. That header's default price is the largest price among the
 * flattened entries. getFilterCustomization reduces an instruction object to a smaller JSON string
 * whose shape depends on typeId, and the only shared state is the lazily created instance returned
 * by getInstance.
 */
package com.torlevex.api.model.helper;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.cartModel.SpicyConfigData;
import com.torlevex.api.model.homeresponse.DisplayDay;
import com.torlevex.api.model.menu.Asset;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import t.tc.mtm.slky.cegcp.dialogs.CustomizationDetail;
import t.tc.mtm.slky.cegcp.dialogs.StringUtils2;
import com.google.gson.JsonObject;

public class JSONObjectDecryptHelper {

    /**
     * Shared instance, created on the first getInstance call and reused after that; the class
     * holds no other state.
     */
    private static JSONObjectDecryptHelper helper;

    /**
     * True only when the item parses as a JSON object that has an "items" key; an unparseable item
     * gives false.
     */
    public boolean checkIsItems(JsonObject orderItem) {
        JSONObject jsonObject = getJSONObject(orderItem);
        if (jsonObject != null) {
            try {
                return jsonObject.has("items");
            } catch (Exception e) {
                Log.d("Error", ": " + e.getMessage());
            }
        }
        return false;
    }

    /**
     * Same check for a raw instruction string: text that is not a JSON object, including a JSON
     * array, makes the JSONObject constructor throw, and the method then returns false.
     */
    public boolean checkIsItems(String instructions) {
        try {
            JSONObject jsonObject = new JSONObject(instructions);
            return jsonObject.has("items");
        } catch (Exception e) {
            Log.d("Error", ": " + e.getMessage());
        }
        return false;
    }

    /**
     * Returns null instead of throwing when the text is not a JSON array, so callers treat null as
     * "no data" and skip parsing.
     */
    private JSONArray getJSONArray(String data) {
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(data);
        } catch (JSONException e) {
            Log.d("Error", ": ");
        }
        return jsonArray;
    }

    /**
     * Parses the instruction string as a JSON array and maps it with Gson to CustomizationDetail
     * entries. The empty list created first is never returned: the result is either Gson's list or
     * null when the text is not an array or Gson fails. An input of "[]" gives an empty list.
     */
    public List<CustomizationDetail> getCustomizationDetailData(String instructions) {
        JSONArray jsonObject = getJSONArray(instructions);
        List<CustomizationDetail> customizationDetailList = new ArrayList<>();
        if (jsonObject != null) {
            try {
                Gson gson = new Gson();
                customizationDetailList = gson.fromJson(jsonObject.toString(), new TypeToken<List<CustomizationDetail>>() {
                }.getType());
                return customizationDetailList;
            } catch (Exception e) {
                Log.d("Error", ": " + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Reads the item's "editDesc" value and maps it with Gson into CustomizationDetail entries;
     * null comes back when the item can't be parsed or has no editDesc key.
     */
    public List<CustomizationDetail> getCustomizationDetailData(JsonObject orderItem) {
        JSONObject jsonObject = getJSONObject(orderItem);
        List<CustomizationDetail> customizationDetailList = new ArrayList<>();
        if (jsonObject != null) {
            try {
                Gson gson = new Gson();
                // get throws JSONException for a missing key, which lands in the first catch and
                // ends in the null return.
                String instructions = jsonObject.get("editDesc").toString();
                customizationDetailList = gson.fromJson(instructions,
                        new TypeToken<List<CustomizationDetail>>() {
                        }.getType());
                return customizationDetailList ;
            } catch (JSONException e) {
                Log.d("Error", ": " + e.getMessage());
            } catch (Exception e) {
                Log.d("Error", ": " + e.getMessage());
            }
        }

        return null;
    }

    /**
     * Builds the detail list for a cart row. The row's instructions must be a JSON array of
     * customization entries, and a header entry for the product itself is put in front of the
     * parsed entries. Returns null when the instructions are not an array or parsing fails.
     */
    public List<CustomizationDetail> getSubCategoryCustomizationDetailData(CartTable cartTable) {
        String instructions = cartTable.getInstructions();
        JSONArray jsonArray = getJSONArray(instructions);
        List<CustomizationDetail> customizationDetailList = null;
        JSONArray subItemEditDesc = new JSONArray();
        if (jsonArray != null) {
            try {
                Gson gson = new Gson();
                List<CustomizationDetail> parsedList = gson.fromJson(jsonArray.toString(), new TypeToken<List<CustomizationDetail>>() {
                }.getType());

                // Header entry: the cart row's product name and unit price, plus the highest price
                // among the parsed entries as its default price.
                CustomizationDetail customizationDetail = new CustomizationDetail();
                customizationDetail.setName(cartTable.getProductName());
                customizationDetail.setPrice(cartTable.getUnitPrice());
                customizationDetail.setDefaultPrice(getDefaultPrice(parsedList));
                // Inserted at index 0 after getDefaultPrice has run, so the header's own price
                // never counts toward the maximum. With entries priced 1.0 and 2.5 and a unit
                // price of 9.0, the default price is 2.5.
                parsedList.add(0, customizationDetail);
                customizationDetailList = parsedList;
            } catch (Exception e) {
                Log.d("Error", ": " + e.getMessage());
            }
        }
        return customizationDetailList;
    }

    /**
     * Builds the detail list for an item with sub-items. Every sub-item's editDesc entries are
     * gathered into one array, mapped to CustomizationDetail, and headed by an entry for the
     * parent item's name and price. If the item can't be parsed, the header stays blank, and the
     * list holds only that header.
     */
    public List<CustomizationDetail> getSubCategoryCustomizationDetailData(JsonObject orderItem) {
        JSONObject jsonObject = getJSONObject(orderItem);
        List<CustomizationDetail> customizationDetailList = null;
        JSONArray subItemEditDesc = new JSONArray();
        if (jsonObject != null) {
            try {
                // Same flattening as getSubItemEditDesc; a JSONException part way through keeps
                // the entries gathered so far and still goes on to the Gson step below.
                if (jsonObject.has("subItem")) {
                    JSONArray subItem = (JSONArray) jsonObject.get("subItem");

                    for (int i=0; i<subItem.length(); i++) {
                        JSONObject subItemObject = (JSONObject) subItem.get(i);

                        if(subItemObject.has("editDesc")) {
                            JSONArray editDesc = (JSONArray) subItemObject.get("editDesc");
                            for (int j=0; j<editDesc.length(); j++) {
                                JSONObject editDescObject = (JSONObject) editDesc.get(j);
                                subItemEditDesc.put(editDescObject);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                Log.d("Error", ": " + e.getMessage());
            }
        }

        // Runs even when nothing was gathered: "[]" maps to an empty list, so the result is just
        // the header with a default price of 0.
        try {
            Gson gson = new Gson();
            customizationDetailList = gson.fromJson(subItemEditDesc.toString(), new TypeToken<List<CustomizationDetail>>() {
            }.getType());

            // The name and price are copied only when both keys exist; otherwise the header keeps
            // the entry's default values.
            CustomizationDetail customizationDetail = new CustomizationDetail();
            if (jsonObject != null) {
                if(jsonObject.has("name") && jsonObject.has("price")) {
                    String name = (String)jsonObject.get("name");
                    customizationDetail.setName(name);

                    // The price can arrive as an Integer or a Double depending on how org.json
                    // parsed the number. For example, a price of 5 becomes 5.0f, and 4.75 is
                    // narrowed from double to float.
                    if(jsonObject.get("price") instanceof Integer) {
                        float price = (int)jsonObject.get("price");
                        customizationDetail.setPrice(price);
                    } else if(jsonObject.get("price") instanceof Float) {
                        float price = (int)jsonObject.get("price");
                        customizationDetail.setPrice(price);
                    } else if(jsonObject.get("price") instanceof Double) {
                        // A plain (float) cast can't be applied to the boxed value, so it is
                        // unboxed to double first and then narrowed.
                        float price = (float)(double)jsonObject.get("price");
                        customizationDetail.setPrice(price);
                    }
                }
            }

            // Computed before the header is inserted, so the maximum covers only the flattened
            // sub-item entries.
            float defaultPrice = getDefaultPrice(customizationDetailList);
            customizationDetail.setDefaultPrice(defaultPrice);
            // The list from Gson is modified in place here; an exception at any step after the
            // Gson call, such as a non-string name, makes the method return null instead.
            customizationDetailList.add(0, customizationDetail);
            return customizationDetailList ;
        } catch (Exception e) {
            Log.d("Error", ": " + e.getMessage());
        }
        return null;
    }

    /**
     * Maps a JSON array string to SpicyConfigData entries. Returns null both when
     * StringUtils2.isEmpty reports the data empty and when Gson fails; the initial empty list is
     * never returned.
     */
    public List<SpicyConfigData> getSpicyConfigData(String data) {
        List<SpicyConfigData> spicyConfigDataList = new ArrayList<>();

        if(!StringUtils2.isEmpty(data)) {
            try {
                Gson gson = new Gson();
                spicyConfigDataList = gson.fromJson(data, new TypeToken<List<SpicyConfigData>>() {
                }.getType());
                return spicyConfigDataList;
            } catch (Exception e) {
                Log.d("Error", ": " + e.getMessage());
            }
        } else {
            return null;
        }

        return null;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private JSONObjectDecryptHelper() {
    }

    /**
     * Builds a reduced copy of a product's instructions holding id, catId, typeId and variants.
     * Price and qty are always written as 0, so two inputs that differ only in price or qty
     * produce the same string. Items are kept only when isDefault is absent or false, and the
     * bundle groups are cut down the same way.
     */
    private String getCustomizationJsonString(JSONObject jsonObject) {
        JSONObject customizationJSONObject = new JSONObject();

        try {
            if(jsonObject.has("id")) {
                customizationJSONObject.put("id", jsonObject.get("id"));
            }
            if(jsonObject.has("catId")) {
                customizationJSONObject.put("catId", jsonObject.get("catId"));
            }
            // Written whether or not the input has the key, unlike the id, catId and typeId keys
            // around it.
            customizationJSONObject.put("price", 0);
            if(jsonObject.has("typeId")) {
                customizationJSONObject.put("typeId", jsonObject.get("typeId"));
            }
            customizationJSONObject.put("qty", 0);
            if(jsonObject.has("variants")) {
                customizationJSONObject.put("variants", jsonObject.get("variants"));
            }
            // A default selection drops its items and keeps only the flag; with isDefault false,
            // the items are kept as well.
            if(jsonObject.has("isDefault")) {
                boolean isDefault = (boolean)jsonObject.get("isDefault");
                if (!isDefault) {
                    if(jsonObject.has("items")) {
                        customizationJSONObject.put("items", jsonObject.get("items"));
                    }
                }
                customizationJSONObject.put("isDefault", isDefault);
            } else {
                if(jsonObject.has("items")) {
                    customizationJSONObject.put("items", jsonObject.get("items"));
                }
            }
            // The bundle value is two levels deep: each bundle key holds an object whose keys are
            // bundle group names, each mapping to a group object. For example, bundle.a.Drinks
            // becomes an object holding only qty, variants, isDefault and, for non-default groups,
            // items.
            if(jsonObject.has("bundle")) {
                JSONObject bundle = (JSONObject) jsonObject.get("bundle");
                Iterator<?> keys = bundle.keys();

                while (keys.hasNext()) {
                    String key = String.valueOf(keys.next());
                    // The cast throws ClassCastException if a bundle entry is not a JSON object;
                    // only JSONException is caught below.
                    JSONObject bundleObject = (JSONObject) bundle.get(key);
                    Iterator<String> bundleKeys = bundleObject.keys();
                    while (bundleKeys.hasNext()) {
                        // BundleGroup name
                        String bundleKey = String.valueOf(bundleKeys.next());
                        // BundleGroup object
                        JSONObject bundleGroupObject = (JSONObject) bundleObject.get(bundleKey);
                        // Only qty, variants, isDefault and (for non-default groups) items are
                        // carried over; any other keys of the group are dropped.
                        JSONObject bundleProducts = new JSONObject();
                        if(bundleGroupObject.has("qty")) {
                            bundleProducts.put("qty", bundleGroupObject.get("qty"));
                        }
                        if(bundleGroupObject.has("variants")) {
                            bundleProducts.put("variants", bundleGroupObject.get("variants"));
                        }
                        if (bundleGroupObject.has("isDefault")) {
                            boolean isBundleDefault = (boolean)bundleGroupObject.get("isDefault");
                            if (!isBundleDefault) {
                                if (bundleGroupObject.has("items")) {
                                    bundleProducts.put("items", bundleGroupObject.get("items"));
                                }
                            }
                            bundleProducts.put("isDefault", isBundleDefault);
                        }
                        // Replaces the group in the input's own bundle object, and that edited
                        // object is what gets copied into the result, so the caller's jsonObject
                        // changes as well.
                        bundleObject.put(bundleKey, bundleProducts);
                    }
                }
                customizationJSONObject.put("bundle", bundle);
            }
        } catch (JSONException e) {
            Log.d("Error", ": " + e.getMessage());
        }
        return customizationJSONObject.toString();
    }

    /**
     * Lazily creates the single instance on first use.
     */
    public static JSONObjectDecryptHelper getInstance() {
        if (helper == null) {
            helper = new JSONObjectDecryptHelper();
        }
        return helper;
    }

    /**
     * Returns the item's "subOptionStr" value, or an empty string when the item can't be parsed or
     * the key is missing.
     */
    public String getDefaultCustomization(JsonObject orderItem) {
        JSONObject jsonObject = getJSONObject(orderItem);
        if (jsonObject != null) {
            try {
                return jsonObject.getString("subOptionStr");
            } catch (JSONException e) {
                Log.d("Error", ": " + e.getMessage());
            }
        }
        return "";
    }

    /**
     * Falls back to 0 when errCode is missing, which getItemNotAvaliable would count as
     * unavailable; that method uses -1 instead.
     */
    public int getErrCode(JsonObject orderItem) {
        JSONObject jsonObject = getJSONObject(orderItem);
        if (jsonObject != null) {
            try {
                return jsonObject.getInt("errCode");
            } catch (JSONException e) {
                Log.d("Error", ": " + e.getMessage());
            }
        }
        return 0;
    }

    public String getErrMsg(JsonObject orderItem) {
        JSONObject jsonObject = getJSONObject(orderItem);
        if (jsonObject != null) {
            try {
                return jsonObject.getString("errMsg");
            } catch (JSONException e) {
                Log.d("Error", ": " + e.getMessage());
            }
        }
        return "";
    }

    /**
     * True when the item carries a "subItem" key, whatever its value; any failure gives false.
     */
    public boolean isBOGOProduct(JsonObject orderItem) {
        try {
            JSONObject jsonObject = getJSONObject(orderItem);
            if (jsonObject != null) {
                return jsonObject.has("subItem");
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns the top-level errCode when present and not -1; otherwise the first sub-item errCode
     * that is not -1. For example, with the top level at -1 and sub-items at -1 and 3, the result
     * is 3. A missing subItem array or a sub-item without errCode ends in the silent catch and
     * gives -1.
     */
    public int getSubCategoryError(JSONObject jsonObject) {
        int errCode = -1;
        try {
            if (jsonObject.has("errCode") && jsonObject.getInt("errCode") != -1) {
                errCode = jsonObject.getInt("errCode");
                return errCode;
            } else {
                // Reached both when errCode is -1 and when it is absent.
                JSONArray subItem = (JSONArray) jsonObject.get("subItem");
                for (int i=0; i<subItem.length(); i++) {
                    JSONObject subItemObject = (JSONObject) subItem.get(i);
                    if (subItemObject.getInt("errCode") != -1) {
                        errCode = subItemObject.getInt("errCode");
                        return errCode;
                    }
                }
            }
        } catch (Exception e) {
        }
        return errCode;
    }

    /**
     * Same search as getSubCategoryError but returns the matching errMsg. The caller's errMsg is
     * returned unchanged when nothing is found or a lookup fails.
     */
    public String getSubCategoryErrorMsg(JSONObject jsonObject, String errMsg) {
        try {
            // Also requires errMsg at the top level; a top-level error without a message falls
            // through to the sub-item scan.
            if (jsonObject.has("errCode") && jsonObject.has("errMsg") && jsonObject.getInt("errCode") != -1) {
                errMsg = jsonObject.getString("errMsg");
                return errMsg;
            } else {
                JSONArray subItem = (JSONArray) jsonObject.get("subItem");
                for (int i=0; i<subItem.length(); i++) {
                    JSONObject subItemObject = (JSONObject) subItem.get(i);
                    if ((int)subItemObject.get("errCode") != -1) {
                        errMsg = subItemObject.getString("errMsg");
                        return errMsg;
                    }
                }
            }
        } catch (Exception e) {
        }
        return errMsg;
    }

    /**
     * Returns the largest price in the list, or 0 for an empty list. For prices 2.5, 4.0 and 3.0
     * it returns 4.0. The list must not be null.
     */
    private float getDefaultPrice(List<CustomizationDetail> customizationDetails) {
        float defaultPrice = 0.0f;
        // The loop starts from the first entry's price, so negative prices are compared correctly
        // rather than against 0.
        if(customizationDetails.size() > 1) {
            defaultPrice = customizationDetails.get(0).getPrice();
            for(int i=1; i<customizationDetails.size(); i++) {
                if(defaultPrice < customizationDetails.get(i).getPrice()) {
                    defaultPrice = customizationDetails.get(i).getPrice();
                }
            }
        }
        else if(customizationDetails.size() == 1) {
            defaultPrice = customizationDetails.get(0).getPrice();
        }
        return defaultPrice;
    }

    /**
     * getBoolean also throws when the key is missing, and that case returns false here without
     * logging.
     */
    public boolean isDiscountedItem(JsonObject orderItem) {
        JSONObject jsonObject = getJSONObject(orderItem);
        if (jsonObject != null) {
            try {
                return jsonObject.getBoolean("isDiscountItem");
            } catch (JSONException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Reduces an instruction string for matching. typeId simple, configurable, bundle or
     * bundle_group uses the product shape; any other typeId, or no typeId with a subItem key, uses
     * the sub-category shape. Otherwise, or on a JSON error, it returns an empty string.
     */
    public String getFilterCustomization(String instructions) {
        String filterCustomization = "";
        try {
            JSONObject jsonObject = new JSONObject(instructions);
            if(jsonObject.has("typeId")) {
                // The cast requires typeId to be a string; a non-string value throws
                // ClassCastException, which is not caught here.
                switch ((String) jsonObject.get("typeId")) {
                    case "simple":
                    case "configurable":
                    case "bundle":
                    case "bundle_group":
                        filterCustomization = getCustomizationJsonString(jsonObject);
                        break;
                    default:
                        filterCustomization = getSubCategoryCustomization(jsonObject);
                        break;
                }
            } else {
                // Without typeId or subItem the result stays an empty string.
                if(jsonObject.has("subItem")) {
                    filterCustomization = getSubCategoryCustomization(jsonObject);
                }
            }
        } catch (JSONException e) {
            Log.d("Error", ": " + e.getMessage());
        }
        return filterCustomization;
    }

    /**
     * Keeps catId from the top level and writes price and qty as 0, but only when the input has
     * those keys. Each sub-item keeps its own variants, isDefault rule, qty, catId, typeId, id and
     * price, so sub-item prices and quantities still affect the string.
     */
    private String getSubCategoryCustomization(JSONObject jsonObject) {
        JSONObject filterJsonObject = new JSONObject();
        try {
            if(jsonObject.has("catId")) {
                filterJsonObject.put("catId", jsonObject.get("catId"));
            }
            // Unlike getCustomizationJsonString, which always writes price and qty, these keys
            // appear only when the input has them.
            if(jsonObject.has("price")) {
                filterJsonObject.put("price", 0);
            }
            if(jsonObject.has("qty")) {
                filterJsonObject.put("qty", 0);
            }
            // Sub-items keep their order, and each one is copied into a new object, so the input's
            // sub-items are left unchanged.
            if(jsonObject.has("subItem")) {
                JSONArray subItemJsonArray = (JSONArray) jsonObject.get("subItem");
                JSONArray subItemArray = new JSONArray();
                for (int i=0; i<subItemJsonArray.length(); i++) {
                    JSONObject subItemJsonObject = (JSONObject) subItemJsonArray.get(i);
                    JSONObject filterSubItemJsonObject = new JSONObject();

                    if (subItemJsonObject.has("variants")) {
                        filterSubItemJsonObject.put("variants", subItemJsonObject.get("variants"));
                    }

                    if (subItemJsonObject.has("isDefault")) {
                        boolean isDefault = (boolean)subItemJsonObject.get("isDefault");
                        if (!isDefault) {
                            if(subItemJsonObject.has("items")) {
                                filterSubItemJsonObject.put("items", subItemJsonObject.get("items"));
                            }
                        }
                        filterSubItemJsonObject.put("isDefault", isDefault);
                    } else {
                        if(subItemJsonObject.has("items")) {
                            filterSubItemJsonObject.put("items", subItemJsonObject.get("items"));
                        }
                    }

                    // The sub-item's qty and price are copied as they are, not set to 0.
                    if(subItemJsonObject.has("qty")) {
                        filterSubItemJsonObject.put("qty", subItemJsonObject.get("qty"));
                    }
                    if(subItemJsonObject.has("catId")) {
                        filterSubItemJsonObject.put("catId", subItemJsonObject.get("catId"));
                    }
                    if(subItemJsonObject.has("typeId")) {
                        filterSubItemJsonObject.put("typeId", subItemJsonObject.get("typeId"));
                    }
                    if(subItemJsonObject.has("id")) {
                        filterSubItemJsonObject.put("id", subItemJsonObject.get("id"));
                    }
                    if(subItemJsonObject.has("price")) {
                        filterSubItemJsonObject.put("price", subItemJsonObject.get("price"));
                    }
                    subItemArray.put(filterSubItemJsonObject);
                }
                filterJsonObject.put("subItem", subItemArray);
            }
        } catch (JSONException e) {
            Log.d("Error", ": " + e.getMessage());
        }
        return filterJsonObject.toString();
    }

    /**
     * Flattens the editDesc arrays of all sub-items into one JSON array string, keeping their
     * order. Two sub-items with two and one entries give a three-entry array. Sub-items without
     * editDesc are skipped, and on a JSON error the entries gathered so far are returned.
     */
    public String getSubItemEditDesc(JSONArray subItem) {
        JSONArray subItemEditDesc = new JSONArray();
        try {
            for (int i=0; i<subItem.length(); i++) {
                JSONObject subItemObject = (JSONObject) subItem.get(i);

                if(subItemObject.has("editDesc")) {
                    JSONArray editDesc = (JSONArray) subItemObject.get("editDesc");
                    for (int j=0; j<editDesc.length(); j++) {
                        JSONObject editDescObject = (JSONObject) editDesc.get(j);
                        subItemEditDesc.put(editDescObject);
                    }
                }
            }

        } catch (JSONException e) {
            Log.d("Error", ": " + e.getMessage());
        }
        return subItemEditDesc.toString();
    }

    /**
     * Quantity from "qty"; 0 when the item can't be parsed or the key is missing.
     */
    public int getQuantity(JsonObject orderItem) {
        JSONObject jsonObject = getJSONObject(orderItem);
        if (jsonObject != null) {
            try {
                return jsonObject.getInt("qty");
            } catch (JSONException e) {
                Log.d("Error", ": " + e.getMessage());
            }
        }
        return 0;
    }

    /**
     * 0 when couponErrRsn is absent, and likewise for couponApplied below.
     */
    public int getCouponErrRsn(JsonObject orderItem) {
        JSONObject jsonObject = getJSONObject(orderItem);
        if (jsonObject != null) {
            try {
                return jsonObject.getInt("couponErrRsn");
            } catch (JSONException e) {
                Log.d("Error", ": " + e.getMessage());
            }
        }
        return 0;
    }

    public String getCouponErrMsg(JsonObject orderItem) {
        JSONObject jsonObject = getJSONObject(orderItem);
        if (jsonObject != null) {
            try {
                return jsonObject.getString("couponErrMsg");
            } catch (JSONException e) {
                Log.d("Error", ": " + e.getMessage());
            }
        }
        return "";
    }

    public int getCouponApplied(JsonObject orderItem) {
        JSONObject jsonObject = getJSONObject(orderItem);
        if (jsonObject != null) {
            try {
                return jsonObject.getInt("couponApplied");
            } catch (JSONException e) {
                Log.d("Error", ": " + e.getMessage());
            }
        }
        return 0;
    }

    /**
     * Uses -1 rather than 0 as the fallback, as getCatId, getSKU and getPromo do.
     */
    public int getProductId(JsonObject orderItem) {
        JSONObject jsonObject = getJSONObject(orderItem);
        if (jsonObject != null) {
            try {
                return jsonObject.getInt("id");
            } catch (JSONException e) {
                Log.d("Error", ": " + e.getMessage());
            }
        }
        return -1;
    }

    /**
     * Reads errCode with -1 as the starting value, so a missing code does not count as
     * unavailable, whereas getErrCode would return 0 here.
     */
    public boolean getItemNotAvaliable(JsonObject orderItem) {
        int status = -1;
        JSONObject jsonObject = getJSONObject(orderItem);
        if (jsonObject != null) {
            try {
                status = jsonObject.getInt("errCode");
            } catch (JSONException e) {
                Log.d("Error", ": " + e.getMessage());
            }
        }
        // Codes 0, 2 and 3 mean not available; for example, errCode 1 or -1 gives false.
        return (status == 0 || status == 2 || status == 3);
    }

    public int getCatId(JsonObject orderItem) {
        JSONObject jsonObject = getJSONObject(orderItem);
        if (jsonObject != null) {
            try {
                return jsonObject.getInt("catId");
            } catch (JSONException e) {
                Log.d("Error", ": " + e.getMessage());
            }
        }
        return -1;
    }

    public String getBundleProductTypeId(JsonObject orderItem) {
        JSONObject jsonObject = getJSONObject(orderItem);
        if (jsonObject != null) {
            try {
                return jsonObject.getString("bundleTypeId");
            } catch (JSONException e) {
                Log.d("Error", ": " + e.getMessage());
            }
        }
        return "";
    }

    /**
     * Here a missing key prints the stack trace instead of logging, then returns an empty string.
     */
    public String getCatName(JsonObject orderItem) {
        JSONObject jsonObject = getJSONObject(orderItem);
        if (jsonObject != null) {
            try {
                return jsonObject.getString("catName");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public int getLimitedOffer(JsonObject orderItem) {
        JSONObject jsonObject = getJSONObject(orderItem);
        if (jsonObject != null) {
            try {
                return jsonObject.getInt("limited_offer");
            } catch (JSONException e) {
                Log.d("Error", ": " + e.getMessage());
            }
        }
        return 0;
    }

    public int getSKU(JsonObject orderItem) {
        JSONObject jsonObject = getJSONObject(orderItem);
        if (jsonObject != null) {
            try {
                return jsonObject.getInt("sku");
            } catch (JSONException e) {
                Log.d("Error", ": " + e.getMessage());
            }
        }
        return -1;
    }

    /**
     * originalPrice, price and specialPrice each fall back to 0.0 when missing.
     */
    public double getOriginalPrice(JsonObject orderItem) {
        JSONObject jsonObject = getJSONObject(orderItem);
        if (jsonObject != null) {
            try {
                return jsonObject.getDouble("originalPrice");
            } catch (JSONException e) {
                Log.d("Error", ": " + e.getMessage());
            }
        }
        return 0.0;
    }

    public double getPrice(JsonObject orderItem) {
        JSONObject jsonObject = getJSONObject(orderItem);
        if (jsonObject != null) {
            try {
                return jsonObject.getDouble("price");
            } catch (JSONException e) {
                Log.d("Error", ": " + e.getMessage());
            }
        }
        return 0.0;
    }

    public double getSpecialPrice(JsonObject orderItem) {
        JSONObject jsonObject = getJSONObject(orderItem);
        if (jsonObject != null) {
            try {
                return jsonObject.getDouble("specialPrice");
            } catch (JSONException e) {
                Log.d("Error", ": " + e.getMessage());
            }
        }
        return 0.0;
    }

    public String getProductTypeId(JsonObject orderItem) {
        JSONObject jsonObject = getJSONObject(orderItem);
        if (jsonObject != null) {
            try {
                return jsonObject.getString("typeId");
            } catch (JSONException e) {
                Log.d("Error", ": " + e.getMessage());
            }
        }
        return "";
    }

    /**
     * Parses the "assets" array with Gson and returns the first asset's src; an empty string when
     * there are no assets or the list is empty.
     */
    public String getImageUrl(JsonObject orderItem) {
        JSONObject jsonObject = getJSONObject(orderItem);
        if (jsonObject != null) {
            try {
                if (jsonObject.has("assets")) {
                    Gson gson = new Gson();
                    List<Asset> assetList = gson.fromJson(jsonObject.get("assets").toString(), new TypeToken<List<Asset>>() {
                    }.getType());
                    if (assetList != null && assetList.size() > 0) {
                        return assetList.get(0).getSrc();
                    }
                }
            } catch (JSONException e) {
                Log.d("Error", ": " + e.getMessage());
            }
        }
        return "";
    }

    /**
     * Unlike getImageUrl, returns null rather than an empty result when assets is absent.
     */
    public List<Asset> getAssets(JsonObject orderItem) {
        JSONObject jsonObject = getJSONObject(orderItem);
        List<Asset> assetList = null;
        if (jsonObject != null) {
            try {
                if (jsonObject.has("assets")) {
                    Gson gson = new Gson();
                    assetList = gson.fromJson(jsonObject.get("assets").toString(), new TypeToken<List<Asset>>() {
                    }.getType());
                }
            } catch (JSONException e) {
                Log.d("Error", ": " + e.getMessage());
            }
        }
        return assetList;
    }

    /**
     * Returns the item's "catId" value as a string, or an empty string when it is missing.
     */
    public String getCustomization(JsonObject orderItem) {
        JSONObject jsonObject = getJSONObject(orderItem);
        if (jsonObject != null) {
            try {
                return jsonObject.getString("catId");
            } catch (JSONException e) {
                Log.d("Error", ": " + e.getMessage());
            }
        }
        return "";
    }

    public String getName(JsonObject orderItem) {
        JSONObject jsonObject = getJSONObject(orderItem);
        if (jsonObject != null) {
            try {
                return jsonObject.getString("name");
            } catch (JSONException e) {
                Log.d("Error", ": " + e.getMessage());
            }
        }
        return "";
    }

    public int getPromo(JsonObject orderItem) {
        JSONObject jsonObject = getJSONObject(orderItem);
        if (jsonObject != null) {
            try {
                return jsonObject.getInt("promoId");
            } catch (JSONException e) {
                Log.d("Error", ": " + e.getMessage());
            }
        }
        return -1;
    }

    /**
     * Converts the displayDay value back to JSON text and maps it to DisplayDay with Gson; null
     * when the key is missing.
     */
    public DisplayDay getDisplayDay(JsonObject orderItem) {
        JSONObject jsonObject = getJSONObject(orderItem);
        if (jsonObject != null) {
            try {
                String displayDay = (String) jsonObject.get("displayDay").toString();
                Gson gson = new Gson();
                return gson.fromJson(displayDay ,DisplayDay.class);
            } catch (JSONException e) {
                Log.d("Error", ": " + e.getMessage());
            }
        }
        return null;
    }

    /**
     * A missing freeItem key gives false without logging.
     */
    public boolean isFreeItem(JsonObject orderItem) {
        JSONObject jsonObject = getJSONObject(orderItem);
        if (jsonObject != null) {
            try {
                return jsonObject.getBoolean("freeItem");
            } catch (JSONException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * True only when isDefault is present and true; the cast requires a real boolean value.
     */
    public boolean isDefaultProduct(JsonObject orderItem) {
        try {
            JSONObject jsonObject = getJSONObject(orderItem);
            if (jsonObject != null) {
                if (jsonObject.has("isDefault")) {
                    return (boolean)jsonObject.get("isDefault");
                }
            }
        } catch (JSONException e) {
            Log.d("Error", ": " + e.getMessage());
        }
        return false;
    }

    /**
     * Every JsonObject accessor goes through here. The item's toString() is parsed as a JSON
     * object, and a null result makes each caller return its fallback value. The item is parsed
     * again on every call, so reading several fields means several parses.
     */
    private JSONObject getJSONObject(JsonObject orderItem) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(orderItem.toString());
        } catch (JSONException e) {
            Log.d("Error", ": ");
        }
        return jsonObject;
    }
}

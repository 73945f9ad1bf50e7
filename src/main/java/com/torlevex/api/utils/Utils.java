/*
 * Static helpers that parse a JSON array into CustomizationDetail objects with Gson and build a
 * text key from a product's ids.
 */
package com.torlevex.api.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torlevex.api.db.entity.menu.ProductDbDto;

import java.lang.reflect.Type;
import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.CustomizationDetail;

public class Utils {
    /**
     * Null, empty or unparseable input all yield null, because any exception from Gson is caught
     * and dropped.
     */
    public static List<CustomizationDetail> parseList(String json) {
        if (json != null && json.length() > 0) {
            try {
                Gson gson = new Gson();
                Type listType = new TypeToken<List<CustomizationDetail>>(){}.getType();
                return gson.fromJson(json, listType);
            } catch (Exception e) {
                // malformed JSON yields null
            }
        }
        return null;
    }

    /**
     * An id of 12 with a parent id of 3 gives "12#3".
     */
    public static String buildKey(ProductDbDto product) {
        return product.getId() + "#" + product.getParentId();
    }
}

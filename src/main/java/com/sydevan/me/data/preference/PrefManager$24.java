/*
 * TypeToken subclass that keeps List<CategoryCondition> available at runtime for Gson.
 */
package com.sydevan.me.data.preference;

import com.google.gson.reflect.TypeToken;
import com.torlevex.api.model.promotions.CategoryCondition;

import java.util.List;

class PrefManager$24 extends TypeToken<List<CategoryCondition>> {
}

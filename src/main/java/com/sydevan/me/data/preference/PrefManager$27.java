/*
 * TypeToken subclass that keeps List<CountrySpecificValidation> available at runtime for Gson.
 */
package com.sydevan.me.data.preference;

import com.google.gson.reflect.TypeToken;
import com.torlevex.api.model.config.CountrySpecificValidation;

import java.util.List;

class PrefManager$27 extends TypeToken<List<CountrySpecificValidation>> {
}

/*
 * Helpers that parse country JSON with Gson and match countries to profiles by name. They also
 * build flag icon paths and file names from strings.
 */
package com.torlevex.countrymanager.utils

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torlevex.countrymanager.model.CountriesData
import com.torlevex.countrymanager.model.ProfileData
import t.tc.mtm.slky.cegcp.dialogs.StringUtils

object CountryManagerUtils {
    /**
     * convert JSON to List of countries
     */
    fun convertJsonToList(countrySpecificListJson: String): List<CountriesData> =
        Gson().fromJson(countrySpecificListJson, object : TypeToken<List<CountriesData?>?>() {}.type)

    /**
     * Convert JSON to CountriesData object
     */
    fun convertJsonToCountry(countrySpecificListJson: String): CountriesData =
        Gson().fromJson(countrySpecificListJson, CountriesData::class.java)

    /**
     * find the first country that no profile has yet
     */
    fun findUnassignedCountry(countryList: List<CountriesData>, list: List<ProfileData?>?): CountriesData? {
        // This stays null if the profile list is null or if every country is matched.
        var unassignCountries: CountriesData? = null
        list?.let {
            // The copy takes the removals, so the loop can still walk countryList by index without
            // changes.
            val tempList = ArrayList(countryList)
            for (i in countryList.indices) {
                for (j in it.indices) {
                    if (StringUtils.stringEquals(countryList[i].country, it[j]?.countryName)) {
                        // remove drops the first element that is equal under data-class equality.
                        // The inner break stops the search after the first matching profile.
                        tempList.remove(countryList[i])
                        break
                    }
                }
            }
            // For countries [A, B, C] and profiles named A and C, only B is left, so B is
            // returned.
            if (tempList.size > 0) {
                unassignCountries = tempList[0]
            }
        }
        return unassignCountries
    }

    /**
     * build flag icon path
     */
    fun buildFlagIconPath(firebaseStorageBaseUrl: String?, shortCountryName: String?): String {
        val lowerCaseCountryName = shortCountryName?.lowercase()
        // With base "base/" or "base" and short name "AE", the result is
        // "base/icon_countryflag_ae.png" in both cases.
        return if (StringUtils.endsWith(firebaseStorageBaseUrl ?: "", "/")) {
            "${firebaseStorageBaseUrl}icon_countryflag_$lowerCaseCountryName.png"
        } else {
            "${firebaseStorageBaseUrl ?: ""}/icon_countryflag_$lowerCaseCountryName.png"
        }
    }

    /**
     * get file name
     */
    fun getFileName(fileName: String): String {
        var name = fileName
        if (!TextUtils.isEmpty(name)) {
            // For "a/b/flag.png" the cut starts after the last slash and gives "flag.png"; a name
            // with no slash is returned whole.
            val index = if (name.contains("/")) name.lastIndexOf("/") + 1 else 0
            name = name.substring(index)
        }
        return name
    }

    /**
     * get profile data by country name, ignoring case
     */
    fun findProfileByCountryName(list: List<ProfileData?>?, countryName: String?): ProfileData? {
        // Returns the first profile that matches, or null if the list is null or nothing matches.
        list?.let {
            for (i in list.indices) {
                if (StringUtils.equals(list[i]?.countryName, countryName, true)) {
                    return list[i]
                }
            }
        }
        return null
    }
}

/*
 * Holds a heading in Arabic and English, read from the keys Ar and En, and returns the one
 * matching the language stored in CountryPrefManager.
 */
package com.torlevex.api.model.base;

import com.torlevex.preference.CountryPrefManager;

import com.google.gson.annotations.SerializedName;
import t.tc.mtm.slky.cegcp.dialogs.StringUtils2;

public class Heading {

    @SerializedName("Ar")
    private String arabicHeader;

    @SerializedName("En")
    private String englishHeader;

    public String getArabicHeader() {
        return arabicHeader;
    }

    public String getEnglishHeader() {
        return englishHeader;
    }

    public String getLocalizedHeader() {
        String language = CountryPrefManager.Companion.getInstance().getLanguage();
        // Defaults the opposite way from FailureNote: only a language that StringUtils2.isEmpty
        // rejects as empty and that equals ar, ignoring case, yields Arabic; anything else yields
        // English.
        return (!StringUtils2.isEmpty(language) && (language.equalsIgnoreCase("ar"))) ?
                arabicHeader :
                englishHeader;
    }

    public void setArabicHeader(String arabicHeader) {
        this.arabicHeader = arabicHeader;
    }

    public void setEnglishHeader(String englishHeader) {
        this.englishHeader = englishHeader;
    }
}

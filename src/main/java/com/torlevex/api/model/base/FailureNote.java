/*
 * Holds a server note in Arabic and English, read from the keys Ar and En, and picks one by the
 * language stored in CountryPrefManager.
 */
package com.torlevex.api.model.base;

import com.torlevex.preference.CountryPrefManager;

import com.google.gson.annotations.SerializedName;

public class FailureNote {

    @SerializedName("Ar")
    private String arabicNote;

    @SerializedName("En")
    private String englishNote;

    public String getArabicNote() {
        return arabicNote;
    }

    public String getEnglishNote() {
        return englishNote;
    }

    public String getNote() {

        String selectedLanguage = CountryPrefManager.Companion.getInstance().getLanguage();

        // Only a language equal to En, ignoring case, selects English; any other value, ar or fr
        // alike, returns the Arabic note.
        if (selectedLanguage.equalsIgnoreCase("En")) {
            return getEnglishNote();
        } else return getArabicNote();
    }


    public void setArabicNote(String arabicNote) {
        this.arabicNote = arabicNote;
    }

    public void setEnglishNote(String englishNote) {
        this.englishNote = englishNote;
    }
}

package com.torlevex.api.model.base;

import com.torlevex.preference.CountryPrefManager;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;

/**
 * Server note text in two languages, read from the "Ar" and "En" keys.
 */
public class FailureNote {

    @JsonKey("Ar")
    private String arabicNote;

    @JsonKey("En")
    private String englishNote;

    public String getArabicNote() {
        return arabicNote;
    }

    public String getEnglishNote() {
        return englishNote;
    }

    /**
     * Returns the English text only when the stored language equals "En", ignoring case. Every
     * other language code gives the Arabic text.
     */
    public String getNote() {

        String selectedLanguage = CountryPrefManager.Companion.getInstance().getLanguage();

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

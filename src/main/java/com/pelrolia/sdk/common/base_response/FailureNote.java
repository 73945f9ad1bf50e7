/*
 * Holds a failure note in two languages read from the "Ar" and "En" keys. getNote returns the
 * English text only for "En" in any letter case; any other code, such as "fr", yields the Arabic
 * text. The language argument must be non-null.
 */
package com.pelrolia.sdk.common.base_response;

import com.google.gson.annotations.SerializedName;

public class FailureNote {

    @SerializedName("Ar")
    private String arabicNote;
    @SerializedName("En")
    private String englishNote;

    public String getArabicNote() {
        return arabicNote;
    }

    public void setArabicNote(String arabicNote) {
        this.arabicNote = arabicNote;
    }

    public String getEnglishNote() {
        return englishNote;
    }

    public void setEnglishNote(String englishNote) {
        this.englishNote = englishNote;
    }

    public String getNote(String language) {
        return language.equalsIgnoreCase("En") ? getEnglishNote() :getArabicNote();
    }
}

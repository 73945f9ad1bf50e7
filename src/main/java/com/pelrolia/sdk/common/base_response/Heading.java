/*
 * Holds a heading in two languages read from the "Ar" and "En" JSON keys, and picks one of them by
 * language code.
 */
package com.pelrolia.sdk.common.base_response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class Heading {

    @SerializedName("Ar")
    private String arabicHeader;
    @SerializedName("En")
    private String englishHeader;

    public String getArabicHeader() {
        return arabicHeader;
    }

    public void setArabicHeader(String arabicHeader) {
        this.arabicHeader = arabicHeader;
    }

    public String getEnglishHeader() {
        return englishHeader;
    }

    public void setEnglishHeader(String englishHeader) {
        this.englishHeader = englishHeader;
    }

    public String getLocalizedHeader(String language) {
        // English is the default here. Only "ar" in any letter case selects the Arabic text, and a
        // null or empty code falls to English, which is the opposite default from
        // FailureNote.getNote.
        String header;
        if (!TextUtils.isEmpty(language) && language.equalsIgnoreCase("ar")) {
            header = arabicHeader;
        } else {
            header = englishHeader;
        }
        return header;
    }


}

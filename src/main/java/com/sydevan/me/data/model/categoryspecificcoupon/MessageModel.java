package com.sydevan.me.data.model.categoryspecificcoupon;

import t.tc.mtm.slky.cegcp.dialogs.ji6;
import t.tc.mtm.slky.cegcp.dialogs.z12;

/**
 * Holds one text per language under Ar and En. Either may be null, and nothing here falls back to
 * the other.
 */
public class MessageModel {
    @ji6("Ar")
    @z12
    private String arabicMessage;

    @ji6("En")
    @z12
    private String englishMessage;

    public String getArabicMessage() {
        return arabicMessage;
    }

    public String getEnglishMessage() {
        return englishMessage;
    }

    public void setArabicMessage(String arabicMessage) {
        this.arabicMessage = arabicMessage;
    }

    public void setEnglishMessage(String englishMessage) {
        this.englishMessage = englishMessage;
    }
}

/*
 * Holds one message in two languages, filled by Gson from the keys "Ar" and "En"; either getter
 * returns null when its key is absent.
 */
package com.sydevan.me.data.model.categoryspecificcoupon;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class MessageModel {
    /**
     * Gson matches the key case-sensitively, so "ar" is not read here.
     */
    @SerializedName("Ar")
    @Expose
    private String arabicMessage;

    @SerializedName("En")
    @Expose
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

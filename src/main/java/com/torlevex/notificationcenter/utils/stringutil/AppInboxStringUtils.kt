package com.torlevex.notificationcenter.utils.stringutil

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.clevertap.android.sdk.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class AppInboxStringUtils {

    /*
    Returns true if the input has a placeholder for coupon code
     */
    fun hasPlaceholder(input: String): Boolean {
        // Any "{" followed later by "}" on the same line counts, since "." does not match line
        // breaks.
        val regex = Regex("\\{.*\\}")
        return regex.containsMatchIn(input)
    }


    /*
    Returns the input without braces, with every coupon code that was in braces colored
     */
    fun updateCouponCodeWithColoredText(inputString: String, color: Int): SpannableString {
        val pattern = "\\{([^{}]*)\\}"
        val regex = Regex(pattern)
        val matches = regex.findAll(inputString).map { it.groupValues[1] } // Extract matches

        // Every brace is removed, not only matched pairs, so that the span indexes refer to the
        // cleaned text.
        val cleanedString = inputString.replace("{", "").replace("}", "")
        val spannableString = SpannableString(cleanedString)

        // Each match is coloured at its first occurrence in the brace-free text. For example, "Use
        // {SAVE10} now" becomes "Use SAVE10 now", and SAVE10 is coloured over 4 to 10.
        for (match in matches) {
            val start = spannableString.indexOf(match)
            val end = start + match.length

            // Apply ForegroundColorSpan to color the match
            spannableString.setSpan(
                ForegroundColorSpan(color),
                start,
                end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }


        return spannableString
    }

    /*
    Taking Jsonarray,will get you the Text value from Link
     */
    fun getLinkText(jsonArray: JSONArray?): String? {
        // Only the first link in the array is read.
        return jsonArray?.getJSONObject(0)?.let {
            getLinkTextFromJson(it)
        }
    }

    /*
    Taking JsonObject,will get you the Text value from Link
     */
    fun getLinkTextFromJson(linkObject: JSONObject?): String? {
        var linkText: String? = null

        if (linkObject != null) {
            try {
                // Returns "" when "text" is absent, and null only for a null object or a read
                // failure.
                linkText = if (linkObject.has("text")) {
                    linkObject.getString("text")
                } else ""
            } catch (e: JSONException) {
                Logger.v("Unable to get Link Text with JSON - ${e.localizedMessage}")
            }
        }

        return linkText
    }

    /*
    Taking Jsonarray,will get you the Android Link URL
     */
    fun getLinkUrl(jsonArray: JSONArray?): String? {
        return jsonArray?.getJSONObject(0)?.let {
            getLinkUrlFromJson(it)
        }
    }

    /*
    Taking JsonObject,will get you the Android Link URL
     */
    fun getLinkUrlFromJson(linkObject: JSONObject?): String? {
        var androidLinkUrl: String? = null

        try {

            val urlObject =
                if (linkObject?.has("url") == true) linkObject.getJSONObject("url") else null
            urlObject?.let {
                val androidObj = if (it.has("android")) it.getJSONObject("android") else null
                // An empty string means "url" was present but had no android text.
                androidLinkUrl =
                    if (androidObj != null && androidObj.has("text")) androidObj.getString("text") else ""

            } ?: return null

        } catch (e: JSONException) {
            Logger.v("Unable to get Link URL with JSON - ${e.localizedMessage}")
        }

        return androidLinkUrl
    }
}

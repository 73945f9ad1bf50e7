/*
 * Holds one reward offer mapped from JSON by Gson, with English and Arabic headings and
 * subheadings. Two helpers pick the text for a language code and return an empty string instead of
 * null.
 */
package com.pelrolia.sdk.domain.model.reward_offer

import com.google.gson.annotations.SerializedName

data class Reward(

    @field:SerializedName("subheadingAr")
    val descriptionAr: String?,

    @field:SerializedName("subheading")
    val description: String?,

    @field:SerializedName("effectivityEnd")
    val effectivityEnd: String?,

    @field:SerializedName("effectivityStart")
    val effectivityStart: String?,

    @field:SerializedName("extraJson")
    val extraJson: ExtraJsonData?,

    @field:SerializedName("id") val id: Int? = 0,

    @field:SerializedName("imageUrl")
    val imageUrl: String?,

    @field:SerializedName("heading")
    val label: String? = "",

    @field:SerializedName("headingAr")
    val labelAr: String? ="",

    @field:SerializedName("originalImageUrl")
    val originalImageUrl: String?,

    @field:SerializedName("publishedAt")
    val publishedAt: String?,

    @field:SerializedName("metricAmount")
    val pointsNeeded: Int = 0,

    @field:SerializedName("sku")
    val sku: String?,

    @field:SerializedName("status")
    val status: String?,

    @field:SerializedName("thumbImageUrl")
    val thumbImageUrl: String?,

    @field:SerializedName("updatedAt")
    val updatedAt: String?,

    @field:SerializedName("rank")
    val sequence: Int?,

    @field:SerializedName("businessValue")
    val businessValue: Float?
){
    /**
     * Compares the code to "En" ignoring case, so "en" returns label. Any other code returns
     * labelAr, and so does null, because String?.equals returns false for null.
     */
    fun getLocalizedHeading(language: String?): String {
        return if(language.equals("En", ignoreCase = true))
        {
            label
        }else{
            // The elvis operator applies to the whole if expression, so a null label or labelAr
            // from either branch becomes "".
            labelAr
        } ?: ""
    }

    /**
     * Chooses between description and descriptionAr with the same "En" rule. The parameter is
     * non-null here, so callers cannot pass null.
     */
    fun getLocalizedSubHeading(language: String): String {
        return if(language.equals("En", ignoreCase = true))
        {
            description
        }else{
            descriptionAr
        } ?: ""
    }
}

package com.pelrolia.sdk.domain.model.reward_offer

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * JSON keys differ from property names: "heading" fills label, "metricAmount" fills pointsNeeded,
 * "rank" fills sequence.
 */
data class Reward(

    @field:JsonKey("subheadingAr")
    val descriptionAr: String?,

    @field:JsonKey("subheading")
    val description: String?,

    @field:JsonKey("effectivityEnd")
    val effectivityEnd: String?,

    @field:JsonKey("effectivityStart")
    val effectivityStart: String?,

    @field:JsonKey("extraJson")
    val extraJson: ExtraJsonData?,

    @field:JsonKey("id") val id: Int? = 0,

    @field:JsonKey("imageUrl")
    val imageUrl: String?,

    @field:JsonKey("heading")
    val label: String? = "",

    @field:JsonKey("headingAr")
    val labelAr: String? ="",

    @field:JsonKey("originalImageUrl")
    val originalImageUrl: String?,

    @field:JsonKey("publishedAt")
    val publishedAt: String?,

    @field:JsonKey("metricAmount")
    val pointsNeeded: Int = 0,

    @field:JsonKey("sku")
    val sku: String?,

    @field:JsonKey("status")
    val status: String?,

    @field:JsonKey("thumbImageUrl")
    val thumbImageUrl: String?,

    @field:JsonKey("updatedAt")
    val updatedAt: String?,

    @field:JsonKey("rank")
    val sequence: Int?,

    @field:JsonKey("businessValue")
    val businessValue: Float?
){
    fun getLocalizedHeading(language: String?): String {
        // Only "En", in any case, picks the English heading; any other value, even an empty one,
        // picks labelAr. The ?: covers the whole if, so a null in the chosen field gives ""
        // without falling back to the other language.
        return if(language.equals("En", ignoreCase = true))
        {
            label
        }else{
            labelAr
        } ?: ""
    }

    fun getLocalizedSubHeading(language: String): String {
        // Same language rule and null handling as getLocalizedHeading.
        return if(language.equals("En", ignoreCase = true))
        {
            description
        }else{
            descriptionAr
        } ?: ""
    }
}

/*
 * Three-field variant of ConfigData declared non-null; its image reads key "homeWidgetImage", not
 * "homeWidgetMedia".
 */
package com.pelrolia.sdk.domain.model.config

import com.google.gson.annotations.SerializedName

data class EnConfigData(
    @SerializedName("walkthrough") val walkthrough: Walkthrough,
    @SerializedName("homeWidgetImage") val homeWidgetImage: HomeWidgetImage,
    @SerializedName("welcomeLottie") val welcomePopUpData: WelcomePopUpData
)

package com.app.core.shared.common.dialogs

import com.google.gson.Gson
import com.torlevex.api.model.config.ConfigModel
import com.torlevex.api.model.homeresponse.DisplayDay

/**
 * Turns the stored JSON text of a config or a display-day model back into the model, and back
 * again. An empty or null text reads as an empty model; a null model is stored as "".
 */
class ModelJsonMapper private constructor() {

    private val gson = Gson()

    fun toConfigModel(json: String?): ConfigModel =
        gson.fromJson(if (json.isNullOrEmpty()) "{}" else json, ConfigModel::class.java)

    fun toDisplayDay(json: String?): DisplayDay =
        gson.fromJson(if (json.isNullOrEmpty()) "{}" else json, DisplayDay::class.java)

    fun configToString(model: ConfigModel?): String = if (model == null) "" else gson.toJson(model)

    fun displayDayToString(day: DisplayDay?): String = if (day == null) "" else gson.toJson(day)

    companion object {
        @JvmStatic
        val instance: ModelJsonMapper by lazy { ModelJsonMapper() }
    }
}

/*
 * Lets Room store ConfigModel, DisplayDay and HashMap<String, Int> columns as JSON text. The two
 * model types are converted by the shared ModelJsonMapper, and maps are converted by Gson here.
 */
package com.torlevex.api.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torlevex.api.model.config.ConfigModel
import com.torlevex.api.model.homeresponse.DisplayDay
import com.app.core.shared.common.dialogs.ModelJsonMapper

class DbConverters {

    /*
     convert utils to convert java model to json string and vice versa
     */
    @TypeConverter
    fun toConfigModel(json: String?): ConfigModel {
        return ModelJsonMapper.instance.toConfigModel(json)
    }

    @TypeConverter
    fun toDisplayDay(json: String?): DisplayDay {
        return ModelJsonMapper.instance.toDisplayDay(json)
    }

    @TypeConverter
    fun mapToString(map: HashMap<String, Int>?): String {
        // A null map is stored as an empty string, which stringToMap reads back as an empty map,
        // so null does not survive a round trip.
        return if (map == null) {
            ""
        } else {
            val gson = Gson()
            gson.toJson(map)
        }
    }

    @TypeConverter
    fun configToString(model: ConfigModel?): String {
        return ModelJsonMapper.instance.configToString(model)
    }

    @TypeConverter
    fun displayDayToString(day: DisplayDay?): String {
        return ModelJsonMapper.instance.displayDayToString(day)
    }

    @TypeConverter
    fun stringToMap(value: String): HashMap<String, Int> {
        return if (value.isEmpty()) {
            HashMap()
        } else {
            val gson = Gson()
            // The TypeToken keeps the value type, so {"a":1} comes back with the Int value 1
            // rather than a Double.
            gson.fromJson(value, object : TypeToken<HashMap<String, Int>>() {}.type)
        }
    }

}

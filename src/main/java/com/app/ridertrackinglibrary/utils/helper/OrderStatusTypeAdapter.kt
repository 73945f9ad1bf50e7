/*
 * Converts RiderOrderStatusEnum to and from its status id string for Gson, so a JSON status id
 * field maps onto the enum and back once this adapter is registered for that type.
 */
package com.app.ridertrackinglibrary.utils.helper

import com.app.ridertrackinglibrary.entity.RiderOrderStatusEnum
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class OrderStatusTypeAdapter : JsonDeserializer<RiderOrderStatusEnum>,
    JsonSerializer<RiderOrderStatusEnum> {

    override fun deserialize(
        json: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext?
    ): RiderOrderStatusEnum {
        val statusId = json?.asString
        // A null element is looked up as status id "11", so this never returns null.
        return RiderOrderStatusEnum.fromStatusId(statusId ?: "11")
    }

    override fun serialize(
        src: RiderOrderStatusEnum?,
        type: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // Writes the enum's statusId, the same value deserialize reads.
        return JsonPrimitive(src?.statusId)
    }
}

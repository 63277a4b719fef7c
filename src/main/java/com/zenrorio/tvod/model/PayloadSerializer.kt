/*
 * Chooses how to decode an incoming message from its messageType field, before any other field is
 * read into a type.
 */
package com.zenrorio.tvod.model

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** An ESB message to the app, by its messageType; an unknown type is Payload.Unknown. */
object PayloadSerializer : JsonContentPolymorphicSerializer<Payload>(Payload::class) {
    /**
     * A missing messageType, or a JSON null, gives null and falls to Unknown, as does any unlisted
     * string. For example, "getOrderResult" decodes as GetOrder. The element must be a JSON
     * object, or jsonObject throws IllegalArgumentException.
     */
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<Payload> =
        when (element.jsonObject["messageType"]?.jsonPrimitive?.contentOrNull) {
            "getInAppConfirmation" -> Payload.GetInAppConfirmation.serializer()
            "getConfirmation" -> Payload.GetConfirmation.serializer()
            "getOrderResult" -> Payload.GetOrder.serializer()
            "getInAppRestoreConfirmation" -> Payload.GetInAppRestoreConfirmation.serializer()
            else -> Payload.Unknown.serializer()
        }
}

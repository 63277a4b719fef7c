/*
 * Chooses the decoder for an outgoing order from its messageType. Unlisted types go to a private
 * reader that discards the content.
 */
package com.zenrorio.tvod.model

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** An order the app sends to the ESB, by its messageType; an unknown type reads as UnknownSendOrder (messageId -1). */
object SendOrderSerializer : JsonContentPolymorphicSerializer<SendOrder>(SendOrder::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<SendOrder> =
        when (element.jsonObject["messageType"]?.jsonPrimitive?.contentOrNull) {
            "sendGoogleOrder" -> SendOrder.GoogleSendOrder.serializer()
            "sendGoogleRestorePurchases" -> SendOrder.GoogleRestorePurchases.serializer()
            "sendOrder" -> SendOrder.AppSendOrder.serializer()
            else -> UnknownSendOrderReader
        }

    /**
     * Consumes and drops the whole element, so decoding carries on after it, and then yields
     * UnknownSendOrder(-1).
     */
    private object UnknownSendOrderReader : kotlinx.serialization.KSerializer<SendOrder> {
        /**
         * Borrows JsonElement's descriptor, because this reader accepts any JSON shape.
         */
        override val descriptor = JsonElement.serializer().descriptor
        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): SendOrder {
            // The result is unused; reading it only moves the decoder past the element.
            JsonElement.serializer().deserialize(decoder)
            return SendOrder.UnknownSendOrder(-1)
        }

        /**
         * Writes an empty JSON object whatever the value. That {} has no messageType, so it reads
         * back as UnknownSendOrder(-1).
         */
        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: SendOrder) =
            JsonElement.serializer().serialize(encoder, kotlinx.serialization.json.JsonObject(emptyMap()))
    }
}

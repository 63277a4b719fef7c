/*
 * Lets a String property carry arbitrary JSON. It checks the runtime encoder or decoder type: with
 * a Json format the value is parsed and re-encoded as a JSON tree, and with other formats it is
 * handled as a plain string.
 */
package com.zenrorio.shieldauthlib

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder

// Keeps a raw JSON value as its string form and writes such a string back as JSON.
object RawJsonStringSerializer : KSerializer<String> {
    /**
     * Declared as a primitive string, so formats other than Json treat the value as an ordinary
     * string.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("RawJsonStringSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: String) {
        if (encoder is JsonEncoder) {
            // The value must be valid JSON text, or parseToJsonElement throws; for example {"a":1}
            // is written as an object, not as a quoted string.
            encoder.encodeJsonElement(encoder.json.parseToJsonElement(value))
        } else {
            encoder.encodeString(value)
        }
    }

    override fun deserialize(decoder: Decoder): String {
        if (decoder is JsonDecoder) {
            val tree = decoder.decodeJsonElement()
            // Uses the decoder's Json instance, so the result follows that instance's formatting
            // rather than the input's spacing.
            return decoder.json.encodeToString(JsonElement.serializer(), tree)
        } else {
            return decoder.decodeString()
        }
    }
}

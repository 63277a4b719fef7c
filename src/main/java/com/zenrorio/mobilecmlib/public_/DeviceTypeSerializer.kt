/*
 * Converts nullable DeviceType values to and from a plain string without throwing, and logs bad
 * input and nulls instead.
 */
package com.zenrorio.mobilecmlib.public_

import com.zenrorio.mobilecmlib.Logger
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DeviceTypeSerializer : KSerializer<DeviceType?> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("device_type", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): DeviceType? {
        return try {
            val decoded = decoder.decodeString()
            Logger.debug("DeviceTypeSerializer", "deserialize", "decoded = $decoded")

            // Maps the wire text to a constant name, so "stb-gw" becomes STB_GW; an empty string
            // gives null, and an unknown one makes valueOf throw, which is caught below.
            if (decoded.isEmpty()) null else DeviceType.valueOf(decoded.replace("-", "_").uppercase())
        } catch (e: Exception) {
            Logger.error("DeviceTypeSerializer", "deserialize", "Return null with exception: '$e'")
            null
        }
    }

    override fun serialize(encoder: Encoder, value: DeviceType?) {
        if (value != null) {
            // Writes the constant name, so STB_GW goes out as STB_GW rather than stb-gw, and
            // deserialize reads it back unchanged.
            encoder.encodeString(value.name)
        } else {
            Logger.error("DeviceTypeSerializer", "serialize", "Cannot serialize, value = '$value'")
        }
    }
}

package serializers

import com.zenrorio.util.network.model.config.settings.Monetization
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Monetization as the settings write it: lower-case text ("free", "subscription", "buy"). */
object MonetizationSerializer : KSerializer<Monetization> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("serializers.Monetization", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Monetization {
        val text = decoder.decodeString()
        return Monetization.entries.firstOrNull { it.name.equals(text, ignoreCase = true) }
            ?: throw SerializationException("Unknown monetization: $text")
    }

    override fun serialize(encoder: Encoder, value: Monetization) = encoder.encodeString(value.name.lowercase())
}

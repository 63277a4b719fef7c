package serializers

import com.zenrorio.phoenix.core.model.api.EncryptionType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * EncryptionType as the server writes it: the constant's name in lower case (e.g. "hls_aes"), read in any case.
 */
object EncryptionTypeSerializer : KSerializer<EncryptionType> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("serializers.EncryptionType", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): EncryptionType {
        val text = decoder.decodeString()
        return EncryptionType.entries.first { it.name.equals(text, ignoreCase = true) }
    }

    override fun serialize(encoder: Encoder, value: EncryptionType) {
        encoder.encodeString(value.name.lowercase())
    }
}

package serializers

import com.zenrorio.phoenix.core.model.api.DrmType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * DrmType as the server writes it: the constant's name in lower case (e.g. "gs_drm"), read in any case.
 */
object DrmTypeSerializer : KSerializer<DrmType> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("serializers.DrmType", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): DrmType {
        val text = decoder.decodeString()
        return DrmType.entries.first { it.name.equals(text, ignoreCase = true) }
    }

    override fun serialize(encoder: Encoder, value: DrmType) {
        encoder.encodeString(value.name.lowercase())
    }
}

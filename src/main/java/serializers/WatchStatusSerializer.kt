package serializers

import com.zenrorio.phoenix.core.model.api.vod.WatchStatus
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Watch status as the server writes it (lower-case text, e.g. "started"); a value the app does not
 * know decodes to UNKNOWN instead of failing the whole response.
 */
object WatchStatusSerializer : KSerializer<WatchStatus> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("serializers.WatchStatus", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): WatchStatus {
        val text = decoder.decodeString()
        return WatchStatus.entries.firstOrNull { it.name.equals(text, ignoreCase = true) }
            ?: WatchStatus.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: WatchStatus) {
        encoder.encodeString(value.name.lowercase())
    }
}

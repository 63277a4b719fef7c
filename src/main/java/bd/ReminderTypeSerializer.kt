/*
 * Writes a ReminderType as its string value and reads it back by matching that string against
 * every entry.
 */
package bd

import com.zenrorio.phoenix.reminders.ReminderType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** A reminder type by its value ("epg_event"); a value no type has reads as UNKNOWN. */
object ReminderTypeSerializer : KSerializer<ReminderType> {
    /**
     * Declared as a plain string, so the type appears in the encoded form as its value alone.
     */
    override val descriptor = PrimitiveSerialDescriptor("ReminderType", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: ReminderType) = encoder.encodeString(value.value)

    override fun deserialize(decoder: Decoder): ReminderType {
        val value = decoder.decodeString()
        // An unmatched string gives UNKNOWN rather than a decoding error.
        return ReminderType.entries.firstOrNull { it.value == value } ?: ReminderType.UNKNOWN
    }
}

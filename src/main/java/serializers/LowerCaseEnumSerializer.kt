package serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * An enum as the servers write it: the constant's name in lower case, read in any case; a text
 * that names no constant goes to [unknown].
 */
abstract class LowerCaseEnumSerializer<E : Enum<E>>(serialName: String, private val entries: List<E>) : KSerializer<E> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(serialName, PrimitiveKind.STRING)

    /** The value for a text that names no constant; by default the decoding fails. */
    protected open fun unknown(text: String): E =
        throw NoSuchElementException("Collection contains no element matching the predicate.")

    override fun deserialize(decoder: Decoder): E {
        val text = decoder.decodeString()
        return entries.firstOrNull { it.name.equals(text, ignoreCase = true) } ?: unknown(text)
    }

    override fun serialize(encoder: Encoder, value: E) = encoder.encodeString(value.name.lowercase())
}

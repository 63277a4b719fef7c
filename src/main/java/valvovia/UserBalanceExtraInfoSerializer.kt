/*
 * Serializes UserBalanceExtraInfo as three optional string elements, TariffId, TariffName and
 * ServiceId, at indices 0 to 2. Decoding collects whichever elements arrive, in any order. It
 * passes a presence mask and the values to the constructor. Encoding writes an element only when
 * the format asks for defaults or the value is not the empty string.
 */
package valvovia

import com.zenrorio.phoenix.core.model.api.lka.response.UserBalanceExtraInfo
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object UserBalanceExtraInfoSerializer : GeneratedSerializer<UserBalanceExtraInfo> {
    /**
     * Element order here fixes the indices used by both deserialize and serialize; the true flag
     * marks each element optional, so missing keys are accepted.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.zenrorio.phoenix.core.model.api.lka.response.UserBalanceExtraInfo",
            this, 3
        )
                .apply {
                    addElement("TariffId", true)
                    addElement("TariffName", true)
                    addElement("ServiceId", true)
                }

    override fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(String.serializer(), String.serializer(), String.serializer())

    override fun deserialize(decoder: Decoder): UserBalanceExtraInfo {
        // Bit mask of the elements that were present in the input
        var seen = 0
        var local0: String? = null
        var local1: String? = null
        var local2: String? = null

        val input = decoder.beginStructure(descriptor)
        loop@ while (true) {
            // Elements may come in any order; an index outside 0..2 fails with
            // UnknownFieldException.
            when (val i = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    local0 = input.decodeStringElement(descriptor, 0)
                    // Each element sets its own bit, 1, 2 or 4; e.g. input with only TariffId and
                    // ServiceId leaves seen = 5.
                    seen = seen or 1
                }
                1 -> {
                    local1 = input.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    local2 = input.decodeStringElement(descriptor, 2)
                    seen = seen or 4
                }
                else -> throw UnknownFieldException(i)
            }
        }
        input.endStructure(descriptor)
        // Elements never seen stay null here; the mask goes first so the constructor knows which
        // values were actually read, followed by a trailing null.
        return UserBalanceExtraInfo(seen, local0, local1, local2, null)
    }

    override fun serialize(encoder: Encoder, value: UserBalanceExtraInfo) =
            with(value) {
                val output = encoder.beginStructure(descriptor)
                // The same test guards each of the three elements, so an object whose strings are
                // all empty may encode with no fields unless defaults are requested.
                if (output.shouldEncodeElementDefault(descriptor, 0) || tariffId != "") {
                    output.encodeStringElement(descriptor, 0, tariffId)
                }
                if (output.shouldEncodeElementDefault(descriptor, 1) || tariffName != "") {
                    output.encodeStringElement(descriptor, 1, tariffName)
                }
                if (output.shouldEncodeElementDefault(descriptor, 2) || serviceId != "") {
                    output.encodeStringElement(descriptor, 2, serviceId)
                }
                output.endStructure(descriptor)
            }
}

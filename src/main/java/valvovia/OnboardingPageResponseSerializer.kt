/*
 * Converts OnboardingPageResponse to and from kotlinx.serialization structures as eight elements
 * with fixed indices. deserialize reads elements in whatever order the decoder yields them and
 * records which indices arrived in a bitmask. It then passes that mask, followed by the values, to
 * the OnboardingPageResponse constructor. serialize always writes the four required elements and
 * writes an optional one only when the format asks for defaults or the value differs from the
 * default checked there. Element indices, descriptor order, childSerializers order and mask bits
 * must stay aligned, since every method addresses elements by number.
 */
package valvovia

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object OnboardingPageResponseSerializer : GeneratedSerializer<OnboardingPageResponse> {

    /**
     * The order of addElement calls fixes indices 0 to 7, which decodeElementIndex and every
     * encode call use; wire names such as background-image-url differ from the Kotlin property
     * names.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.zenrorio.phoenix.core.model.api.onboarding.OnboardingPageResponse",
        generatedSerializer = OnboardingPageResponseSerializer,
        elementsCount = 8,
    ).apply {
        addElement(name = "id", isOptional = false)
        addElement(name = "caption", isOptional = true)
        addElement(name = "position", isOptional = false)
        addElement(name = "text", isOptional = true)
        addElement(name = "background-image-url", isOptional = false)
        addElement(name = "image-url", isOptional = true)
        addElement(name = "is-scrollable", isOptional = false)
        addElement(name = "buttons", isOptional = true)
    }

    /**
     * One serializer per element in descriptor order; slot 7 reuses the entry that
     * OnboardingPageResponse.childSerializers exposes through value.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = OnboardingPageResponse.childSerializers
        return arrayOf(
            Int.serializer(),
            String.serializer().nullable,
            Int.serializer(),
            String.serializer().nullable,
            String.serializer(),
            String.serializer().nullable,
            Boolean.serializer(),
            serializers[7].value,
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): OnboardingPageResponse =
        decoder.decodeStructure(descriptor) {

            val serializers = OnboardingPageResponse.childSerializers

            // Bit i is set when element i was read. For example, input holding only id, position,
            // background-image-url and is-scrollable gives 0x1 | 0x4 | 0x10 | 0x40 = 0x55.
            var composite = 0
            // Placeholders for elements that are absent from the input; they still reach the
            // constructor, with their bit left clear in composite.
            var id = 0
            var caption: String? = null
            var position = 0
            var text: String? = null
            var backgroundImageUrl: String? = null
            var imageUrl: String? = null
            var isScrollable = false
            var buttons: List<OnboardingButtonResponse>? = null
            var flag = true

            while (flag) {
                // Loops until DECODE_DONE; any index other than 0 to 7 throws
                // UnknownFieldException.
                when (val index = decodeElementIndex(descriptor)) {
                    DECODE_DONE -> flag = false
                    0 -> { id = decodeIntElement(descriptor, index); composite = composite or 0x00000001 }
                    // An explicit null in the input leaves caption null but still sets bit 0x2, so
                    // a null that is present can be told apart from a missing key.
                    1 -> { caption = decodeNullableSerializableElement(descriptor, index, String.serializer(), caption); composite = composite or 0x00000002 }
                    2 -> { position = decodeIntElement(descriptor, index); composite = composite or 0x00000004 }
                    3 -> { text = decodeNullableSerializableElement(descriptor, index, String.serializer(), text); composite = composite or 0x00000008 }
                    4 -> { backgroundImageUrl = decodeStringElement(descriptor, index); composite = composite or 0x00000010 }
                    5 -> { imageUrl = decodeNullableSerializableElement(descriptor, index, String.serializer(), imageUrl); composite = composite or 0x00000020 }
                    6 -> { isScrollable = decodeBooleanElement(descriptor, index); composite = composite or 0x00000040 }
                    // The unchecked cast relies on childSerializers slot 7 handling a list of
                    // OnboardingButtonResponse.
                    7 -> { buttons = decodeSerializableElement(descriptor, index, serializers[index].value as KSerializer<List<OnboardingButtonResponse>>, buttons); composite = composite or 0x00000080 }
                    else -> throw UnknownFieldException(index)
                }
            }

            // The mask comes first, then the values in index order.
            OnboardingPageResponse(
                composite,
                id,
                caption,
                position,
                text,
                backgroundImageUrl,
                imageUrl,
                isScrollable,
                buttons,
            )
        }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: OnboardingPageResponse) {
        encoder.encodeStructure(descriptor) {

            val serializers = OnboardingPageResponse.childSerializers

            // Required elements are written unconditionally, even when zero, false or empty.
            encodeIntElement(descriptor, 0, value.id)
            // A null caption is left out of the output unless the format requests defaults; the
            // same pattern applies to text and imageUrl.
            if (shouldEncodeElementDefault(descriptor, 1) || value.caption != null) {
                encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.caption)
            }
            encodeIntElement(descriptor, 2, value.position)
            if (shouldEncodeElementDefault(descriptor, 3) || value.text != null) {
                encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.text)
            }
            encodeStringElement(descriptor, 4, value.backgroundImageUrl)
            if (shouldEncodeElementDefault(descriptor, 5) || value.imageUrl != null) {
                encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.imageUrl)
            }
            encodeBooleanElement(descriptor, 6, value.isScrollable)
            // An empty buttons list is left out unless the format requests defaults; any other
            // value is written.
            if (shouldEncodeElementDefault(descriptor, 7) || value.buttons != emptyList<OnboardingButtonResponse>()) {
                encodeSerializableElement(descriptor, 7, serializers[7].value as KSerializer<List<OnboardingButtonResponse>>, value.buttons)
            }
        }
    }
}

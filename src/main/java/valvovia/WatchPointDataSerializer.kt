/*
 * Encodes and decodes LastWatchPointsData through kotlinx.serialization as a three-element
 * structure: a type string, attributes and relationships. The descriptor built in init fixes the
 * element indices 0, 1 and 2, and childSerializers, deserialize and serialize all depend on that
 * order. Decoding accepts elements in whatever order the decoder yields them and records each one
 * seen as a bit in a mask. It then passes the mask and the values, null for any element never
 * seen, to the LastWatchPointsData constructor. Encoding always writes attributes and
 * relationships but may omit the type.
 */
package valvovia

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

public object WatchPointDataSerializer : GeneratedSerializer<LastWatchPointsData> {
    override val descriptor: SerialDescriptor

    init {
        val serialDescriptor = PluginGeneratedSerialDescriptor("com.zenrorio.phoenix.core.model.request.watchpoint.Data", this, 3)
        // `true` marks only the type element as optional; attributes and relationships are added
        // as required.
        serialDescriptor.addElement("type", true)
        serialDescriptor.addElement("attributes", false)
        serialDescriptor.addElement("relationships", false)
        descriptor = serialDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), WatchPointAttributesSerializer, WatchPointRelationshipsSerializer)
    }

    override fun deserialize(decoder: Decoder): LastWatchPointsData {
        val descriptor: SerialDescriptor = this.descriptor
        val beginStructure: CompositeDecoder = decoder.beginStructure(descriptor)
        var z = true
        // Presence mask with bit 1 for type, 2 for attributes and 4 for relationships; for
        // example, input carrying only type and relationships ends with 1 or 4 = 5.
        var i = 0
        var str: String? = null
        var attributes: WatchPointAttributes? = null
        var relationships: WatchPointRelationships? = null
        while (z) {
            val decodeElementIndex: Int = beginStructure.decodeElementIndex(descriptor)
            // -1 is CompositeDecoder.DECODE_DONE, the signal that no elements remain.
            if (decodeElementIndex != -1) {
                if (decodeElementIndex == 0) {
                    str = beginStructure.decodeStringElement(descriptor, 0)
                    i = i or 1
                } else if (decodeElementIndex == 1) {
                    // The value decoded so far is passed back in as the previous value, so a
                    // repeated element is decoded on top of it.
                    attributes = beginStructure.decodeSerializableElement(descriptor, 1, WatchPointAttributesSerializer, attributes)
                    i = i or 2
                } else {
                    if (decodeElementIndex != 2) {
                        // Any index other than 0, 1 or 2 is rejected with UnknownFieldException.
                        throw UnknownFieldException(decodeElementIndex)
                    }
                    relationships = beginStructure.decodeSerializableElement(descriptor, 2, WatchPointRelationshipsSerializer, relationships)
                    i = i or 4
                }
            } else {
                z = false
            }
        }
        beginStructure.endStructure(descriptor)
        // Values are passed as nullable together with the mask, so the constructor receives both
        // what was decoded and which elements were present.
        return LastWatchPointsData(i, str, attributes, relationships)
    }

    override fun serialize(encoder: Encoder, value: LastWatchPointsData) {
        val type: String = value.type
        val descriptor: SerialDescriptor = this.descriptor
        val beginStructure: CompositeEncoder = encoder.beginStructure(descriptor)
        // The type is written only when it differs from the literal compared here, or when the
        // format asks for default values to be encoded; with default settings, a type equal to
        // that literal is omitted.
        if (beginStructure.shouldEncodeElementDefault(descriptor, 0) || type != "last-watch-points") {
            beginStructure.encodeStringElement(descriptor, 0, type)
        }
        beginStructure.encodeSerializableElement(descriptor, 1, WatchPointAttributesSerializer, value.attributes)
        beginStructure.encodeSerializableElement(descriptor, 2, WatchPointRelationshipsSerializer, value.relationships)
        beginStructure.endStructure(descriptor)
    }
}

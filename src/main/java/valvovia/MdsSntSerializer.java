/*
 * Reads and writes MdsSnt as a structure of three optional int elements: "service-id",
 * "original-network-id" and "transport-id". deserialize reads elements in whatever order the
 * decoder gives them and records the ones it saw in a bit mask. serialize writes each field only
 * when it is nonzero or when h(descriptor) returns true. The descriptor is built once at class
 * load, and its element order is the index order both directions use.
 */
package valvovia;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;

public final class MdsSntSerializer implements GeneratedSerializer {

    public static final MdsSntSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        MdsSntSerializer serializer = new MdsSntSerializer();
        INSTANCE = serializer;
        final PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.zenrorio.phoenix.core.model.api.feeds.data.MdsSnt", serializer, 3);
        // Element order sets the indices 0, 1 and 2, and the true flag marks each element
        // optional.
        pluginGeneratedSerialDescriptor.addElement("service-id", true);
        pluginGeneratedSerialDescriptor.addElement("original-network-id", true);
        pluginGeneratedSerialDescriptor.addElement("transport-id", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // One int serializer per element, in descriptor order.
        final IntegerAdapter intAdapter = IntegerAdapter.INSTANCE;
        return new KSerializer[]{intAdapter, intAdapter, intAdapter};
    }

    @Override
    public final Object deserialize(final Decoder2 decoder2) {
        final SerialDescriptor descriptor = MdsSntSerializer.descriptor;
        final CompositeDecoder composite = decoder2.beginStructure(descriptor);
        boolean decoding = true;
        // Bits: 0x1 service-id, 0x2 original-network-id, 0x4 transport-id. Example: input with
        // only transport-id gives a mask of 4, and the other two fields are passed as 0.
        int seenFields = 0;
        int originalNetworkId = 0;
        int transportId = 0;
        int serviceId = 0;
        while (decoding) {
            final int index = composite.decodeElementIndex(descriptor);
            // An index of -1 ends the loop, after which endStructure is called.
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            // Any index outside 0 to 2 goes to SerializerErrors.unknownField and
                            // decoding stops there.
                            SerializerErrors.unknownField(index);
                            return null;
                        }
                        transportId = composite.decodeIntElement(descriptor, 2);
                        seenFields |= 0x4;
                    }
                    else {
                        originalNetworkId = composite.decodeIntElement(descriptor, 1);
                        seenFields |= 0x2;
                    }
                }
                else {
                    serviceId = composite.decodeIntElement(descriptor, 0);
                    seenFields |= 0x1;
                }
            }
            else {
                decoding = false;
            }
        }
        composite.endStructure(descriptor);
        return new MdsSnt(seenFields, serviceId, originalNetworkId, transportId);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return MdsSntSerializer.descriptor;
    }

    @Override
    public final void serialize(final Encoder encoder, final Object o) {
        final MdsSnt mdsSnt = (MdsSnt)o;
        // A null object throws NullPointerException, and an object of any other type fails the
        // cast.
        mdsSnt.getClass();
        final int transportId = mdsSnt.transportId;
        final int originalNetworkId = mdsSnt.originalNetworkId;
        final int serviceId = mdsSnt.serviceId;
        final SerialDescriptor descriptor = MdsSntSerializer.descriptor;
        final CompositeEncoder composite = encoder.beginStructure(descriptor);
        // Writes go through a StructureEncoder cast, whose encodeIntElement takes index, value,
        // descriptor. Example: with h false and values 0, 5 and 7, only indices 1 and 2 are
        // written.
        if (composite.h(descriptor) || serviceId != 0) {
            ((StructureEncoder) composite).encodeIntElement(0, serviceId, descriptor);
        }
        if (composite.h(descriptor) || originalNetworkId != 0) {
            ((StructureEncoder) composite).encodeIntElement(1, originalNetworkId, descriptor);
        }
        if (composite.h(descriptor) || transportId != 0) {
            ((StructureEncoder) composite).encodeIntElement(2, transportId, descriptor);
        }
        composite.endStructure(descriptor);
    }
}

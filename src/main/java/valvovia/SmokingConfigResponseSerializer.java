/*
 * kotlinx.serialization serializer for SmokingConfigResponse, which has one element, "data",
 * handled by SmokingConfigDataSerializer. The descriptor is built once in the static initializer
 * and shared by deserialize, serialize and getDescriptor. Decoding reads element indices until the
 * decoder signals the end. It then builds the response from the decoded data plus a bitmask of the
 * elements that were seen.
 */
package valvovia;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;

public final class SmokingConfigResponseSerializer implements GeneratedSerializer {

    public static final SmokingConfigResponseSerializer INSTANCE = new SmokingConfigResponseSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // INSTANCE is declared above this block, so it is already non-null when passed as the
        // owner; the element count 1 matches the single addElement call.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor2 = new PluginGeneratedSerialDescriptor("com.zenrorio.phoenix.core.model.api.mds.settings.SmokingConfigResponse", INSTANCE, 1);
        // The false argument marks data as a required element, not an optional one.
        pluginGeneratedSerialDescriptor2.addElement("data", false);
        descriptor = pluginGeneratedSerialDescriptor2;
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{SmokingConfigDataSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CallableFinder callableFinderBeginStructure = decoder.beginStructure(serialDescriptor);
        boolean z = true;
        SmokingConfigData smokingConfigData = null;
        // Seen-elements mask passed to the SmokingConfigResponse constructor: it stays 0 if data
        // never appears and becomes 1 once data is decoded.
        int iDecodeElementIndex = 0;
        while (z) {
            int iDecodeElementIndex2 = callableFinderBeginStructure.decodeElementIndex(serialDescriptor);
            // -1 is the decoder's end-of-structure signal (DECODE_DONE); any index other than 0 is
            // rejected with SerializationException.
            if (iDecodeElementIndex2 != -1) {
                if (iDecodeElementIndex2 != 0) {
                    throw new SerializationException("An unknown field for index " + iDecodeElementIndex2);
                }
                // The earlier value is passed back in, so a repeated data key is decoded with the
                // previous result available to the element serializer.
                smokingConfigData = (SmokingConfigData) callableFinderBeginStructure.decodeSerializableElement(serialDescriptor, 0, SmokingConfigDataSerializer.INSTANCE, smokingConfigData);
                iDecodeElementIndex = 1;
            } else {
                z = false;
            }
        }
        callableFinderBeginStructure.endStructure(serialDescriptor);
        return new SmokingConfigResponse(iDecodeElementIndex, smokingConfigData);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        SmokingConfigResponse smokingConfigResponse = (SmokingConfigResponse) obj;
        smokingConfigResponse.getClass();
        SerialDescriptor serialDescriptor = descriptor;
        StructureEncoder structureEncoder = encoder.beginStructure(serialDescriptor);
        ((CompositeEncoderImpl) structureEncoder).encodeSerializableElement(serialDescriptor, 0, SmokingConfigDataSerializer.INSTANCE, smokingConfigResponse.data);
        structureEncoder.endStructure(serialDescriptor);
    }
}

/*
 * Reads and writes a request body with one required boolean element, "state", through
 * kotlinx.serialization. The static descriptor names that element and childSerializers supplies
 * its boolean serializer. deserialize loops over element indices until the decoder reports the end
 * of the structure, then builds a FlagRequest. serialize writes the flag of a FlagRequest as
 * element 0.
 */
package valvovia;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;

public final class AskAboutParentPinRequestBodySerializer implements GeneratedSerializer {

    public static final AskAboutParentPinRequestBodySerializer INSTANCE = new AskAboutParentPinRequestBodySerializer();

    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.zenrorio.phoenix.core.model.api.parentpin.request.AskAboutParentPinRequestBody", INSTANCE, 1);
        // false marks the element as not optional.
        pluginGeneratedSerialDescriptor.addElement("state", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{BooleanAdapter.INSTANCE};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor2 = getDescriptor();
        CompositeDecoder compositeDecoderBeginStructure = decoder.beginStructure(descriptor2);
        boolean reading = true;
        boolean booleanElement = false;
        // Bit 0 records that "state" was actually read, and the mask is passed to the FlagRequest
        // constructor along with the value.
        int seenMask = 0;
        while (reading) {
            int index = compositeDecoderBeginStructure.decodeElementIndex(descriptor2);
            // -1 is the decoder's end-of-structure index.
            if (index == -1) {
                reading = false;
            } else {
                // The descriptor has only index 0, so any other index is reported as an unknown
                // field and no object is built.
                if (index != 0) {
                    UnknownFieldErrors.throwUnknownField(index);
                    return null;
                }
                booleanElement = compositeDecoderBeginStructure.decodeBooleanElement(descriptor2, 0);
                seenMask |= 1;
            }
        }
        // endStructure runs after the last element is read and before the object is created.
        compositeDecoderBeginStructure.endStructure(descriptor2);
        return new FlagRequest(seenMask, booleanElement);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        FlagRequest request = (FlagRequest) obj;
        // Throws NullPointerException on a null object before anything is written.
        request.getClass();
        SerialDescriptor descriptor2 = getDescriptor();
        CompositeEncoder compositeEncoderBeginStructure = encoder.beginStructure(descriptor2);
        boolean flag = request.flag;
        ((CompositeEncoderImpl) compositeEncoderBeginStructure).encodeBooleanElement(descriptor2, 0, flag);
        compositeEncoderBeginStructure.endStructure(descriptor2);
    }
}

/*
 * Converts ParentPinState to and from kotlinx.serialization formats using a four-element
 * descriptor: a nullable string code, two long check times and a boolean flag, each marked
 * optional. Decoding loops over whatever element indices the format reports, keeps the last value
 * seen for each, and records which ones arrived in a bitmask passed to the ParentPinState
 * constructor. Encoding writes a field only when it differs from null, 0 or false, or when the
 * format asks for defaults.
 */
package valvovia;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;

public final class ParentPinStateSerializer implements GeneratedSerializer {
    public static final ParentPinStateSerializer INSTANCE = new ParentPinStateSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // Element indices follow the addElement order, 0 to 3; the true flag marks each one
        // optional, so input may omit any of them.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.zenrorio.phoenix.core.model.ui.parental.control.ParentPinState", INSTANCE, 4);
        pluginGeneratedSerialDescriptor.addElement("parentalControlCode", true);
        pluginGeneratedSerialDescriptor.addElement("lastCheckTvDate", true);
        pluginGeneratedSerialDescriptor.addElement("lastCheckVodDate", true);
        pluginGeneratedSerialDescriptor.addElement("isServerIntegrationPinInstalled", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringAdapter stringAdapter = StringAdapter.INSTANCE;
        LongAdapter longAdapter = LongAdapter.INSTANCE;
        // Listed in descriptor index order; element 0 uses StringAdapter wrapped by getNullable,
        // matching the nullable decode of index 0 below.
        return new KSerializer[]{CompositeEncoderImpl.getNullable(stringAdapter), longAdapter, longAdapter, BooleanAdapter.INSTANCE};
    }

    @Override
    public final Object deserialize(Decoder2 decoder2) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder2.beginStructure(serialDescriptor);
        // These start values are what reach the constructor for any element the input omits.
        String str = null;
        long j = 0;
        long j2 = 0;
        int i = 0;
        boolean z = false;
        boolean z2 = true;
        while (z2) {
            int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
            // -1 is the decoder's signal that the structure has no more elements.
            if (decodeElementIndex == -1) {
                z2 = false;
            } else if (decodeElementIndex == 0) {
                str = (String) beginStructure.decodeNullableSerializableElement(serialDescriptor, 0, StringAdapter.INSTANCE, str);
                // Each index sets its own bit, so the mask shows which fields were present; input
                // holding only lastCheckTvDate and the flag gives 2 | 8 = 10.
                i |= 1;
            } else if (decodeElementIndex == 1) {
                j = beginStructure.decodeLongElement(serialDescriptor, 1);
                i |= 2;
            } else if (decodeElementIndex == 2) {
                j2 = beginStructure.decodeLongElement(serialDescriptor, 2);
                i |= 4;
            } else {
                if (decodeElementIndex != 3) {
                    // Indices above 3 cannot belong to this descriptor, so decoding stops with an
                    // error.
                    throw new SerializationException("An unknown field for index " + decodeElementIndex);
                }
                z = beginStructure.decodeBooleanElement(serialDescriptor, 3);
                i |= 8;
            }
        }
        beginStructure.endStructure(serialDescriptor);
        return new ParentPinState(i, str, j, j2, z);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        ParentPinState parentPinState = (ParentPinState) obj;
        parentPinState.getClass();
        boolean z = parentPinState.isServerIntegrationPinInstalled;
        long j = parentPinState.lastCheckVodDate;
        // Local names run crosswise: j2 holds lastCheckTvDate and is written at index 1, while j
        // holds lastCheckVodDate for index 2, matching the descriptor.
        long j2 = parentPinState.lastCheckTvDate;
        String str = parentPinState.parentalControlCode;
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        // A null code is skipped unless the format requests defaults; the same rule applies below,
        // with 0 for the two times and false for the flag.
        if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 0) || str != null) {
            beginStructure.encodeNullableSerializableElement(serialDescriptor, 0, StringAdapter.INSTANCE, str);
        }
        if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 1) || j2 != 0) {
            ((CompositeEncoderImpl) beginStructure).encodeLongElement(serialDescriptor, 1, j2);
        }
        if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 2) || j != 0) {
            ((CompositeEncoderImpl) beginStructure).encodeLongElement(serialDescriptor, 2, j);
        }
        if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 3) || z) {
            ((CompositeEncoderImpl) beginStructure).encodeBooleanElement(serialDescriptor, 3, z);
        }
        beginStructure.endStructure(serialDescriptor);
    }
}

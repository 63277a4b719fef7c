/*
 * kotlinx.serialization serializer for a push-token registration request with three required
 * string fields: authToken, pushToken and platform, at indices 0, 1 and 2. The descriptor built at
 * class load names these elements. Deserialize reads the fields in whatever order the decoder
 * reports them and builds a PushTokenRequest that also receives a bitmask of the fields seen.
 * Serialize writes all three in index order.
 */
package valvovia;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;

public final class RegisterTokenRequestSerializer implements GeneratedSerializer {
    /**
     * This initializer runs before the static block below, so INSTANCE already exists when the
     * descriptor is built with it.
     */
    public static final RegisterTokenRequestSerializer INSTANCE = new RegisterTokenRequestSerializer();
    private static final SerialDescriptor descriptor;

    static {
        final PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("com.zenrorio.phoenix.core.model.push.RegisterTokenRequest", RegisterTokenRequestSerializer.INSTANCE, 3);
        // The false flag marks each element as required rather than optional.
        serialDesc.addElement("authToken", false);
        serialDesc.addElement("pushToken", false);
        serialDesc.addElement("platform", false);
        descriptor = serialDesc;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // One string serializer per element, in descriptor index order.
        final KSerializer[] kSerializerArray = new KSerializer[3];
        final StringSerializer kSerializer = StringSerializer.INSTANCE;
        kSerializerArray[0] = kSerializer;
        kSerializerArray[1] = kSerializer;
        kSerializerArray[2] = kSerializer;
        return kSerializerArray;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return RegisterTokenRequestSerializer.descriptor;
    }

    @Override
    public final Object deserialize(final Decoder decoder) {
        final SerialDescriptor descriptor = RegisterTokenRequestSerializer.descriptor;
        final CompositeDecoder beginStructure = decoder.beginStructure(descriptor);
        boolean stop = false;
        int elementIndex = 0;
        String s = null;
        String s2 = null;
        String s3 = null;
        while (!stop) {
            // A result of -1 ends the loop; 0 to 2 select a field, and any other index is reported
            // as an unknown field.
            final int decodeElementIndex = beginStructure.decodeElementIndex(descriptor);
            if (decodeElementIndex != -1) {
                if (decodeElementIndex != 0) {
                    if (decodeElementIndex != 1) {
                        if (decodeElementIndex != 2) {
                            SerializationErrors.unknownField(decodeElementIndex);
                            return null;
                        }
                        s3 = beginStructure.decodeStringElement(descriptor, 2);
                        // Each field read sets its own bit: authToken 1, pushToken 2, platform 4.
                        // A full read gives mask 7, and reading only pushToken and platform gives
                        // 6.
                        elementIndex |= 0x4;
                    }
                    else {
                        s2 = beginStructure.decodeStringElement(descriptor, 1);
                        elementIndex |= 0x2;
                    }
                }
                else {
                    s = beginStructure.decodeStringElement(descriptor, 0);
                    elementIndex |= 0x1;
                }
            }
            else {
                stop = true;
            }
        }
        beginStructure.endStructure(descriptor);
        // Fields never read stay null and are passed as null, with the mask showing which ones
        // were present.
        return new PushTokenRequest(elementIndex, s, s2, s3);
    }

    @Override
    public final void serialize(final Encoder encoder, final Object object) {
        final PushTokenRequest value = (PushTokenRequest) object;
        final SerialDescriptor descriptor = RegisterTokenRequestSerializer.descriptor;
        final CompositeEncoder beginStructure = encoder.beginStructure(descriptor);
        final String authToken = value.authToken;

        // The composite encoder is used as CompositeEncoderImpl, so the encoder must produce that
        // type or the cast throws ClassCastException.
        final CompositeEncoderImpl encoder2 = (CompositeEncoderImpl)beginStructure;

        encoder2.encodeStringElement(descriptor, 0, authToken);
        encoder2.encodeStringElement(descriptor, 1, value.pushToken);
        encoder2.encodeStringElement(descriptor, 2, value.platform);
        beginStructure.endStructure(descriptor);
    }
}

/*
 * Serializes and deserializes a seven-element payment method record through the
 * kotlinx.serialization encoder and decoder interfaces. One shared descriptor fixes element names
 * and indices, and childSerializers lists one serializer per index in the same order. deserialize
 * fills locals element by element while tracking which indices were seen, and serialize writes the
 * three required elements unconditionally and the four nullable ones only when present or when
 * defaults must be written. The type element at index 1 always uses a lazily resolved serializer
 * from PaymentMethodResponse.
 */
package valvovia;

import com.zenrorio.network.payment.PaymentMethodType;
import kotlinx.serialization.SerializationException;
import kotlin.Lazy;

public final class PaymentMethodResponseSerializer implements GeneratedSerializerApi {

    /**
     * Single shared instance; the descriptor below refers to it, so it must exist before the
     * static block runs, which the field order ensures.
     */
    public static final PaymentMethodResponseSerializer INSTANCE = new PaymentMethodResponseSerializer();

    private static final DescriptorApi descriptor;

    static {
        // Element indices follow the order of the addElement calls, and the flag is true for the
        // four nullable fields that may be missing from input.
        GeneratedDescriptor generatedDescriptor = new GeneratedDescriptor("com.zenrorio.network.payment.PaymentMethodResponse", INSTANCE, 7);
        generatedDescriptor.addElement("id", false);
        generatedDescriptor.addElement("@type", false);
        generatedDescriptor.addElement("isPreferred", false);
        generatedDescriptor.addElement("brand", true);
        generatedDescriptor.addElement("bank", true);
        generatedDescriptor.addElement("lastFourDigits", true);
        generatedDescriptor.addElement("iconUrl", true);
        descriptor = generatedDescriptor;
    }

    @Override
    public final SerializerApi[] childSerializers() {
        Lazy[] lazyArr = PaymentMethodResponse.lazySerializers;
        // Array positions must match descriptor indices: 0 id, 1 type, 2 isPreferred, 3 to 6 the
        // nullable strings.
        Object[] serializers = new SerializerApi[7];
        StringAdapter stringAdapter = StringAdapter.INSTANCE;
        serializers[0] = stringAdapter;
        serializers[1] = lazyArr[1].getValue();
        serializers[2] = BooleanAdapter.INSTANCE;
        serializers[3] = CompositeEncoderImpl.nullable(stringAdapter);
        serializers[4] = CompositeEncoderImpl.nullable(stringAdapter);
        serializers[5] = CompositeEncoderImpl.nullable(stringAdapter);
        serializers[6] = CompositeEncoderImpl.nullable(stringAdapter);
        return (SerializerApi[]) serializers;
    }

    @Override
    public final Object deserialize(Decoder2 decoder) {
        DescriptorApi descriptor = PaymentMethodResponseSerializer.descriptor;
        StructureDecoder compositeDecoderBeginStructure = decoder.beginStructure(descriptor);
        Lazy[] lazyArr = PaymentMethodResponse.lazySerializers;
        String strDecodeStringElement = null;
        PaymentMethodType paymentMethodTypeA = null;
        String strA = null;
        String strA2 = null;
        String strA3 = null;
        String strA4 = null;
        boolean z = true;
        boolean zDecodeBooleanElement = false;
        // Bit n of this mask is set once element n is decoded; input carrying id, @type,
        // isPreferred and brand gives 1 + 2 + 4 + 8 = 15, and the mask goes to the constructor as
        // its first argument.
        int i2 = 0;
        while (z) {
            int iDecodeElementIndex = compositeDecoderBeginStructure.decodeElementIndex(descriptor);
            switch (iDecodeElementIndex) {
                // -1 means the decoder has no more elements, which ends the loop.
                case -1:
                    z = false;
                    continue;
                case 0:
                    strDecodeStringElement = compositeDecoderBeginStructure.decodeStringElement(descriptor, 0);
                    i2 |= 1;
                    continue;
                case 1:
                    paymentMethodTypeA = (PaymentMethodType) compositeDecoderBeginStructure.decodeSerializableElement(descriptor, 1, (SerializerApi) lazyArr[1].getValue(), paymentMethodTypeA);
                    i2 |= 2;
                    continue;
                case 2:
                    zDecodeBooleanElement = compositeDecoderBeginStructure.decodeBooleanElement(descriptor, 2);
                    i2 |= 4;
                    continue;
                case 3:
                    strA2 = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(descriptor, 3, StringAdapter.INSTANCE, strA2);
                    i2 |= 8;
                    continue;
                case 4:
                    strA3 = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(descriptor, 4, StringAdapter.INSTANCE, strA3);
                    i2 |= 16;
                    continue;
                case 5:
                    strA4 = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(descriptor, 5, StringAdapter.INSTANCE, strA4);
                    i2 |= 32;
                    continue;
                case 6:
                    // strA holds element 6, iconUrl, and is passed last to the constructor, after
                    // lastFourDigits in strA4.
                    strA = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(descriptor, 6, StringAdapter.INSTANCE, strA);
                    i2 |= 64;
                    continue;
                default:
                    // Any index outside 0 to 6 stops decoding with a SerializationException naming
                    // that index.
                    throw new SerializationException("An unknown field for index " + iDecodeElementIndex);
            }
        }
        compositeDecoderBeginStructure.endStructure(descriptor);
        // Argument order is mask, id, type, isPreferred, brand, bank, lastFourDigits, iconUrl;
        // elements never seen keep their initial null or false.
        return new PaymentMethodResponse(i2, strDecodeStringElement, paymentMethodTypeA, zDecodeBooleanElement, strA2, strA3, strA4, strA);
    }

    @Override
    public final DescriptorApi getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(EncoderApi encoder, Object obj) {
        PaymentMethodResponse value = (PaymentMethodResponse) obj;
        // A null value throws NullPointerException here, before any output is started.
        value.getClass();
        DescriptorApi descriptor = PaymentMethodResponseSerializer.descriptor;
        StructureEncoder compositeEncoderBeginStructure = encoder.beginStructure(descriptor);
        Lazy[] lazyArr = PaymentMethodResponse.lazySerializers;
        String str = value.id;
        String str2 = value.iconUrl;
        String str3 = value.lastFourDigits;
        String str4 = value.bank;
        String str5 = value.brand;
        // The structure encoder must be a CompositeEncoderImpl, since the element writes below go
        // through it; any other implementation throws ClassCastException.
        CompositeEncoderImpl compositeEncoderImpl = (CompositeEncoderImpl) compositeEncoderBeginStructure;
        compositeEncoderImpl.encodeStringElement(descriptor, 0, str);
        compositeEncoderImpl.encodeSerializableElement(descriptor, 1, (SerializerApi) lazyArr[1].getValue(), value.type);
        compositeEncoderImpl.encodeBooleanElement(descriptor, 2, value.isPreferred);
        // Nullable elements are skipped when null unless the encoder asks for defaults, so by
        // default a record with no brand omits the brand key entirely.
        if (compositeEncoderImpl.shouldWriteDefault(descriptor) || str5 != null) {
            compositeEncoderImpl.encodeNullableSerializableElement(descriptor, 3, StringAdapter.INSTANCE, str5);
        }
        if (compositeEncoderImpl.shouldWriteDefault(descriptor) || str4 != null) {
            compositeEncoderImpl.encodeNullableSerializableElement(descriptor, 4, StringAdapter.INSTANCE, str4);
        }
        if (compositeEncoderImpl.shouldWriteDefault(descriptor) || str3 != null) {
            compositeEncoderImpl.encodeNullableSerializableElement(descriptor, 5, StringAdapter.INSTANCE, str3);
        }
        if (compositeEncoderImpl.shouldWriteDefault(descriptor) || str2 != null) {
            compositeEncoderImpl.encodeNullableSerializableElement(descriptor, 6, StringAdapter.INSTANCE, str2);
        }
        compositeEncoderBeginStructure.endStructure(descriptor);
    }
}

/*
 * Serializes short arrays for kotlinx serialization by supplying the array-specific hooks of
 * ArraySerializerBase. Decoding appends each decoded element to a growable ShortArrayBuilder.
 * Encoding writes each element after its index. The static block builds the one shared instance
 * with the short element serializer.
 */
package valvovia;

import kotlinx.serialization.KSerializer;

public final class ShortArraySerializer extends ArraySerializerBase {
    public static final ShortArraySerializer INSTANCE;

    static {
        ShortTypeHolder.INSTANCE.getClass();
        INSTANCE = new ShortArraySerializer(ShortElementSerializer.INSTANCE);
    }

    public ShortArraySerializer(KSerializer elementSerializer) {
        super(elementSerializer);
    }

    @Override
    public final void readElement(ElementDecoder decoder, int i, Object obj) {
        ShortArrayBuilder shortArrayBuilder = (ShortArrayBuilder) obj;
        shortArrayBuilder.getClass();
        short value = decoder.decodeShortElement(descriptor, i);
        // Capacity is made ready before the write, so position stays a valid index into buffer.
        ArrayBuilderBase.ensureCapacityForNext(shortArrayBuilder);
        shortArrayBuilder.buffer[shortArrayBuilder.position++] = value;
    }

    @Override
    public final Object toBuilder(Object obj) {
        short[] sArr = (short[]) obj;
        sArr.getClass();
        ShortArrayBuilder shortArrayBuilder = new ShortArrayBuilder();
        // The builder takes the given array itself, without copying it. Its position starts at the
        // array's end, so newly decoded elements are appended after the existing ones.
        shortArrayBuilder.buffer = sArr;
        shortArrayBuilder.position = sArr.length;
        shortArrayBuilder.ensureCapacity(10);
        return shortArrayBuilder;
    }

    @Override
    public final Object empty() {
        return new short[0];
    }

    @Override
    public final void writeContent(ElementEncoder encoder, Object obj, int i) {
        short[] sArr = (short[]) obj;
        encoder.getClass();
        sArr.getClass();
        // Only the first i elements are written. An i larger than the array length throws
        // ArrayIndexOutOfBoundsException.
        for (int i2 = 0; i2 < i; i2++) {
            short s = sArr[i2];
            CompositeEncoderImpl compositeEncoderImpl = (CompositeEncoderImpl) encoder;
            compositeEncoderImpl.encodeIndex(descriptor, i2);
            compositeEncoderImpl.encodeShort(s);
        }
    }

    @Override
    public final int sizeOf(Object obj) {
        short[] sArr = (short[]) obj;
        sArr.getClass();
        return sArr.length;
    }
}

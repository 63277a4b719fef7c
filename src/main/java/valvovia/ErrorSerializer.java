/*
 * Serializer for FeedError with four nullable string elements, detail, status, code and title, at
 * indexes 0 to 3. Decoding reads elements in whatever order the decoder reports them and records
 * which ones appeared in a bitmask passed to the FeedError constructor. Encoding writes the same
 * four elements back by index, skipping nulls unless defaults are requested.
 */
package valvovia;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;

public final class ErrorSerializer implements GeneratedSerializer {
    public static final ErrorSerializer INSTANCE = new ErrorSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // The second addElement argument marks every element optional, so input may omit any of
        // them.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.zenrorio.phoenix.core.model.api.feeds.data.Error", INSTANCE, 4);
        pluginGeneratedSerialDescriptor.addElement("detail", true);
        pluginGeneratedSerialDescriptor.addElement("status", true);
        pluginGeneratedSerialDescriptor.addElement("code", true);
        pluginGeneratedSerialDescriptor.addElement("title", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // valvovia.GeneratedSerializer
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        return new KSerializer[]{CompositeEncoderImpl.nullable(stringSerializer), CompositeEncoderImpl.nullable(stringSerializer), CompositeEncoderImpl.nullable(stringSerializer), CompositeEncoderImpl.nullable(stringSerializer)};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        int updated;
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        String status = null;
        // Bit n is set when element n was read: detail 1, status 2, code 4, title 8; input holding
        // only detail and title yields 1 | 8 = 9.
        int fieldsMask = 0;
        boolean reading = true;
        String detail = null;
        String code = null;
        String title = null;
        while (reading) {
            int index = compositeDecoder.decodeElementIndex(serialDescriptor);
            // An index of -1 means the decoder has no more elements and ends the loop; a repeated
            // index overwrites the earlier value, which is passed in as the previous value.
            if (index == -1) {
                reading = false;
            } else {
                if (index == 0) {
                    detail = (String) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, detail);
                    updated = fieldsMask | 1;
                } else if (index == 1) {
                    status = (String) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, status);
                    updated = fieldsMask | 2;
                } else if (index == 2) {
                    code = (String) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, code);
                    updated = fieldsMask | 4;
                } else {
                    // Indexes outside 0 to 3 throw, so an unexpected element number fails the
                    // whole decode.
                    if (index != 3) {
                        throw new SerializationException("An unknown field for index " + index);
                    }
                    title = (String) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, title);
                    updated = fieldsMask | 8;
                }
                fieldsMask = updated;
            }
        }
        // endStructure runs after the loop and before the result is built, closing the structure
        // begun above.
        compositeDecoder.endStructure(serialDescriptor);
        return new FeedError(fieldsMask, detail, status, code, title);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        FeedError error = (FeedError) obj;
        String title = error.title;
        String code = error.code;
        String status = error.status;
        String detail = error.detail;
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || detail != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, detail);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || status != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, status);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 2) || code != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, code);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 3) || title != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, title);
        }
        compositeEncoder.endStructure(serialDescriptor);
    }
}

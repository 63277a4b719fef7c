/*
 * Serializes and deserializes JsonPrimitive values for kotlinx.serialization through one shared
 * INSTANCE. Its descriptor is built once in the static initializer with a string primitive kind.
 * Decoding reads a whole JSON element and accepts only primitives. Encoding sends JsonNull to the
 * null serializer and every other primitive to the literal serializer.
 */
package valvovia;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.KSerializer;

import kotlinx.serialization.json.JsonDecodingException;

public final class JsonPrimitiveSerializer implements KSerializer {
    public static final JsonPrimitiveSerializer INSTANCE = new JsonPrimitiveSerializer();
    public static final SerialDescriptorImpl primitiveDescriptor;

    static {
        primitiveDescriptor = AdDurationMapper.buildDescriptor(
                "kotlinx.serialization.json.JsonPrimitive",
                PrimitiveStringKind.INSTANCE, new SerialDescriptor[0]);
    }

    @Override
    public final Object deserialize(Decoder2 decoder) {
        JsonDecoderBridge jsonDecoder = BaseError.asJsonDecoder(decoder);
        ChannelSyncResponse element = jsonDecoder.decodeJsonElement();
        if (element instanceof JsonPrimitive) {
            return (JsonPrimitive) element;
        }
        StringBuilder sb = new StringBuilder("Unexpected JSON element, expected JsonPrimitive, had ");
        Class elementClass = element.getClass();
        String message = StringHelpers.appendClassName(ReflectionHolder.factory, elementClass, sb);
        // Any non-primitive element throws JsonDecodingException naming its class. The element's
        // truncated text is added only when the Json configuration enables includeInputInErrors;
        // otherwise input is null.
        String input = jsonDecoder.getJson().configuration.includeInputInErrors
                ? AdDurationMapper.truncate(element.toString(), -1).toString()
                : null;
        throw new JsonDecodingException(AdDurationMapper.unexpectedError(-1, message, null, null, input));
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return primitiveDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        JsonPrimitive jsonPrimitive = (JsonPrimitive) value;
        BaseError.asJsonEncoder(encoder);
        if (jsonPrimitive instanceof JsonNull) {
            encoder.j(JsonNullSerializer.INSTANCE, JsonNull.INSTANCE);
            return;
        }
        // A primitive that is neither JsonNull nor a JsonLiteral fails this cast with
        // ClassCastException.
        encoder.j(JsonLiteralSerializer.INSTANCE, (JsonLiteral) jsonPrimitive);
    }
}

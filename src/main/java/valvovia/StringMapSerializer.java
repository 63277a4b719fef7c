/*
 * Converts JSON object elements to and from a map with string keys and JSON element values. Both
 * directions check the coder and then delegate to a map serializer built from the string and
 * element adapters. A shared singleton exposes the fixed object descriptor.
 */
package valvovia;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.KSerializer;

import java.util.Map;

public final class StringMapSerializer implements KSerializer {
    public static final StringMapSerializer INSTANCE = new StringMapSerializer();
    public static final JsonObjectDescriptor DESCRIPTOR = JsonObjectDescriptor.INSTANCE;

    @Override // valvovia.KSerializer
    public final Object deserialize(Decoder2 decoder) {
        BaseError.checkDecoder(decoder);
        CompositeEncoderImpl.serializer(InstanceHolder2.INSTANCE);
        // Each call builds a new map serializer, and the decoded map is wrapped in a new
        // JsonObjectElement.
        return new JsonObjectElement((Map) CompositeEncoderImpl.mapSerializer(StringAdapter.INSTANCE, JsonElementAdapter.INSTANCE).deserialize(decoder));
    }

    @Override // valvovia.KSerializer
    public final SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override // valvovia.KSerializer
    public final void serialize(Encoder encoder, Object obj) {
        // A value that is not a JsonObjectElement fails the cast, and null is rejected by the
        // getClass check before encoding.
        JsonObjectElement map = (JsonObjectElement) obj;
        map.getClass();
        BaseError.checkEncoder(encoder);
        CompositeEncoderImpl.serializer(InstanceHolder2.INSTANCE);
        CompositeEncoderImpl.mapSerializer(StringAdapter.INSTANCE, JsonElementAdapter.INSTANCE).serialize(encoder, map);
    }
}

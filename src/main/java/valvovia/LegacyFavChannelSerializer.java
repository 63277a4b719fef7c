/*
 * kotlinx.serialization serializer for LegacyFavChannel, a structure with one required string
 * element, serviceId. The static block creates the single INSTANCE and a descriptor naming the
 * serial type and its element. deserialize, serialize and getDescriptor all share that descriptor.
 * Decoding loops over element indices until the decoder reports the end. Encoding writes the one
 * string inside a begin/end structure pair.
 */
package valvovia;

import kotlinx.serialization.SerializationException;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;

public final class LegacyFavChannelSerializer implements GeneratedSerializer {

    public static final LegacyFavChannelSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        LegacyFavChannelSerializer serializer = new LegacyFavChannelSerializer();
        INSTANCE = serializer;
        // The element count of 1 must match the single addElement call below.
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.zenrorio.phoenix.util.favorites.FavoriteChannelsManager.LegacyFavChannel", serializer, 1);
        pluginDescriptor.addElement("serviceId", false);
        descriptor = pluginDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{StringAdapter.INSTANCE};
    }

    @Override
    public final Object deserialize(Decoder2 decoder) {
        int index;
        // Stays 0 when the input holds no serviceId element, so the constructor then gets 0 and a
        // null serviceId.
        int fields = 0;
        String serviceId = null;
        SerialDescriptor descriptor = LegacyFavChannelSerializer.descriptor;
        CompositeDecoder input = decoder.beginStructure(descriptor);

        boolean hasMore = true;
        while (hasMore) {
            index = input.decodeElementIndex(descriptor);
            // -1 is the decoder's end-of-structure signal and ends the loop; any index other than
            // 0 throws SerializationException.
            if (index != -1) {
                if (index == 0) {
                    serviceId = input.decodeStringElement(descriptor, 0);
                    fields = 1;
                } else {
                    throw new SerializationException("An unknown field for index " + index);
                }
            } else {
                hasMore = false;
            }
        }
        // Closes the structure opened by beginStructure once every element has been read.
        input.endStructure(descriptor);
        return new LegacyFavChannel(fields, serviceId);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        LegacyFavChannel value = (LegacyFavChannel) obj;

        // A null value fails here, before anything is written.
        value.getClass();
        SerialDescriptor descriptor = LegacyFavChannelSerializer.descriptor;
        CompositeEncoder output = encoder.beginStructure(descriptor);

        String serviceId = value.serviceId;
        ((CompositeEncoderImpl) output).encodeStringElement(descriptor, 0, serviceId);
        output.endStructure(descriptor);
    }
}

/*
 * kotlinx.serialization serializer for ProlongOffer with five optional, nullable elements:
 * offer-id, offer-price, offer-name, service-name and duration. The static descriptor fixes the
 * element order, and childSerializers, deserialize and serialize all use the same indices 0 to 4.
 * Each element uses the string serializer except the price, which uses the double serializer.
 * Decoding collects the fields plus a presence bit mask for the ProlongOffer constructor, and
 * encoding leaves out null fields unless the encoder asks for defaults.
 */
package valvovia;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;

public final class ProlongOfferSerializer implements GeneratedSerializer {

    /**
     * Declared before the static block, so the instance already exists when the descriptor names
     * it as its serializer.
     */
    public static final ProlongOfferSerializer INSTANCE = new ProlongOfferSerializer();

    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.zenrorio.phoenix.core.model.api.offers.ProlongOffer", INSTANCE, 5);
        // Passing true marks each element optional, so input may leave out any of them.
        pluginGeneratedSerialDescriptor.addElement("offer-id", true);
        pluginGeneratedSerialDescriptor.addElement("offer-price", true);
        pluginGeneratedSerialDescriptor.addElement("offer-name", true);
        pluginGeneratedSerialDescriptor.addElement("service-name", true);
        pluginGeneratedSerialDescriptor.addElement("duration", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringAdapter stringSerializer = StringAdapter.INSTANCE;
        // The array order must match the descriptor indices: id, price, name, service, duration.
        // Every entry is wrapped as nullable.
        return new KSerializer[]{CompositeEncoderImpl.nullable(stringSerializer), CompositeEncoderImpl.nullable(DoubleSerializer.INSTANCE), CompositeEncoderImpl.nullable(stringSerializer), CompositeEncoderImpl.nullable(stringSerializer), CompositeEncoderImpl.nullable(stringSerializer)};
    }

    @Override
    public final Object deserialize(Decoder2 decoder) {
        SerialDescriptor descriptor = ProlongOfferSerializer.descriptor;
        CompositeDecoder composite = decoder.beginStructure(descriptor);
        boolean reading = true;
        // Each decoded element sets its own bit. If only offer-id and duration appear, mask is 1 |
        // 16 = 17, and the three fields not seen stay null with their bits clear.
        int mask = 0;
        String offerId = null;
        Double offerPrice = null;
        String offerName = null;
        String serviceName = null;
        String duration = null;
        while (reading) {
            // decodeElementIndex returns -1 once the structure has no more elements. Other values
            // name the next element, in whatever order the input holds them.
            int index = composite.decodeElementIndex(descriptor);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                // The current value is passed in as the previous one, so a repeated key simply
                // replaces it. Bit 1 records that index 0 was present.
                offerId = (String) composite.decodeNullableSerializableElement(descriptor, 0, StringAdapter.INSTANCE, offerId);
                mask |= 1;
            } else if (index == 1) {
                offerPrice = (Double) composite.decodeNullableSerializableElement(descriptor, 1, DoubleSerializer.INSTANCE, offerPrice);
                mask |= 2;
            } else if (index == 2) {
                offerName = (String) composite.decodeNullableSerializableElement(descriptor, 2, StringAdapter.INSTANCE, offerName);
                mask |= 4;
            } else if (index == 3) {
                serviceName = (String) composite.decodeNullableSerializableElement(descriptor, 3, StringAdapter.INSTANCE, serviceName);
                mask |= 8;
            } else if (index == 4) {
                duration = (String) composite.decodeNullableSerializableElement(descriptor, 4, StringAdapter.INSTANCE, duration);
                mask |= 16;
            } else {
                // Any index outside 0 to 4 is passed to unknownIndex.
                ExceptionCreator.unknownIndex(index);
                return null;
            }
        }
        // endStructure is called only after the -1 index, which pairs it with the earlier
        // beginStructure.
        composite.endStructure(descriptor);
        // The mask comes first, so the constructor receives which of the five elements were
        // present in the input.
        return new ProlongOffer(mask, offerId, offerPrice, offerName, serviceName, duration);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        ProlongOffer offer = (ProlongOffer) value;
        String duration = offer.duration;
        String serviceName = offer.serviceName;
        String offerName = offer.offerName;
        Double offerPrice = offer.offerPrice;
        String offerId = offer.offerId;
        SerialDescriptor descriptor = ProlongOfferSerializer.descriptor;
        Encoder2 compositeEncoder = encoder.beginStructure(descriptor);
        // An element is written when shouldEncodeElementDefault returns true or its value is
        // non-null. Otherwise a null field is left out of the output entirely, and the other four
        // elements follow the same rule.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || offerId != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 0, StringAdapter.INSTANCE, offerId);
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || offerPrice != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 1, DoubleSerializer.INSTANCE, offerPrice);
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || offerName != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 2, StringAdapter.INSTANCE, offerName);
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || serviceName != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 3, StringAdapter.INSTANCE, serviceName);
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4) || duration != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 4, StringAdapter.INSTANCE, duration);
        }
        // Closes the composite opened by beginStructure once all five elements have been
        // considered.
        compositeEncoder.endStructure(descriptor);
    }
}

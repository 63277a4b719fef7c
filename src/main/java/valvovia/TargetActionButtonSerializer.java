/*
 * Reads and writes an action button with two optional fields, action and text, through one shared
 * INSTANCE and a descriptor built at class load. Both fields go through w and f with a serializer,
 * and the serializer for action comes from ActionButton.serializers[0]. deserialize records in
 * mask each index it sees and passes the mask to the ActionButton constructor.
 */
package valvovia;

public final class TargetActionButtonSerializer implements an5 {
    public static final TargetActionButtonSerializer INSTANCE;
    private static final k0b descriptor;

    static {
        TargetActionButtonSerializer targetActionButtonSerializer = new TargetActionButtonSerializer();
        INSTANCE = targetActionButtonSerializer;
        bi9 pluginGeneratedSerialDescriptor = new bi9("com.zenrorio.phoenix.core.model.api.TargetActionButton", INSTANCE, 2);
        // Both elements are registered with j(name, true): index 0 is action and index 1 is text.
        pluginGeneratedSerialDescriptor.j("action", true);
        pluginGeneratedSerialDescriptor.j("text", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final ft6[] childSerializers() {
        // Index 0 uses the serializer held in ActionButton.serializers[0] and index 1 uses vrb.a,
        // each wrapped by nl2.a0.
        return new ft6[]{nl2.a0((ft6) ActionButton.serializers[0].getValue()), nl2.a0(vrb.a)};
    }

    @Override
    public final Object deserialize(xa2 decoder) {
        k0b descriptor2 = descriptor;
        pq1 beginStructure = decoder.a(descriptor2);
        b27[] serializers = ActionButton.serializers;
        boolean reading = true;
        int mask = 0;
        ContentTier contentTier = null;
        String text = null;
        while (reading) {
            int decodeElementIndex = beginStructure.k(descriptor2);
            if (decodeElementIndex == -1) {
                reading = false;
            } else if (decodeElementIndex == 0) {
                contentTier = (ContentTier) beginStructure.w(descriptor2, 0, (ft6) serializers[0].getValue(), contentTier);
                // Bit 1 marks action and bit 2 marks text, so text alone gives mask 2 and both
                // fields give 3.
                mask |= 1;
            } else {
                if (decodeElementIndex != 1) {
                    // An unknown index goes to agc.f, and null is returned without closing the
                    // structure.
                    agc.f(decodeElementIndex);
                    return null;
                }
                text = (String) beginStructure.w(descriptor2, 1, vrb.a, text);
                mask |= 2;
            }
        }
        beginStructure.c(descriptor2);
        return new ActionButton(mask, contentTier, text);
    }

    @Override
    public final k0b getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(bh4 encoder, Object obj) {
        ActionButton value = (ActionButton) obj;
        value.getClass();
        String text = value.text;
        ContentTier contentTier = value.action;
        k0b descriptor2 = descriptor;
        qq1 beginStructure = encoder.a(descriptor2);
        b27[] serializers = ActionButton.serializers;
        // A null field is written only when h(descriptor) returns true; otherwise it is left out,
        // so a button with both fields null can encode as an empty structure.
        if (beginStructure.h(descriptor2) || contentTier != null) {
            beginStructure.f(descriptor2, 0, (ft6) serializers[0].getValue(), contentTier);
        }
        if (beginStructure.h(descriptor2) || text != null) {
            beginStructure.f(descriptor2, 1, vrb.a, text);
        }
        beginStructure.c(descriptor2);
    }
}

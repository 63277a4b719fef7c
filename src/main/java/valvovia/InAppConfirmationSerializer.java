/*
 * Reads and writes an in-app confirmation payload of six string fields in a fixed order, through
 * one shared INSTANCE and one descriptor built at class load. deserialize loops over element
 * indexes until it gets -1, setting one bit of mask for each index it sees, then passes the mask
 * and the values to the InAppConfirmation constructor. serialize writes all six indexes in the
 * same order. The indexes registered on the descriptor, the cases in deserialize and the writes in
 * serialize must stay aligned.
 */
package valvovia;

public final class InAppConfirmationSerializer implements an5 {
    public static final InAppConfirmationSerializer INSTANCE;
    private static final k0b descriptor;

    static {
        InAppConfirmationSerializer inAppConfirmationSerializer = new InAppConfirmationSerializer();
        INSTANCE = inAppConfirmationSerializer;
        // Six elements are registered with j(name, false) in index order 0 to 5; each name's
        // position must match its case number in deserialize and its index in serialize.
        bi9 pluginGeneratedSerialDescriptor = new bi9("com.zenrorio.tvod.model.Payload.GetInAppConfirmation", INSTANCE, 6);
        pluginGeneratedSerialDescriptor.j("messageType", false);
        pluginGeneratedSerialDescriptor.j("messageId", false);
        pluginGeneratedSerialDescriptor.j("contentCode", false);
        pluginGeneratedSerialDescriptor.j("status", false);
        pluginGeneratedSerialDescriptor.j("message", false);
        pluginGeneratedSerialDescriptor.j("errorCode", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final ft6[] childSerializers() {
        vrb stringSerializer = vrb.a;
        // Indexes 0, 2 and 3 use vrb.a directly and indexes 1, 4 and 5 wrap it with nl2.a0, the
        // same split as the s reads versus the w reads in deserialize.
        return new ft6[]{stringSerializer, nl2.a0(stringSerializer), stringSerializer, stringSerializer, nl2.a0(stringSerializer), nl2.a0(stringSerializer)};
    }

    @Override
    public final Object deserialize(xa2 decoder) {
        k0b descriptor2 = descriptor;
        pq1 beginStructure = decoder.a(descriptor2);
        boolean reading = true;
        int mask = 0;
        String messageType = null;
        String messageId = null;
        String contentCode = null;
        String status = null;
        String message = null;
        String errorCode = null;
        // Elements may arrive in any order. Each case stores its value and sets bit 1 << index, so
        // reading all six gives mask 63, and a stream without messageId gives 61.
        while (reading) {
            int decodeElementIndex = beginStructure.k(descriptor2);
            switch (decodeElementIndex) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    messageType = beginStructure.s(descriptor2, 0);
                    mask |= 1;
                    break;
                case 1:
                    messageId = (String) beginStructure.w(descriptor2, 1, vrb.a, messageId);
                    mask |= 2;
                    break;
                case 2:
                    contentCode = beginStructure.s(descriptor2, 2);
                    mask |= 4;
                    break;
                case 3:
                    status = beginStructure.s(descriptor2, 3);
                    mask |= 8;
                    break;
                case 4:
                    message = (String) beginStructure.w(descriptor2, 4, vrb.a, message);
                    mask |= 16;
                    break;
                case 5:
                    errorCode = (String) beginStructure.w(descriptor2, 5, vrb.a, errorCode);
                    mask |= 32;
                    break;
                default:
                    // An index outside 0 to 5 goes to agc.f, and the method returns null without
                    // calling c.
                    agc.f(decodeElementIndex);
                    return null;
            }
        }
        // The structure is closed only after the loop ends on -1.
        beginStructure.c(descriptor2);
        // Fields whose index never arrived are passed as null, and the mask shows which ones were
        // read.
        return new InAppConfirmation(mask, messageType, messageId, contentCode, status, message, errorCode);
    }

    @Override
    public final k0b getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(bh4 encoder, Object obj) {
        InAppConfirmation value = (InAppConfirmation) obj;
        value.getClass();
        k0b descriptor2 = descriptor;
        qq1 beginStructure = encoder.a(descriptor2);
        String messageType = value.messageType;
        // Casting to nl2 gives access to P; a structure of any other type throws
        // ClassCastException.
        nl2 compositeEncoder = (nl2) beginStructure;
        // P writes indexes 0, 2 and 3 and f writes 1, 4 and 5 with vrb.a, the same split as
        // childSerializers.
        compositeEncoder.P(descriptor2, 0, messageType);
        vrb stringSerializer = vrb.a;
        compositeEncoder.f(descriptor2, 1, stringSerializer, value.messageId);
        compositeEncoder.P(descriptor2, 2, value.contentCode);
        compositeEncoder.P(descriptor2, 3, value.status);
        compositeEncoder.f(descriptor2, 4, stringSerializer, value.message);
        compositeEncoder.f(descriptor2, 5, stringSerializer, value.errorCode);
        beginStructure.c(descriptor2);
    }
}

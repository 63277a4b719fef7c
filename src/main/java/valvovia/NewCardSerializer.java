/*
 * Reads and writes AddCardRequest with kotlinx.serialization as a six-element structure: four
 * strings, a list handled by a lazily obtained serializer, and a boolean createBinding. One static
 * descriptor, built once in the static block, is shared by childSerializers, deserialize and
 * serialize, so element indices 0 to 5 must keep the same order in all three. Decoding accepts
 * fields in any order, collects them into locals and builds the object at the end. Encoding writes
 * the fields in index order.
 */
package valvovia;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.Lazy;

import java.util.List;

public final class NewCardSerializer implements GeneratedSerializer {
    public static final NewCardSerializer INSTANCE = new NewCardSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // Declares six elements. Only createBinding is marked optional, so it may be absent from
        // input.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.zenrorio.phoenix.core.model.api.lka.request.ReplenishBalanceRequestBody.NewCard", INSTANCE, 6);
        pluginGeneratedSerialDescriptor.addElement("CardOrAgreement", false);
        pluginGeneratedSerialDescriptor.addElement("PaymentSystem", false);
        pluginGeneratedSerialDescriptor.addElement("MobilePhone", false);
        pluginGeneratedSerialDescriptor.addElement("Email", false);
        pluginGeneratedSerialDescriptor.addElement("ServiceBasket", false);
        pluginGeneratedSerialDescriptor.addElement("createBinding", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Index 4 of AddCardRequest.lazySerializers supplies the list serializer, obtained through
        // Lazy.getValue.
        Lazy[] lazyArr = AddCardRequest.lazySerializers;
        Object[] serializers = new KSerializer[6];
        StringAdapter stringAdapter = StringAdapter.INSTANCE;
        serializers[0] = stringAdapter;
        serializers[1] = stringAdapter;
        serializers[2] = stringAdapter;
        serializers[3] = stringAdapter;
        serializers[4] = lazyArr[4].getValue();
        serializers[5] = BooleanAdapter.INSTANCE;
        return (KSerializer[]) serializers;
    }

    @Override
    public final Object deserialize(SerialDecoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        Lazy[] lazyArr = AddCardRequest.lazySerializers;
        int i2 = 1;
        // Bit k is set once element k has been read, so the mask is 0b111111 = 63 when all six are
        // present. The mask goes to the AddCardRequest constructor along with the values.
        int i3 = 0;
        boolean z2 = false;
        String str5 = null;
        String str6 = null;
        String str7 = null;
        String str8 = null;
        List list2 = null;
        while (i2 != 0) {
            int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
            switch (decodeElementIndex) {
                // -1 is the decoder's done signal; it clears i2 and ends the loop.
                case -1:
                    i2 = 0;
                    continue;
                case 0:
                    str5 = beginStructure.decodeStringElement(serialDescriptor, 0);
                    i3 |= 1;
                    continue;
                case 1:
                    str6 = beginStructure.decodeStringElement(serialDescriptor, 1);
                    i3 |= 2;
                    continue;
                case 2:
                    str7 = beginStructure.decodeStringElement(serialDescriptor, 2);
                    i3 |= 4;
                    continue;
                case 3:
                    str8 = beginStructure.decodeStringElement(serialDescriptor, 3);
                    i3 |= 8;
                    continue;
                case 4:
                    // The list decoded so far, or null, is given to decodeSerializableElement as
                    // the previous value.
                    list2 = (List) beginStructure.decodeSerializableElement(serialDescriptor, 4, (KSerializer) lazyArr[4].getValue(), list2);
                    i3 |= 16;
                    continue;
                case 5:
                    z2 = beginStructure.decodeBooleanElement(serialDescriptor, 5);
                    i3 |= 32;
                    continue;
                default:
                    // Any other index is handed to SerializationErrors.unknownField. If that call
                    // returns, the method returns null and endStructure is never called.
                    SerializationErrors.unknownField(decodeElementIndex);
                    return null;
            }
        }
        beginStructure.endStructure(serialDescriptor);
        // Fields that were never seen keep their initial values: null for the strings and the
        // list, and false for createBinding.
        return new AddCardRequest(i3, str5, str6, str7, str8, list2, z2);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        AddCardRequest addCardRequest = (AddCardRequest) obj;
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        Lazy[] lazyArr = AddCardRequest.lazySerializers;
        String cardOrAgreement = addCardRequest.cardOrAgreement;
        boolean createBinding = addCardRequest.createBinding;
        // The composite encoder must be a StructureEncoder, since the element writes and
        // shouldEncodeElementDefault are called through that type; any other type makes this cast
        // throw ClassCastException.
        StructureEncoder structureEncoder = (StructureEncoder) beginStructure;
        // Elements 0 to 4 are written every time, in descriptor order.
        structureEncoder.encodeStringElement(serialDescriptor, 0, cardOrAgreement);
        structureEncoder.encodeStringElement(serialDescriptor, 1, addCardRequest.paymentSystem);
        structureEncoder.encodeStringElement(serialDescriptor, 2, addCardRequest.mobilePhone);
        structureEncoder.encodeStringElement(serialDescriptor, 3, addCardRequest.email);
        structureEncoder.encodeSerializableElement(serialDescriptor, 4, (KSerializer) lazyArr[4].getValue(), addCardRequest.serviceBasket);
        // createBinding is written only when it is false or defaults are to be encoded
        if (structureEncoder.shouldEncodeElementDefault(serialDescriptor, 5) || !createBinding) {
            structureEncoder.encodeBooleanElement(serialDescriptor, 5, createBinding);
        }
        beginStructure.endStructure(serialDescriptor);
    }
}

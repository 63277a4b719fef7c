/*
 * Serializes three kinds of value with one kotlinx KSerializer class, and the variant picks the
 * behaviour in deserialize, serialize and getDescriptor alike. Timer types travel as their string
 * value, and strings with no matching entry decode to TimerType.Unknown. Incoming and outgoing
 * messages are polymorphic JSON objects. deserialize reads the messageType field, picks the
 * matching concrete serializer and decodes the whole object again with it. serialize dispatches on
 * the runtime class. Unrecognised message types decode to placeholder objects, and serialize
 * refuses to write those back.
 */
package valvovia;

import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;

import java.util.Iterator;

import kotlinx.serialization.SerializationException;
import kotlin.collections.MapsKt;

// Variant 0 handles timer types, 1 incoming messages, any other value outgoing messages
public final class MessageSerializer implements KSerializer {
    /**
     * The shared INSTANCE uses variant 0, so it serves timer types only. Message serialization
     * needs instances built with variant 1 or with another number.
     */
    public static final MessageSerializer INSTANCE = new MessageSerializer(0);
    public final int variant;

    public MessageSerializer(int i) {
        this.variant = i;
    }

    @Override
    public final Object deserialize(Decoder2 decoder) {
        // deserialize, serialize and getDescriptor all switch on the same variant. Adding a new
        // kind of value needs a case in each of the three.
        int variant = this.variant;
        Object result = null;
        switch (variant) {
            case 0: {
                String decodeString = decoder.decodeString();
                decodeString.getClass();
                // Scans TimerType.ALL in order with exact, case-sensitive string equality, and the
                // first match wins. A string that matches no entry decodes to TimerType.Unknown
                // instead of failing.
                Iterator iterator = TimerType.ALL.iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    if (((TimerType) next).value.equals(decodeString)) {
                        result = next;
                        break;
                    }
                }
                TimerType timerType = (TimerType) result;
                return timerType == null ? TimerType.Unknown : timerType;
            }
            case 1: {
                // Only a JSON decoder exposes the parsed element tree that messageType is read
                // from. Any other decoder is passed to Preconditions4.throwSerializationError with
                // the "Expected JsonInput for" message.
                JsonInputDecoder jsonDecoder = decoder instanceof JsonInputDecoder ? (JsonInputDecoder) decoder : null;
                if (jsonDecoder != null) {
                    JsonNode element = jsonDecoder.element();
                    // A JSON array or primitive goes to the same error helper with the "Expected
                    // JsonObject for" message, named by its runtime class.
                    JsonObjectNode jsonObject = element instanceof JsonObjectNode ? (JsonObjectNode) element : null;
                    if (jsonObject != null) {
                        // MapsKt.getValue throws NoSuchElementException when messageType is
                        // absent, so such an object fails instead of becoming an unknown message.
                        switch (JsonNodes.asPrimitive((JsonNode) MapsKt.getValue(jsonObject, "messageType")).content()) {
                            case "getInAppConfirmation": {
                                // The whole object, messageType included, is turned back into JSON
                                // text. It is then decoded a second time with the concrete
                                // serializer, using the decoder's own json instance.
                                ResponseConverter json = ((JsonInputDecoder) decoder).json();
                                KSerializer serializer = (KSerializer) InAppConfirmationMessage.Companion.serializer();
                                return (IncomingMessage) json.decode(jsonObject.toString(), serializer);
                            }
                            case "getConfirmation": {
                                ResponseConverter json = ((JsonInputDecoder) decoder).json();
                                KSerializer serializer = (KSerializer) ConfirmationMessage.Companion.serializer();
                                return (IncomingMessage) json.decode(jsonObject.toString(), serializer);
                            }
                            case "getOrderResult": {
                                ResponseConverter json = ((JsonInputDecoder) decoder).json();
                                KSerializer serializer = (KSerializer) OrderResultMessage.Companion.serializer();
                                return (IncomingMessage) json.decode(jsonObject.toString(), serializer);
                            }
                            case "getInAppRestoreConfirmation": {
                                ResponseConverter json = ((JsonInputDecoder) decoder).json();
                                KSerializer serializer = (KSerializer) InAppRestoreConfirmationMessage.Companion.serializer();
                                return (IncomingMessage) json.decode(jsonObject.toString(), serializer);
                            }
                            default:
                                break;
                        }
                        // Any other messageType yields the one shared UnknownIncomingMessage
                        // instance rather than an error.
                        result = UnknownIncomingMessage.INSTANCE;
                    } else {
                        Class cls = jsonDecoder.element().getClass();
                        Preconditions4.throwSerializationError(Reflection.getOrCreateKotlinClass(cls), "Expected JsonObject for ");
                    }
                } else {
                    Class cls = decoder.getClass();
                    Preconditions4.throwSerializationError(Reflection.getOrCreateKotlinClass(cls), "Expected JsonInput for ");
                }
                return result;
            }
            default: {
                JsonInputDecoder jsonDecoder = decoder instanceof JsonInputDecoder ? (JsonInputDecoder) decoder : null;
                if (jsonDecoder != null) {
                    JsonNode element = jsonDecoder.element();
                    JsonObjectNode jsonObject = element instanceof JsonObjectNode ? (JsonObjectNode) element : null;
                    if (jsonObject != null) {
                        String content = JsonNodes.asPrimitive((JsonNode) MapsKt.getValue(jsonObject, "messageType")).content();
                        // Dispatch compares hash codes first and then confirms with equals. A
                        // different string that happens to share one of these hashes falls through
                        // to the unknown message.
                        int hashCode = content.hashCode();
                        if (hashCode != 11877542) {
                            if (hashCode != 1144561317) {
                                if (hashCode == 1180076013 && content.equals("sendGoogleOrder")) {
                                    ResponseConverter json = ((JsonInputDecoder) decoder).json();
                                    KSerializer serializer = (KSerializer) GoogleSendOrder.Companion.serializer();
                                    return (OutgoingMessage) json.decode(jsonObject.toString(), serializer);
                                }
                            } else if (content.equals("sendGoogleRestorePurchases")) {
                                ResponseConverter json = ((JsonInputDecoder) decoder).json();
                                KSerializer serializer = (KSerializer) SendGoogleRestorePurchasesMessage.Companion.serializer();
                                return (OutgoingMessage) json.decode(jsonObject.toString(), serializer);
                            }
                        } else if (content.equals("sendOrder")) {
                            ResponseConverter json = ((JsonInputDecoder) decoder).json();
                            KSerializer serializer = (KSerializer) SendOrderMessage.Companion.serializer();
                            return (OutgoingMessage) json.decode(jsonObject.toString(), serializer);
                        }
                        // Unlike the incoming case, every unrecognised outgoing type builds a new
                        // UnknownOutgoingMessage with code set to -1.
                        UnknownOutgoingMessage unknownMessage = new UnknownOutgoingMessage();
                        result = unknownMessage;
                        unknownMessage.code = -1;
                    } else {
                        Class cls = jsonDecoder.element().getClass();
                        Preconditions4.throwSerializationError(Reflection.getOrCreateKotlinClass(cls), "Expected JsonObject for ");
                    }
                } else {
                    Class cls = decoder.getClass();
                    Preconditions4.throwSerializationError(Reflection.getOrCreateKotlinClass(cls), "Expected JsonInput for ");
                }
                return result;
            }
        }
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        switch (this.variant) {
            case 0: {
                TimerType timerType = (TimerType) obj;
                timerType.getClass();
                // Only the value string is written, so decoding it again returns the first
                // TimerType that holds that value.
                encoder.encodeString(timerType.value);
                return;
            }
            case 1: {
                IncomingMessage message = (IncomingMessage) obj;
                message.getClass();
                // The instanceof chain picks the concrete serializer by runtime class. The order
                // of the checks matters only if one of these types extends another.
                if (message instanceof OrderResultMessage) {
                    encoder.encodeSerializableValue((KSerializer) OrderResultMessage.Companion.serializer(), message);
                } else if (message instanceof ConfirmationMessage) {
                    encoder.encodeSerializableValue((KSerializer) ConfirmationMessage.Companion.serializer(), message);
                } else if (message instanceof InAppConfirmationMessage) {
                    encoder.encodeSerializableValue((KSerializer) InAppConfirmationMessage.Companion.serializer(), message);
                } else if (message instanceof InAppRestoreConfirmationMessage) {
                    encoder.encodeSerializableValue((KSerializer) InAppRestoreConfirmationMessage.Companion.serializer(), message);
                } else {
                    // The unknown placeholder produced by deserialize cannot be written back and
                    // throws SerializationException. Any other subtype reaches Exhaustive.fail.
                    if (message instanceof UnknownIncomingMessage) {
                        throw new SerializationException("Can't serialize " + message);
                    }
                    Exhaustive.fail();
                }
                return;
            }
            default: {
                OutgoingMessage message = (OutgoingMessage) obj;
                message.getClass();
                // Outgoing messages follow the same pattern. An UnknownOutgoingMessage from
                // decoding throws instead of being written, whatever its code.
                if (message instanceof SendOrderMessage) {
                    encoder.encodeSerializableValue((KSerializer) SendOrderMessage.Companion.serializer(), message);
                } else if (message instanceof GoogleSendOrder) {
                    encoder.encodeSerializableValue((KSerializer) GoogleSendOrder.Companion.serializer(), message);
                } else if (message instanceof SendGoogleRestorePurchasesMessage) {
                    encoder.encodeSerializableValue((KSerializer) SendGoogleRestorePurchasesMessage.Companion.serializer(), message);
                } else {
                    if (message instanceof UnknownOutgoingMessage) {
                        throw new SerializationException("Can't serialize " + message);
                    }
                    Exhaustive.fail();
                }
                return;
            }
        }
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        // Each variant reports its own serial name: a fixed name for timer types, or the fully
        // qualified class name of the message base type.
        switch (this.variant) {
            case 0:
                return AdDurationMapper.descriptorOf("timerTypeSerializer");
            case 1:
                return AdDurationMapper.descriptorOf(IncomingMessage.class.getName());
            default:
                return AdDurationMapper.descriptorOf(OutgoingMessage.class.getName());
        }
    }
}

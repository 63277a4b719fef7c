/*
 * A protobuf-lite message holding a list of elements and an optional metadata field.
 * dispatchMethod answers the runtime's numbered requests with initialization status, message info,
 * a fresh instance, a builder, the shared default instance or a parser created on first use.
 * getMetadata falls back to the metadata default instance when the field is unset.
 */
package valvovia;

import java.util.List;

public final class ProtoPayloadMessage extends GeneratedMessageBase {
    private static final ProtoPayloadMessage DEFAULT_INSTANCE;
    private static volatile MessageParser defaultInstanceParser;
    private int bitField0_;
    private ElementList elements_ = ProtoLists.EMPTY;
    private MessageMetadata metadata_;

    static {
        ProtoPayloadMessage defaultInstance = new ProtoPayloadMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(ProtoPayloadMessage.class, defaultInstance);
    }

    @Override // valvovia.GeneratedMessageBase
    public final Object dispatchMethod(int methodToInvoke) {
        // Request numbers start at 1, so subtracting 1 maps them to the cases; a request of 2, or
        // any number outside 1 to 7, reaches default and throws NullPointerException.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ConfigMessage.class, ""});
            case 3:
                return new ProtoPayloadMessage();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = defaultInstanceParser;
                // Double-checked locking on the class, with a volatile field, creates the parser
                // once even when several threads ask at the same time.
                if (parser == null) {
                    synchronized (ProtoPayloadMessage.class) {
                        parser = defaultInstanceParser;
                        if (parser == null) {
                            parser = new ParserHolder(DEFAULT_INSTANCE);
                            defaultInstanceParser = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    public final List getElements() {
        return this.elements_;
    }

    public final MessageMetadata getMetadata() {
        MessageMetadata messageMetadata = this.metadata_;
        return messageMetadata == null ? MessageMetadata.defaultInstance() : messageMetadata;
    }
}

/*
 * A message class with string fields name and label and a child message, each flagged in
 * bitField0_ when set. A single default instance is created and registered when the class loads,
 * and both newBuilder and dispatch start from it. dispatch answers numbered requests from the base
 * class with the byte 1, message info, a fresh message, a builder, the default instance or a
 * shared parser.
 */
package valvovia;

public final class ProtoMessage2 extends GeneratedMessageBase {
    private static final ProtoMessage2 DEFAULT_INSTANCE;
    private ChildMessage child_;
    private int bitField0_;
    private String name_ = "";
    private String label_ = "";
    /**
     * Volatile so that the double-checked locking in dispatch hands other threads a fully built
     * parser.
     */
    private static volatile MessageParser PARSER;

    static {
        final ProtoMessage2 defaultInstance = new ProtoMessage2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(ProtoMessage2.class, defaultInstance);
    }

    public ProtoMessage2() {
    }

    public static MessageBuilder2 newBuilder() {
        return (MessageBuilder2) ProtoMessage2.DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dispatch(final int method) {
        // The request number is shifted down by one: 1 returns the byte 1, 3 the message info, 4 a
        // new empty message, 5 a builder over the default instance, 6 the default instance and 7
        // the parser; any other value, 2 included, reaches throw null and raises
        // NullPointerException.
        final int index = method - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            if (index != 6) {
                                throw null;
                            }
                            final MessageParser parser = ProtoMessage2.PARSER;
                            if (parser == null) {
                                synchronized (ProtoMessage2.class) {
                                    // The field is checked again under the class lock, so threads
                                    // racing here all end up with the one parser that was stored.
                                    final MessageParser parser2 = ProtoMessage2.PARSER;
                                    if (parser2 == null) {
                                        final ParserHolder parserHolder = new ParserHolder(ProtoMessage2.DEFAULT_INSTANCE);
                                        ProtoMessage2.PARSER = parserHolder;
                                        return parserHolder;
                                    }
                                    return parser2;
                                }
                            }
                            return parser;
                        }
                        return ProtoMessage2.DEFAULT_INSTANCE;
                    }
                    else {
                        return new MessageBuilder2(ProtoMessage2.DEFAULT_INSTANCE);
                    }
                }
                else {
                    return new ProtoMessage2();
                }
            }
            else {
                return new RawMessageInfo(ProtoMessage2.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "" });
            }
        }
        return (byte)1;
    }

    public final String getName() {
        return this.name_;
    }

    public final void setName(final String name) {
        name.getClass();
        // Each setter marks its own bit: name 1, child 2, label 4; name and label throw on null
        // through getClass before any state changes.
        this.bitField0_ |= 1;
        this.name_ = name;
    }

    public final void setChild(final ChildMessage childMessage) {
        this.child_ = childMessage;
        this.bitField0_ |= 2;
    }

    public final void setLabel(final String label) {
        label.getClass();
        this.bitField0_ |= 4;
        this.label_ = label;
    }
}

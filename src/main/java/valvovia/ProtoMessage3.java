/*
 * Message type holding a string value and a list of ProtoEntry items, whose static default
 * instance is registered with GeneratedMessageBase and whose dispatch answers the runtime's
 * numbered requests.
 */
package valvovia;

public final class ProtoMessage3 extends GeneratedMessageBase {
    private static final ProtoMessage3 DEFAULT_INSTANCE = new ProtoMessage3();
    private static volatile MessageParser parser;
    private int bitField0;
    private ProtoList entries;
    private boolean hasValue;
    private String value;

    public ProtoMessage3() {
        // A fresh instance starts with an empty string and the shared empty list rather than null.
        this.value = "";
        this.entries = ProtoArrayList.EMPTY;
    }

    static {
        GeneratedMessageBase.registerDefaultInstance(ProtoMessage3.class, DEFAULT_INSTANCE);
    }

    // Runtime dispatch: initialization flag, message info, new instance, builder, default instance, parser.
    @Override
    public final Object dispatch(int method) {
        // Requests are numbered from 1, so method 1 lands on case 0; numbers with no case, such as
        // 2, reach default, where throw null raises a NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[5];
                objects[0] = "";
                objects[1] = "";
                objects[2] = "";
                objects[3] = ProtoEntry.class;
                objects[4] = "";
                return new RawMessageInfo(ProtoMessage3.DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProtoMessage3();
            case 4:
                return new MessageBuilder(ProtoMessage3.DEFAULT_INSTANCE);
            case 5:
                return ProtoMessage3.DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile field creates at most one parser, shared
                // by all callers.
                MessageParser parser = ProtoMessage3.parser;
                if (parser == null) {
                    synchronized (ProtoMessage3.class) {
                        parser = ProtoMessage3.parser;
                        if (parser == null) {
                            parser = new DefaultInstanceParser(ProtoMessage3.DEFAULT_INSTANCE);
                            ProtoMessage3.parser = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    public final String getValue() {
        return this.value;
    }
}

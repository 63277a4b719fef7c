/*
 * Message type with one shared default instance, registered with GeneratedMessageBase when the
 * class loads. dynamicMethod answers numbered requests from the base class with metadata, a new
 * instance, a builder, the default or a parser, and two getters expose stored values.
 */
package valvovia;

public final class EventMessage2 extends GeneratedMessageBase {
    private static volatile MessageParser PARSER;
    private static final EventMessage2 DEFAULT_INSTANCE = new EventMessage2();
    // Field names are resolved reflectively by the message schema.
    private int zzb;
    private String zze = "";
    private long zzf;

    static {
        GeneratedMessageBase.registerDefaultInstance(EventMessage2.class, DEFAULT_INSTANCE);
    }

    public static EventMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The argument is shifted down by one: 1 gives byte 1, 3 the RawMessageInfo, 4 a fresh
        // instance, 5 a builder, 6 the default instance and 7 the parser; any other value, such as
        // 2, throws a NullPointerException.
        int method = i - 1;
        if (method != 0) {
            if (method != 2) {
                if (method != 3) {
                    if (method != 4) {
                        if (method != 5) {
                            if (method != 6) {
                                throw null;
                            }
                            MessageParser messageParser = PARSER;
                            // Double-checked locking on the volatile PARSER field creates the
                            // parser at most once, even with concurrent callers.
                            if (messageParser == null) {
                                synchronized (EventMessage2.class) {
                                    messageParser = PARSER;
                                    if (messageParser == null) {
                                        messageParser = new DefaultMessageParser(DEFAULT_INSTANCE);
                                        PARSER = messageParser;
                                    }
                                }
                            }
                            return messageParser;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new MessageBuilder(DEFAULT_INSTANCE);
                }
                return new EventMessage2();
            }
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
        }
        return (byte) 1;
    }

    public final String getMessageId() {
        return this.zze;
    }

    public final long getTimestamp() {
        return this.zzf;
    }
}

/*
 * Generated-style message with a presence bit field, one boolean flag and four repeated fields,
 * all of which start empty. The static initializer creates one default instance and registers it
 * with the base class. dynamicMethod answers numbered requests: a status byte, schema info, a new
 * instance, a builder, the default instance, or a parser that is created lazily.
 */
package valvovia;

import java.util.List;

public final class ProtoMessage extends GeneratedMessageBase {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField0;
    private boolean flag;
    /**
     * All four lists start as the same shared empty list; each initializer copies the reference of
     * the one before it.
     */
    private ProtoList primaryList = ProtoArrayList.EMPTY;
    private ProtoList secondaryList = primaryList;
    private ProtoList tertiaryList = secondaryList;
    private ProtoList quaternaryList = tertiaryList;

    static {
        ProtoMessage protoMessage = new ProtoMessage();
        DEFAULT_INSTANCE = protoMessage;
        GeneratedMessageBase.registerDefaultInstance(ProtoMessage.class, protoMessage);
    }

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int op) {
        // op is shifted down by one. op 1 returns the byte 1; op 2, or any op outside 1 to 7,
        // reaches throw null, which throws a NullPointerException.
        switch (op - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
            default:
                throw null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ItemMessage.class, "", DetailMessage.class, "", ExtraMessage.class, "", "", ItemMessage.class});
            case 3:
                return new ProtoMessage();
            case 4:
                return new ProtoMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile PARSER is read once without the lock, then
                // checked again under the class lock, so only one parser is ever created.
                MessageParser messageParser = PARSER;
                if (messageParser != null) {
                    return messageParser;
                }
                synchronized (ProtoMessage.class) {
                    messageParser = PARSER;
                    if (messageParser == null) {
                        messageParser = new ParserHolder(DEFAULT_INSTANCE);
                        PARSER = messageParser;
                    }
                }
                return messageParser;
        }
    }

    public final List getPrimaryList() {
        return this.primaryList;
    }

    public final List getSecondaryList() {
        return this.secondaryList;
    }

    public final List getTertiaryList() {
        return this.tertiaryList;
    }

    public final boolean hasField() {
        // Bit 0 of bitField0 records whether the field is present.
        return (this.bitField0 & 1) != 0;
    }

    public final boolean getFlag() {
        return this.flag;
    }

    public final ProtoList getQuaternaryList() {
        return this.quaternaryList;
    }
}

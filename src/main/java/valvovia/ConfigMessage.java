/*
 * Message type with a flag, a ratio, a list of items, a name, a label and a kind code, read
 * through getters. One default instance is registered at class load, and dispatch answers numbered
 * requests with that instance, a new empty instance, a builder, a g1e built from the default
 * instance, or a lazily created shared parser. Presence of name, label and ratio is kept as bits
 * in bitField, apart from the field values.
 */
package valvovia;

import java.util.List;

public final class ConfigMessage extends GeneratedMessageBase {
    private static volatile MessageParser PARSER;
    private static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();
    private int bitField;
    private int kindCode;
    private boolean flag;
    private double ratio;
    /**
     * items starts as the shared empty list and name and label start as empty strings, so a fresh
     * instance holds these rather than null.
     */
    private MessageList items = ArrayMessageList.EMPTY;
    private String name = "";
    private String label = "";

    static {
        GeneratedMessageBase.registerDefaultInstance(ConfigMessage.class, ConfigMessage.DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatch(int requestedType) {
        switch(requestedType) {
            case 1: {
                return (byte)1;
            }
            case 3: {
                Object[] objects = {"", "", EnumVerifiers.KIND, "", ConfigMessage.class, "", "", "", ""};
                return new g1e(ConfigMessage.DEFAULT_INSTANCE, "", objects);
            }
            case 4: {
                return new ConfigMessage();
            }
            case 5: {
                return new ConfigMessageBuilder(ConfigMessage.DEFAULT_INSTANCE);
            }
            case 6: {
                return ConfigMessage.DEFAULT_INSTANCE;
            }
            case 7: {
                MessageParser parser = ConfigMessage.PARSER;
                if(parser == null) {
                    MessageParser createdParser;
                    // lazily create the parser once, guarded by the class lock
                    synchronized(ConfigMessage.class) {
                        // Reading the field again under the lock means two threads that both saw
                        // null still create only one parser; volatile makes the stored parser
                        // visible to later unlocked reads.
                        createdParser = ConfigMessage.PARSER;
                        if(createdParser == null) {
                            createdParser = new ParserHolder(ConfigMessage.DEFAULT_INSTANCE);
                            ConfigMessage.PARSER = createdParser;
                        }
                    }
                    return createdParser;
                }
                return parser;
            }
            default: {
                // Any request code not handled above throws a NullPointerException.
                throw null;
            }
        }
    }

    public final boolean getFlag() {
        return this.flag;
    }

    public final List getItems() {
        return this.items;
    }

    public final String getLabel() {
        return this.label;
    }

    public final int getKindNumber() {
        int val;
        // Maps kindCode 0 to 4 onto 1 to 5, so kindCode 2 gives 3; any other code yields 0, which
        // is then reported as 1, the same as code 0.
        switch(this.kindCode) {
            case 0: {
                val = 1;
                break;
            }
            case 1: {
                val = 2;
                break;
            }
            case 2: {
                val = 3;
                break;
            }
            case 3: {
                val = 4;
                break;
            }
            case 4: {
                val = 5;
                break;
            }
            default: {
                val = 0;
            }
        }
        if(val == 0) {
            return 1;
        }
        return val;
    }

    public final String getName() {
        return this.name;
    }

    public final double getRatio() {
        return this.ratio;
    }

    public final boolean hasLabel() {
        // Bit 8 marks label as set, bit 4 name and bit 16 ratio.
        return (this.bitField & 8) != 0;
    }

    public final boolean hasName() {
        return (this.bitField & 4) != 0;
    }

    public final boolean hasRatio() {
        return (this.bitField & 16) != 0;
    }
}

/*
 * Message that holds one typed value, a long, boolean, double, string or bytes, plus a type name.
 * Each setter stores its value in value_ and records the kind in valueCase_, so setting one kind
 * replaces the previous value. Each getter returns the stored value only when valueCase_ matches
 * its kind. Otherwise it returns 0, false, an empty string or ByteSequence.EMPTY. dispatchMethod
 * answers the base class's requests for instances, builders, message info and a lazily created
 * shared parser.
 */
package valvovia;

public final class FieldValue extends GeneratedMessageBase {
    private static final FieldValue DEFAULT_INSTANCE;
    /**
     * Created on first request in dispatchMethod using double-checked locking. volatile makes the
     * published instance visible to other threads.
     */
    private static volatile MessageParser PARSER;
    /**
     * Bit 0 records that setTypeName was called.
     */
    private int bitField0_;
    private Object value_;
    /**
     * 0 means no value has been set. The setters use 1 for long, 2 for boolean, 3 for double, 4
     * for string and 5 for bytes.
     */
    private int valueCase_ = 0;
    private String typeName_ = "";

    static {
        // Registers the shared default instance with the base class under FieldValue.class.
        FieldValue fieldValue = new FieldValue();
        DEFAULT_INSTANCE = fieldValue;
        GeneratedMessageBase.registerDefaultInstance(FieldValue.class, fieldValue);
    }

    public static FieldValueBuilder newBuilder() {
        return (FieldValueBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static FieldValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final void setBooleanValue(boolean z) {
        this.valueCase_ = 2;
        this.value_ = Boolean.valueOf(z);
    }

    public final void setBytesValue(LiteralByteSequence bytes) {
        bytes.getClass();
        this.valueCase_ = 5;
        this.value_ = bytes;
    }

    public final void setDoubleValue(double d) {
        this.valueCase_ = 3;
        this.value_ = Double.valueOf(d);
    }

    public final void setLongValue(long j) {
        this.valueCase_ = 1;
        this.value_ = Long.valueOf(j);
    }

    public final void setStringValue(String str) {
        str.getClass();
        this.valueCase_ = 4;
        this.value_ = str;
    }

    public final void setTypeName(String str) {
        str.getClass();
        this.bitField0_ |= 1;
        this.typeName_ = str;
    }

    @Override
    public final Object dispatchMethod(int i2) {
        int i3 = i2 - 1;
        if (i3 == 0) {
            return (byte) 1;
        }
        if (i3 == 2) {
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
        }
        if (i3 == 3) {
            return new FieldValue();
        }
        if (i3 == 4) {
            return new FieldValueBuilder(DEFAULT_INSTANCE);
        }
        if (i3 == 5) {
            return DEFAULT_INSTANCE;
        }
        if (i3 != 6) {
            throw null;
        }
        MessageParser messageParser = PARSER;
        if (messageParser == null) {
            synchronized (FieldValue.class) {
                messageParser = PARSER;
                if (messageParser == null) {
                    messageParser = new DefaultParser(DEFAULT_INSTANCE);
                    PARSER = messageParser;
                }
            }
        }
        return messageParser;
    }

    public final boolean getBooleanValue() {
        return this.valueCase_ == 2 ? ((Boolean) this.value_).booleanValue() : false;
    }

    public final ByteSequence getBytesValue() {
        return this.valueCase_ == 5 ? (ByteSequence) this.value_ : ByteSequence.EMPTY;
    }

    public final double getDoubleValue() {
        return this.valueCase_ == 3 ? ((Double) this.value_).doubleValue() : 0.0d;
    }

    public final long getLongValue() {
        return this.valueCase_ == 1 ? ((Long) this.value_).longValue() : 0L;
    }

    public final String getStringValue() {
        return this.valueCase_ == 4 ? (String) this.value_ : "";
    }

    public final int getValueCase() {
        int i2 = this.valueCase_;
        // Stored cases 1 to 5 are reported as they are, while the unset case 0 is reported as 6.
        // For example, after setStringValue the result is 4, and on a fresh message it is 6.
        return i2 != 0 ? i2 != 1 ? i2 != 2 ? i2 != 3 ? i2 != 4 ? i2 != 5 ? 0 : 5 : 4 : 3 : 2 : 1 : 6;
    }

    public final String getTypeName() {
        return this.typeName_;
    }
}

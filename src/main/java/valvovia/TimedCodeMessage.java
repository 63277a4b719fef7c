/*
 * Message with two optional fields, an int code and a long timeMillis, whose presence is tracked
 * in bitField0_. Loading the class creates and registers one shared default instance.
 * dynamicMethod answers the runtime's numbered requests with a byte value, message info, a new
 * instance, a builder, the default instance or the parser, which is created lazily once.
 */
package valvovia;

public final class TimedCodeMessage extends GeneratedMessageBase
{
    private static final TimedCodeMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    static
    {
        DEFAULT_INSTANCE = new TimedCodeMessage();
        GeneratedMessageBase.registerDefaultInstance(TimedCodeMessage.class, DEFAULT_INSTANCE);
    }


    // Presence bits: 1 marks code_, 2 marks timeMillis_
    private int bitField0_;
    private int code_;
    private long timeMillis_;


    public final boolean hasCode()
    {
        return (bitField0_ & 1) != 0;
    }


    /**
     * Returns 0 when code was never set; use hasCode to tell an unset code from a zero one.
     */
    public final int getCode()
    {
        return code_;
    }


    public final boolean hasTimeMillis()
    {
        return (bitField0_ & 2) != 0;
    }


    public final long getTimeMillis()
    {
        return timeMillis_;
    }


    public static TimedCodeMessageBuilder newBuilder()
    {
        return (TimedCodeMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }


    public final void setCode(int value)
    {
        bitField0_ |= 1;
        code_ = value;
    }


    public final void setTimeMillis(long j)
    {
        bitField0_ |= 2;
        timeMillis_ = j;
    }


    @Override
    public final Object dynamicMethod(int i)
    {
        // Dispatch is on i - 1: the values 0, 2, 3, 4, 5 and 6 are handled, and any other value,
        // such as i = 2, reaches throw null and raises NullPointerException.
        switch (i - 1)
        {
            case 0:
                return (byte) 1;
            case 2:
                TimedCodeMessage obj = DEFAULT_INSTANCE;
                Object[] objArr = new Object[3];

                System.arraycopy(new Object[]
                    {
                        "",
                        "",
                        ""
                    },
                    0,
                    objArr, 0, 3);

                return new MessageInfoData(obj, "", objArr);
            case 3:
                return new TimedCodeMessage();
            case 4:
                return new TimedCodeMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                // Double-checked locking on the volatile PARSER means concurrent first calls still
                // create one ParserHolder.
                if (parser == null)
                {
                    synchronized (TimedCodeMessage.class)
                    {
                        MessageParser parser2 = PARSER;
                        if (parser2 == null)
                        {
                            parser2 = new ParserHolder(DEFAULT_INSTANCE);
                            PARSER = parser2;
                        }
                        parser = parser2;
                    }
                }
                return parser;
            default:
                throw null;
        }
    }
}

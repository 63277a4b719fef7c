/*
 * A generated message for a media event with six optional fields, each tracked by one bit of
 * bitField0_: event time 1, title 2, description 4, duration 8, ratio 16, score 32. Setters store
 * a value and raise its bit, clear methods lower the bit and restore the default, and has methods
 * test the bit. dynamicMethod answers the base class's numbered requests with the default
 * instance, new messages, builders, message info or a lazily created parser, and newBuilder goes
 * through it via the default instance.
 */
package valvovia;

public final class MediaEvent extends GeneratedMessageBase {
    /**
     * Created once in the static block; clear methods copy defaults from it and dynamicMethod
     * returns or wraps it.
     */
    private static final MediaEvent DEFAULT_INSTANCE;
    /**
     * Volatile so the double-checked creation in dynamicMethod publishes a fully built parser to
     * other threads.
     */
    private static volatile MessageParser PARSER;
    private long duration_;
    /**
     * A set bit means the field was explicitly set, even when set to its default value, e.g.
     * setEventTime(0) still makes hasEventTime true.
     */
    private int bitField0_;
    private long eventTime_;
    private double score_;
    private String title_ = "";
    private String description_ = "";
    private float ratio_;

    static {
        MediaEvent mediaEvent = new MediaEvent();
        DEFAULT_INSTANCE = mediaEvent;
        // Registering here makes the default instance known to the base class as soon as this
        // class loads.
        GeneratedMessageBase.registerDefaultInstance(MediaEvent.class, mediaEvent);
    }

    public static MediaEventBuilder newBuilder() {
        return (MediaEventBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final boolean hasScore() {
        return (this.bitField0_ & 32) != 0;
    }

    public final double getScore() {
        return this.score_;
    }

    public final void setEventTime(long j) {
        this.bitField0_ |= 1;
        this.eventTime_ = j;
    }

    public final void setTitle(String str) {
        // Rejects a null title with a NullPointerException before the presence bit is raised.
        str.getClass();
        this.bitField0_ |= 2;
        this.title_ = str;
    }

    public final void setDescription(String str) {
        this.bitField0_ |= 4;
        this.description_ = str;
    }

    public final void clearDescription() {
        // -5 is ~4 in two's complement, so only the description bit drops: 0b1111 becomes 0b1011.
        this.bitField0_ &= -5;
        // Resets from the default instance rather than a literal, so it matches whatever the
        // default message holds.
        this.description_ = DEFAULT_INSTANCE.description_;
    }

    public final void setDuration(long j) {
        this.bitField0_ |= 8;
        this.duration_ = j;
    }

    public final void clearDuration() {
        // -9 is ~8, lowering only the duration bit.
        this.bitField0_ &= -9;
        this.duration_ = 0L;
    }

    public final void setScore(double d) {
        this.bitField0_ |= 32;
        this.score_ = d;
    }

    public final void clearScore() {
        // -33 is ~32, lowering only the score bit.
        this.bitField0_ &= -33;
        this.score_ = 0.0d;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Request numbers start at 1, so subtracting 1 maps them onto cases 0 to 6: case 0 returns
        // 1 as a byte, case 3 a new empty message, case 4 a builder seeded from the default
        // instance, case 5 the default instance and case 6 the parser.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ""});
            case 3:
                return new MediaEvent();
            case 4:
                return new MediaEventBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the unlocked read covers the common case, and the second
                // read under the class lock keeps two threads from each creating a parser.
                MessageParser messageParser2 = PARSER;
                if (messageParser2 == null) {
                    synchronized (MediaEvent.class) {
                        messageParser2 = PARSER;
                        if (messageParser2 == null) {
                            messageParser2 = new ParserHolder(DEFAULT_INSTANCE);
                            PARSER = messageParser2;
                        }
                    }
                }
                return messageParser2;
        }
    }

    public final boolean hasEventTime() {
        return (this.bitField0_ & 1) != 0;
    }

    public final long getEventTime() {
        return this.eventTime_;
    }

    public final String getTitle() {
        return this.title_;
    }

    public final boolean hasDescription() {
        return (this.bitField0_ & 4) != 0;
    }

    public final String getDescription() {
        return this.description_;
    }

    public final boolean hasDuration() {
        return (this.bitField0_ & 8) != 0;
    }

    public final long getDuration() {
        return this.duration_;
    }

    public final boolean hasRatio() {
        return (this.bitField0_ & 16) != 0;
    }

    public final float getRatio() {
        return this.ratio_;
    }
}

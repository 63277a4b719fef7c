/*
 * Message class with seven strings, a timestamp, a duration and two maps. Presence of the strings
 * and numbers is tracked as bits in bitField0_: each setter sets its field's bit. Each clear
 * resets the bit and restores the value from DEFAULT_INSTANCE, which the static block registers
 * with GeneratedMessageBase. dynamicMethod answers the runtime's requests for new instances,
 * builders, the default instance and a lazily created shared parser. The two maps are replaced by
 * mutable copies on first access through their getters.
 */
package valvovia;

public final class VodSettingsMessage extends GeneratedMessageBase {
    private static final VodSettingsMessage DEFAULT_INSTANCE = new VodSettingsMessage();
    /**
     * Created lazily by dynamicMethod under a lock on the class; volatile so the double-checked
     * read sees a fully built parser.
     */
    private static volatile MessageParser parser;
    /**
     * Presence bits: 1 firstText, 2 secondText, 4 thirdText, 8 timestamp, 16 fourthText, 32
     * fifthText, 64 sixthText, 128 duration, 256 seventhText.
     */
    private int bitField0_;
    private long duration_;
    private long timestamp_;
    /**
     * Both maps start as the shared EMPTY map; the getters below swap in a mutable copy before
     * returning one.
     */
    private ImmutableLinkedMap firstBytes_ = ImmutableLinkedMap.EMPTY;
    private ImmutableLinkedMap secondBytes_ = ImmutableLinkedMap.EMPTY;
    private String firstText_ = "";
    private String secondText_ = "";
    private String thirdText_ = "";
    private String fourthText_ = "";
    private String fifthText_ = "";
    private String sixthText_ = "";
    private String seventhText_ = "";

    static {
        GeneratedMessageBase.registerDefaultInstance(VodSettingsMessage.class, DEFAULT_INSTANCE);
    }

    public static MessageBuilder4 newBuilder() {
        // Builders start from the shared default instance through createBuilder.
        return (MessageBuilder4) DEFAULT_INSTANCE.createBuilder();
    }

    public static VodSettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final ImmutableLinkedMap getFirstBytes() {
        ImmutableLinkedMap immutableLinkedMap = this.firstBytes_;
        // A map that is not mutable, such as EMPTY, is replaced by the result of mutableCopy and
        // stored back in the field, so later calls return that same map.
        if (!immutableLinkedMap.mutable) {
            ImmutableLinkedMap immutableLinkedMapMutableCopy = immutableLinkedMap.mutableCopy();
            this.firstBytes_ = immutableLinkedMapMutableCopy;
            return immutableLinkedMapMutableCopy;
        }
        return immutableLinkedMap;
    }

    public final ImmutableLinkedMap getSecondBytes() {
        ImmutableLinkedMap immutableLinkedMap = this.secondBytes_;
        if (!immutableLinkedMap.mutable) {
            ImmutableLinkedMap immutableLinkedMapMutableCopy = immutableLinkedMap.mutableCopy();
            this.secondBytes_ = immutableLinkedMapMutableCopy;
            return immutableLinkedMapMutableCopy;
        }
        return immutableLinkedMap;
    }

    public final void setSeventhText(String str) {
        // Setting bit 256 makes hasSeventhText report true.
        this.bitField0_ |= 256;
        this.seventhText_ = str;
    }

    public final void clearSeventhText() {
        // -257 is the complement of 256, so this clears only the seventhText bit and keeps the
        // others, e.g. 0x1FF becomes 0x0FF.
        this.bitField0_ &= -257;
        // The value comes from the default instance instead of a literal, so a cleared field
        // matches a message where it was never set.
        this.seventhText_ = DEFAULT_INSTANCE.seventhText_;
    }

    public final boolean hasFirstText() {
        return (this.bitField0_ & 1) != 0;
    }

    public final String getFirstText() {
        return this.firstText_;
    }

    public final boolean hasSecondText() {
        return (this.bitField0_ & 2) != 0;
    }

    public final String getSecondText() {
        return this.secondText_;
    }

    public final boolean hasThirdText() {
        return (this.bitField0_ & 4) != 0;
    }

    public final String getThirdText() {
        return this.thirdText_;
    }

    public final boolean hasTimestamp() {
        return (this.bitField0_ & 8) != 0;
    }

    public final long getTimestamp() {
        return this.timestamp_;
    }

    public final boolean hasFourthText() {
        return (this.bitField0_ & 16) != 0;
    }

    public final String getFourthText() {
        return this.fourthText_;
    }

    public final boolean hasFifthText() {
        return (this.bitField0_ & 32) != 0;
    }

    public final String getFifthText() {
        return this.fifthText_;
    }

    public final boolean hasSixthText() {
        return (this.bitField0_ & 64) != 0;
    }

    public final String getSixthText() {
        return this.sixthText_;
    }

    public final boolean hasDuration() {
        return (this.bitField0_ & 128) != 0;
    }

    public final long getDuration() {
        return this.duration_;
    }

    public final boolean hasSeventhText() {
        return (this.bitField0_ & 256) != 0;
    }

    public final String getSeventhText() {
        return this.seventhText_;
    }

    public final void setFirstText(String str) {
        this.bitField0_ |= 1;
        this.firstText_ = str;
    }

    public final void clearFirstText() {
        // -2 is the complement of 1 and drops only the firstText bit.
        this.bitField0_ &= -2;
        this.firstText_ = DEFAULT_INSTANCE.firstText_;
    }

    public final void setSecondText(String str) {
        this.bitField0_ |= 2;
        this.secondText_ = str;
    }

    public final void clearSecondText() {
        this.bitField0_ &= -3;
        this.secondText_ = DEFAULT_INSTANCE.secondText_;
    }

    public final void setThirdText(String str) {
        this.bitField0_ |= 4;
        this.thirdText_ = str;
    }

    // Dispatches the message runtime's requests by operation index.
    @Override
    public final Object dynamicMethod(int i) {
        // Operation indices are shifted down by one before matching; e.g. 7 becomes 6 and returns
        // the shared parser, while 6 returns the default instance.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", "", "", "", MessageDefaults.INSTANCE, "", DefaultMessageHolder.INSTANCE, ""});
        }
        if (i2 == 3) {
            // Index 4 gives a fresh empty message and index 5 a builder over the default instance.
            return new VodSettingsMessage();
        }
        if (i2 == 4) {
            return new MessageBuilder4(DEFAULT_INSTANCE);
        }
        if (i2 == 5) {
            return DEFAULT_INSTANCE;
        }
        if (i2 != 6) {
            throw null;
        }
        // Double-checked locking: the unlocked read skips the lock once a parser exists, and the
        // second read inside the lock stops two threads from each creating one.
        MessageParser messageParser = parser;
        if (messageParser == null) {
            synchronized (VodSettingsMessage.class) {
                messageParser = parser;
                if (messageParser == null) {
                    messageParser = new ParserHolder(DEFAULT_INSTANCE);
                    parser = messageParser;
                }
            }
        }
        return messageParser;
    }

    public final void clearThirdText() {
        // -5 is the complement of 4 and clears only the thirdText bit.
        this.bitField0_ &= -5;
        this.thirdText_ = DEFAULT_INSTANCE.thirdText_;
    }

    public final void setTimestamp(long j) {
        // Bit 8 marks the timestamp as present, so hasTimestamp is true even when the value set is
        // 0.
        this.bitField0_ |= 8;
        this.timestamp_ = j;
    }

    public final void setFourthText(String str) {
        this.bitField0_ |= 16;
        this.fourthText_ = str;
    }

    public final void clearFourthText() {
        this.bitField0_ &= -17;
        this.fourthText_ = DEFAULT_INSTANCE.fourthText_;
    }

    public final void setFifthText(String str) {
        this.bitField0_ |= 32;
        this.fifthText_ = str;
    }

    public final void clearFifthText() {
        this.bitField0_ &= -33;
        this.fifthText_ = DEFAULT_INSTANCE.fifthText_;
    }

    public final void setSixthText(String str) {
        this.bitField0_ |= 64;
        this.sixthText_ = str;
    }

    public final void clearSixthText() {
        this.bitField0_ &= -65;
        this.sixthText_ = DEFAULT_INSTANCE.sixthText_;
    }

    public final void setDuration(long j) {
        // Bit 128 marks the duration as present, so hasDuration is true even when the value set is
        // 0.
        this.bitField0_ |= 128;
        this.duration_ = j;
    }
}

/*
 * Holds playback metadata as a generated-style message: an id, a URL, a time, a volume, a ratio,
 * and a list of nested PlaybackMetadata items. Scalar setters record presence in bitField0_, so
 * the has-methods can tell an explicitly set default apart from an unset field. The clear-methods
 * drop the bit and restore the default. The item list starts as a shared empty list and is
 * replaced with a mutable copy on the first add. dynamicMethod answers the base class's numbered
 * requests for instances, builders, the default instance and a lazily built parser.
 */
package valvovia;

import java.util.ArrayList;

public final class PlaybackMetadata extends GeneratedMessageBase {
    /**
     * Presence bits: 1 id, 2 url, 4 timeMillis, 8 volume, 16 ratio.
     */
    private int bitField0_;
    private double ratio_;
    private long timeMillis_;
    private float volume_;
    private String id_ = "";
    private String url_ = "";
    private MessageList items_ = ArrayMessageList.EMPTY;
    /**
     * Shared default instance; field defaults are read from it when values are cleared.
     */
    private static final PlaybackMetadata DEFAULT_INSTANCE = new PlaybackMetadata();
    /**
     * Volatile so that a parser published by one thread under the class lock is seen fully by
     * readers that skip the lock.
     */
    private static volatile MessageParser PARSER;

    static {
        // The default instance is created before this block runs, because its field initializer
        // appears earlier.
        GeneratedMessageBase.registerDefaultInstance(PlaybackMetadata.class, PlaybackMetadata.DEFAULT_INSTANCE);
    }

    public static PlaybackMetadataBuilder newBuilder() {
        return (PlaybackMetadataBuilder)PlaybackMetadata.DEFAULT_INSTANCE.createBuilder();
    }

    public final double getRatio() {
        return this.ratio_;
    }

    public final MessageList getItems() {
        return this.items_;
    }

    public final int getItemsCount() {
        return this.items_.size();
    }

    public final void setId(String value) {
        // Calling getClass() on null throws NullPointerException before the bit or the field
        // changes.
        value.getClass();
        this.bitField0_ |= 1;
        this.id_ = value;
    }

    public final void setUrl(String value) {
        value.getClass();
        this.bitField0_ |= 2;
        this.url_ = value;
    }

    public final void clearUrl() {
        // -3 is ~2, so only the url bit is cleared; -5 and -17 clear bits 4 and 16 in the same
        // way.
        this.bitField0_ &= -3;
        this.url_ = PlaybackMetadata.DEFAULT_INSTANCE.url_;
    }

    public final void setTimeMillis(long value) {
        this.bitField0_ |= 4;
        this.timeMillis_ = value;
    }

    public final void clearTimeMillis() {
        this.bitField0_ &= -5;
        this.timeMillis_ = 0L;
    }

    public final void setRatio(double value) {
        this.bitField0_ |= 16;
        this.ratio_ = value;
    }

    public final void clearRatio() {
        this.bitField0_ &= -17;
        this.ratio_ = 0;
    }

    public final void addItems(PlaybackMetadata value) {
        MessageList items = this.items_;
        // An immutable list, such as the shared empty one, is replaced by a larger mutable copy
        // first, so the shared list is never modified.
        if(!((BaseMessageList)items).isMutable) {
            items = CommonUtils.doubleCapacity(items);
            this.items_ = items;
        }
        items.add(value);
    }

    public final void addAllItems(ArrayList values) {
        MessageList items = this.items_;
        if(!((BaseMessageList)items).isMutable) {
            items = CommonUtils.doubleCapacity(items);
            this.items_ = items;
        }
        MessageLiteBase.addAll(values, items);
    }

    public final void clearItems() {
        // Resetting to the shared empty list means the next add takes the copy path again.
        this.items_ = ArrayMessageList.EMPTY;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Requests are numbered from 1: request 1 returns byte 1, and 3 to 7 return message info,
        // a new instance, a builder, the default instance and the parser. Request 2 and any value
        // outside 1 to 7 reach the default branch.
        switch(method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return new RawMessageInfo(PlaybackMetadata.DEFAULT_INSTANCE, "", ((Object[])new Object[]{"", "", "", "", "", "", "", PlaybackMetadata.class}));
            }
            case 3: {
                return new PlaybackMetadata();
            }
            case 4: {
                return new PlaybackMetadataBuilder(PlaybackMetadata.DEFAULT_INSTANCE);
            }
            case 5: {
                return PlaybackMetadata.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                // Double-checked creation: the unlocked read covers the common case, and the
                // second read under the class lock keeps two threads from each installing a
                // parser.
                MessageParser current = PlaybackMetadata.PARSER;
                if(current == null) {
                    Class lockClass = PlaybackMetadata.class;
                    synchronized(lockClass) {
                        parser = PlaybackMetadata.PARSER;
                        if(parser == null) {
                            parser = new ParserHolder(PlaybackMetadata.DEFAULT_INSTANCE);
                            PlaybackMetadata.PARSER = parser;
                        }
                    }
                }
                else {
                    parser = current;
                }
                return parser;
            }
            default: {
                // throw null raises NullPointerException for every unsupported request.
                throw null;
            }
        }
    }

    public final boolean hasId() {
        return (this.bitField0_ & 1) != 0;
    }

    public final String getId() {
        return this.id_;
    }

    public final boolean hasUrl() {
        return (this.bitField0_ & 2) != 0;
    }

    public final String getUrl() {
        return this.url_;
    }

    public final boolean hasTimeMillis() {
        return (this.bitField0_ & 4) != 0;
    }

    public final long getTimeMillis() {
        return this.timeMillis_;
    }

    public final boolean hasVolume() {
        return (this.bitField0_ & 8) != 0;
    }

    public final float getVolume() {
        return this.volume_;
    }

    public final boolean hasRatio() {
        return (this.bitField0_ & 16) != 0;
    }
}

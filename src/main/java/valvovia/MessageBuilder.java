/*
 * Builder for a protobuf-style message: fields arrive by merging BuiltMessage instances or parsed
 * input, and buildPartial copies them into a new BuiltMessage. bitField records which fields are
 * set, but the two classes lay out their bits differently past 0x80. In the builder, 0x100 marks
 * ownership of a mutable items list, so index and depth sit at 0x200 and 0x400, while the message
 * keeps them at 0x100 and 0x200.
 */
package valvovia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

public final class MessageBuilder extends MessageBuilder3 implements MessageAccessor {

    public int bitField;
    public FieldType type;
    public long longValue;
    public float floatValue;
    public double doubleValue;
    public int count;
    public int offset;
    public int limit;
    public Options options;
    public List items;
    public int index;
    public int depth;

    public static MessageBuilder create() {
        MessageBuilder builder = new MessageBuilder();
        // The starting values are type BYTE, the shared default options and the immutable empty
        // list, which mergeMessage replaces, or copies before appending.
        builder.type = FieldType.BYTE;
        builder.options = Options.DEFAULT_INSTANCE;
        builder.items = Collections.EMPTY_LIST;
        return builder;
    }

    @Override
    public final ProtoMessage build() {
        BuiltMessage result = buildPartial();
        // This throws when the built message reports that it is not initialized; buildPartial
        // alone skips this check.
        if (!result.isInitialized()) {
            throw new UninitializedMessageException();
        }
        return result;
    }

    @Override
    public final MessageBuilder3 mergeFrom(CodedInput input, ExtensionLookup extensionRegistry) {
        try {
            BuiltMessage parsedMessage = null;
            BuiltMessage result;
            try {
                try {
                    result = new BuiltMessage(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // On a parse error the message parsed so far is taken from the exception and
                    // merged in the outer catch, and the error is still rethrown.
                    parsedMessage = (BuiltMessage) e.getUnfinishedMessage();
                    throw e;
                }
            } catch (Throwable e) {
                // Keep whatever was parsed before the failure
                if (parsedMessage != null) {
                    mergeMessage(parsedMessage);
                }
                throw e;
            }
            mergeMessage(result);
            return this;
        } catch (Throwable thrown) {
            // Checked exceptions from parsing leave through sneakyThrow, because this override
            // declares none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final MessageBuilder3 mergeFrom(DescriptorFactory d) {
        mergeMessage((BuiltMessage) d);
        return this;
    }

    @Override
    public final Object clone() {
        MessageBuilder clone = create();
        // buildPartial also freezes this builder's items list, so the clone and the original share
        // it until either one merges more items and copies it.
        clone.mergeMessage(buildPartial());
        return clone;
    }

    public final BuiltMessage buildPartial() {
        // Value fields are copied unconditionally, and only the presence bits are filtered: a
        // builder bitField of 0x203 becomes 0x103 on the message, because 0x1 and 0x2 carry over
        // and the index bit 0x200 moves down to 0x100.
        int to_bitField = 0;
        BuiltMessage result = new BuiltMessage(this);
        int from_bitField = bitField;
        if ((from_bitField & 1) == 1) {
            to_bitField |= 1;
        }
        result.type = type;
        if ((from_bitField & 2) == 2) {
            to_bitField |= 2;
        }
        result.longValue = longValue;
        if ((from_bitField & 4) == 4) {
            to_bitField |= 4;
        }
        result.floatValue = floatValue;
        if ((from_bitField & 8) == 8) {
            to_bitField |= 8;
        }
        result.doubleValue = doubleValue;
        if ((from_bitField & 0x10) == 16) {
            to_bitField |= 0x10;
        }
        result.count = count;
        if ((from_bitField & 0x20) == 32) {
            to_bitField |= 0x20;
        }
        result.offset = offset;
        if ((from_bitField & 0x40) == 64) {
            to_bitField |= 0x40;
        }
        result.limit = limit;
        if ((from_bitField & 0x80) == 128) {
            to_bitField |= 0x80;
        }
        result.options = options;
        // Bit 0x100 marks the items list as a private mutable copy
        if ((from_bitField & 0x100) == 256) {
            // After the list is wrapped and the bit is cleared, the message holds a read-only list
            // and the builder's next append copies into a fresh ArrayList instead of changing the
            // built message.
            items = Collections.unmodifiableList(items);
            bitField = (bitField & ~0x100);
        }
        result.items = items;
        if ((from_bitField & 0x200) == 512) {
            to_bitField |= 0x100;
        }
        result.index = index;
        if ((from_bitField & 0x400) == 1024) {
            to_bitField |= 0x200;
        }
        result.depth = depth;
        result.bitField = to_bitField;
        return result;
    }

    public final void mergeMessage(BuiltMessage value) {
        // Merging the default instance changes nothing, not even the unknown fields.
        if (value == BuiltMessage.DEFAULT_INSTANCE) {
            return;
        }
        if ((value.bitField & 0x1) == 0x1) {
            FieldType v = value.type;
            // A set type that is null fails here with NullPointerException.
            Objects.requireNonNull(v);
            bitField |= 0x1;
            type = v;
        }
        if ((value.bitField & 0x2) == 0x2) {
            long v = value.longValue;
            bitField |= 0x2;
            longValue = v;
        }
        if ((value.bitField & 0x4) == 0x4) {
            float v = value.floatValue;
            bitField |= 0x4;
            floatValue = v;
        }
        if ((value.bitField & 0x8) == 0x8) {
            double v = value.doubleValue;
            bitField |= 0x8;
            doubleValue = v;
        }
        if ((value.bitField & 0x10) == 0x10) {
            int v = value.count;
            bitField |= 0x10;
            count = v;
        }
        if ((value.bitField & 0x20) == 0x20) {
            int v = value.offset;
            bitField |= 0x20;
            offset = v;
        }
        if ((value.bitField & 0x40) == 0x40) {
            int v = value.limit;
            bitField |= 0x40;
            limit = v;
        }
        if ((value.bitField & 0x80) == 0x80) {
            Options v = value.options;
            // When both sides carry non-default options, a fresh OptionsBuilder merges them with
            // the incoming ones applied last; otherwise the incoming options replace the current
            // ones.
            if ((((this.bitField & 0x80) == 0x80)) && (this.options != Options.DEFAULT_INSTANCE)) {
                OptionsBuilder optionsBuilder = new OptionsBuilder(0);
                optionsBuilder.entries = Collections.EMPTY_LIST;
                optionsBuilder.mergeMessage(this.options);
                optionsBuilder.mergeMessage(v);
                this.options = optionsBuilder.buildPartial();
            } else {
                this.options = v;
            }
            bitField |= 0x80;
        }
        // items has no presence bit. A non-empty incoming list is shared as it is when the
        // builder's list is empty; otherwise the builder's list is copied once into an ArrayList,
        // marked owned with 0x100, and appended to.
        if (!value.items.isEmpty()) {
            if (items.isEmpty()) {
                items = value.items;
                bitField = (bitField & ~0x100);
            } else {
                if ((bitField & 0x100) != 0x100) {
                    items = new ArrayList(items);
                    bitField |= 0x100;
                }
                items.addAll(value.items);
            }
        }
        if ((value.bitField & 0x100) == 0x100) {
            int v = value.index;
            bitField |= 0x200;
            index = v;
        }
        if ((value.bitField & 0x200) == 0x200) {
            int v = value.depth;
            bitField |= 0x400;
            depth = v;
        }
        unknownFields = unknownFields.merge(value.unknownFields);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

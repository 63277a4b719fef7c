/*
 * Protocol-buffer message with int32 fields 1, 2, 5 and 6, message fields 3, 4 and 8, a repeated
 * message field 7, extensions and preserved unknown fields. A presence bit in bitField0 marks each
 * optional field as set. The parsing constructor sets those bits as tags arrive, and
 * getSerializedSize, writeTo and isInitialized read them. The size and the initialization result
 * are each computed once and memoized, so the fields must not change after either is first
 * requested.
 */
package valvovia;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;

public final class SerializedMessage
        extends ExtendableProtoMessage {
    public static final MessageParser createEmptyBuilder = new MessageParser(27);
    /**
     * createPair is the default instance: every field holds its default, no presence bit is set,
     * and getDefaultInstanceForType returns it.
     */
    public static final SerializedMessage createPair = new SerializedMessage();
    /**
     * memoizedIsInitialized uses -1 for not yet checked, 0 for failed and 1 for passed;
     * memoizedSerializedSize uses -1 for not yet computed.
     */
    public byte memoizedIsInitialized = -1;
    public int memoizedSerializedSize = -1;
    public final ImmutableBytes unknownFields;
    public int intField1;
    public int intField2;
    public BoolTypeCarrier messageField3;
    public int intField5;
    public BoolTypeCarrier messageField4;
    public int intField6;
    public List listField7;
    public EmbeddedMessage messageField8;
    /**
     * Presence bits map as follows: 1 is field 1, 2 is field 2, 4 is field 3, 8 is field 5, 0x10
     * is field 4, 0x20 is field 6 and 0x40 is field 8. Field 7 has no bit and is counted by its
     * list length.
     */
    public int bitField0;

    static {
        SerializedMessage.createPair.intField1 = 0;
        SerializedMessage.createPair.intField2 = 0;
        SerializedMessage.createPair.messageField3 = BoolTypeCarrier.DEFAULT_INSTANCE;
        SerializedMessage.createPair.intField5 = 0;
        SerializedMessage.createPair.messageField4 = BoolTypeCarrier.DEFAULT_INSTANCE;
        SerializedMessage.createPair.intField6 = 0;
        SerializedMessage.createPair.listField7 = Collections.EMPTY_LIST;
        SerializedMessage.createPair.messageField8 = EmbeddedMessage.DEFAULT_INSTANCE;
    }

    @Override
    public final int getSerializedSize() {
        int total;
        int index = 0;
        int cached = this.memoizedSerializedSize;
        if (cached != -1) {
            return cached;
        }
        int bits = this.bitField0;
        if ((bits & 1) == 1) {
            total = CodedOutput.computeInt32Size(1, this.intField1);
        } else {
            total = 0;
        }
        if ((bits & 2) == 2) {
            total += CodedOutput.computeInt32Size(2, this.intField2);
        }
        if ((bits & 4) == 4) {
            total += CodedOutput.computeMessageSize(3, this.messageField3);
        }
        // Field 4 is tested with bit 0x10 and field 5 with bit 8, which is not field order; these
        // bits must match the ones the parser sets.
        if ((bits & 0x10) == 16) {
            total += CodedOutput.computeMessageSize(4, this.messageField4);
        }
        if ((bits & 8) == 8) {
            total += CodedOutput.computeInt32Size(5, this.intField5);
        }
        if ((bits & 0x20) == 32) {
            total += CodedOutput.computeInt32Size(6, this.intField6);
        }
        // Every element of field 7 adds its own tagged size, so three entries add three message
        // sizes, and an empty list adds nothing.
        while (index < this.listField7.size()) {
            total += CodedOutput.computeMessageSize(7, (Message3) this.listField7.get(index));
            ++index;
        }
        if ((bits & 0x40) == 64) {
            total += CodedOutput.computeMessageSize(8, this.messageField8);
        }
        int size = this.unknownFields.size() + this.extensionsSerializedSize() + total;
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final ProtoBuilder newBuilderForType() {
        return ProtoContractBuilder.create();
    }

    @Override
    public final ProtoBuilder toBuilder() {
        // Builds a new builder and merges this message into it.
        ProtoContractBuilder builder = ProtoContractBuilder.create();
        builder.mergeMessage(this);
        return builder;
    }

    @Override
    public final void writeTo(CodedOutput serializedCodedOutput) {
        // Called only so the size is computed and memoized before writing; the returned value is
        // discarded.
        this.getSerializedSize();
        Key extensionWriter = new Key(this);
        // Fields are written in field-number order from 1 to 8, each only when its presence bit is
        // set, and field 7 is written once per list element.
        if ((this.bitField0 & 1) == 1) {
            serializedCodedOutput.writeInt32(1, this.intField1);
        }
        if ((this.bitField0 & 2) == 2) {
            serializedCodedOutput.writeInt32(2, this.intField2);
        }
        if ((this.bitField0 & 4) == 4) {
            serializedCodedOutput.writeMessage(3, this.messageField3);
        }
        if ((this.bitField0 & 0x10) == 16) {
            serializedCodedOutput.writeMessage(4, this.messageField4);
        }
        if ((this.bitField0 & 8) == 8) {
            serializedCodedOutput.writeInt32(5, this.intField5);
        }
        if ((this.bitField0 & 0x20) == 32) {
            serializedCodedOutput.writeInt32(6, this.intField6);
        }
        for (int index = 0; index < this.listField7.size(); ++index) {
            serializedCodedOutput.writeMessage(7, (Message3) this.listField7.get(index));
        }
        if ((this.bitField0 & 0x40) == 64) {
            serializedCodedOutput.writeMessage(8, this.messageField8);
        }
        // Extensions go through the Key writer with limit 200, after all regular fields and before
        // the unknown field bytes.
        extensionWriter.writeUntil(200, serializedCodedOutput);
        // Unknown field bytes captured during parsing are written back, so data from unrecognized
        // tags survives a read followed by a write.
        serializedCodedOutput.writeBytes(this.unknownFields);
    }

    @Override
    public final Message3 getDefaultInstanceForType() {
        return SerializedMessage.createPair;
    }

    @Override
    public final boolean isInitialized() {
        byte state = this.memoizedIsInitialized;
        if (state == 1) {
            return true;
        }
        if (state == 0) {
            return false;
        }
        int bits = this.bitField0;
        // Field 2 must be present; a message holding only field 1, for example, is not
        // initialized.
        if ((bits & 2) == 2) {
            // Each nested message that is present must itself be initialized; nested messages that
            // are absent are not checked.
            if ((bits & 4) == 4 && !this.messageField3.isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            if ((this.bitField0 & 0x10) == 16 && !this.messageField4.isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            // Every entry in field 7 is checked, so a single uninitialized entry among many makes
            // the whole message fail.
            for (int index = 0; index < this.listField7.size(); ++index) {
                if (!((ListEntryMessage) this.listField7.get(index)).isInitialized()) {
                    this.memoizedIsInitialized = 0;
                    return false;
                }
            }
            if ((this.bitField0 & 0x40) == 64 && !this.messageField8.isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            if (!this.extensionsAreInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }
        this.memoizedIsInitialized = 0;
        return false;
    }

    public SerializedMessage() {
        // Used for the default instance. It has no unknown fields, and its other fields stay zero
        // or null until the static block assigns their defaults.
        this.unknownFields = ImmutableBytes.EMPTY;
    }

    public SerializedMessage(CodedInput input, pv4 extensionRegistry) {
        try {
            boolean done = false;
            // Defaults are assigned first, so a field missing from the stream keeps the same value
            // the default instance holds.
            this.intField1 = 0;
            this.intField2 = 0;
            this.messageField3 = BoolTypeCarrier.DEFAULT_INSTANCE;
            this.intField5 = 0;
            this.messageField4 = BoolTypeCarrier.DEFAULT_INSTANCE;
            this.intField6 = 0;
            this.listField7 = Collections.EMPTY_LIST;
            this.messageField8 = EmbeddedMessage.DEFAULT_INSTANCE;
            BytesOutput unknownFieldsOutput = new BytesOutput();
            // Unknown fields are copied into this separate buffer, which becomes unknownFields
            // when parsing ends.
            CodedOutput unknownFieldsCoded = CodedOutput.newInstance(unknownFieldsOutput, 1);
            int mutableBits = 0;
            try {
                while (!done) {
                    try {
                        // Each tag holds the field number and the wire type.
                        int tag = input.readTag();
                        // Tag 0 ends the input. Every other tag is the field number shifted left
                        // by three plus the wire type. For example, 8 is 1 << 3 | 0, a varint
                        // field 1, and 26 is 3 << 3 | 2, a length-delimited field 3.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.bitField0 |= 1;
                            this.intField1 = input.readInt32();
                        } else if (tag == 16) {
                            this.bitField0 |= 2;
                            this.intField2 = input.readInt32();
                        } else if (tag == 26) {
                            // If field 3 was already read, the new copy is merged into the earlier
                            // one, so a repeated occurrence is combined rather than replaced.
                            // Fields 4 and 8 are handled the same way.
                            BoolTypeCarrierBuilder builder = null;
                            if ((this.bitField0 & 4) == 4) {
                                builder = BoolTypeCarrier.newBuilder(this.messageField3);
                            }
                            this.messageField3 = (BoolTypeCarrier) input.readMessage(BoolTypeCarrier.PARSER, extensionRegistry);
                            if (builder != null) {
                                builder.mergeMessage(this.messageField3);
                                this.messageField3 = builder.buildPartial();
                            }
                            this.bitField0 |= 4;
                        } else if (tag == 34) {
                            BoolTypeCarrierBuilder builder = null;
                            if ((this.bitField0 & 0x10) == 16) {
                                builder = BoolTypeCarrier.newBuilder(this.messageField4);
                            }
                            this.messageField4 = (BoolTypeCarrier) input.readMessage(BoolTypeCarrier.PARSER, extensionRegistry);
                            if (builder != null) {
                                builder.mergeMessage(this.messageField4);
                                this.messageField4 = builder.buildPartial();
                            }
                            this.bitField0 |= 16;
                        } else if (tag == 40) {
                            this.bitField0 |= 8;
                            this.intField5 = input.readInt32();
                        } else if (tag == 48) {
                            this.bitField0 |= 0x20;
                            this.intField6 = input.readInt32();
                        } else if (tag == 58) {
                            // The local 0x40 flag marks that this parse has created its own list.
                            // The first field 7 entry replaces the shared empty list with a new
                            // ArrayList, and later entries append to it.
                            if ((mutableBits & 0x40) != 64) {
                                this.listField7 = new ArrayList();
                                mutableBits |= 64;
                            }
                            this.listField7.add(input.readMessage(ListEntryMessage.PARSER, extensionRegistry));
                        } else if (tag == 66) {
                            MessageBuilder builder = null;
                            if ((this.bitField0 & 0x40) == 64) {
                                EmbeddedMessage previous = this.messageField8;
                                builder = MessageBuilder.create();
                                builder.mergeMessage(previous);
                            }
                            this.messageField8 = (EmbeddedMessage) input.readMessage(EmbeddedMessage.PARSER, extensionRegistry);
                            if (builder != null) {
                                builder.mergeMessage(this.messageField8);
                                this.messageField8 = builder.buildPartial();
                            }
                            this.bitField0 |= 64;
                        } else if (!this.parseUnknownField(input, unknownFieldsCoded, extensionRegistry, tag)) {
                            done = true;
                        }
                    }
                    catch (InvalidProtocolBufferException e) {
                        // This partly built message is attached to the exception before it is
                        // rethrown.
                        e.b = this;
                        throw e;
                    }
                    catch (IOException e) {
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
                        wrapped.b = this;
                        throw wrapped;
                    }
                }
            }
            finally {
                // Runs on both success and failure. Field 7 is wrapped as unmodifiable only when
                // this parse created its list, because Collections.EMPTY_LIST is already
                // immutable.
                if ((mutableBits & 0x40) == 64) {
                    this.listField7 = Collections.unmodifiableList(this.listField7);
                }
                try {
                    // Flush errors are ignored, and the inner finally still captures whatever
                    // bytes reached the buffer.
                    unknownFieldsCoded.flush();
                }
                catch (IOException ignored) {
                }
                finally {
                    this.unknownFields = unknownFieldsOutput.toBytes();
                }
                this.makeExtensionsImmutable();
            }
        }
        catch (Throwable thrown) {
            // Any throwable, including the checked InvalidProtocolBufferException, is rethrown
            // unchanged without being declared.
            throw sneakyThrow(thrown);
        }
    }

    public SerializedMessage(ProtoContractBuilder builder) {
        super(builder);
        this.unknownFields = builder.unknownFields;
    }

    // Rethrows checked parse exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

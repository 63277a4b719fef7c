package valvovia;

import com.google.android.gms.internal.play_billing.zzen;
import com.google.android.gms.internal.play_billing.zzfp;

import java.util.Arrays;

/**
 * Growable list of protobuf fields, each stored as a packed tag in one array and its value at the
 * same index in another. addField appends after growing both arrays. getSerializedSize sums wire
 * sizes once and caches the total. writeTo emits each field by wire type, recursing into nested
 * groups. Equality and hashing look only at the first count entries.
 */
public final class ofe {
    public static final ofe DEFAULT_INSTANCE;
    public int count;
    public int[] tags;
    public Object[] values;
    public boolean mutable;
    public int memoizedSize;

    static {
        // The shared default has empty arrays and mutable false, so addField on it throws.
        // newInstance gives a writable one with room for 8 fields.
        DEFAULT_INSTANCE = new ofe(0, new int[0], new Object[0], false);
    }

    public ofe(int count, int[] tags, Object[] values, boolean mutable) {
        // -1 means not yet computed; the first getSerializedSize call stores the total and later
        // calls return it.
        this.memoizedSize = -1;
        this.count = count;
        this.tags = tags;
        this.values = values;
        this.mutable = mutable;
    }

    public static ofe newInstance() {
        return new ofe(0, new int[8], new Object[8], true);
    }

    public final int getSerializedSize() {
        int fieldSize;
        int size = this.memoizedSize;
        if(size == -1) {
            int total = 0;
            for(int index = 0; index < this.count; ++index) {
                // Each tag holds the field number above the three wire type bits.
                int tag = this.tags[index];
                int fieldNumber = tag >>> 3;
                int wireType = tag & 7;
                // Varint: tag size plus value size. For example, field 1 with value 300 takes 1 +
                // 2 = 3 bytes.
                if(wireType == 0) {
                    long value = ((Long)this.values[index]).longValue();
                    fieldSize = ProtoWriter.varintSize(fieldNumber << 3) + ProtoWriter.varint64Size(value);
                }
                else if(wireType == 1) {
                    ((Long)this.values[index]).getClass();
                    // Fixed 64-bit values take 8 bytes after the tag; the cast above fails if the
                    // value is not a Long.
                    fieldSize = ProtoWriter.varintSize(fieldNumber << 3) + 8;
                }
                else if(wireType == 2) {
                    ByteChunk bytes = (ByteChunk)this.values[index];
                    int tagSize = ProtoWriter.varintSize(fieldNumber << 3);
                    int length = bytes.size();
                    // The running total becomes whatever SizeMath.sumSizes returns from the
                    // length, tag size and previous total, so the shared addition below is
                    // skipped.
                    total = SizeMath.sumSizes(length, length, tagSize, total);
                    continue;
                }
                else if(wireType == 3) {
                    fieldSize = ProtoWriter.varintSize(fieldNumber << 3);
                    // A group counts its tag twice, once for the start marker and once for the end
                    // marker, plus the nested size.
                    fieldSize += fieldSize + ((ofe)this.values[index]).getSerializedSize();
                }
                else if(wireType == 5) {
                    ((Integer)this.values[index]).getClass();
                    fieldSize = ProtoWriter.varintSize(fieldNumber << 3) + 4;
                }
                else {
                    // Any other wire type ends here, and 0 is returned if raise does not throw.
                    ConcurrentModificationException2.raise(new zzfp());
                    return 0;
                }
                total += fieldSize;
            }
            this.memoizedSize = total;
            return total;
        }
        return size;
    }

    public final void addField(int tag, Object value) {
        if(!this.mutable) {
            throw new UnsupportedOperationException();
        }
        // Growing first keeps index count inside both arrays.
        this.ensureCapacity(this.count + 1);
        this.tags[this.count] = tag;
        this.values[this.count] = value;
        ++this.count;
    }

    public final void writeTo(SeekChangeAdapter writer) throws zzen {
        if(this.count == 0) {
            return;
        }
        for(int index = 0; index < this.count; ++index) {
            int tag = this.tags[index];
            Object value = this.values[index];
            int wireType = tag & 7;
            // Groups are written as start tag 3, the nested fields, then end tag 4, all under the
            // same field number.
            int fieldNumber = tag >>> 3;
            if(wireType == 0) {
                long varint = (long)(((Long)value));
                ((ProtoWriter)writer.output).writeUInt64(fieldNumber, varint);
            }
            else if(wireType == 1) {
                long fixed = (long)(((Long)value));
                ((ProtoWriter)writer.output).writeFixed64(fieldNumber, fixed);
            }
            else if(wireType == 2) {
                ((ProtoWriter)writer.output).writeBytes(fieldNumber, (ByteChunk)value);
            }
            else if(wireType == 3) {
                ((ProtoWriter)writer.output).writeTag(fieldNumber, 3);
                ((ofe)value).writeTo(writer);
                ((ProtoWriter)writer.output).writeTag(fieldNumber, 4);
            }
            else if(wireType == 5) {
                int fixed = (int)(((Integer)value));
                ((ProtoWriter)writer.output).writeFixed32(fieldNumber, fixed);
            }
            else {
                throw new zzfp();
            }
        }
    }

    public final void ensureCapacity(int capacity) {
        int[] tags = this.tags;
        if(capacity > tags.length) {
            int count = this.count;
            // Capacity grows to 1.5 times the count when that covers the request, and never below
            // 8. For example, count 8 needing 9 grows to 12.
            int grown = (count / 2 + count);
            if(grown >= capacity) {
                capacity = grown;
            }
            if(capacity < 8) {
                capacity = 8;
            }
            this.tags = Arrays.copyOf(tags, capacity);
            this.values = Arrays.copyOf(this.values, capacity);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if(this != other) {
            // Only the first count entries are compared, so spare capacity never affects equality.
            if(other != null && (other instanceof ofe) && this.count == ((ofe)other).count) {
                int[] tags = this.tags;
                int[] otherTags = ((ofe)other).tags;
                for(int index = 0; index < this.count; ++index) {
                    if(tags[index] != otherTags[index]) {
                        return false;
                    }
                }
                Object[] values = this.values;
                Object[] otherValues = ((ofe)other).values;
                int count = this.count;
                for(int index = 0; index < count; ++index) {
                    if(!values[index].equals(otherValues[index])) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int count = this.count;
        // 0x20F is 527, that is 17 * 31, so the hash is ((17 * 31 + count) * 31 + tagsHash) * 31 +
        // valuesHash.
        int result = count + 0x20F;
        int[] tags = this.tags;
        int valuesHash = 0x11;
        int tagsHash = 0x11;
        for(int index = 0; index < count; ++index) {
            tagsHash = tagsHash * 0x1F + tags[index];
        }
        int combined = (result * 0x1F + tagsHash) * 0x1F;
        Object[] values = this.values;
        int valueCount = this.count;
        for(int index = 0; index < valueCount; ++index) {
            valuesHash = valuesHash * 0x1F + values[index].hashCode();
        }
        return combined + valuesHash;
    }
}

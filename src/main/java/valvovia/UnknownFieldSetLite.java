/*
 * Keeps unknown protobuf fields in insertion order as parallel arrays of tags and values. writeTo
 * emits them in that order, getSerializedSize computes their encoded size once and caches it, and
 * equals and hashCode compare content over the used slots. Only mutable instances accept
 * storeField; newInstance makes such a set, while the shared default has no capacity and is
 * immutable.
 */
package valvovia;

import com.google.android.gms.internal.measurement.zzaeg;

import java.io.IOException;
import java.util.Arrays;

public final class UnknownFieldSetLite {

    /**
     * Shared empty set: it has zero capacity and is not mutable, so storeField on it throws.
     */
    public static final UnknownFieldSetLite DEFAULT_INSTANCE = new UnknownFieldSetLite(0, new int[0], new Object[0], false);

    /**
     * -1 means not yet computed; getSerializedSize stores its result here on the first call.
     */
    public int memoizedSerializedSize = -1;

    /**
     * Number of used slots; the arrays may be longer than this.
     */
    public int count;

    /**
     * tags[i] belongs with objects[i]. The value is a Long for wire types 0 and 1, a ByteSequence
     * for 2, a nested set for 3, and an Integer for 5.
     */
    public int[] tags;

    public Object[] objects;

    public boolean isMutable;

    public UnknownFieldSetLite(int count, int[] tags, Object[] objects, boolean isMutable) {
        this.count = count;
        this.tags = tags;
        this.objects = objects;
        this.isMutable = isMutable;
    }

    public static UnknownFieldSetLite newInstance() {
        // Mutable set with room for 8 fields before it has to grow.
        return new UnknownFieldSetLite(0, new int[8], new Object[8], true);
    }

    public final void writeTo(CodedOutputWriter writer) throws IOException {
        CodedOutput output = (CodedOutput) writer.output;
        // An empty set writes nothing.
        if (this.count != 0) {
            for (int index = 0; index < this.count; index++) {
                int tag = this.tags[index];
                Object obj = this.objects[index];
                // low three bits hold the wire type, the rest the field number
                int wireType = tag & 7;
                int fieldNumber = tag >>> 3;
                // Example: tag 26 gives wire type 2 and field number 3, so it is written as a
                // length-delimited field 3.
                if (wireType != 0) {
                    if (wireType != 1) {
                        if (wireType != 2) {
                            if (wireType == 3) {
                                // A group is written as a start tag of type 3, then the nested
                                // fields, then an end tag of type 4 with the same field number.
                                output.writeTag(fieldNumber, 3);
                                ((UnknownFieldSetLite) obj).writeTo(writer);
                                output.writeTag(fieldNumber, 4);
                            } else {
                                if (wireType != 5) {
                                    // Any other wire type, including 4, 6 and 7, throws zzaeg.
                                    throw new zzaeg();
                                }
                                output.writeFixed32(fieldNumber, (Integer) obj);
                            }
                        } else {
                            output.writeBytes(fieldNumber, (ByteSequence) obj);
                        }
                    } else {
                        output.writeFixed64(fieldNumber, (Long) obj);
                    }
                } else {
                    output.writeUInt64(fieldNumber, (Long) obj);
                }
            }
        }
    }

    public final int getSerializedSize() {
        int fieldSize;
        int cached = this.memoizedSerializedSize;
        if (cached != -1) {
            return cached;
        }
        int size = 0;
        for (int index = 0; index < this.count; index++) {
            int tag = this.tags[index];
            int fieldNumber = tag >>> 3;
            int wireType = tag & 7;
            if (wireType == 0) {
                long value = (Long) this.objects[index];
                // Varint size is the value's size plus the tag's size. For field 1 with value 300,
                // tag 8 takes 1 byte and 300 takes 2, giving 3.
                fieldSize = CodedOutput.computeUInt64SizeNoTag(value) + CodedOutput.computeUInt32SizeNoTag(fieldNumber << 3);
            } else if (wireType == 1) {
                ((Long) this.objects[index]).getClass();
                // A fixed64 value always takes 8 bytes after the tag; getClass only rejects a null
                // value.
                fieldSize = CodedOutput.computeUInt32SizeNoTag(fieldNumber << 3) + 8;
            } else if (wireType == 2) {
                ByteSequence bytes = (ByteSequence) this.objects[index];
                int tagSize = CodedOutput.computeUInt32SizeNoTag(fieldNumber << 3);
                int length = bytes.size();
                // CommonUtils.addSizes folds this field into the running total, so the loop skips
                // the shared size += step below.
                size = CommonUtils.addSizes(length, length, tagSize, size);
                continue;
            } else if (wireType == 3) {
                int tagSize = CodedOutput.computeUInt32SizeNoTag(fieldNumber << 3);
                // The tag size is counted twice, for the start and end markers. For field 2, tag
                // 16 is 1 byte, so the group costs 2 plus its nested size.
                fieldSize = (tagSize + tagSize) + ((UnknownFieldSetLite) this.objects[index]).getSerializedSize();
            } else {
                if (wireType != 5) {
                    // The return 0 is reached only if rethrow returns normally.
                    ConcurrentModificationException2.rethrow(new zzaeg());
                    return 0;
                }
                ((Integer) this.objects[index]).getClass();
                // A fixed32 value always takes 4 bytes after the tag.
                fieldSize = CodedOutput.computeUInt32SizeNoTag(fieldNumber << 3) + 4;
            }
            size += fieldSize;
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public final void storeField(int tag, Object value) {
        // A set that is not mutable throws UnsupportedOperationException and stays unchanged.
        if (!this.isMutable) {
            throw new UnsupportedOperationException();
        }
        // The arrays must grow before the write at index count, or a full array would overflow.
        ensureCapacity(this.count + 1);
        int[] tagArray = this.tags;
        int position = this.count;
        tagArray[position] = tag;
        this.objects[position] = value;
        this.count = position + 1;
    }

    public final void ensureCapacity(int minCapacity) {
        int[] tagArray = this.tags;
        if (minCapacity > tagArray.length) {
            int current = this.count;
            // Capacity grows to count times 1.5 when that is enough, with a floor of 8. Example:
            // count 8 and capacity 8 need 9; grown is 12, so both arrays become 12 long.
            int grown = current / 2 + current;
            if (grown >= minCapacity) {
                minCapacity = grown;
            }
            if (minCapacity < 8) {
                minCapacity = 8;
            }
            // copyOf keeps the existing entries and pads the new slots with 0 and null.
            this.tags = Arrays.copyOf(tagArray, minCapacity);
            this.objects = Arrays.copyOf(this.objects, minCapacity);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof UnknownFieldSetLite)) {
            return false;
        }
        UnknownFieldSetLite other = (UnknownFieldSetLite) obj;
        int size = this.count;
        // Sets are equal only when they have the same count, the same tags in the same order, and
        // equal values; slots past count are ignored.
        if (size != other.count) {
            return false;
        }
        int[] tagArray = this.tags;
        int[] otherTags = other.tags;
        for (int index = 0; index < size; index++) {
            if (tagArray[index] != otherTags[index]) {
                return false;
            }
        }
        Object[] objectArray = this.objects;
        Object[] otherObjects = other.objects;
        int total = this.count;
        for (int index = 0; index < total; index++) {
            // Every stored value must be non-null, because equals is called on it.
            if (!objectArray[index].equals(otherObjects[index])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int size = this.count;
        // This uses the same slots as equals, so equal sets hash alike. An empty set gives (527 ×
        // 31 + 17) × 31 + 17 = 506991.
        int base = (size + 527) * 31;
        int[] tagArray = this.tags;
        int objectsHash = 17;
        int tagsHash = 17;
        for (int index = 0; index < size; index++) {
            tagsHash = (tagsHash * 31) + tagArray[index];
        }
        int combined = (base + tagsHash) * 31;
        Object[] objectArray = this.objects;
        int total = this.count;
        for (int index = 0; index < total; index++) {
            objectsHash = (objectsHash * 31) + objectArray[index].hashCode();
        }
        return combined + objectsHash;
    }
}

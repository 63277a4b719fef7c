/*
 * Read-only iterator over eight kinds of source, picked by kind. Kind 0 is a BaseReadOnlyList, 1
 * an Object array, 2 a LazyValueList whose lazy items are forced on read, 3 a StackBuffer, and 4
 * an IndexedSource. Kinds 5, 6, 7 and the default wrap each element of a byte, int, long or short
 * array in its unsigned wrapper. hasNext and next switch on the same kind, index is the only state
 * they share, and remove always throws.
 */
package valvovia;

import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.Lazy;

public class IndexedIterator implements Iterator, ExtraMarker2 {
    /**
     * Chooses the branch in hasNext and next; source must be of the type that branch casts to, or
     * a ClassCastException follows.
     */
    public final int kind;
    public final Object source;
    /**
     * For most kinds this counts up from 0 as the next position to read. For kind 3 it counts down
     * and holds how many items are left.
     */
    public int index;

    public IndexedIterator(Object[] objArr) {
        this.kind = 1;
        // Rejects a null array right away with NullPointerException.
        objArr.getClass();
        this.source = objArr;
    }

    public IndexedIterator(StackBuffer stackBuffer) {
        this.kind = 3;
        this.source = stackBuffer;
        // The size is captured once, here, so items pushed to the buffer afterwards are not
        // visited.
        this.index = stackBuffer.size;
    }

    /**
     * General constructor: the caller gives the kind number, and index starts at 0.
     */
    public IndexedIterator(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final boolean hasNext() {
        int i = this.kind;
        Object obj = this.source;
        boolean z = false;
        switch (i) {
            case 0:
                if (this.index < ((BaseReadOnlyList) obj).size()) {
                    z = true;
                }
                return z;
            case 1:
                if (this.index < ((Object[]) obj).length) {
                    z = true;
                }
                return z;
            case 2:
                if (this.index < ((LazyValueList) obj).items.size()) {
                    z = true;
                }
                return z;
            case 3:
                // Kind 3 has more items while the remaining count is above zero.
                if (this.index > 0) {
                    z = true;
                }
                return z;
            case 4:
                if (this.index < ((IndexedSource) obj).count()) {
                    z = true;
                }
                return z;
            case 5:
                if (this.index < ((byte[]) obj).length) {
                    z = true;
                }
                return z;
            case 6:
                if (this.index < ((int[]) obj).length) {
                    z = true;
                }
                return z;
            case 7:
                if (this.index < ((long[]) obj).length) {
                    z = true;
                }
                return z;
            default:
                // Any kind other than 0 to 7 is treated as a short array.
                if (this.index < ((short[]) obj).length) {
                    z = true;
                }
                return z;
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 2:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 3:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 4:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 5:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 6:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 7:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    /**
     * Kinds 0 and 5 to 8 check hasNext first and throw NoSuchElementException or
     * IllegalStateException when exhausted. Kind 1 relies on the array bounds check. Kinds 2, 3
     * and 4 read without checking, so callers must call hasNext first.
     */
    @Override
    public final Object next() {
        Object obj;
        int i = this.kind;
        Object obj2 = this.source;
        switch (i) {
            case 0:
                if (hasNext()) {
                    obj = ((BaseReadOnlyList) obj2).get(this.index++);
                } else {
                    throw new NoSuchElementException();
                }
                return obj;
            case 1:
                try {
                    // When the read fails, the increment is undone before rethrowing, so index
                    // still points at the array length and hasNext stays false.
                    obj = ((Object[]) obj2)[this.index++];
                } catch (ArrayIndexOutOfBoundsException e) {
                    this.index--;
                    throw new IllegalStateException(e.getMessage());
                }
                return obj;
            case 2:
                LazyValueList valueList = (LazyValueList) obj2;
                int i2 = this.index;
                this.index = i2 + 1;
                // Reading forces the Lazy, so its value is computed on the first call that reaches
                // it.
                return ((Lazy) valueList.items.get(i2)).getValue();
            case 3:
                ArrayBuffer buffer = (StackBuffer) obj2;
                // Items are read from the front even though index counts down. With size 3, index
                // goes 3, 2, 1, and the slot read goes 0, 1, 2.
                int i3 = buffer.size - this.index;
                this.index--;
                return buffer.items[i3];
            case 4:
                IndexedSource indexedSource = (IndexedSource) obj2;
                int i4 = this.index;
                this.index = i4 + 1;
                return indexedSource.itemAt(i4);
            case 5:
                if (hasNext()) {
                    int i5 = this.index;
                    byte[] bArr = (byte[]) obj2;
                    this.index = i5 + 1;
                    // Each raw byte is boxed as an UnsignedByte. The int, long and short branches
                    // below do the same with their own unsigned types.
                    obj = new UnsignedByte(bArr[i5]);
                } else {
                    obj = null;
                    // Reports the index at which iteration ran out.
                    throw new IllegalStateException(String.valueOf(this.index));
                }
                return obj;
            case 6:
                if (hasNext()) {
                    int i6 = this.index;
                    int[] iArr = (int[]) obj2;
                    this.index = i6 + 1;
                    obj = new UnsignedInt(iArr[i6]);
                } else {
                    obj = null;
                    throw new IllegalStateException(String.valueOf(this.index));
                }
                return obj;
            case 7:
                if (hasNext()) {
                    int i7 = this.index;
                    long[] jArr = (long[]) obj2;
                    this.index = i7 + 1;
                    obj = new UnsignedLong(jArr[i7]);
                } else {
                    obj = null;
                    throw new IllegalStateException(String.valueOf(this.index));
                }
                return obj;
            default:
                if (hasNext()) {
                    int i8 = this.index;
                    short[] sArr = (short[]) obj2;
                    this.index = i8 + 1;
                    obj = new UnsignedShort(sArr[i8]);
                } else {
                    obj = null;
                    throw new IllegalStateException(String.valueOf(this.index));
                }
                return obj;
        }
    }
}

/*
 * Base for read-only iterators over the first size slots of an array; reset supplies buffer, size
 * and start index, and subclasses advance index until hasNext sees it reach size.
 */
package valvovia;

import java.util.Iterator;

public abstract class ArrayIterator implements Iterator, ExtraMarker2 {
    public Object[] buffer;
    public int size;
    public int index;

    public ArrayIterator() {
        // Starts on the shared empty buffer with size 0, so hasNext is false until reset.
        Object[] emptyBuffer = PersistentNode.EMPTY.buffer;
        this.buffer = emptyBuffer;
    }

    public final void reset(Object[] buffer, int size, int index) {
        this.buffer = buffer;
        this.size = size;
        this.index = index;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}

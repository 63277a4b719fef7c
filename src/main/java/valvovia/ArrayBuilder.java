/*
 * Accumulates non-null elements in a growable Object array for an immutable-collection builder.
 * add, addAll and addAllArray each reserve room through ensureCapacity first, then write starting
 * at index size and advance size. The contents array and the forceCopy flag are public and shared
 * with subclasses. Setting forceCopy makes the next ensureCapacity copy the array even when it is
 * already large enough.
 */
package valvovia;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

public abstract class ArrayBuilder extends ImmutableCollectionBuilder {

    public Object[] contents;
    public boolean forceCopy;
    public int size = 0;

    public ArrayBuilder(int initialCapacity) {
        // A negative capacity is rejected before the array is allocated.
        UiHelpers.requireNonNegative(initialCapacity, "initialCapacity");
        this.contents = new Object[initialCapacity];
    }

    public final void add(Object element) {
        // Null elements fail here, before capacity is reserved or size changes.
        Objects.requireNonNull(element);
        ensureCapacity(1);
        Object[] elements = this.contents;
        int index = this.size;
        this.size = index + 1;
        elements[index] = element;
    }

    public final void addAll(Iterable iterable) {
        if (iterable instanceof Collection) {
            Collection collection = (Collection) iterable;
            ensureCapacity(collection.size());
            if (collection instanceof y76) {
                // A y76 collection is given the current size and the array, and the int it returns
                // becomes the new size, skipping the per-element loop.
                this.size = ((y76) collection).c(this.size, this.contents);
                return;
            }
        }
        // Plain iterables, and collections that are not y76, are added one element at a time
        // through addElement. For collections, room was already reserved above.
        for (Object element : iterable) {
            addElement(element);
        }
    }

    public final void addAllArray(Object... elements) {
        int length = elements.length;
        // Every element is checked before anything is copied, so a null in the array leaves the
        // builder unchanged.
        BillingErrorMapper.checkElementsNotNull(length, elements);
        ensureCapacity(length);
        System.arraycopy(elements, 0, this.contents, this.size, length);
        this.size += length;
    }

    public final void ensureCapacity(int extra) {
        Object[] elements = this.contents;
        int newCapacity = ImmutableCollectionBuilder.expandedCapacity(elements.length, this.size + extra);
        // Copies when expandedCapacity asks for more room than exists, or whenever forceCopy is
        // set. The copy clears the flag, so one request causes at most one forced copy.
        if (newCapacity > this.contents.length || this.forceCopy) {
            this.contents = Arrays.copyOf(this.contents, newCapacity);
            this.forceCopy = false;
        }
    }
}

/*
 * An iterator over exactly one value: the first next returns it, even if null, and any later call
 * throws NoSuchElementException.
 */
package valvovia;

import java.util.NoSuchElementException;

public final class SingleItemIterator extends BaseIterator {
    public boolean consumed;
    public final Object value;

    public SingleItemIterator(Object obj) {
        super(0);
        this.value = obj;
    }

    @Override
    public final boolean hasNext() {
        return !this.consumed;
    }

    @Override
    public final Object next() {
        if (!this.consumed) {
            this.consumed = true;
            return this.value;
        }
        throw new NoSuchElementException();
    }
}

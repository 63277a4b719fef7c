/*
 * Walks a flat array whose slots alternate key and value, yielding one KeyValueEntry per pair,
 * built with the shared factory.
 */
package valvovia;

public final class PairIterator extends ArrayIterator {
    public final EntryFactory factory;

    public PairIterator(EntryFactory map) {
        this.factory = map;
    }

    @Override
    public Object next() {
        int i = this.index;
        int i2 = i + 2;
        // The index moves on by two before the reads, so from index 4 it returns the entry for
        // slots 4 and 5 and leaves the index at 6.
        this.index = i2;
        Object[] keyValueArray = this.array;
        Object obj = keyValueArray[i];
        Object obj2 = keyValueArray[i + 1];
        EntryFactory entryFactory = this.factory;
        return new KeyValueEntry(entryFactory, obj, obj2);
    }
}

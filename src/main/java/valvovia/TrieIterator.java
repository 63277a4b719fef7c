/*
 * Walks chosen positions of a list split across two metadata parts, casting each element to the
 * key's class.
 */
package valvovia;

import java.util.Iterator;

public final class TrieIterator implements Iterator {
    public int index;
    public final TrieRoot trie;
    public int nodeBits;
    public final MetadataKey type;

    public TrieIterator(TrieRoot trieRef, MetadataKey type, int version) {
        this.trie = trieRef;
        this.type = type;
        this.index = version & 31;
        // Position p is marked at bit p+5 of version, so shifting by index+5 drops the first
        // position and leaves bit 0 standing for index+1.
        this.nodeBits = version >>> (this.index + 5);
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.index >= 0;
    }

    @Override // java.util.Iterator
    public final Object next() {
        Object obj;
        TrieRoot trieRef = this.trie;
        int position = this.index;
        MetadataBase first = trieRef.first;
        int firstSize = first.size();
        // Positions past the first part's size continue into the second part, offset by that size.
        if (position >= firstSize) {
            obj = trieRef.second.getElement(position - firstSize);
        } else {
            obj = first.getElement(position);
        }
        Object objCast = this.type.clazz.cast(obj);
        // Each remaining set bit marks the distance to the next index to visit
        if (this.nodeBits != 0) {
            // With index 2 and nodeBits 0b101, the next calls move to 3 and then 5, after which
            // index becomes -1 and hasNext turns false.
            int step = Integer.numberOfTrailingZeros(this.nodeBits) + 1;
            this.nodeBits = this.nodeBits >>> step;
            this.index += step;
            return objCast;
        }
        this.index = -1;
        return objCast;
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}

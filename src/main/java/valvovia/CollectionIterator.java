/*
 * Wraps another iterator in one of three modes chosen by the constructor: map entries whose values
 * are collections, multimap keys, or the elements of a wrapped collection. In the map and key
 * modes, current holds the value or entry returned by the last next. remove uses it to drop that
 * whole value collection and subtract its size from the shared SizeTracker. In the element mode,
 * current holds the collection seen at construction, and hasNext and next first check that the
 * owner still holds that same collection.
 */
package valvovia;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class CollectionIterator implements Iterator {
    // 0: entries of a map, 1: keys of a multimap, 2: elements of a wrapped collection
    public final int kind;
    public final Object owner;
    public final Iterator delegateIterator;
    public Object current;

    public CollectionIterator(CollectionOwner owner) {
        this.kind = 2;
        this.owner = owner;
        Collection delegate = owner.collection;
        this.current = delegate;
        // A List is walked with its listIterator, and any other collection with its plain
        // iterator.
        this.delegateIterator = delegate instanceof List ? ((List) delegate).listIterator() : delegate.iterator();
    }

    public CollectionIterator(CollectionOwner owner, ListIterator listIterator) {
        this.kind = 2;
        this.owner = owner;
        this.current = owner.collection;
        this.delegateIterator = listIterator;
    }

    public void checkForComodification() {
        ((CollectionOwner) this.owner).syncCount();
        // After syncCount, a collection in the owner other than the one captured at construction
        // counts as a concurrent modification.
        if (((CollectionOwner) this.owner).collection != this.current) {
            ModificationChecks.throwConcurrentModification();
        }
    }

    public CollectionIterator(MapOwner owner) {
        Map map;
        this.kind = 0;
        this.owner = owner;
        map = owner.map;
        this.delegateIterator = map.entrySet().iterator();
    }

    public CollectionIterator(MultimapOwner owner, Iterator iterator) {
        this.kind = 1;
        this.delegateIterator = iterator;
        this.owner = owner;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        Iterator it;
        switch (this.kind) {
            case 0:
                return this.delegateIterator.hasNext();
            case 1:
                return this.delegateIterator.hasNext();
            default:
                checkForComodification();
                it = this.delegateIterator;
                return it.hasNext();
        }
    }

    @Override // java.util.Iterator
    public final Object next() {
        Object element;
        int kind = this.kind;
        Iterator it = this.delegateIterator;
        switch (kind) {
            case 0:
                Map.Entry next = (Map.Entry) it.next();
                this.current = (Collection) next.getValue();
                return ((MapOwner) this.owner).wrapEntry(next);
            case 1:
                Map.Entry next2 = (Map.Entry) it.next();
                this.current = next2;
                return next2.getKey();
            default:
                checkForComodification();
                element = it.next();
                return element;
        }
    }

    @Override // java.util.Iterator
    public final void remove() {
        Collection collection;
        Collection collection2;
        int kind = this.kind;
        Iterator it = this.delegateIterator;
        boolean calledNext = false;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                // A null current means next has not run since construction or since the last
                // remove.
                collection2 = (Collection) this.current;
                if (collection2 != null) {
                    calledNext = true;
                }
                StateChecks.check("no calls to next() since the last call to remove()", calledNext);
                it.remove();
                SizeTracker sizeTracker = ((MapOwner) owner).tracker;
                collection = (Collection) this.current;
                // The size is read before clear empties the collection; for example, a value of 3
                // elements with totalSize 10 leaves totalSize 7.
                int length = collection.size();
                sizeTracker.totalSize -= length;
                collection2 = (Collection) this.current;
                collection2.clear();
                this.current = null;
                return;
            case 1:
                Map.Entry entry = (Map.Entry) this.current;
                if (entry != null) {
                    calledNext = true;
                }
                StateChecks.check("no calls to next() since the last call to remove()", calledNext);
                // The value collection is taken from the entry before the iterator removes it, so
                // the entry is not read after removal.
                collection = (Collection) ((Map.Entry) this.current).getValue();
                it.remove();
                SizeTracker sizeTracker2 = ((MultimapOwner) owner).tracker;
                int length2 = collection.size();
                sizeTracker2.totalSize -= length2;
                collection.clear();
                this.current = null;
                return;
            default:
                // Relies on the delegate iterator for the next-before-remove rule; the shared
                // total then drops by one for the single removed element.
                it.remove();
                CollectionOwner collectionOwner = (CollectionOwner) owner;
                collectionOwner.tracker.totalSize--;
                collectionOwner.afterRemove();
                return;
        }
    }
}

/*
 * A live filtered view of a sorted set: reads go through to the backing set and only elements
 * passing the predicate count. Range views wrap the matching range of the backing set with the
 * same predicate; the backing collection must be a SortedSet, or the casts throw.
 */
package valvovia;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedSet;
import kotlin.NoWhenBranchMatchedException;

public final class PredicateSortedSet extends PredicateCollection implements SortedSet {
    @Override // java.util.SortedSet
    public final Comparator comparator() {
        return ((SortedSet) this.unfiltered).comparator();
    }

    @Override // java.util.SortedSet
    public final Object first() {
        // Scans the backing set in ascending order and returns the first accepted element; if none
        // is accepted it throws NoWhenBranchMatchedException.
        Iterator it = this.unfiltered.iterator();
        it.getClass();
        while (it.hasNext()) {
            Object next = it.next();
            if (this.predicate.apply(next)) {
                return next;
            }
        }
        throw new NoWhenBranchMatchedException();
    }

    @Override // java.util.SortedSet
    public final SortedSet headSet(Object obj) {
        return new PredicateSortedSet(((SortedSet) this.unfiltered).headSet(obj), this.predicate);
    }

    @Override // java.util.SortedSet
    public final Object last() {
        // Walks down from the largest element, narrowing to headSet each time: with {1,2,3,4} and
        // an odd predicate, 4 fails, headSet(4) gives {1,2,3}, and 3 is returned. If nothing
        // matches, last() on the emptied set throws NoSuchElementException.
        Collection collection = this.unfiltered;
        while (true) {
            Object last = ((SortedSet) collection).last();
            if (this.predicate.apply(last)) {
                return last;
            }
            collection = ((SortedSet) collection).headSet(last);
        }
    }

    @Override // java.util.SortedSet
    public final SortedSet subSet(Object obj, Object obj2) {
        return new PredicateSortedSet(((SortedSet) this.unfiltered).subSet(obj, obj2), this.predicate);
    }

    @Override // java.util.SortedSet
    public final SortedSet tailSet(Object obj) {
        return new PredicateSortedSet(((SortedSet) this.unfiltered).tailSet(obj), this.predicate);
    }

    public PredicateSortedSet(Collection collection, FormatPredicate formatPredicate) {
        super(collection, formatPredicate);
    }
}

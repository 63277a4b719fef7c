/*
 * Filters an iterator so that only the first element for each key from keySelector is yielded;
 * later elements whose key was already seen are skipped.
 */
package valvovia;

import java.util.HashSet;
import java.util.Iterator;

public final class DistinctIterator extends AbstractIteratorBase {
    public final Iterator sourceIterator;
    /**
     * Keys stay here for the iterator's whole life, so memory grows with the number of distinct
     * keys.
     */
    public final HashSet seenKeys;
    public final DispatchFunction2 keySelector;

    public DistinctIterator(Iterator sourceIterator, DispatchFunction2 function) {
        super(0);
        this.sourceIterator = sourceIterator;
        this.keySelector = function;
        this.seenKeys = new HashSet();
    }

    @Override
    public final void computeNext() {
        while (this.sourceIterator.hasNext()) {
            Object next = this.sourceIterator.next();
            Object key = this.keySelector.invoke(next);
            HashSet hashSet = this.seenKeys;
            // HashSet.add returns false for a repeated key: keys a, b, a yield only the first two
            // elements.
            if (hashSet.add(key)) {
                setNext(next);
                return;
            }
        }
        done();
    }
}

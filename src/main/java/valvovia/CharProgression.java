/*
 * Base for step-1 character ranges; each iterator() call returns a fresh CharProgressionIterator
 * from first to last.
 */
package valvovia;

import java.util.Iterator;
import kotlin.internal.ProgressionUtilKt;

public abstract class CharProgression implements Iterable, ExtraMarker2 {

    public static final ConstructorMarker3 Companion = new ConstructorMarker3(null);
    public final char first;
    public final char last;

    public CharProgression(char first, char endInclusive) {
        this.first = first;
        // With step 1 the computed last element equals endInclusive, so 'a' to 'e' keeps 'e'.
        this.last = (char) ProgressionUtilKt.getProgressionLastElement(first, endInclusive, 1);
    }

    @Override
    public final Iterator iterator() {
        return new CharProgressionIterator(this.first, this.last);
    }
}

/*
 * Wraps a collection as a one-argument Kotlin function whose behaviour is picked by mode. Modes 0
 * and 1 both answer whether the argument is in the collection. Any other mode treats the argument
 * as a List and trims it to the elements it shares with the collection.
 */
package valvovia;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CollectionPredicate implements Function1 {
    public final int mode;
    public final Collection collection;

    public CollectionPredicate(int i, Collection collection) {
        this.mode = i;
        this.collection = collection;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        boolean contains;
        switch (this.mode) {
            case 0:
                contains = this.collection.contains(obj);
                return Boolean.valueOf(contains);
            case 1:
                contains = this.collection.contains(obj);
                return Boolean.valueOf(contains);
            // This mutates the passed list in place, and the returned Boolean is true only if
            // retainAll removed at least one element.
            default:
                contains = ((List) obj).retainAll(this.collection);
                return Boolean.valueOf(contains);
        }
    }
}

/*
 * Abstract schema that applies itself to a builder for each item and reports a count and a key
 * set.
 */
package valvovia;

import java.util.Set;

public abstract class CollectionSchema {
    public static final EmptyCollectionSchema EMPTY = new EmptyCollectionSchema();

    public abstract void apply(CollectionBuilder collectionBuilder, CollectionItem collectionItem);

    public abstract int count();

    public abstract Set keys();
}

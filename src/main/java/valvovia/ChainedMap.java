/*
 * Scoped lookup of TypeProjection values keyed by integer index, where a miss in this level's map
 * falls through to the parent chain. EMPTY is a root with no entries, an empty map and no parent.
 */
package valvovia;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class ChainedMap {
    public static final ChainedMap EMPTY = new ChainedMap(CollectionsKt.emptyList(), Objects.requireNonNull(MapsKt.emptyMap()), null);
    public final List entries;
    public final Map map;
    public final ChainedMap parent;

    public ChainedMap(List entries, Map map, ChainedMap parent) {
        this.entries = entries;
        this.map = map;
        this.parent = parent;
    }

    /**
     * Recurses up the parent chain until one level returns a non-null value, and returns null when
     * the root also misses. A key mapped to null behaves like a missing key, and the int is boxed
     * to an Integer key.
     */
    public final TypeProjection lookup(int index) {
        TypeProjection projection = (TypeProjection) this.map.get(index);
        if (projection == null) {
            ChainedMap parent = this.parent;
            if (parent != null) {
                return parent.lookup(index);
            }
            return null;
        }
        return projection;
    }
}

/*
 * Holds a volatile reference to a map and answers lookups from it; a new instance starts out
 * pointing at the shared empty map.
 */
package valvovia;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ConcurrentLookup {
    private volatile Object current;

    static {
        AtomicReferenceFieldUpdater.newUpdater(ConcurrentLookup.class, Object.class, "current");
    }

    public ConcurrentLookup() {
        this.current = EmptyLookupMap.INSTANCE;
    }

    public final Object lookup(Object obj) {
        // The field is read once per call, so the get runs against whichever map was stored there
        // last.
        return ((Map) this.current).get(obj);
    }
}

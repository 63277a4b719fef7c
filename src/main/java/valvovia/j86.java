/*
 * Read-only Map base: every mutator throws UnsupportedOperationException, and lookups are built on
 * the abstract get. The entry, key and value views are created on first use and cached in
 * transient fields, so they are not serialized and are rebuilt on demand after deserialization.
 * Several methods cast this to r9a and read its f and g fields, so every concrete subclass must be
 * an r9a.
 */
package valvovia;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

public abstract class j86 implements Map, Serializable {
    public transient o9a b;
    public transient p9a c;
    public transient q9a d;

    public static co a() {
        return new co(4);
    }

    public static j86 b(Map map) {
        // An existing non-sorted j86 is returned as is; any other map, including a sorted j86, has
        // its entries copied into a new co builder.
        if ((map instanceof j86) && !(map instanceof SortedMap)) {
            return (j86) map;
        }
        Set set = map.entrySet();
        // A Set is always a Collection, so size is always the entry count and the fallback of 4 is
        // never used.
        int size = set instanceof Collection ? ((Collection) set).size() : 4;
        co builder = new co(size);
        builder.s((Set) set);
        return builder.b(true);
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean containsKey(Object obj) {
        // A key counts as present only when get returns a non-null value for it.
        return get(obj) != null;
    }

    @Override
    public final boolean containsValue(Object obj) {
        return values().contains(obj);
    }

    @Override
    public final t86 entrySet() {
        o9a entrySet = this.b;
        if (entrySet != null) {
            return entrySet;
        }
        // The cast throws ClassCastException if the subclass is not an r9a.
        r9a map = (r9a) this;
        o9a newEntrySet = new o9a(map, map.f, map.g);
        this.b = newEntrySet;
        return newEntrySet;
    }

    @Override
    public final boolean equals(Object obj) {
        return pqd.q(obj, this);
    }

    @Override
    public abstract Object get(Object obj);

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        Object obj3 = get(obj);
        // The default is returned whenever get yields null, whether the key is absent or not.
        return obj3 != null ? obj3 : obj2;
    }

    @Override
    public final int hashCode() {
        return ol2.F(entrySet());
    }

    @Override
    public final boolean isEmpty() {
        return ((r9a) this).size() == 0;
    }

    @Override
    public final t86 keySet() {
        p9a keySet = this.c;
        if (keySet != null) {
            return keySet;
        }
        r9a map = (r9a) this;
        p9a newKeySet = new p9a(map, new q9a(map.f, 0, map.g));
        this.c = newKeySet;
        return newKeySet;
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void putAll(Map map) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String toString() {
        int size = ((r9a) this).g;
        dod.k(size, "size");
        // The initial capacity is eight characters per entry, computed as a long and capped at
        // 2^30 so the int cast cannot overflow; for example, 10 entries give 80.
        StringBuilder sb = new StringBuilder((int) Math.min(size * 8L, 1073741824L));
        sb.append('{');
        boolean z = true;
        ivc it = (ivc) ((o9a) entrySet()).iterator();
        while (true) {
            l1 iterator = (l1) it;
            if (!iterator.hasNext()) {
                sb.append('}');
                return sb.toString();
            }
            Map.Entry entry = (Map.Entry) iterator.next();
            // z is true only for the first entry, so ", " appears only between entries, as in
            // {a=1, b=2}.
            if (!z) {
                sb.append(", ");
            }
            z = false;
            sb.append((Object) entry.getKey());
            sb.append('=');
            sb.append((Object) entry.getValue());
        }
    }

    @Override
    public final y76 values() {
        q9a values = this.d;
        if (values != null) {
            return values;
        }
        r9a map = (r9a) this;
        q9a newValues = new q9a(map.f, 1, map.g);
        this.d = newValues;
        return newValues;
    }
}

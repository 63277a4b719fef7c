/*
 * Sorted-map view for a map-based multimap that takes ordering and first and last keys from the
 * backing sorted map. Range views wrap the matching sub-map of the delegate with the same multimap
 * owner, and the key set is a sorted key-set view built on first request and then cached.
 */
package valvovia;

import java.util.Comparator;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;

public class SortedMapWrapper extends MapWrapper implements SortedMap {
    public final MapBasedMultimap owner;
    public SortedSet keySetCache;

    public SortedMapWrapper(MapBasedMultimap multimap, SortedMap sortedMap) {
        super(multimap, sortedMap);
        this.owner = multimap;
    }

    public SortedSet createKeySet() {
        // Called from getKeySetCached only while no key set is cached yet.
        return new SortedKeySet(this.owner, getDelegateMap());
    }

    @Override
    public final Comparator comparator() {
        return getDelegateMap().comparator();
    }

    public SortedSet getKeySetCached() {
        SortedSet sortedSet = this.keySetCache;
        if (sortedSet != null) {
            return sortedSet;
        }
        SortedSet keySet = createKeySet();
        this.keySetCache = keySet;
        return keySet;
    }

    public SortedMap getDelegateMap() {
        return (SortedMap) backingMap;
    }

    @Override
    public final Object firstKey() {
        return getDelegateMap().firstKey();
    }

    @Override
    public SortedMap headMap(Object obj) {
        // Each range view is a new wrapper, so its key set is cached apart from this one's.
        return new SortedMapWrapper(this.owner, getDelegateMap().headMap(obj));
    }

    @Override
    public Set keySet() {
        return getKeySetCached();
    }

    @Override
    public final Object lastKey() {
        return getDelegateMap().lastKey();
    }

    @Override
    public SortedMap subMap(Object obj, Object obj2) {
        return new SortedMapWrapper(this.owner, getDelegateMap().subMap(obj, obj2));
    }

    @Override
    public SortedMap tailMap(Object obj) {
        return new SortedMapWrapper(this.owner, getDelegateMap().tailMap(obj));
    }
}

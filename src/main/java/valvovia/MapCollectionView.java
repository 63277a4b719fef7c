/*
 * Set view over a HashTableMap. Kind 0 is the entry set, and any other kind is the key set. Each
 * lookup, iteration or removal first checks whether the map has switched to a delegate Map. If so,
 * it forwards to that delegate's entrySet or keySet; otherwise it works on the map's own key,
 * value and entry arrays. Changes made through the view write through to the map. size and clear
 * act on the whole map for both kinds.
 */
package valvovia;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MapCollectionView extends AbstractSet {
    public final int kind;
    public final HashTableMap map;

    public MapCollectionView(HashTableMap map, int kind) {
        this.kind = kind;
        this.map = map;
    }

    @Override
    public final void clear() {
        switch (this.kind) {
            case 0:
                this.map.clear();
                return;
            default:
                this.map.clear();
                return;
        }
    }

    @Override
    public final boolean contains(Object obj) {
        switch (this.kind) {
            case 0:
                HashTableMap owner = this.map;
                Map delegate = owner.delegateOrNull();
                if (delegate != null) {
                    return delegate.entrySet().contains(obj);
                }
                // An entry matches only if its key is present and the stored value equals the
                // entry's value by Objects.equals, so null values can match.
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    int index = owner.indexOf(entry.getKey());
                    if (index != -1 && Objects.equals(owner.requireValues()[index], entry.getValue())) {
                        return true;
                    }
                }
                return false;
            default:
                return this.map.containsKey(obj);
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                HashTableMap owner = this.map;
                Map delegate = owner.delegateOrNull();
                // The iterator's second argument is 1 here for entries and 0 in the key branch.
                return delegate != null ? delegate.entrySet().iterator() : new HashTableIterator(owner, 1);
            default:
                HashTableMap owner2 = this.map;
                Map delegate2 = owner2.delegateOrNull();
                return delegate2 != null ? delegate2.keySet().iterator() : new HashTableIterator(owner2, 0);
        }
    }

    @Override
    public final boolean remove(Object obj) {
        switch (this.kind) {
            case 0:
                HashTableMap owner = this.map;
                Map delegate = owner.delegateOrNull();
                if (delegate != null) {
                    return delegate.entrySet().remove(obj);
                }
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    // When needsAllocArrays reports true, nothing is looked up and false is
                    // returned.
                    if (!owner.needsAllocArrays()) {
                        int mask = owner.hashTableMask();
                        Object key = entry.getKey();
                        Object value = entry.getValue();
                        Object table = owner.table;
                        Objects.requireNonNull(table);
                        // removeEntry returns the index of the matching key-value pair, or -1 when
                        // there is none. On a match, moveLastEntry is called for that index and
                        // the map's count and metadata are updated.
                        int removedIndex = LabelResolver.removeEntry(key, value, mask, table, owner.requireEntries(), owner.requireKeys(), owner.requireValues());
                        if (removedIndex != -1) {
                            owner.moveLastEntry(removedIndex, mask);
                            owner.count--;
                            owner.metadata += 32;
                            return true;
                        }
                    }
                }
                return false;
            default:
                HashTableMap owner2 = this.map;
                Map delegate2 = owner2.delegateOrNull();
                // removeHelper returns NOT_FOUND when the key is absent, which turns into false.
                return delegate2 != null ? delegate2.keySet().remove(obj) : owner2.removeHelper(obj) != HashTableMap.NOT_FOUND;
        }
    }

    @Override
    public final int size() {
        switch (this.kind) {
            case 0:
                return this.map.size();
            default:
                return this.map.size();
        }
    }
}

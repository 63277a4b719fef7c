/*
 * Immutable map over a trie. Lookups accept only MapKey keys and MapValue values, returning false,
 * null or the default for other types. withEntry returns a new map instead of changing this one,
 * and EMPTY is the shared starting point.
 */
package valvovia;

public final class PersistentMap extends TrieMapBase implements ImmutableMapMarker {
    public static final PersistentMap EMPTY = new PersistentMap(TrieNode.EMPTY, 0);

    public PersistentMap(TrieNode node, int i) {
        super(node, i);
    }

    @Override
    public final boolean containsKey(Object obj) {
        if (!(obj instanceof MapKey)) {
            return false;
        }
        return super.containsKey((MapKey) obj);
    }

    @Override
    public final boolean containsValue(Object obj) {
        if (!(obj instanceof MapValue)) {
            return false;
        }
        return super.containsValue((MapValue) obj);
    }

    @Override
    public final Object get(Object obj) {
        if (!(obj instanceof MapKey)) {
            return null;
        }
        return (MapValue) super.get((MapKey) obj);
    }

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        if (!(obj instanceof MapKey)) {
            return obj2;
        }
        // same lookup as Map's default getOrDefault
        MapKey key = (MapKey) obj;
        MapValue defaultValue = (MapValue) obj2;
        Object value = get(key);
        // Checking containsKey lets a stored null value win over the default.
        return (MapValue) ((value != null || containsKey(key)) ? value : defaultValue);
    }

    /**
     * A null update result means nothing changed, so this map is returned. Otherwise the new root
     * comes from storage and the count grows by position; e.g. count 5 plus position 1 gives 6.
     */
    public final PersistentMap withEntry(MapKey key, MapValue value) {
        int hashCode = key.hashCode();
        TypedBuffer u = this.root.update(hashCode, key, value, 0);
        if (u == null) {
            return this;
        }
        return new PersistentMap((TrieNode) u.storage, this.count + u.position);
    }
}

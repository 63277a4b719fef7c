/*
 * LinkedHashMap with insertion order, a mutability switch and content-based handling of byte-array
 * values. clear, put, putAll and remove check the mutable flag before changing anything. put and
 * putAll reject null keys and values. equals and hashCode compare and hash byte-array values by
 * content, so maps holding equal arrays match.
 */
package valvovia;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ImmutableLinkedMap<K, V> extends LinkedHashMap<K, V> {
    public static final ImmutableLinkedMap<Object, Object> EMPTY = new ImmutableLinkedMap<>();

    /**
     * Set to true by the no-argument constructor and by mutableCopy. The copying constructor
     * leaves it at the Java default, false.
     */
    public boolean mutable;

    static {
        // The shared EMPTY map is frozen here, after its constructor has set it to mutable.
        EMPTY.mutable = false;
    }

    public ImmutableLinkedMap() {
        this.mutable = true;
    }

    public ImmutableLinkedMap(Map<K, V> map) {
        super(map);
    }

    /**
     * Byte arrays are hashed over all bytes through HashSupport.partialHash. A result of 0 is
     * changed to 1. EnumValue instances are refused with UnsupportedOperationException, and every
     * other object uses its own hashCode.
     */
    public static int hashOf(Object obj) {
        if (obj instanceof byte[]) {
            byte[] bArr = (byte[]) obj;
            int length = bArr.length;
            int i = HashSupport.partialHash(length, 0, length, bArr);
            return i == 0 ? 1 : i;
        } else if (!(obj instanceof EnumValue)) {
            return obj.hashCode();
        } else {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Returns a new mutable map holding the same entries. When this map is empty, a plain new map
     * is returned instead of a copy.
     */
    public final ImmutableLinkedMap<K, V> mutableCopy() {
        if (isEmpty()) {
            return new ImmutableLinkedMap<>();
        }
        ImmutableLinkedMap<K, V> immutableLinkedMap = new ImmutableLinkedMap<>(this);
        immutableLinkedMap.mutable = true;
        return immutableLinkedMap;
    }

    @Override
    public final void clear() {
        checkMutable();
        super.clear();
    }

    public final void checkMutable() {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public final Set<Map.Entry<K, V>> entrySet() {
        // An empty map hands out Collections.emptySet(), so its entry view cannot be changed.
        if (isEmpty()) {
            return Collections.emptySet();
        }
        return super.entrySet();
    }

    @Override
    public final boolean equals(Object obj) {
        // Keys are matched with containsKey and values with equals. Byte arrays on both sides are
        // compared with Arrays.equals, so two different arrays with the same bytes count as equal.
        // A null value in the other map, with a byte array on this side, falls through to equals
        // and is unequal.
        if (obj instanceof Map) {
            Map map = (Map) obj;
            if (this == map) {
                return true;
            }
            if (size() != map.size()) {
                return false;
            }
            for (Map.Entry<K, V> entry : entrySet()) {
                if (!map.containsKey(entry.getKey())) {
                    return false;
                }
                Object value = entry.getValue();
                Object otherValue = map.get(entry.getKey());
                if ((value instanceof byte[]) && (otherValue instanceof byte[])) {
                    if (!Arrays.equals((byte[]) entry.getValue(), (byte[]) map.get(entry.getKey()))) {
                        return false;
                    }
                } else if (!(((Object) entry.getValue()).equals(map.get(entry.getKey())))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Each entry adds value hash XOR key hash, both from hashOf. Because addition ignores order,
     * maps with the same entries in a different order hash the same.
     */
    @Override
    public final int hashCode() {
        int result = 0;
        for (Map.Entry<K, V> entry : entrySet()) {
            int keyHash = hashOf(entry.getKey());
            result += hashOf(entry.getValue()) ^ keyHash;
        }
        return result;
    }

    @Override
    public final V put(K k, V v) {
        checkMutable();
        // Calling getClass on the key and the value throws NullPointerException for null, before
        // the map changes.
        k.getClass();
        v.getClass();
        return (V) super.put(k, v);
    }

    @Override
    public final void putAll(Map<? extends K, ? extends V> map) {
        checkMutable();
        // Every key and its value are checked for null before any entry is copied, so a null
        // anywhere leaves this map unchanged.
        for (K k : map.keySet()) {
            k.getClass();
            map.get(k).getClass();
        }
        super.putAll(map);
    }

    @Override
    public final V remove(Object obj) {
        checkMutable();
        return (V) super.remove(obj);
    }
}

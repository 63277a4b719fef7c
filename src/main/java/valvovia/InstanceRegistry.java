/*
 * Thread-safe map from InstanceKey to a single stored object, with lazy creation, presence checks
 * and lookups that fail when a key is missing.
 */
package valvovia;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function0;

public final class InstanceRegistry {
    public final ConcurrentHashMap<InstanceKey, Object> instances = new ConcurrentHashMap<>();

    /**
     * The fast path returns an existing value without running the factory. On a miss, several
     * threads may each run function0, but putIfAbsent keeps only the first value stored, and every
     * caller gets that one. key.getClass() makes a null key fail at once.
     */
    public final Object getOrPut(InstanceKey key, Function0 function0) {
        key.getClass();
        ConcurrentHashMap concurrentHashMap = this.instances;
        Object obj = concurrentHashMap.get(key);
        if (obj != null) {
            return obj;
        }
        Object invoke = function0.invoke();
        obj = concurrentHashMap.putIfAbsent(key, invoke);
        return obj != null ? obj : invoke;
    }

    public final boolean contains(InstanceKey key) {
        key.getClass();
        return getMap().containsKey(key);
    }

    /**
     * When the key is absent, the missing key is reported through throwMissing, using the given
     * message prefix.
     */
    public final Object require(InstanceKey key) {
        key.getClass();
        Object obj = get(key);
        if (obj == null) {
            ConcurrentModificationException2.throwMissing(key, "No instance for key ");
        }
        return obj;
    }

    public final Map getMap() {
        return this.instances;
    }

    public final Object get(InstanceKey key) {
        key.getClass();
        return getMap().get(key);
    }

    /**
     * Null keys and null values are both rejected by the getClass calls before the map is written.
     */
    public final void put(InstanceKey key, Object obj) {
        key.getClass();
        obj.getClass();
        getMap().put(key, obj);
    }
}

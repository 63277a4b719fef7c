/*
 * Pairs a DataStore with a new ObjectPool constructed with 1, so each instance gets its own pool.
 */
package valvovia;

public final class ResourcePair {
    public final DataStore source;
    public final ObjectPool buffer;

    public ResourcePair(DataStore dataStore) {
        this.source = dataStore;
        this.buffer = new ObjectPool(1);
    }
}

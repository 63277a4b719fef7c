/*
 * Holds one snapshot-versioned record of a cached derived value: the value, a hash of the state it
 * was computed from, a dependency table, and the marks under which it was last confirmed valid.
 * isValidFor decides whether the cached value can be reused, and computeHash fingerprints the
 * dependencies for that check. The dependency table and the validity marks are read or written
 * under SnapshotKt.lock, while hashing runs outside it.
 */
package valvovia;

public final class SnapshotCacheEntry extends StateRecord {
    /**
     * NO_VALUE is compared by identity, and a record holding it is never valid.
     */
    public static final Object NO_VALUE = new Object();
    public Object cachedValue;
    public int cachedHash;
    public long validSnapshotId;
    public int validWriteCount;
    public CacheSet table;

    public SnapshotCacheEntry(long snapshotId) {
        super(snapshotId);
        this.table = CacheSetHolder.EMPTY;
        // A new record starts with the shared empty table and no cached value, so its first
        // validity check fails.
        this.cachedValue = NO_VALUE;
    }

    public final int computeHash(Item item, Snapshot snapshot) {
        CacheSet cacheSet;
        synchronized (SnapshotKt.lock) {
            cacheSet = this.table;
        }
        int hash = 7;
        if (cacheSet.size != 0) {
            ElementList2 sharedPool = SharedPoolHolder.obtainSharedPool();
            Object[] observers = sharedPool.elements;
            int observerCount = sharedPool.count;
            // Every observer in the shared pool is entered before hashing and exited in the
            // finally block, so exit runs even if hashing throws.
            for (int index = 0; index < observerCount; index++) {
                ((StateReadObserver) observers[index]).enter();
            }
            try {
                Object[] keys = cacheSet.keys;
                int[] values = cacheSet.values;
                long[] metadata = cacheSet.metadata;
                // Each metadata long covers a group of 8 slots, one byte per slot. lastGroup is
                // the array length minus 2, so a metadata array of length 1 skips the loop and the
                // hash stays 7.
                int lastGroup = metadata.length - 2;
                if (lastGroup >= 0) {
                    hash = 7;
                    int group = 0;
                    while (true) {
                        long word = metadata[group];
                        // Skip groups whose slots are all empty or deleted.
                        if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                            // slotCount is 8 for every group before the last and 7 for the last.
                            // With lastGroup 2, group 0 gives ~(-2) = 1, which shifts to 0, so 8
                            // slots; group 2 gives ~0 = -1, which shifts to 1, so 7 slots.
                            int slotCount = 8 - (~(group - lastGroup) >>> 31);
                            for (int slot = 0; slot < slotCount; slot++) {
                                // Only slots whose metadata byte is below 128 are read as keys,
                                // and only entries whose stored int is 1 add to the hash.
                                if ((word & 0xffL) < 128L) {
                                    int index = (group << 3) + slot;
                                    NodeMerger nodeMerger = (NodeMerger) keys[index];
                                    if (values[index] == 1) {
                                        StateRecord readable;
                                        if (nodeMerger instanceof Item) {
                                            Item dependency = (Item) nodeMerger;
                                            // A key that is itself an Item first folds in the
                                            // identity hash of every key in its own current
                                            // record's table, and that record then serves as the
                                            // readable one.
                                            SnapshotCacheEntry record = dependency.currentRecord((SnapshotCacheEntry) SnapshotKt.g(dependency.firstRecord, snapshot), snapshot, false, dependency.calculation);
                                            readable = record;
                                            CacheSet nestedTable = record.table;
                                            Object[] nestedKeys = nestedTable.keys;
                                            long[] nestedMetadata = nestedTable.metadata;
                                            int nestedLastGroup = nestedMetadata.length - 2;
                                            if (nestedLastGroup >= 0) {
                                                int nestedGroup = 0;
                                                while (true) {
                                                    long nestedWord = nestedMetadata[nestedGroup];
                                                    if ((~nestedWord << 7 & nestedWord & 0x8080808080808080L) != -9187201950435737472L) {
                                                        int nestedSlotCount = 8 - (~(nestedGroup - nestedLastGroup) >>> 31);
                                                        for (int nestedSlot = 0; nestedSlot < nestedSlotCount; nestedSlot++) {
                                                            if ((nestedWord & 0xffL) < 128L) {
                                                                hash = hash * 31 + System.identityHashCode((NodeMerger) nestedKeys[(nestedGroup << 3) + nestedSlot]);
                                                            }
                                                            nestedWord >>= 8;
                                                        }
                                                        if (nestedSlotCount != 8) {
                                                            break;
                                                        }
                                                    }
                                                    if (nestedGroup == nestedLastGroup) {
                                                        break;
                                                    }
                                                    nestedGroup++;
                                                }
                                            }
                                        } else {
                                            readable = SnapshotKt.g(nodeMerger.getNode(), snapshot);
                                        }
                                        // Each contributing entry folds in the readable record's
                                        // identity and snapshot id. Starting from 7, with identity
                                        // hash 5 and id 3, the hash becomes (7 * 31 + 5) * 31 + 3
                                        // = 6885.
                                        hash = (hash * 31 + System.identityHashCode(readable)) * 31 + Long.hashCode(readable.snapshotId);
                                    }
                                }
                                word >>= 8;
                            }
                            if (slotCount != 8) {
                                // Finishing the shorter last group returns early, and the finally
                                // block still exits the observers.
                                return hash;
                            }
                        }
                        if (group == lastGroup) {
                            break;
                        }
                        group++;
                    }
                }
            } finally {
                Object[] exitObservers = sharedPool.elements;
                int exitCount = sharedPool.count;
                for (int index = 0; index < exitCount; index++) {
                    ((StateReadObserver) exitObservers[index]).exit();
                }
            }
            return hash;
        }
        return 7;
    }

    @Override
    public final void assign(StateRecord stateRecord) {
        SnapshotCacheEntry other = (SnapshotCacheEntry) stateRecord;
        // Only the table, value and hash are copied, so this record keeps its own validity marks.
        this.table = other.table;
        this.cachedValue = other.cachedValue;
        this.cachedHash = other.cachedHash;
    }

    @Override
    public final StateRecord create() {
        return new SnapshotCacheEntry(SnapshotKt.currentSnapshot().getSnapshotId());
    }

    public final boolean isValidFor(Item item, Snapshot snapshot) {
        boolean changed;
        Object lock = SnapshotKt.lock;
        synchronized (lock) {
            changed = this.validSnapshotId != snapshot.getSnapshotId() || this.validWriteCount != snapshot.h();
        }
        // A NO_VALUE record is invalid. An unchanged record is valid without hashing. A changed
        // record is valid only if its stored hash equals a fresh computeHash, so a value cached
        // under snapshot 4 and checked under snapshot 5 is rehashed.
        if (!(this.cachedValue == NO_VALUE ? false : !changed ? true : this.cachedHash == computeHash(item, snapshot))) {
            return false;
        }
        if (!changed) {
            return true;
        }
        // After a successful recheck the marks move to the current snapshot, so later checks with
        // the same id and snapshot.h() value skip hashing.
        synchronized (lock) {
            this.validSnapshotId = snapshot.getSnapshotId();
            this.validWriteCount = snapshot.h();
        }
        return true;
    }

    @Override
    public final StateRecord create(long snapshotId) {
        return new SnapshotCacheEntry(snapshotId);
    }
}

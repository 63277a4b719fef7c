/*
 * Reads a Long through a Room query block on the given store.
 */
package valvovia;

import androidx.room.util.DBUtil;

public final class LongParser {
    public final ObjectPool cache = new ObjectPool(3);
    public final DataStore source;

    public LongParser(DataStore dataStore) {
        this.source = dataStore;
    }

    public final Long parseLong(String str) {
        // Blocks the calling thread until the query finishes. It runs as read-only and not inside
        // a transaction.
        return (Long) DBUtil.performBlocking(this.source, true, false, new QueryBlock(str, 10));
    }
}

/*
 * Each invoke builds a new cache entry carrying the constructor's timestamp, holding a decoder
 * holder whose first argument is null and whose history is built from 100 and one empty list
 * passed twice.
 */
package valvovia;

import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;

public final class CacheSupplier implements Function0 {
    public final long timestamp;

    public CacheSupplier(long j) {
        this.timestamp = j;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        List empty = CollectionsKt.emptyList();
        UndoRedoHistory history = new UndoRedoHistory(100, empty, empty);
        VideoDecoderHolder holder = new VideoDecoderHolder(null, history);
        long j = this.timestamp;
        return new CacheEntry("", j, holder);
    }
}

/*
 * Declares stepping through chunks with `next`, where each chunk reports a start and end time.
 */
package valvovia;

public interface ChunkIterator {
    EventPayload DEFAULT_CHUNK = new EventPayload(16);

    long getChunkEndTimeUs();

    long getChunkStartTimeUs();

    boolean next();
}

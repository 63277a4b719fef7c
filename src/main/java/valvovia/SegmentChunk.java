/*
 * Base for media chunks that carry an index in a segment sequence, where -1 marks an unknown
 * index. getNextChunkIndex returns 5 for chunk 4 and keeps -1 as -1, so an unknown stays unknown.
 * Subclasses supply isFinished.
 */
package valvovia;

import java.util.Objects;

public abstract class SegmentChunk extends MediaLoadChunk {

    public final long chunkIndex;

    public SegmentChunk(ChunkDataSource dataSource, ChunkDataSpec dataSpec, TrackFormat trackFormat, int i, Object obj, long j, long j2, long j3, String str) {
        super(dataSource, dataSpec, 1, trackFormat, i, obj, j, j2, str);
        // The null check on trackFormat comes after the super call because Java requires the super
        // call first.
        Objects.requireNonNull(trackFormat);
        this.chunkIndex = j3;
    }

    public long getNextChunkIndex() {
        long j = this.chunkIndex;
        if (j != -1) {
            return 1 + j;
        }
        return -1L;
    }

    public abstract boolean isFinished();
}

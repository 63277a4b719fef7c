/*
 * Immutable record of a chunk's index, timestamp and keyframe flag; the constructor takes index
 * first.
 */
package valvovia;

public final class ChunkInfo {
    public final long timestamp;
    public final boolean keyframe;
    public final int index;

    public ChunkInfo(int index, long timestamp, boolean keyframe) {
        this.timestamp = timestamp;
        this.keyframe = keyframe;
        this.index = index;
    }
}

/*
 * Iterates over a list of segments. Each chunk's start and end times are the segment's times,
 * which are relative, shifted by a fixed base time.
 */
package valvovia;

import java.util.List;

public final class ChunkTimeRange extends BaseChunkIterator {
    public final int variant;
    public final long baseTimeUs;
    public final List segments;

    /**
     * Indices run from 0 to list.size() - 1, so an empty list gives an end index of -1.
     */
    public ChunkTimeRange(int i, long j, List list) {
        super(0L, list.size() - 1);
        this.variant = i;
        this.baseTimeUs = j;
        this.segments = list;
    }

    /**
     * Example: base 1,000,000 µs, a segment starting at relative 2,000,000 µs and lasting 500,000
     * µs gives an end of 3,500,000 µs. Either variant computes the time this way.
     */
    @Override
    public final long getChunkEndTimeUs() {
        int i = this.variant;
        List list = this.segments;
        switch (i) {
            case 0:
                checkInBounds();
                Segment segment = (Segment) list.get((int) this.currentIndex);
                return this.baseTimeUs + segment.relativeStartTimeUs + segment.durationUs;
            default:
                checkInBounds();
                Segment segment2 = (Segment) list.get((int) this.currentIndex);
                return this.baseTimeUs + segment2.relativeStartTimeUs + segment2.durationUs;
        }
    }

    /**
     * The same segment gives a start of 1,000,000 + 2,000,000 = 3,000,000 µs; checkInBounds runs
     * before the list is indexed.
     */
    @Override
    public final long getChunkStartTimeUs() {
        int i = this.variant;
        List list = this.segments;
        switch (i) {
            case 0:
                checkInBounds();
                return this.baseTimeUs + ((Segment) list.get((int) this.currentIndex)).relativeStartTimeUs;
            default:
                checkInBounds();
                return this.baseTimeUs + ((Segment) list.get((int) this.currentIndex)).relativeStartTimeUs;
        }
    }
}

/*
 * Answers seeks over several segments, each with a time-to-position index. When segmentIndex is
 * not -1, that segment picks the seek times: the floor entry for the target, or the ceiling entry
 * if there is none, plus a following entry when the first lies before the target. Every other
 * segment then lowers the byte positions to the smallest one it has at those times.
 */
package valvovia;

public final class SegmentedSeekMap implements SeekMap {
    public final long durationUs;
    public final Segment[] segments;
    public final int segmentIndex;

    public SegmentedSeekMap(long durationUs, Segment[] segments, int segmentIndex) {
        this.durationUs = durationUs;
        this.segments = segments;
        this.segmentIndex = segmentIndex;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        Segment[] segmentArr = this.segments;
        SeekPoint start = SeekPoint.START;
        // With no segments, both points are the stream start.
        if (segmentArr.length == 0) {
            return new SeekPoints(start, start);
        }
        int primary = this.segmentIndex;
        long firstTimeUs;
        long secondTimeUs;
        long secondPosition;
        long firstPosition;
        if (primary != -1) {
            SegmentIndex index = segmentArr[primary].index;
            int found = index.findFloor(timeUs);
            if (found == -1) {
                found = index.findCeiling(timeUs);
            }
            long[] positions = index.positions;
            long[] timesUs = index.timesUs;
            // If neither lookup finds an entry, the start is returned.
            if (found == -1) {
                return new SeekPoints(start, start);
            }
            firstTimeUs = timesUs[found];
            firstPosition = positions[found];
            // A second point is added only when the first lies before the target, is not the
            // index's last entry, and the ceiling lookup finds a different entry.
            if (firstTimeUs < timeUs && found < index.count - 1) {
                int next = index.findCeiling(timeUs);
                if (next != -1 && next != found) {
                    secondTimeUs = timesUs[next];
                    secondPosition = positions[next];
                } else {
                    secondPosition = -1L;
                    // This value marks that there is no second point.
                    secondTimeUs = -9223372036854775807L;
                }
            } else {
                secondPosition = -1L;
                secondTimeUs = -9223372036854775807L;
            }
        } else {
            // Without a primary segment the target time is used as is, and Long.MAX_VALUE lets the
            // first Math.min take the other segment's position.
            firstPosition = Long.MAX_VALUE;
            firstTimeUs = timeUs;
            secondPosition = -1L;
            secondTimeUs = -9223372036854775807L;
        }
        // align the positions with the other segments
        for (int i = 0; i < segmentArr.length; i++) {
            if (i != primary) {
                SegmentIndex other = segmentArr[i].index;
                long[] otherPositions = other.positions;
                int found = other.findFloor(firstTimeUs);
                if (found == -1) {
                    found = other.findCeiling(firstTimeUs);
                }
                if (found != -1) {
                    // For example, a primary position of 5000 and another segment's entry at 3200
                    // give 3200.
                    firstPosition = Math.min(otherPositions[found], firstPosition);
                }
                if (secondTimeUs != -9223372036854775807L) {
                    int secondFound = other.findFloor(secondTimeUs);
                    if (secondFound == -1) {
                        secondFound = other.findCeiling(secondTimeUs);
                    }
                    if (secondFound != -1) {
                        secondPosition = Math.min(otherPositions[secondFound], secondPosition);
                    }
                }
            }
        }
        SeekPoint first = new SeekPoint(firstTimeUs, firstPosition);
        // With no second point, the first point is returned twice.
        if (secondTimeUs == -9223372036854775807L) {
            return new SeekPoints(first, first);
        }
        SeekPoint second = new SeekPoint(secondTimeUs, secondPosition);
        return new SeekPoints(first, second);
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }
}

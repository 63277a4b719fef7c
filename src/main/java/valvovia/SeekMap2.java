/*
 * Seek map with a fixed duration that turns any time into a single seek point. The time goes
 * through the converter, then through SeekPositions.compute together with the stored bounds and
 * positions.
 */
package valvovia;

public final class SeekMap2 implements SeekableMap {
    public final TimeConverter converter;
    public final long durationUs;
    public final long lowerBound;
    public final long upperBound;
    public final long lowerPosition;
    public final long upperPosition;

    public SeekMap2(TimeConverter converter, long durationUs, long lowerBound, long upperBound, long lowerPosition, long upperPosition) {
        this.converter = converter;
        this.durationUs = durationUs;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.lowerPosition = lowerPosition;
        this.upperPosition = upperPosition;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final SeekPointPair getSeekPoints(long timeUs) {
        long targetTime = this.converter.timeUsToTargetTime(timeUs);
        long lowerPosition = this.lowerPosition;
        long upperPosition = this.upperPosition;
        // The computed position is paired with the original timeUs, not with the converted target
        // time.
        SeekPosition point = new SeekPosition(timeUs, SeekPositions.compute(targetTime, 0L, this.lowerBound, this.upperBound, lowerPosition, upperPosition));
        // The same point fills both halves of the pair, so callers get one exact seek point rather
        // than a surrounding range.
        return new SeekPointPair(point, point);
    }

    @Override
    public final boolean isSeekable() {
        // Seeking is reported as possible for any time.
        return true;
    }
}

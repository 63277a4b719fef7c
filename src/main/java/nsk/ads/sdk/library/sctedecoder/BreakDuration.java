package nsk.ads.sdk.library.sctedecoder;

/** break_duration() of a SCTE-35 splice_insert: 33-bit duration in 90 kHz ticks and its value in seconds. */
public final class BreakDuration {
    public int autoReturn;
    public long duration;
    public double durationSeconds;

    @Override
    public String toString() {
        return "BreakDuration{autoReturn=" + autoReturn + ", duration=" + duration
                + ", durationSeconds=" + durationSeconds + '}';
    }
}

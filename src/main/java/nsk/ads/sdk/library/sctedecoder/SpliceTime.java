package nsk.ads.sdk.library.sctedecoder;

/** splice_time() of a SCTE-35 splice_insert: the 33-bit PTS of the splice point, in 90 kHz ticks. */
public final class SpliceTime {
    public long ptsTime;

    /** The argument is the initial PTS (ScteUtils passes 0). */
    public SpliceTime(long ptsTime) {
        this.ptsTime = ptsTime;
    }

    @Override
    public String toString() {
        return "SpliceTime{ptsTime=" + ptsTime + '}';
    }
}

package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.manifest;

/**
 * One SCTE-35 event of a DASH manifest (NskAds.getDashDataObject): publish time and time shift of
 * the manifest, the event id, its presentation time in timescale units, its duration and the
 * hex SCTE-35 payload (the text between <Binary> and </Binary>), with the time it was synced.
 * offset and ptsValue are the same time shift and presentation time under the names CueParser
 * uses; offsetMs, preroll and tailOffset are corrections that start at 0.
 */
public final class ManifestAdEntry {
    public final long publishTimeMs;
    public final long timeShiftMs;
    public final long id;
    public final long presentationTimeUs;
    public final long timescale;
    public final long durationMs;
    public final String scteData;
    public final long syncTime;
    public final long offset;
    public final long ptsValue;
    public long offsetMs;
    public long preroll;
    public long tailOffset;

    public ManifestAdEntry(long publishTimeMs, long timeShiftMs, long id, long presentationTimeUs,
                           long timescale, long durationMs, String scteData, long syncTime) {
        this.publishTimeMs = publishTimeMs;
        this.timeShiftMs = timeShiftMs;
        this.id = id;
        this.presentationTimeUs = presentationTimeUs;
        this.timescale = timescale;
        this.durationMs = durationMs;
        this.scteData = scteData;
        this.syncTime = syncTime;
        this.offset = timeShiftMs;
        this.ptsValue = presentationTimeUs;
    }

    @Override
    public String toString() {
        return "ManifestAdEntry{id=" + id + ", presentationTimeUs=" + presentationTimeUs + ", timescale="
                + timescale + ", durationMs=" + durationMs + ", scteData=" + scteData + '}';
    }
}

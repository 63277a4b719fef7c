package nsk.ads.sdk.library.adsmanagment.data.cue;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad cue found in a stream (HLS tags, DASH events) or forced by the app. The break starts
 * startOffset ms after receivedAt and lasts duration ms. kind tells where it came from (2
 * OATCLS-SCTE35, 3 SCTE35 daterange, 4 cue-in, 5 CUE-OUT, 6 DASH event, 7 forced by the app); a
 * cue-in (4) ends a break instead of starting one. Two cues are the same cue when their ids are
 * equal, so a cue seen again in a later playlist is not scheduled twice.
 */
public final class AdCue {
    public final String id;
    public final long receivedAt;
    public final long startOffset;
    public final long duration;
    public final String upid;
    public final int adBlockId;
    public final int kind;
    public final List<String> lines;
    public final boolean persistent;
    /** Wall-clock time the break starts. */
    public final long startTime;
    /** Time until the break starts, as received (0: starts now). */
    public final long timeout;
    /** The avail number and upid, under the names the block-duration request uses. */
    public final int blockCount;
    public final String url;
    public boolean scheduled;

    public AdCue(String id, long receivedAt, long startOffset, long duration, String upid, int adBlockId,
                 int kind, List<String> lines, boolean persistent) {
        this.id = id;
        this.receivedAt = receivedAt;
        this.startOffset = startOffset;
        this.duration = duration;
        this.upid = upid;
        this.adBlockId = adBlockId;
        this.kind = kind;
        this.lines = lines == null ? new ArrayList<>() : lines;
        this.persistent = persistent;
        this.startTime = receivedAt + startOffset;
        this.timeout = startOffset;
        this.blockCount = adBlockId;
        this.url = upid;
    }

    /** True for cues that start a break (all but the cue-in). */
    public boolean isBreak() {
        return kind != 4;
    }

    public AdCue withDuration(long newDuration) {
        AdCue copy = new AdCue(id, receivedAt, startOffset, newDuration, upid, adBlockId, kind, lines, persistent);
        copy.scheduled = scheduled;
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AdCue && ((AdCue) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "AdCue{id=" + id + ", kind=" + kind + ", startTime=" + startTime + ", duration=" + duration
                + ", upid=" + upid + ", adBlockId=" + adBlockId + ", scheduled=" + scheduled + '}';
    }
}

/*
 * Holds one DASH representation with its segment index and an offset that turns caller segment
 * numbers into index numbers (index number = segmentNum - segmentOffset). The time and
 * availability queries all apply that offset. copyWithNewRepresentation recomputes it when a
 * refreshed manifest brings a new index, so the caller's numbering carries on across the swap.
 */
package valvovia;

import androidx.media3.exoplayer.dash.manifest.BaseUrl;
import androidx.media3.exoplayer.dash.manifest.Representation;
import androidx.media3.exoplayer.source.BehindLiveWindowException;

public final class RepresentationHolder {

    public final ExtractorTrackRegistry chunkExtractor;
    public final BaseUrl baseUrl;
    public final Representation representation;
    public final SegmentIndex segmentIndex;
    public final long periodDurationUs;
    public final long segmentOffset;

    public RepresentationHolder(long periodDurationUs, Representation representation, BaseUrl baseUrl, ExtractorTrackRegistry chunkExtractor, long segmentOffset, SegmentIndex segmentIndex) {
        this.periodDurationUs = periodDurationUs;
        this.representation = representation;
        this.baseUrl = baseUrl;
        this.segmentOffset = segmentOffset;
        this.chunkExtractor = chunkExtractor;
        this.segmentIndex = segmentIndex;
    }

    public final RepresentationHolder copyWithNewRepresentation(Representation representation, long periodDurationUs) throws BehindLiveWindowException {
        SegmentIndex index = this.representation.getIndex();
        SegmentIndex newIndex = representation.getIndex();
        // Without an explicit old index and two non-empty indexes there is nothing to line up, so
        // the new index is taken with the offset unchanged.
        if (index == null || newIndex == null || !index.isExplicit() || index.getSegmentCount(periodDurationUs) == 0 || newIndex.getSegmentCount(periodDurationUs) == 0) {
            return new RepresentationHolder(periodDurationUs, representation, this.baseUrl, this.chunkExtractor, this.segmentOffset, newIndex);
        }
        long segmentCount = index.getSegmentCount(periodDurationUs);
        long firstSegmentNum = index.getFirstSegmentNum();
        long startTimeUs = index.getTimeUs(firstSegmentNum);
        long segmentEnd = segmentCount + firstSegmentNum;
        long lastSegmentNum = segmentEnd - 1;
        long endTimeUs = index.getTimeUs(lastSegmentNum) + index.getDurationUs(lastSegmentNum, periodDurationUs);
        long newFirstSegmentNum = newIndex.getFirstSegmentNum();
        long newStartTimeUs = newIndex.getTimeUs(newFirstSegmentNum);
        long segmentOffset = this.segmentOffset;
        long newSegmentOffset;
        // Example: old segments 10 to 14 give segmentEnd 15; with new first number 0 and old
        // offset 0, the new offset is 15 - 0 + 0 = 15, so new index segment 0 becomes caller
        // segment 15.
        if (endTimeUs == newStartTimeUs) {
            // the new index starts right where the old one ends
            newSegmentOffset = segmentEnd - newFirstSegmentNum + segmentOffset;
        } else {
            // a gap between the two indexes means playback fell behind
            if (endTimeUs < newStartTimeUs) {
                throw new BehindLiveWindowException();
            }
            // The indexes overlap, so the offset comes from finding one index's start time in the
            // other. If the new index starts earlier, the old start time is looked up in the new
            // index and the offset shrinks by that distance; otherwise the new start time is
            // looked up in the old index.
            newSegmentOffset = newStartTimeUs < startTimeUs
                    ? segmentOffset - (newIndex.getSegmentNum(startTimeUs, periodDurationUs) - firstSegmentNum)
                    : index.getSegmentNum(newStartTimeUs, periodDurationUs) - newFirstSegmentNum + segmentOffset;
        }
        return new RepresentationHolder(periodDurationUs, representation, this.baseUrl, this.chunkExtractor, newSegmentOffset, newIndex);
    }

    /**
     * Last available number = first available + offset + available count - 1; e.g. first 3, offset
     * 15 and count 4 give 21.
     */
    public final long getLastAvailableSegmentNum(long nowUs) {
        long firstAvailableSegmentNum = this.segmentIndex.getFirstAvailableSegmentNum(this.periodDurationUs, nowUs) + this.segmentOffset;
        return this.segmentIndex.getAvailableSegmentCount(this.periodDurationUs, nowUs) + firstAvailableSegmentNum - 1;
    }

    public final long getSegmentStartTimeUs(long segmentNum) {
        return this.segmentIndex.getTimeUs(segmentNum - this.segmentOffset);
    }

    public final long getSegmentCount() {
        return this.segmentIndex.getSegmentCount(this.periodDurationUs);
    }

    public final long getSegmentEndTimeUs(long segmentNum) {
        long startTimeUs = getSegmentStartTimeUs(segmentNum);
        return this.segmentIndex.getDurationUs(segmentNum - this.segmentOffset, this.periodDurationUs) + startTimeUs;
    }

    public final boolean isSegmentAvailable(long segmentNum, long nowPeriodTimeUs) {
        // An explicit index, or a now value of Long.MIN_VALUE + 1, makes every segment available;
        // otherwise a segment must have ended by nowPeriodTimeUs.
        return this.segmentIndex.isExplicit() || nowPeriodTimeUs == -9223372036854775807L || getSegmentEndTimeUs(segmentNum) <= nowPeriodTimeUs;
    }
}

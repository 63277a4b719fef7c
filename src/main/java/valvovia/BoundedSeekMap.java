/*
 * Seek map for an Ogg stream whose total granule count, sample rate and payload byte range come
 * from the shared OggSeeker. Duration is granules over sample rate. A seek point is the linear
 * byte position of the target granule within the payload.
 */
package valvovia;

import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekPoint;
import com.google.android.exoplayer2.util.Util;

import java.math.BigInteger;

public final class BoundedSeekMap implements SeekMap {

    public final OggSeeker oggSeeker;

    public BoundedSeekMap(OggSeeker oggSeeker) {
        this.oggSeeker = oggSeeker;
    }

    @Override // com.google.android.exoplayer2.extractor.SeekMap
    public final long getDurationUs() {
        OggSeeker oggSeeker = this.oggSeeker;
        MediaFormat2 mediaFormat2 = oggSeeker.format;
        // Example: 4,410,000 granules at 44,100 Hz give 100,000,000 µs; multiplying before
        // dividing keeps the whole-microsecond precision.
        return (oggSeeker.totalGranules * 1000000L) / mediaFormat2.sampleRate;
    }

    @Override // com.google.android.exoplayer2.extractor.SeekMap
    public final SeekMap.SeekPoints getSeekPoints(long timeUs) {
        OggSeeker oggSeeker = this.oggSeeker;
        // Turns the target time back into a granule, e.g. 2,000,000 µs at 48,000 Hz gives granule
        // 96,000.
        long granule = (oggSeeker.format.sampleRate * timeUs) / 1000000L;
        // BigInteger keeps granule times payload length from overflowing a long. Example: start
        // 1000, end 101000, 1,000,000 total granules and granule 500,000 give 50,000 + 1000 −
        // 30000 = 21,000, then clamped to [1000, 100999].
        long start = oggSeeker.payloadStart;
        long end = oggSeeker.payloadEnd;
        // Linear position estimate inside the payload, moved 30000 bytes back and kept in bounds.
        return new SeekMap.SeekPoints(new SeekPoint(timeUs, Util.constrainValue(BigInteger.valueOf(granule).multiply(BigInteger.valueOf(end - start)).divide(BigInteger.valueOf(oggSeeker.totalGranules)).longValue() + start - 30000L, oggSeeker.payloadStart, end - 1L)));
    }

    @Override // com.google.android.exoplayer2.extractor.SeekMap
    public final boolean isSeekable() {
        return true;
    }
}

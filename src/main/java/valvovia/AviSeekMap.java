/*
 * Exposes an AVI extractor's seek data through ExoPlayer's SeekMap. The duration is fixed at
 * construction and the map reports itself as seekable. Seek lookups go to each of the extractor's
 * chunk readers, and their answers are compared to pick one.
 */
package valvovia;

import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.avi.AviExtractor;

public final class AviSeekMap implements SeekMap {

    public final AviExtractor extractor;
    public final long durationUs;

    public AviSeekMap(AviExtractor aviExtractor, long j) {
        this.extractor = aviExtractor;
        this.durationUs = j;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    // Picks the seek points with the earliest first position across all chunk readers.
    @Override
    public final SeekMap.SeekPoints getSeekPoints(long j) {
        // Reader 0 sets the starting choice, so chunkReaders needs at least one entry. Because the
        // test is a strict less-than, a tie keeps the earlier reader. For example, first positions
        // 5000, 3200 and 4100 end with the second reader's points.
        AviExtractor aviExtractor = this.extractor;
        SeekMap.SeekPoints seekPoints = aviExtractor.chunkReaders[0].getSeekPoints(j);
        for (int i = 1; i < aviExtractor.chunkReaders.length; i++) {
            SeekMap.SeekPoints seekPoints2 = aviExtractor.chunkReaders[i].getSeekPoints(j);
            if (seekPoints2.first.position < seekPoints.first.position) {
                seekPoints = seekPoints2;
            }
        }
        return seekPoints;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }
}

/*
 * Extends ExoPlayer's SeekMap with a data end position and a lookup from position to time.
 */
package valvovia;

import com.google.android.exoplayer2.extractor.SeekMap;

public interface DataSeekMap extends SeekMap {
    long getDataEndPosition();

    long getTimeUs(long position);
}

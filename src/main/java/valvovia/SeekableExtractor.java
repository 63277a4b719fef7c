/*
 * Seek hooks for an extractor; reading a seek position from ExtractorInput may throw IOException.
 */
package valvovia;

import com.google.android.exoplayer2.extractor.ExtractorInput;

import java.io.IOException;

public interface SeekableExtractor {
    void onSeek(int id, long seekTime);

    void onSeekTo(long seekTime);

    boolean readSeekPosition(ExtractorInput input, long index) throws IOException;
}

/*
 * Wraps a MediaSource in a MaskingMediaSource created with lazy preparation off. The entry also
 * holds an index, a start time value and a mutable reference count that starts at zero.
 */
package valvovia;

import com.google.android.exoplayer2.source.MaskingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

public final class MaskedSourceEntry {
    public final MaskingMediaSource maskingSource;
    public final int index;
    public final long startTimeUs;
    public int referenceCount;

    public MaskedSourceEntry(final MediaSource mediaSource, final int i, final long j) {
        this.maskingSource = new MaskingMediaSource(mediaSource, false);
        this.index = i;
        this.startTimeUs = j;
    }
}

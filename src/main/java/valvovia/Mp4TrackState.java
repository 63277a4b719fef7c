/*
 * Per-track state for MP4 extraction: the track, its sample source, the output it writes to, and a
 * running sample index that starts at 0. A TrueHD rechunker is created only for tracks whose
 * sample MIME type is audio/true-hd; every other track keeps null.
 */
package valvovia;

import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.TrueHdSampleRechunker;
import com.google.android.exoplayer2.extractor.mp4.Track;

public final class Mp4TrackState {
    public final SampleSource sampleSource;
    public int sampleIndex;
    public final Track track;
    public final TrackOutput output;
    public final TrueHdSampleRechunker rechunker;

    public Mp4TrackState(Track track, SampleSource sampleSource, TrackOutput trackOutput) {
        this.track = track;
        this.sampleSource = sampleSource;
        this.output = trackOutput;
        this.rechunker = "audio/true-hd".equals(track.format.sampleMimeType) ? new TrueHdSampleRechunker() : null;
    }
}

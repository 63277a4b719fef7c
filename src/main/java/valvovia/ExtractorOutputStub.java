/*
 * ExtractorOutput that accepts no calls: endTracks, seekMap and track each throw
 * UnsupportedOperationException. An extractor given this output therefore fails at its first track
 * request, seek map report or end-of-tracks report.
 */
package valvovia;

import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.TrackOutput;

public final class ExtractorOutputStub implements ExtractorOutput {
    @Override  // com.google.android.exoplayer2.extractor.ExtractorOutput
    public final void endTracks() {
        throw new UnsupportedOperationException();
    }

    @Override  // com.google.android.exoplayer2.extractor.ExtractorOutput
    public final void seekMap(SeekMap seekMap) {
        throw new UnsupportedOperationException();
    }

    @Override  // com.google.android.exoplayer2.extractor.ExtractorOutput
    public final TrackOutput track(int id, int type) {
        throw new UnsupportedOperationException();
    }
}

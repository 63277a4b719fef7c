/*
 * Acts as the output an Extractor writes tracks and seek data to, keeping one TrackState per track
 * id and routing each track to a provider chosen in start. start must be called before parsing:
 * the first call hands this object to extractor.init, and later calls seek and rebind every known
 * track. track creates states lazily until endTracks freezes their formats into tracks, after
 * which a new id fails the state check. getMediaChunk unwraps the seek map the extractor last
 * reported.
 */
package valvovia;

import android.util.SparseArray;

public final class ExtractorTrackRegistry implements ExtractorOutput2 {
    public static final nsk.ads.sdk.library.sctedecoder.SpliceTime SAMPLE_POOL = new nsk.ads.sdk.library.sctedecoder.SpliceTime(5);

    public final int primaryTrackType;
    public boolean initialized;
    public final Extractor extractor;
    public final TrackFormat primaryTrackOutput;
    public final SparseArray trackOutputs;
    public SeekMap currentMedia;
    /**
     * Provider of per-type outputs, set by start; when it is null, tracks write to their
     * fallbackOutput.
     */
    public AudioDecoderHolder seekMap;
    public TrackFormat[] tracks;
    /**
     * Position given to start, copied into each track state that is bound to a provider.
     */
    public long seekPositionUs;

    public ExtractorTrackRegistry(Extractor extractor, int i, TrackFormat format) {
        this.extractor = extractor;
        this.primaryTrackType = i;
        this.primaryTrackOutput = format;
        this.trackOutputs = new SparseArray();
    }

    /**
     * Returns the stored SeekMap when it is a MediaChunk, or the chunk inside a MediaChunkHolder,
     * and null for anything else, including when no seek map has been set.
     */
    public final MediaChunk getMediaChunk() {
        SeekMap media = this.currentMedia;
        if (media instanceof MediaChunk) {
            return (MediaChunk) media;
        }
        if (media instanceof MediaChunkHolder) {
            return ((MediaChunkHolder) media).chunk;
        }
        return null;
    }

    @Override
    public final void setSeekMap(SeekMap media) {
        this.currentMedia = media;
    }

    public final void start(AudioDecoderHolder provider, long j, long j2) {
        this.seekMap = provider;
        this.seekPositionUs = j2;
        boolean z = this.initialized;
        Extractor extractor = this.extractor;
        if (!z) {
            // Very first parsing
            extractor.init(this);
            // When j equals -9223372036854775807 the first call makes no seek; on later calls that
            // value is replaced by 0.
            if (j != -9223372036854775807L) {
                extractor.seek(0L, j);
            }
            this.initialized = true;
        } else {
            // Parsing was already been started, seek to a new position
            long j4 = 0;
            if (j != -9223372036854775807L) {
                j4 = j;
            }
            extractor.seek(0L, j4);
            // Existing tracks are rebound so that output after the seek goes to the new provider,
            // and any known format is sent to that output at once.
            for (int i = 0; i < this.trackOutputs.size(); i++) {
                TrackState trackState = (TrackState) this.trackOutputs.valueAt(i);
                TrackOutput trackOutput;
                if (provider == null) {
                    trackOutput = trackState.fallbackOutput;
                } else {
                    trackState.positionUs = j2;
                    trackOutput = provider.outputForType(trackState.trackType);
                    TrackFormat format = trackState.format;
                    if (format != null) {
                        trackOutput.format(format);
                    }
                }

                trackState.output = trackOutput;
            }
        }
    }

    @Override
    public final void endTracks() {
        TrackFormat[] formats = new TrackFormat[this.trackOutputs.size()];
        for (int i = 0; i < this.trackOutputs.size(); i++) {
            TrackFormat format = ((TrackState) this.trackOutputs.valueAt(i)).format;
            // getClass throws NullPointerException when a track has no format yet, so every track
            // must have received its format before endTracks is called.
            format.getClass();
            formats[i] = format;
        }
        this.tracks = formats;
    }

    @Override
    public final TrackOutput track(int id, int type) {
        TrackState trackState = (TrackState) this.trackOutputs.get(id);
        if (trackState == null) {
            // New track ids are refused once endTracks has filled tracks.
            Preconditions.checkState(this.tracks == null);
            TrackOutput trackOutput;
            trackState =
                    new TrackState(id, type, type == this.primaryTrackType ? this.primaryTrackOutput : null);
            AudioDecoderHolder sampleStream = this.seekMap;
            if (sampleStream == null) {
                trackOutput = trackState.fallbackOutput;
            } else {
                trackState.positionUs = this.seekPositionUs;
                trackOutput = sampleStream.outputForType(type);
                TrackFormat format = trackState.format;
                if (format != null) {
                    trackOutput.format(format);
                }
            }

            trackState.output = trackOutput;
            this.trackOutputs.put(
                    id,
                    trackState);
        }

        return trackState;
    }
}

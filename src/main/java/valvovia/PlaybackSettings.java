/*
 * Immutable holder that pairs ExoPlayer playback parameters with a position and a duration, both
 * stored as long values.
 */
package valvovia;

import com.google.android.exoplayer2.PlaybackParameters;

public final class PlaybackSettings {

    public final PlaybackParameters playbackParameters;
    public final long positionUs;
    public final long durationUs;

    public PlaybackSettings(PlaybackParameters pp, long pu, long dur) {
        this.playbackParameters = pp;
        this.positionUs = pu;
        this.durationUs = dur;
    }
}

/*
 * Pairs an AudioTrack with one AudioTimestamp allocated at construction, plus mutable position,
 * count and time fields that start at zero or false.
 */
package valvovia;

import android.media.AudioTimestamp;
import android.media.AudioTrack;

public final class AudioTrackTimestamp {

    public final AudioTrack audioTrack;
    public final AudioTimestamp audioTimestamp;
    public long positionWrapCount;
    public long lastRawPosition;
    public long lastPosition;
    public boolean hasTimestamp;
    public long lastUpdateTime;

    public AudioTrackTimestamp(AudioTrack audioTrack) {
        this.audioTrack = audioTrack;
        this.audioTimestamp = new AudioTimestamp();
    }
}

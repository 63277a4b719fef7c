package valvovia;

/**
 * Each phase carries an explicit integer code in value: 0 during playback, 1 before.
 */
public enum PlaybackPhase {
    DuringPlayback(0),
    BeforePlayback(1);

    public final int value;

    PlaybackPhase(int i) {
        this.value = i;
    }
}

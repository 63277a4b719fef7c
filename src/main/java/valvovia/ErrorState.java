package valvovia;

/**
 * A player's watch state for its statistics: idle ({@link IdleState}) or after errors
 * ({@link ErrorRetryState}); both tell whether playback had started, which picks the
 * "...WatchStarted" or "...WatchRestarted" event.
 */
public abstract class ErrorState {
    public final boolean playbackStarted;

    protected ErrorState(boolean playbackStarted) {
        this.playbackStarted = playbackStarted;
    }
}

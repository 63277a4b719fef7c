package valvovia;

/** The watch state after errorCount errors in a row. */
public final class ErrorRetryState extends ErrorState {
    public final int errorCount;

    public ErrorRetryState(int errorCount, boolean playbackStarted) {
        super(playbackStarted);
        this.errorCount = errorCount;
    }
}

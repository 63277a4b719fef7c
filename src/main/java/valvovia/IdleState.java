package valvovia;

/**
 * The watch state with no error; playbackStarted tells whether a watch event was already sent.
 */
public final class IdleState extends ErrorState {
    public static final IdleState INSTANCE = new IdleState(false);

    public IdleState(boolean playbackStarted) {
        super(playbackStarted);
    }

    @Override
    public final String toString() {
        return "Idle()";
    }
}

package valvovia;

/**
 * Single shared AdPlayerEvent instance with no behavior of its own.
 */
public final class NoopImpl implements AdPlayerEvent {
    public static final NoopImpl INSTANCE = new NoopImpl();
}

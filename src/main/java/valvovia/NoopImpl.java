package valvovia;

/**
 * Single shared AdEvent3 instance with no behavior of its own.
 */
public final class NoopImpl implements AdEvent3 {
    public static final NoopImpl INSTANCE = new NoopImpl();
}

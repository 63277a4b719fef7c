package valvovia;

/**
 * Single shared instance with no equals override shown, so identity comparison identifies the idle
 * state.
 */
public final class IdleState extends ResponseUtils {
    public static final IdleState INSTANCE = new IdleState();

    @Override
    public final String toString() {
        return "Idle()";
    }
}

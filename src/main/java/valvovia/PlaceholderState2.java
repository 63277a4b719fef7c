package valvovia;

/**
 * Adds nothing to PlaceholderState; only its type differs.
 */
public final class PlaceholderState2 extends PlaceholderState {
}

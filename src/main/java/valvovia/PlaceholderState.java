package valvovia;

/**
 * Declares no members; all behaviour comes from PlaceholderBase.
 */
public final class PlaceholderState extends PlaceholderBase {
}

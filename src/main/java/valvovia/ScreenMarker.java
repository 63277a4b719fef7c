package valvovia;

/**
 * Has no members, so implementers are recognized by type alone.
 */
public interface ScreenMarker {
}

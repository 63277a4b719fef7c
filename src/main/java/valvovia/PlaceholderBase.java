package valvovia;

/** Supertype of PlaceholderState; callers use no member of it. */
public abstract class PlaceholderBase {
}

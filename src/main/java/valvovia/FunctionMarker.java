package valvovia;

/** Supertype of QuadFunction; callers use no member of it. */
public interface FunctionMarker {
}

package valvovia;

/** Supertype of TypedMarker; callers use no member of it. */
public interface MarkerBase {
}

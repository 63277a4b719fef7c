package valvovia;

/** Supertype of ElementList; callers use no member of it. */
public interface ElementMarker {
}

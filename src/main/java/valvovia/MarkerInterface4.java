package valvovia;

/**
 * Declares no methods and serves only as a type marker.
 */
public interface MarkerInterface4 {
}

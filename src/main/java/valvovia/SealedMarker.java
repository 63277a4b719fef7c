/*
 * Declares no members, so implementing it adds only a type relationship.
 */
package valvovia;

public interface SealedMarker {
}

/*
 * Declares an empty marker interface with no methods or constants.
 */
package valvovia;

public interface AuxiliaryMarker {
}

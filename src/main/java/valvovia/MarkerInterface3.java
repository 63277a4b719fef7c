/*
 * Declares an empty interface with no methods.
 */
package valvovia;

public interface MarkerInterface3 {
}

/*
 * Empty marker interface with no methods of its own.
 */
package valvovia;

public interface Marker15 {
}

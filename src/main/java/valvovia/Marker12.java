/*
 * Empty marker interface with no methods.
 */
package valvovia;

public interface Marker12 {
}

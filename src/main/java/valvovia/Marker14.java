/*
 * Empty interface with no methods, usable as a type tag.
 */
package valvovia;

public interface Marker14 {
}

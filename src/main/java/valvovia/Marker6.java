/*
 * Empty interface that adds no methods to any class implementing it.
 */
package valvovia;

public interface Marker6 {
}

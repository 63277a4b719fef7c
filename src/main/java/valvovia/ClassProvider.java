/*
 * Interface with a single getType method that returns a raw Class.
 */
package valvovia;

public interface ClassProvider extends EmptyMarker {
    Class getType();
}
